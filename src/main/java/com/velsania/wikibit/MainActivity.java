/*
 * Concrete launcher activity that supplies push tokens. After BaseActivity.onCreate it requests
 * the FCM token asynchronously and stores it in MyUtils.fcmToken. getToken, called from
 * BaseActivity.onCreate, either returns a cached HMS token at once or fetches one on a background
 * thread and hands the result back on the UI thread.
 */
package com.velsania.wikibit;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;

public class MainActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFcmToken();
    }

    @Override
    public void getToken(GetHWToken getToken){
        // On a cache hit the callback is answered synchronously and no request is made.
        if (MyUtils.huaweiToken != null && getToken !=null){
            getToken.huaiWeiToken(MyUtils.huaweiToken);
            Log.i(TAG, "get token 本地: " + MyUtils.huaweiToken);
            return;
        }
        // The HmsInstanceId token call blocks, so it runs on a separate thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // read from agconnect-services.json
                    String appId = AGConnectServicesConfig.fromContext(MainActivity.this).getString("client/app_id");
                    Log.i(TAG, "get token 本地: " + appId);
                    String tokenScope = "HCM";
                    // The "HCM" scope requests a push token for the app id read from the config.
                    String token = HmsInstanceId.getInstance(MainActivity.this).getToken(appId, tokenScope);
                    Log.i(TAG, "get token: " + token);
                    MyUtils.huaweiToken = token;
                    if (getToken !=null){
                        // Delivers the token on the UI thread, as the cached path does.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getToken.huaiWeiToken(MyUtils.huaweiToken);
                            }
                        });
                    }

                } catch (Exception e) {
                    Log.e(TAG, "get token failed, " + e);
                    // Even on failure the callback is answered with the previous MyUtils value.
                    if (getToken !=null){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getToken.huaiWeiToken(MyUtils.huaweiToken);
                            }
                        });
                    }
                }

            }
        }.start();
    }

    public void getFcmToken() {
        Log.d(TAG, "getFcmToken： ");
        try {
            // The listener runs when the Firebase task completes. A failed task is only logged and
            // leaves fcmToken unchanged, and the surrounding try covers only exceptions thrown
            // while starting the request.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    String token = task.getResult();
                    Log.d(TAG,"fcm token = " +token);
                    MyUtils.fcmToken = token;        }
            });
        } catch (Exception e) {
            Log.d(TAG,"fcm token = " +e.getMessage());
        }
    }

}
