/*
 * Creates a new row factory for the list widget on each request, bound to the application context.
 */
package de.cyrobex.newsapp;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class ListWidgetRemoteViewsService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListWidgetRemoteViewsFactory(this.getApplicationContext(), intent);
    }
}
