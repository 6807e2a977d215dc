/*
 * Intercepts every navigation in a WebView and passes the URL, together with the component and
 * click context given at construction, to a shared click handler. The WebView itself never loads
 * the page.
 */
package com.criteo.publisher.webclick;

import android.content.ComponentName;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.criteo.publisher.DependencyProvider;

/**
 * {@link WebViewClient} that hands every URL load to the click handler instead of loading it in
 * the WebView.
 */
public class UrlLoadingWebViewClient extends WebViewClient {

  @NonNull
  private final ClickContext clickContext;

  @Nullable
  private final ComponentName component;

  @NonNull
  private final ClickHandler clickHandler;

  public UrlLoadingWebViewClient(
      @NonNull ClickContext clickContext,
      @Nullable ComponentName component
  ) {
    this.clickContext = clickContext;
    this.component = component;
    // The handler is taken once, from the process-wide provider, and is reused for every URL this
    // client receives.
    this.clickHandler = DependencyProvider.getInstance().provideClickHandler();
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    clickHandler.handleUrl(url, component, clickContext);

    // Returning true tells the WebView that the app has consumed the URL, so the WebView's own
    // navigation is cancelled.
    return true;
  }
}
