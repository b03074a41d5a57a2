/*
 * Answers "getDeepLink" on a named method channel with the data URI of the activity's current
 * intent as a string, or null when that intent has none; registerWith binds one handler per call
 * to the channel on the given messenger, and every other method is reported as not implemented.
 */
package com.velsania.wikibit.plugin;

import android.app.Activity;
import android.net.Uri;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Hands the Flutter side the deep link (intent data) the activity was opened with.
 */
public class FacebookDeepLinkChannel implements MethodChannel.MethodCallHandler{

    private Activity activity;

    public static String CHANNEL = "com.velsania.facebookDeepLinkChannel";

    private FacebookDeepLinkChannel(Activity activity){
        this.activity = activity;
    }

    public static void registerWith(BinaryMessenger messenger,Activity activity) {
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler(new FacebookDeepLinkChannel(activity));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getDeepLink")) {
            // The intent is read at each call, not stored at registration, so the answer follows
            // whatever intent the activity holds at that moment.
            Uri data = activity.getIntent().getData();
            result.success(data == null ? null : data.toString());
        } else {
            result.notImplemented();
        }
    }
}
