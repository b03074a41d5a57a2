/*
 * Sets the app icon badge count when Dart code asks over a Flutter method channel. registerWith
 * opens the channel and installs a handler bound to an Activity. onMethodCall answers "setBadge"
 * by reading its int argument and passing it to setBadge, which asks the launcher's badge content
 * provider to change the number. registerWith must run before calls arrive, because the Activity
 * supplies the ContentResolver.
 */
package com.velsania.wikibit.plugin;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class BadgePlugins implements MethodChannel.MethodCallHandler{

    private Activity activity;

    public static String CHANNEL = "com.velsania.fxOneSignalChannel";
    public static MethodChannel channel;
    public static String TAG = "BadgePlugins";

    MethodChannel.Result results;

    private BadgePlugins(Activity activity){
        this.activity = activity;
    }

    public static void registerWith(BinaryMessenger messenger,Activity activity) {

        // The channel is a static field, so each later registerWith replaces it.
        channel = new MethodChannel(messenger, CHANNEL);
        BadgePlugins instance = new BadgePlugins(activity);
        channel.setMethodCallHandler(instance);

    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
         if (call.method.equals("setBadge")) {
             int badge = 0;
             try {
                 // The argument arrives boxed, so a missing "badge" unboxes null and throws; the
                 // empty catch then sends no reply.
                 badge = call.argument("badge");
                 setBadge(badge);
                 result.success(null);
             }catch (Exception e){

             }

        }
    }

    public void setBadge(int count) {

        Log.d(TAG,"setBadge: "+count);
        // Huawei launcher badge provider; failures are only logged
        try {

            Bundle bundle = new Bundle();
            bundle.putString("package", "com.wisesearch.foreigneye");
            bundle.putString("class", "com.velsania.wikibit.MainActivity");
            bundle.putInt("badgenumber", count);
            // Calls the provider through the Activity's ContentResolver, and any exception it
            // throws is logged below.
            activity.getContentResolver().call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bundle);

        } catch (Exception e) {
            Log.e(TAG, "setBadgeNum=" + e.getMessage());
        }
    }
}
