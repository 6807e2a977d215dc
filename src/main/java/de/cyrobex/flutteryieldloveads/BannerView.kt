/*
 * Shows a banner ad inside a Flutter platform view on Android and connects it to Dart through a
 * method channel of its own. Dart calls "load" with an ad unit, sizes, targeting and a content
 * URL. The load method reads these, empties the container and starts a MelsalixBannerAd with a
 * BannerListener. The listener builds the ad request, puts the loaded ad view into the same
 * container, and sends the ad's events back to Dart on the same channel. dispose empties the
 * container and detaches the channel handler.
 */
package de.cyrobex.flutteryieldloveads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAd
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAdListener
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAdView
import com.melsalix.adIntegration.exceptions.MelsalixException
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/**
 * The view id makes the channel name unique, so each banner instance on the Dart side talks only
 * to its own native view.
 */
class BannerView(
    private val context: Context?, id: Int, messenger: BinaryMessenger, private val activity: Activity
) : PlatformView, MethodChannel.MethodCallHandler {
    /**
     * Set once in init, so it is non-null after construction even though the type allows null.
     */
    private var container: ViewGroup?
    private var bannerAd: MelsalixBannerAd? = null
    private var TAG: String = BannerView::class.java.name

    private val channel = MethodChannel(messenger, "de.cyrobex.flutteryieldloveads/banner/$id")

    /**
     * Created anew for each load call, so a listener keeps the targeting and content URL of the
     * call that created it.
     */
    class BannerListener(
        private val channel: MethodChannel,
        private val bannerAd: MelsalixBannerAd?,
        private val container: ViewGroup?,
        private val customTargeting: Map<String, Any?>?,
        private val contentUrl: String?
    ) :
        MelsalixBannerAdListener {
        private var TAG: String = BannerListener::class.java.name

        override fun onAdRequestBuild(): AdManagerAdRequest.Builder {
            val adRequestBuilder = AdManagerAdRequest.Builder()
            customTargeting?.forEach { targeting ->
                if (targeting.value is String) {
                    adRequestBuilder.addCustomTargeting(
                        targeting.key, targeting.value as String
                    )
                } else if (targeting.value is List<*>) {
                    // Non-string elements are dropped and the rest are sent as the key's values,
                    // e.g. ["a", 1, "b"] becomes "a" and "b".
                    adRequestBuilder.addCustomTargeting(
                        targeting.key, (targeting.value as List<*>).filterIsInstance<String>()
                    )
                } else {
                    // Any other value type, null included, ends the request build with an
                    // exception.
                    throw IllegalArgumentException("customTargeting: values must be either Strings or Lists of Strings, but got ${targeting.value}")
                }
            }
            // The content URL is optional; without it the request carries none.
            contentUrl?.let { adRequestBuilder.setContentUrl(it) }

            return adRequestBuilder
        }

        override fun onAdLoaded(banner: MelsalixBannerAdView) {
            val adView: AdManagerAdView = banner.adView
            // Adds the ad view to the container that load emptied, so only the newest banner is
            // shown.
            container?.addView(adView)

            val adSize = adView.adSize
            Log.d(TAG, "Ad loaded: $adSize")
            // Width and height are null when the ad view reports no size.
            channel.invokeMethod(
                "onAdLoaded", mapOf("width" to adSize?.width, "height" to adSize?.height)
            )
        }

        override fun onAdFailedToLoad(
            banner: MelsalixBannerAdView?, error: MelsalixException?
        ) {
            Log.d(TAG, "onAdFailedToLoad: $error")
            // The value under "errorCode" is the exception's message, or null when no exception is
            // given.
            channel.invokeMethod("onAdFailedToLoad", mapOf("errorCode" to error?.message))
        }

        override fun onAdOpened(banner: MelsalixBannerAdView?) {
            // Dart hears onAdOpened from onAdClicked already.
            Log.d(TAG, "onAdOpened")
        }

        override fun onAdClosed(banner: MelsalixBannerAdView?) {
            channel.invokeMethod("onAdClosed", null)
        }

        override fun onAdClicked(banner: MelsalixBannerAdView?) {
            channel.invokeMethod("onAdOpened", null)
        }

        override fun onAdImpression(banner: MelsalixBannerAdView?) {
            channel.invokeMethod("onAdImpression", null)
        }
    }

    init {
        channel.setMethodCallHandler(this)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The container takes focus ahead of its children, so the ad view cannot take keyboard
        // focus itself.
        layout.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        container = layout
    }

    override fun getView(): ViewGroup? {
        return container
    }

    override fun dispose() {
        container?.removeAllViews()
        // Once the handler is cleared, later Dart calls on this channel no longer reach this
        // instance.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        if (methodCall.method == "load") {
            load(methodCall, result)
        } else {
            // "load" is the only method this view handles.
            result.notImplemented()
        }
    }

    private fun load(call: MethodCall, result: MethodChannel.Result) {
        val args: Map<String, Any?>? = call.arguments<Map<String, Any?>>()
        // A missing or non-Boolean value falls back to false.
        val isDevelop = args?.get("isDevelop") as? Boolean ?: false
        val adUnitId = args?.get("adUnitId") as? String
        val configId = args?.get("configId") as? String
        val contentUrl = args?.get("contentUrl") as? String

        // These checks run before the try block, so a missing list throws straight out of
        // onMethodCall and is not returned through result.error.
        val adSizes = args?.get("adSizes") as? List<*>
            ?: throw IllegalArgumentException("adSizes is required.")
        val widths = args?.get("widths") as? List<*>
            ?: throw IllegalArgumentException("widths is required.")
        val heights = args?.get("heights") as? List<*>
            ?: throw IllegalArgumentException("heights is required.")

        // Non-String size names and non-Double dimensions are filtered out before the lists are
        // passed on.
        convertToAdSizes(
            adSizes.filterIsInstance<String>(),
            widths.filterIsInstance<Double>(),
            heights.filterIsInstance<Double>()
        )

        val customTargeting = args?.get("customTargeting") as? Map<String, Any?>


        // Removes any earlier banner before the new request starts.
        container?.removeAllViews()

        try {
            val ad = MelsalixBannerAd(activity)
            ad.load(
                adUnitId,
                BannerListener(
                    channel = channel,
                    bannerAd = ad,
                    container = container,
                    customTargeting = customTargeting,
                    contentUrl = contentUrl
                )
            )
            // Success only means that load returned without throwing; load results reach Dart
            // through the listener's channel calls.
            result.success(null)
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            // Exceptions thrown inside the try all get the error code "1", with the exception
            // message as the detail.
            result.error("1", e.message, null)
        }
    }

    private fun convertToAdSizes(
        adSizes: List<String>, widths: List<Double>, heights: List<Double>
    ): Array<AdSize> {
        val converted = mutableListOf<AdSize>()
        // Each size name pairs with the width and height at the same index, e.g. "CUSTOM" with
        // 320.0 and 50.0 gives AdSize(320, 50), while named sizes ignore their dimensions.
        for (i in adSizes.indices) {
            converted.add(
                when (adSizes[i]) {
                    "BANNER" -> AdSize.BANNER
                    "FULL_BANNER" -> AdSize.FULL_BANNER
                    "LARGE_BANNER" -> AdSize.LARGE_BANNER
                    "LEADERBOARD" -> AdSize.LEADERBOARD
                    "MEDIUM_RECTANGLE" -> AdSize.MEDIUM_RECTANGLE
                    "SMART_BANNER" -> AdSize.SMART_BANNER
                    "CUSTOM" -> AdSize(widths[i].toInt(), heights[i].toInt())
                    else -> throw IllegalArgumentException(adSizes[i] + " is unsupported.")
                }
            )
        }
        return converted.toTypedArray()
    }
}
