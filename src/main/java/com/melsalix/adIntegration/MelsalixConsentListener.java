/*
 * Callbacks from MelsalixConsent; when a listener is given, the consent view goes to
 * OnConsentUIReady instead of into a layout.
 */
package com.melsalix.adIntegration;

import android.view.View;

import com.sourcepoint.gdpr_cmplibrary.ConsentLibException;
import com.sourcepoint.gdpr_cmplibrary.GDPRUserConsent;

/**
 * What the publisher hears of the consent flow.
 */
public interface MelsalixConsentListener {
    void OnConsentUIReady(View view);

    void OnConsentUIFinished(View view);

    void OnConsentReady(GDPRUserConsent consent);

    void OnError(ConsentLibException error);
}
