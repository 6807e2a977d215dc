// Stand-in for Criteo's publisher SDK (not served): opens a clicked link outside the WebView.
package com.criteo.publisher.webclick;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

public class ClickHandler {
    public void handleUrl(String url, ComponentName component, ClickContext clickContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        clickContext.getContext().startActivity(intent);
    }
}
