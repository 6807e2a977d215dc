/*
 * Checks that the click client hands a link to the system instead of letting the WebView load it.
 */
package com.criteo.publisher.webclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlLoadingWebViewClientTest {

    @Test
    public void everyLinkIsOpenedOutsideTheWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        UrlLoadingWebViewClient client = new UrlLoadingWebViewClient(new ClickContext(activity), null);
        webView.setWebViewClient(client);

        // True means the WebView does not load the link itself. Instead the client starts an
        // ACTION_VIEW intent for the same address, which Robolectric's shadow records.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.cyrobex.de/ad"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.cyrobex.de/ad", opened.getDataString());
    }
}
