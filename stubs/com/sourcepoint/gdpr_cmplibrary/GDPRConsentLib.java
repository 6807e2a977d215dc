// Stand-in for Sourcepoint's GDPR consent library (not served): no consent server; it keeps the
// user's choices for the property on the device and asks with a plain view of two buttons.
package com.sourcepoint.gdpr_cmplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class GDPRConsentLib {
    public interface OnConsentUIReadyCallback {
        void run(View view);
    }

    public interface OnConsentUIFinishedCallback {
        void run(View view);
    }

    public interface OnConsentReadyCallback {
        void run(GDPRUserConsent consent);
    }

    public interface OnErrorCallback {
        void run(ConsentLibException error);
    }

    private final ConsentLibBuilder builder;
    private final SharedPreferences store;

    GDPRConsentLib(ConsentLibBuilder builder) {
        this.builder = builder;
        String user = builder.authId == null ? "" : "_" + builder.authId;
        store = builder.activity.getSharedPreferences(builder.storeName + (builder.staging ? "_stage" : "") + user,
                Context.MODE_PRIVATE);
    }

    public static ConsentLibBuilder newBuilder(Integer accountId, String propertyName, Integer propertyId,
                                               String privacyManagerId, Activity activity) {
        return new ConsentLibBuilder(accountId, propertyName, propertyId, privacyManagerId, activity);
    }

    /** Reports a stored consent, else asks the user. */
    public void run() {
        if (store.contains("acceptedAll")) {
            builder.onConsentReady.run(stored());
        } else {
            showPm();
        }
    }

    /** Asks the user, whatever is stored. */
    public void showPm() {
        if (builder.activity.isFinishing()) {
            builder.onError.run(new ConsentLibException("the activity is finishing"));
            return;
        }
        Log.d("GDPRConsentLib", "consent view, privacy manager " + builder.privacyManagerId);
        LinearLayout view = new LinearLayout(builder.activity);
        view.setBackgroundColor(Color.WHITE);
        view.addView(choice(view, "Accept all", true));
        view.addView(choice(view, "Reject all", false));
        builder.onConsentUIReady.run(view);
    }

    public void customConsentTo(Collection<String> vendors, Collection<String> purposes,
                                Collection<String> legIntPurposes) {
        customConsentTo(vendors, purposes, legIntPurposes, builder.onConsentReady);
    }

    /**
     * Merges the given ids into the stored sets, saves them on the device and calls back at once;
     * unlike the library, nothing is sent to a server and onError is never called here.
     */
    public void customConsentTo(Collection<String> vendors, Collection<String> purposes,
                                Collection<String> legIntPurposes, OnConsentReadyCallback callback) {
        GDPRUserConsent consent = stored();
        consent.acceptedVendors.addAll(vendors);
        consent.acceptedCategories.addAll(purposes);
        consent.legIntCategories.addAll(legIntPurposes);
        callback.run(save(consent));
    }

    public void clearAllData() {
        store.edit().clear().apply();
    }

    /**
     * Either button stores empty vendor and purpose sets with only the acceptedAll flag, and
     * Reject all wipes any custom consent stored before; the library's accept-all consent lists
     * the accepted vendors and purposes.
     */
    private Button choice(View view, String label, boolean acceptAll) {
        Button button = new Button(builder.activity);
        button.setText(label);
        button.setOnClickListener(clicked -> {
            GDPRUserConsent consent = save(new GDPRUserConsent(acceptAll, new HashSet<>(), new HashSet<>(),
                    new HashSet<>()));
            builder.onConsentUIFinished.run(view);
            builder.onConsentReady.run(consent);
        });
        return button;
    }

    private GDPRUserConsent stored() {
        return new GDPRUserConsent(store.getBoolean("acceptedAll", false), set("vendors"), set("purposes"),
                set("legIntPurposes"));
    }

    private Set<String> set(String key) {
        return new HashSet<>(store.getStringSet(key, new HashSet<>()));
    }

    private GDPRUserConsent save(GDPRUserConsent consent) {
        store.edit().putBoolean("acceptedAll", consent.acceptedAll)
                .putStringSet("vendors", consent.acceptedVendors)
                .putStringSet("purposes", consent.acceptedCategories)
                .putStringSet("legIntPurposes", consent.legIntCategories)
                .apply();
        return consent;
    }
}
