/*
 * Puts a small API in front of the consent library. Each public action fetches the CMP
 * configuration asynchronously and builds a fresh GDPRConsentLib when consent is active. It then
 * runs, shows, clears or sets custom consent on that library. Nothing is cached, so every call
 * repeats the lookup and the build. Builder callbacks forward events to an optional listener and,
 * when a container view group was given, add the consent WebView on UI-ready and remove it on
 * UI-finished. Failures of the config promise are logged through Melsalix.logError.
 */
package com.melsalix.adIntegration;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sourcepoint.gdpr_cmplibrary.ConsentLibBuilder;
import com.sourcepoint.gdpr_cmplibrary.GDPRConsentLib;
import com.melsalix.adIntegration.ExternalConfiguration.CmpConfig;
import com.melsalix.adIntegration.ExternalConfiguration.ConfigurationManager;
import com.melsalix.androidpromise.Promise;

import java.util.Collection;

public class MelsalixConsent {
    private final String consentIsDisabledMessage = "Consent is disable in configuration";
    /**
     * The activity is used both to resolve the container view and as the context handed to the
     * consent builder.
     */
    private final Activity context;
    /**
     * Null when a listener constructor is used. In that case the show and remove helpers do
     * nothing, and placing the WebView is left to the listener.
     */
    private ViewGroup mainViewGroup;
    private MelsalixConsentListener listener;
    private ConfigurationManager configurationManager;
    /**
     * Optional, and passed to the builder only when it is non-null.
     */
    private String authId;

    /**
     * Every public constructor goes through here, so each instance gets its own
     * ConfigurationManager.
     */
    private MelsalixConsent(Activity context) {
        this.context = context;
        configurationManager = new ConfigurationManager(context);
    }

    public MelsalixConsent(Activity context, int mainViewGroupResId) {
        this(context);
        // findViewById returns null if the id is not in the activity's current layout, which turns
        // off attaching the WebView.
        this.mainViewGroup = context.findViewById(mainViewGroupResId);
    }

    public MelsalixConsent(Activity context, int mainViewGroupResId, String authId) {
        this(context, mainViewGroupResId);
        this.authId = authId;
    }

    public MelsalixConsent(Activity context, MelsalixConsentListener listener) {
        this(context);
        this.listener = listener;
    }

    public MelsalixConsent(Activity context, MelsalixConsentListener listener, String authId) {
        this(context, listener);
        this.authId = authId;
    }

    public void showPrivacyManager() {
        showPrivacyManager(null);
    }

    public void showPrivacyManager(String privacyManagerId) {
        getGdprLib(privacyManagerId)
                .done(gdprConsentLib -> {
                    // A null library means consent is disabled in configuration, and then nothing
                    // is shown.
                    if (gdprConsentLib != null) {
                        tryToShowPrivacyManager(gdprConsentLib);
                    }
                })
                .fail(Melsalix::logError);
    }

    public void collect() {
        getGdprLib(null)
                .done(gdprConsentLib -> {
                    if (gdprConsentLib != null) {
                        gdprConsentLib.run();
                    }
                })
                .fail(Melsalix::logError);
    }

    public void customConsentTo(Collection<String> vendorIds,
                                      Collection<String> purposeIds,
                                      Collection<String> legIntPurposeIds) {
        getGdprLib(null)
                .done(gdprConsentLib -> {
                    if (gdprConsentLib != null) {
                        gdprConsentLib.customConsentTo(vendorIds, purposeIds, legIntPurposeIds);
                    }
                })
                .fail(Melsalix::logError);
    }

    public void customConsentTo(Collection<String> vendorIds,
                                      Collection<String> purposeIds,
                                      Collection<String> legIntPurposeIds,
                                      final GDPRConsentLib.OnConsentReadyCallback onConsentReadyCallback) {
        getGdprLib(null)
                .done(gdprConsentLib -> {
                    if (gdprConsentLib != null) {
                        gdprConsentLib.customConsentTo(vendorIds, purposeIds, legIntPurposeIds, onConsentReadyCallback);
                    }
                })
                .fail(Melsalix::logError);
    }

    public void clearConsent() {
        getGdprLib(null)
                .done(gdprConsentLib -> {
                    if (gdprConsentLib != null) {
                        gdprConsentLib.clearAllData();
                    }
                })
                .fail(Melsalix::logError);
    }

    private Promise<CmpConfig> askForConfig(String privacyManagerId) {
        return configurationManager.getCmpConfig(privacyManagerId);
    }

    private GDPRConsentLib buildGDPRConsentLib(CmpConfig config) {
        final ConsentLibBuilder builder =
                GDPRConsentLib.newBuilder(config.getSourcepointAccountId(),
                        config.getPropertyName(),
                        config.getPropertyId(),
                        config.getPrivacyManagerId(),
                        context);
        // The staging flag is read from the static Configuration on each build, so a change takes
        // effect on the next public call.
        builder.setStagingCampaign(Configuration.getSourcepointIsStagingCampaign());
        if (authId != null) {
            builder.setAuthId(authId);
        }
        setListenersToBuilder(builder);
        return builder.build();
    }

    private void setListenersToBuilder(ConsentLibBuilder builder) {
        // The listener is told first and the WebView attached afterwards, so the listener receives
        // the view before it has a parent.
        builder.setOnConsentUIReady(webView -> {
            // publisher's method call
            if (listener != null) {
                listener.OnConsentUIReady(webView);
            }

            // library's method call
            //show msg
            showMessageWebView(webView);
        });
        // As with UI-ready, the listener is notified before the WebView is detached.
        builder.setOnConsentUIFinished(webView -> {
            // publisher's method call
            if (listener != null) {
                listener.OnConsentUIFinished(webView);
            }

            // library's method call
            //remove webView
            removeWebView(webView);
        });
        // Consent-ready and error events go only to the listener and are dropped when there is
        // none.
        builder.setOnConsentReady(consent -> {
            // publisher's method call
            if (listener != null) {
                listener.OnConsentReady(consent);
            }
        });
        builder.setOnError(exception -> {
            // publisher's method call
            if (listener != null) {
                listener.OnError(exception);
            }
        });
    }

    private void showMessageWebView(View view) {
        // Skipped when the view already has a parent, for example after a repeated UI-ready or
        // when a listener attached it itself. In that case addView would throw.
        if (isMainViewGroupSet() && !hasParent(view)) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.bringToFront();
            view.requestLayout();
            mainViewGroup.addView(view);
        }
    }

    private void removeWebView(View view) {
        // A view that was never attached has no parent and is ignored.
        if (isMainViewGroupSet() && hasParent(view)) {
            mainViewGroup.removeView(view);
        }
    }

    private boolean hasParent(View view) {
        return view.getParent() != null;
    }

    private boolean isMainViewGroupSet() {
        return mainViewGroup != null;
    }

    private Promise<GDPRConsentLib> getGdprLib(String privacyManagerId) {
        return askForConfig(privacyManagerId)
                .then((CmpConfig config) -> {
                    // When consent is inactive the promise resolves with null rather than failing,
                    // and every caller checks for null before using the library.
                    if (config.isConsentActive()) {
                        return buildGDPRConsentLib(config);
                    }
                    Melsalix.log(consentIsDisabledMessage);
                    return null;
                });
    }

    private void tryToShowPrivacyManager(GDPRConsentLib gdprConsentLib) {
        gdprConsentLib.showPm();
    }

}
