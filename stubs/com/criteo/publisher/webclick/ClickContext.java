// Stand-in for Criteo's publisher SDK (not served): the context a click is opened from.
package com.criteo.publisher.webclick;

import android.content.Context;

public class ClickContext {
    private final Context context;

    public ClickContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
