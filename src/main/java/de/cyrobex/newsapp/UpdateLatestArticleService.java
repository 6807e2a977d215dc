/*
 * Background job that redraws the single-article widget. It fetches one article, fills in the
 * headline, the title and a click target, and loads a rounded image synchronously through Picasso.
 * It then pushes the views to every instance of LatestArticleWidget. Any exception hides the
 * content container but still triggers the update. An empty result returns early and leaves the
 * widget as it was.
 */
package de.cyrobex.newsapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import de.cyrobex.R;

public class UpdateLatestArticleService extends JobIntentService {
    private final String TAG = UpdateLatestArticleService.class.getName();
    /**
     * Unique job ID for this service.
     */
    static final int JOB_ID = 1001;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    static void enqueueWork(Context context, Intent work) {
        // JobIntentService requires the same JOB_ID on every enqueue for this class. Queued
        // intents are handled one at a time in onHandleWork on a background thread.
        JobIntentService.enqueueWork(context, UpdateLatestArticleService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        // Built before the fetch so that the failure path can still push an update with the
        // container hidden.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.latest_article_widget);


        Log.d(TAG, "onHandleWork ");
        // Load the latest article from the service

        String homeServiceUrl = this.getString(R.string.home_service_url);
        String clientHeaderValue = this.getString(R.string.client);
        String appPortalValue = this.getString(R.string.portal);

        ApiService apiService = new ApiService(homeServiceUrl, clientHeaderValue, appPortalValue);

        // Targets every instance of LatestArticleWidget at once rather than a single widget id.
        ComponentName thisWidget = new ComponentName(this, LatestArticleWidget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        try {

            // A count of 1 limits the request to the newest article. The blocking call is
            // acceptable here because onHandleWork runs off the main thread.
            Article[] articles = apiService.getHomeSync(1);
            System.out.print("homeSync " + (articles == null ? 0 : articles.length));
            if (articles == null || articles.length == 0) {

                // Returning here skips updateAppWidget, so the widget keeps whatever it showed
                // before.
                return;
            }

            Article article = articles[0];
            Log.d(TAG, "homeSync " + article.title);
            // If image or packages is null, this line throws and the catch below hides the
            // container.
            Log.d(TAG, "article " + article.image.packages);

            remoteViews.setTextViewText(R.id.latest_headline, article.headline);
            remoteViews.setTextViewText(R.id.latest_title, article.title);
            String url = article.url.replace("https://", this.getString(R.string.urlReplacement));
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(this, 0, viewIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Only the image view gets a click handler; the text views stay inert.
            remoteViews.setOnClickPendingIntent(R.id.latestImageView, pendingIntent);

            Transformation transformation = new RoundedTransformationBuilder().cornerRadiusDp(6).oval(false).build();
            Bitmap bitmap = null;
            String imgSrc = "";
            // The preference order is inline, bigNew, bigMobile2x, thumbMobile2x, bigMobile. It
            // differs from the list rows, and thumb, detail and the gallery renditions are never
            // picked here.
            if (article.image.packages.inline != null)
            {
                imgSrc = article.image.packages.inline;
            } else if (article.image.packages.bigNew != null)
            {
                imgSrc = article.image.packages.bigNew;
            } else if (article.image.packages.bigMobile2x != null)
            {
                imgSrc = article.image.packages.bigMobile2x;
            } else if (article.image.packages.thumbMobile2x != null)
            {
                imgSrc = article.image.packages.thumbMobile2x;
            } else if (article.image.packages.bigMobile != null)
            {
                imgSrc = article.image.packages.bigMobile;
            }

            // Picasso.get() returns the shared singleton. get() downloads and transforms on this
            // thread, and any IOException lands in the catch.
            bitmap = Picasso.get().load(imgSrc).transform(transformation).get();
            remoteViews.setImageViewBitmap(R.id.latestImageView, bitmap);


        } catch (Exception e) {
            e.printStackTrace();
            // A failure in the fetch, a missing field or the image load all end here. Text already
            // set on remoteViews is kept, but the container is hidden.
            remoteViews.setViewVisibility(R.id.latestWidgetContainer, View.INVISIBLE);
        }
        // Runs after success and after a caught failure alike, replacing the views of every
        // instance.
        manager.updateAppWidget(thisWidget, remoteViews);
    }


}
