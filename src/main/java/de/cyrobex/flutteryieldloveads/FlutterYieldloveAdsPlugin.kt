/*
 * A Flutter plug-in that answers setApplicationName on its method channel by passing the name to
 * Melsalix. It also registers a platform-view factory that creates a BannerView for each banner
 * Dart embeds. The activity is tracked through the ActivityAware callbacks and read when each view
 * is created, so every view gets the activity that is current at that moment.
 */
package de.cyrobex.flutteryieldloveads

import android.app.Activity
import android.content.Context
import com.melsalix.adIntegration.Melsalix
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Registers the banner platform view and hands Dart's application name to Melsalix, whose
 * configuration gives the banners their ad slots.
 */
class FlutterYieldloveAdsPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private var channel: MethodChannel? = null
    private var activity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        // Dart must use exactly this channel name; the banner view type is the same name with a
        // /banner suffix.
        channel = MethodChannel(messenger, "de.cyrobex.flutteryieldloveads")
        channel?.setMethodCallHandler(this)
        binding.platformViewRegistry.registerViewFactory(
            "de.cyrobex.flutteryieldloveads/banner",
            object : PlatformViewFactory() {
                // Banners are created only while the plug-in is attached to an activity.
                override fun create(context: Context?, viewId: Int, args: Any?): PlatformView =
                    BannerView(context, viewId, messenger, activity!!)
            })
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "setApplicationName") {
            // A missing argument passes null. The call always answers success with null, which
            // MainActivityTest checks.
            Melsalix.setApplicationName(call.argument<String>("applicationName"))
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    /**
     * The activity is null between detach and reattach, so a banner created in that window would
     * throw at activity!!.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }
}
