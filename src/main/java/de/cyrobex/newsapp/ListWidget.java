/*
 * Provider for the article-list widget. For each widget id it connects the list view to
 * ListWidgetRemoteViewsService, which supplies the rows, and makes the header open the home URL.
 * It also sets one click template that each row completes with its own data URI. After all ids are
 * redrawn, it notifies the list, which makes the row factory fetch its articles again.
 */
package de.cyrobex.newsapp;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import de.cyrobex.R;

/**
 * Implementation of App Widget functionality.
 */
public class ListWidget extends AppWidgetProvider {
    private String TAG = ListWidget.class.getName();

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.list_widget);
        // The service returns a ListWidgetRemoteViewsFactory, which loads the articles and builds
        // each row view.
        Intent listIntent = new Intent(context, ListWidgetRemoteViewsService.class);
        views.setRemoteAdapter(R.id.widgetListView, listIntent);


        String home_url = context.getString(R.string.home_url);
        Intent homeIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse(home_url));
        PendingIntent homePendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The header intent is fixed, so from API 23 on it is made immutable; older versions
            // lack FLAG_IMMUTABLE.
            homePendingIntent =  PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            homePendingIntent =  PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        views.setOnClickPendingIntent(R.id.list_header, homePendingIntent);


        // This intent has an action but no data, because each row adds its URI through a fill-in
        // intent. For that reason the template is kept mutable on newer versions.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = TaskStackBuilder.create(context).addNextIntentWithParentStack(viewIntent)
                    .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = TaskStackBuilder.create(context).addNextIntentWithParentStack(viewIntent)
                    .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // One template serves every row; a row without a fill-in intent does nothing when clicked.
        views.setPendingIntentTemplate(R.id.widgetListView, pendingIntent);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        Log.d(TAG, "onUpdate");
        // An empty id array redraws nothing, but the notify call below still runs.
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

        // Called once after the loop, so the list factory's onDataSetChanged runs and reloads
        // articles for all the given ids.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widgetListView);
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
