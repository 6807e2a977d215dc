package de.cyrobex.newsapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import de.cyrobex.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Supplies the widget rows. The host calls onDataSetChanged and getViewAt off the main thread, so
 * the blocking feed and image calls here are allowed.
 */
public class ListWidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context mContext;
    private Article[] data;
    // Built by the first row that loads an image, shut down in onDestroy.
    private Picasso picasso;
    // we could use it as ID:
    private static final int ID_CONSTANT = 0x00101010;
    private final String TAG = ListWidgetRemoteViewsFactory.class.getName();

    /**
     * The intent is not used. Every factory reads the same resources.
     */
    public ListWidgetRemoteViewsFactory(Context ctx, Intent intent) {
        this.mContext = ctx;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate ");
    }

    @Override
    public void onDataSetChanged() {

        Log.d(TAG, "onDataSetChanged ");
        // Since the data set has changed, we need to update our data
        // e.g run a network request
        String homeServiceUrl = this.mContext.getString(R.string.home_service_url);
        String clientHeaderValue = this.mContext.getString(R.string.client);
        String appPortalValue = this.mContext.getString(R.string.portal);

        ApiService apiService = new ApiService(homeServiceUrl, clientHeaderValue, appPortalValue);
        int count = 10;
        try {
            // If the resource lookup or the fetch throws, data keeps its previous articles. The
            // list then shows the old rows rather than going empty.
            count = this.mContext.getResources().getInteger(R.integer.listWidgetCount);

            data = apiService.getHomeSync(count);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "get data failed:", e);
        }
    }

    @Override
    public void onDestroy() {
        // release the loaded articles
        if (data != null) {
            data = null;
        }
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
    }

    @Override
    public int getCount() {
        // Zero rows until the first fetch has filled data.
        return data == null ? 0 : data.length;
    }

    /**
     * Returns null for positions outside the loaded array, or when nothing is loaded.
     */
    @Override
    public RemoteViews getViewAt(int position) {
        // Here we create a remote view for the article at this position
        if (position != AdapterView.INVALID_POSITION && data != null && position < data.length && position >= 0) {
            Article article = data[position];

            RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.collection_widget_list_item);
            remoteViews.setTextViewText(R.id.item_headline, article.headline);
            remoteViews.setTextViewText(R.id.item_title, article.title);

            Bitmap bitmap = null;
            // Rounded 6dp corners, not a circle.
            Transformation transformation = new RoundedTransformationBuilder().cornerRadiusDp(6).oval(false).build();
            try {
                Log.i(TAG, "getViewAt " + position + " img: " + article.image);

                if (picasso == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .build();

                    picasso = new Picasso.Builder(mContext)
                            .downloader(new OkHttp3Downloader(client))
                            .loggingEnabled(true)
                            .build();
                }
                Log.i(TAG, "before image load");

                // Row preference order: the small thumb first, then the larger renditions. Without
                // one of them imgSrc stays null, and Picasso gives a null bitmap for it.
                String imgSrc = null;
                if (article.image == null || article.image.packages == null)
                {
                    // no renditions: the row has no image
                } else if (article.image.packages.thumb != null)
                {
                    imgSrc = article.image.packages.thumb;
                } else if (article.image.packages.bigMobile2x != null)
                {
                    imgSrc = article.image.packages.bigMobile2x;
                } else if (article.image.packages.thumbMobile2x != null)
                {
                    imgSrc = article.image.packages.thumbMobile2x;
                } else if (article.image.packages.bigNew != null)
                {
                    imgSrc = article.image.packages.bigNew;
                } else if (article.image.packages.bigMobile != null)
                {
                    imgSrc = article.image.packages.bigMobile;
                }

                // get() blocks until the image is downloaded and transformed. On IOException
                // bitmap stays null.
                bitmap = picasso.load(imgSrc).transform(transformation).get();
                Log.i(TAG, "set bitmap to image " + bitmap);
            } catch (IOException e) {
                Log.e(TAG, "image load error", e);
            }

            // A null bitmap leaves the row without an image.
            remoteViews.setImageViewBitmap(R.id.item_image, bitmap);

            // Merged into the list's PendingIntent template; only the data URI is filled in. A row
            // without a url opens nothing.
            if (article.url != null) {
                String url = article.url.replace("https://",  mContext.getString(R.string.urlReplacement));
                Intent fillInIntent = new Intent();
                fillInIntent.setData(Uri.parse(url));
                remoteViews.setOnClickFillInIntent(R.id.listItemContainer, fillInIntent);
            }

            return remoteViews;
        }

        return null;
    }

    @Override
    public RemoteViews getLoadingView() {
        // You can create a custom loading view (for instance when getViewAt() is slow.) If you
        // return null here, you will get the default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * IDs follow the position, not the article, e.g. position 2 gives 0x00101012. With
     * hasStableIds true, views are matched by position after the feed reorders.
     */
    @Override
    public long getItemId(int i) {
        return i + ID_CONSTANT;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
