/*
 * Widget provider for the single-article widget. Each update broadcast is handed to
 * UpdateLatestArticleService as a queued background job, which fetches the newest article and
 * redraws every instance of this widget.
 */
package de.cyrobex.newsapp;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LatestArticleWidget extends AppWidgetProvider {
    private final String TAG = LatestArticleWidget.class.getName();


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(TAG, "onUpdate");

        Intent service = new Intent(context, UpdateLatestArticleService.class);

        UpdateLatestArticleService.enqueueWork(context, service);
    }
}
