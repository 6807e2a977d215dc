/*
 * Runs the app's start as a manual launch that prints what it sees and asserts nothing. It starts
 * the stub server on the port of home_service_url and launches MainActivity, from the launcher
 * intent or from a VIEW intent built from the "link" property. It then prints the initial link
 * that the app's channel reports. Next it creates both home-screen widgets, fills the list
 * widget's rows and the latest-article widget on a worker thread, and prints their headline and
 * title texts. ShadowLog.stream sends logs to stdout as well.
 */
package de.cyrobex.newsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import de.cyrobex.R;
import de.cyrobex.ams.Dart;
import de.cyrobex.ams.MainActivity;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/**
 * The start (README): the launcher's and the widget host's part, on Robolectric, with the stub
 * server on the settings' address. -Dlink=cyrobexams://... launches with a VIEW link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreen.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // The port comes from the app's own string resource, so the app's requests reach the stub
        // server; the server is left running.
        StubServer.start(Uri.parse(app.getString(R.string.home_service_url)).getPort());
        // Picasso gets its context from this provider, which the test has to set up itself.
        Robolectric.setupContentProvider(PicassoProvider.class);

        String link = System.getProperty("link");
        Intent launch = link == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("APP initialLink: " + Dart.call(activity, "de.cyrobex.ams/channel", "initialLink", null));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The list widget's id is not needed, because its rows are read straight from the factory.
        widgets.createWidget(ListWidget.class, R.layout.list_widget);
        int latest = widgets.createWidget(LatestArticleWidget.class, R.layout.latest_article_widget);
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(ListWidgetRemoteViewsService.class)
                .create().get().onGetViewFactory(new Intent());
        UpdateLatestArticleService service = Robolectric.buildService(UpdateLatestArticleService.class).create().get();
        // Widget work runs off the main thread as the widget host runs it, and get() blocks until
        // it ends and rethrows any failure.
        Executors.newSingleThreadExecutor().submit(() -> {
            // onDataSetChanged loads the rows, so it must come before getCount and getViewAt.
            rows.onDataSetChanged();
            for (int i = 0; i < rows.getCount(); i++) {
                RemoteViews row = rows.getViewAt(i);
                System.out.println("LIST WIDGET row " + i + ": " + texts(row.apply(app, new FrameLayout(app)), R.id.item_headline, R.id.item_title));
            }
            // The service's update reaches the widget through HomeScreen's updateAppWidget, which
            // is why getViewFor below sees the new texts.
            service.onHandleWork(new Intent(app, UpdateLatestArticleService.class));
            return null;
        }).get();
        System.out.println("LATEST WIDGET: " + texts(widgets.getViewFor(latest), R.id.latest_headline, R.id.latest_title));
    }

    private static String texts(View view, int headline, int title) {
        // Prints the two texts as "headline | title".
        return ((TextView) view.findViewById(headline)).getText() + " | " + ((TextView) view.findViewById(title)).getText();
    }
}
