/*
 * Answers "getToken" on a method channel with a map of two push tokens: the Huawei token, which
 * the hosting activity hands to a callback, and the FCM token read from MyUtils when that callback
 * runs. The reply is sent from inside the callback, so it goes out only once the activity invokes
 * it.
 */
package com.velsania.wikibit.plugin;

import android.app.Activity;

import com.velsania.wikibit.BaseActivity;
import com.velsania.wikibit.MyUtils;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Hands the Huawei and FCM push tokens to the Flutter side on "getToken".
 */
public class GetTokenChannel implements MethodChannel.MethodCallHandler{

    private Activity activity;

    public static String CHANNEL = "com.velsania.getTokenChannel";

    private GetTokenChannel(Activity activity){
        this.activity = activity;
    }

    /**
     * The activity is cast to BaseActivity only when "getToken" arrives, so passing any other
     * activity here fails then with a ClassCastException rather than at registration.
     */
    public static void registerWith(BinaryMessenger messenger,Activity activity) {
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler(new GetTokenChannel(activity));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getToken")) {
            // The activity answers with the Huawei token, cached or fetched.
            ((BaseActivity) activity).getToken(huaweiToken -> {
                Map<String, String> map = new HashMap<>();
                map.put("huaweiToken", huaweiToken);
                // Read at callback time, so this is null if nothing has stored an FCM token in
                // MyUtils by then.
                map.put("fcmToken", MyUtils.fcmToken);
                result.success(map);
            });
        } else {
            result.notImplemented();
        }
    }
}
