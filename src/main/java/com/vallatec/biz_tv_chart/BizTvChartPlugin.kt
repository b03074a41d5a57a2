package com.vallatec.biz_tv_chart

import android.app.Activity
import android.app.AlertDialog
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * Android platform implementation of biz_tv_chart's MethodChannel contract.
 *
 * Only the alert/confirm dialog is implemented. `contextMenu.*` and
 * `menuButton.*` are handled but intentionally no-op: they always report
 * "could not show" via `false` or `null`.
 */
public class BizTvChartPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    private lateinit var channel: MethodChannel
    /**
     * Null while detached, including during a configuration change. Alerts requested then reply
     * null.
     */
    private var activity: Activity? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "biz_tv_chart")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            // Context-menu and menu-button calls are accepted but do
            // nothing on Android; they reply so the caller is not left
            // without a result.
            "contextMenu.prepare",
            "contextMenu.arm" -> result.success(false)

            "contextMenu.updateLift",
            "contextMenu.touchDown",
            "contextMenu.disarm",
            "menuButton.update",
            "menuButton.detach" -> result.success(null)

            "menuButton.attach" -> result.success(false)

            "alert.show" -> showAlert(call, result)

            else -> result.notImplemented()
        }
    }

    // -------- Alerts --------

    /// Native Android alert/confirm dialog. Replies with the index of the
    /// chosen action, or null when there is no activity or the dialog is
    /// dismissed without a cancel-style action.
    private fun showAlert(call: MethodCall, result: Result) {
        // Copied to a local so the null check holds even if a detach callback clears the field.
        val activity = this.activity
        if (activity == null) {
            result.success(null)
            return
        }

        val title = call.argument<String>("title")
        val message = call.argument<String>("message")
        // Without actions the dialog has no buttons. Back or an outside touch then replies null.
        val actions = call.argument<List<Map<String, Any?>>>("actions") ?: listOf()

        // The channel contract is: exactly one result call per invocation,
        // whichever path resolves (button tap, cancel-button, or touch-
        // outside cancel) - track completion so cancel-then-tap can't
        // double-resolve.
        var completed = false
        // Every reply after the dialog is built goes through here, so only the first resolution is
        // delivered.
        fun finish(value: Int?) {
            if (completed) return
            completed = true
            result.success(value)
        }

        val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(message)

        // Only the first cancel-style action is used; any later cancel-style action is neither
        // shown nor reachable. Example: actions [ok, cancel, delete] give cancelIndex 1 and
        // visibleActions keeping original indexes 0 and 2.
        val cancelIndex = actions.indexOfFirst { it["style"] == "cancel" }
        // Cancel is never offered as a regular button; it only becomes the
        // negative button below.
        val visibleActions = actions.withIndex().filter { it.value["style"] != "cancel" }

        // With a message, or with at most two visible actions, only the first two visible actions
        // get buttons. A third is not shown.
        if (message == null && visibleActions.size > 2) {
            // Android's AlertDialog natively offers 3 buttons at most;
            // more actions without a message are shown as an items list.
            val labels = visibleActions.map { it.value["title"] as? String ?: "" }
            // The tapped position counts only visible actions, so it is mapped back to the
            // caller's original action index.
            builder.setItems(labels.toTypedArray()) { _, which ->
                finish(visibleActions[which].index)
            }
        } else {
            visibleActions.getOrNull(0)?.let { first ->
                builder.setPositiveButton(first.value["title"] as? String ?: "") { _, _ ->
                    finish(first.index)
                }
            }
            visibleActions.getOrNull(1)?.let { second ->
                builder.setNeutralButton(second.value["title"] as? String ?: "") { _, _ ->
                    finish(second.index)
                }
            }
        }

        if (cancelIndex >= 0) {
            builder.setNegativeButton(actions[cancelIndex]["title"] as? String ?: "") { _, _ ->
                finish(cancelIndex)
            }
        }

        builder.setOnCancelListener {
            // Back button, or a touch outside the dialog - treat as a
            // cancel only when there is an actual `cancel`-style action
            // to identify; otherwise null (dismissed, no button pressed).
            finish(if (cancelIndex >= 0) cancelIndex else null)
        }

        // This returns once the dialog is shown. The reply comes later from a button, item or
        // cancel listener.
        builder.show()
    }
}
