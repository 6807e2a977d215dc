/*
 * Tests the list widget's row factory, the list widget's click setup, and the latest-article
 * service that feeds its widget. A MockWebServer on port 8089 answers any path starting with /home
 * with the field feed, or with stubs/data/feed.json when feed is null; other paths are read from
 * stubs/data. Factory and service calls run on a worker thread, and the RemoteViews they produce
 * are applied into real views so that texts, images and click intents can be read. Tests set feed
 * or shut the server down to drive the empty and failing cases.
 */
package de.cyrobex.newsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import de.cyrobex.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The feed is served on home_service_url's port, as the stub server does, with stubs/data's articles. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreen.class)
public class WidgetsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Started on the fixed port 8089, which must match home_service_url, and which image URLs in a
     * test's feed also use.
     */
    private final MockWebServer server = new MockWebServer();
    /** The feed's body; null serves stubs/data/feed.json. */
    private String feed;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Query strings do not matter here, so both /home?count=10 and /home?count=1 get
                // the feed.
                boolean home = request.getPath().startsWith("/home");
                if (home && feed != null) {
                    return new MockResponse().setBody(feed);
                }
                try {
                    // substring(1) drops the leading slash, so /img/red.png is read from
                    // stubs/data/img/red.png.
                    String file = home ? "feed.json" : request.getPath().substring(1);
                    // The bytes go into a Buffer so that binary files such as images are sent
                    // unchanged.
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/data", file))));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start(8089);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The widget host calls the factory and the service off the main thread. */
    private static <T> T offMainThread(Callable<T> work) throws Exception {
        // Each call uses a new single-thread executor, and get() rethrows the work's exceptions
        // wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private View apply(RemoteViews views) {
        return views.apply(context, new FrameLayout(context));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Applies a row as the list does, where fill-in intents apply, and gives the intent's link. */
    private View applyRow(RemoteViews row) {
        ReflectionHelpers.callInstanceMethod(row, "addFlags", ClassParameter.from(int.class, 2));
        return apply(row);
    }

    private static String rowLink(View row) {
        // The fill-in intent is kept as a tag under the system id "fillInIntent", and its intent
        // is read from the mFillIntent field. A row without a link has no tag and gives null.
        int fillInIntent = Resources.getSystem().getIdentifier("fillInIntent", "id", "android");
        Object tag = row.findViewById(R.id.listItemContainer).getTag(fillInIntent);
        return tag == null ? null : ((Intent) ReflectionHelpers.getField(tag, "mFillIntent")).getDataString();
    }

    private static long picassoDispatchers() {
        // Counts live threads named Picasso-Dispatcher, which shows whether the factory's image
        // loader is running.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("Picasso-Dispatcher")).count();
    }

    @Test
    public void listRowsCarryTheArticlesAndTheirAppLinks() throws Exception {
        // A baseline is taken because other Picasso instances may still have dispatchers.
        long otherDispatchers = picassoDispatchers();
        ListWidgetRemoteViewsFactory factory = new ListWidgetRemoteViewsFactory(context, new Intent());
        RemoteViews row = offMainThread(() -> {
            factory.onDataSetChanged();
            // Rows are asked for in reverse order, and only row 0 is checked.
            factory.getViewAt(2);
            factory.getViewAt(1);
            return factory.getViewAt(0);
        });
        // The first request recorded is the feed request, with its count and the app's headers.
        RecordedRequest request = server.takeRequest();
        assertEquals("/home?count=10", request.getPath());
        assertEquals("mobile-app", request.getHeader("client"));
        assertEquals("AMS", request.getHeader("app-portal"));
        assertEquals("1", request.getHeader("x-is-app"));
        assertEquals("(MPS Mobile App)", request.getHeader("User-Agent"));

        assertEquals(3, factory.getCount());
        View view = applyRow(row);
        assertEquals("Stadt", text(view, R.id.item_headline));
        assertEquals("Neue Radwege in der Innenstadt", text(view, R.id.item_title));
        // A non-null drawable shows that the row's image was fetched from the server and set.
        assertNotNull(((ImageView) view.findViewById(R.id.item_image)).getDrawable());
        assertEquals("cyrobexams://www.cyrobex.de/stadt/radwege-101", rowLink(view));

        // Positions outside the list, past the end or negative, give null instead of throwing.
        assertNull(factory.getViewAt(3));
        assertNull(factory.getViewAt(-1));
        // With the server down the reload fails, yet the count stays 3: the rows loaded before are
        // kept.
        server.shutdown();
        offMainThread(() -> {
            factory.onDataSetChanged();
            return null;
        });
        assertEquals(3, factory.getCount());

        // one image loader for all rows, shut down with the factory
        assertEquals(otherDispatchers + 1, picassoDispatchers());
        factory.onDestroy();
        // Dispatcher threads end asynchronously, so the test polls up to 100 times 20 ms, about
        // two seconds, before the final check.
        for (int i = 0; i < 100 && picassoDispatchers() > otherDispatchers; i++) {
            Thread.sleep(20);
        }
        assertEquals(otherDispatchers, picassoDispatchers());
    }

    @Test
    public void entriesWithoutImageRenditionsOrLinkGiveRowsWithoutThem() throws Exception {
        // Entry A has no image, B has an image without packages, and C has an image but no url.
        feed = "[{\"headline\": \"A\", \"url\": \"https://www.cyrobex.de/a\"},"
                + " {\"headline\": \"B\", \"image\": {}, \"url\": \"https://www.cyrobex.de/b\"},"
                + " {\"headline\": \"C\", \"image\": {\"packages\": {\"inline\": \"http://localhost:8089/img/red.png\"}}}]";
        ListWidgetRemoteViewsFactory factory = new ListWidgetRemoteViewsFactory(context, new Intent());
        RemoteViews[] rows = offMainThread(() -> {
            factory.onDataSetChanged();
            return new RemoteViews[] {factory.getViewAt(0), factory.getViewAt(1), factory.getViewAt(2)};
        });
        assertEquals("cyrobexams://www.cyrobex.de/a", rowLink(applyRow(rows[0])));
        assertEquals("B", text(applyRow(rows[1]), R.id.item_headline));
        View view = applyRow(rows[2]);
        assertEquals("C", text(view, R.id.item_headline));
        // An entry without a url gives a row with no fill-in intent.
        assertNull(rowLink(view));
    }

    @Test
    public void theListWidgetOpensTheHomePageFromItsHeaderAndArticlesThroughItsTemplate() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget runs the provider's update, and getViewFor returns the widget's views as
        // applied.
        View view = widgets.getViewFor(widgets.createWidget(ListWidget.class, R.layout.list_widget));
        view.findViewById(R.id.list_header).performClick();
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals("https://www.cyrobex.de/", opened.getDataString());
        // Robolectric keeps the list's pending-intent template as the list view's tag. Its
        // ACTION_VIEW intent is what the rows' fill-in intents complete with their links.
        PendingIntent template = (PendingIntent) view.findViewById(R.id.widgetListView).getTag();
        assertEquals(Intent.ACTION_VIEW, shadowOf(template).getSavedIntent().getAction());
    }

    @Test
    public void theLatestArticleWidgetShowsTheNewestArticleAndHidesOnFailure() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(LatestArticleWidget.class, R.layout.latest_article_widget);
        UpdateLatestArticleService service = Robolectric.buildService(UpdateLatestArticleService.class).create().get();
        // The same work runs three times: with the stored feed, with an empty feed, and with the
        // server down.
        Callable<Void> work = () -> {
            service.onHandleWork(new Intent(context, UpdateLatestArticleService.class));
            return null;
        };
        offMainThread(work);
        // The latest-article service asks for just one article.
        assertEquals("/home?count=1", server.takeRequest().getPath());
        View view = widgets.getViewFor(id);
        assertEquals("Stadt", text(view, R.id.latest_headline));
        assertNotNull(((ImageView) view.findViewById(R.id.latestImageView)).getDrawable());
        view.findViewById(R.id.latestImageView).performClick();
        assertEquals("cyrobexams://www.cyrobex.de/stadt/radwege-101",
                shadowOf(context).getNextStartedActivity().getDataString());

        // An empty list does not count as a failure, so the widget stays visible.
        feed = "[]";
        offMainThread(work);
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.latestWidgetContainer).getVisibility());
        server.shutdown();
        offMainThread(work);
        // Only a failed request hides the widget's container.
        assertEquals(View.INVISIBLE, widgets.getViewFor(id).findViewById(R.id.latestWidgetContainer).getVisibility());
    }
}
