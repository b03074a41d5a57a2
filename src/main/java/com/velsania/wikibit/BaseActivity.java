/*
 * Hosts the Flutter UI on a cached engine and connects it to push notifications, native channels
 * and an orientation policy that reacts to folds and screen size. onCreate first makes sure an
 * engine is cached under a fixed id. The superclass then obtains that engine through
 * provideFlutterEngine and calls configureFlutterEngine, which registers plugins and reads the
 * push extras. Afterwards onCreate publishes the activity in static fields, forwards notification
 * payloads to Dart through BadgePlugins.channel, asks the subclass for a token and subscribes to
 * window layout changes. The nested callback recomputes the requested orientation on each layout
 * or configuration change, and onDestroy unregisters it.
 */
package com.velsania.wikibit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.WindowMetricsCalculator;

import com.google.firebase.messaging.Constants;
import com.google.gson.Gson;
import com.velsania.wikibit.entity.MessageFCM;
import com.velsania.wikibit.plugin.BadgePlugins;
import com.velsania.wikibit.plugin.FacebookDeepLinkChannel;
import com.velsania.wikibit.plugin.GetTokenChannel;
import com.velsania.wikibit.util.WeakRefHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Subclasses supply getToken. Implementing HandleMessageImpl lets WeakRefHandler deliver messages
 * to onHandleMessage, which ignores them.
 */
public abstract class BaseActivity extends FlutterActivity implements WeakRefHandler.HandleMessageImpl {

    String TAG = "BaseActivity";
    /**
     * Static references assigned in onCreate so other code can reach the latest activity and its
     * launch extras. getFCMMessage may also assign bundle, with a Bundle built from the "imfrom"
     * extra.
     */
    public static BaseActivity mainActivity;
    public static Bundle bundle;

    /**
     * Chooses between the FCM path and the other push path. It is set from MyUtils.isGoogleChannel
     * in configureFlutterEngine and again in onCreate.
     */
    public boolean isGoogle = false;

    /**
     * Key of the engine that provideFlutterEngine returns, so onCreate has to store an engine
     * under it before calling super.onCreate.
     */
    private static final String ENGINE_ID = "my_engine_id";
    /**
     * jpush_data holds the raw "jpush_data" string extra. fcm_data holds the JSON form of a
     * MessageFCM built from the FCM payload and is read here only in a log line.
     */
    String jpush_data = null;
    String fcm_data = null;

    String schemeData;
    private WeakRefHandler mHandler;
    private WindowInfoTrackerCallbackAdapter windowInfoTracker;

    /**
     * Called once per onCreate with a callback that stores the delivered token in
     * MyUtils.huaweiToken.
     */
    public abstract void getToken(GetHWToken getToken);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler holds the activity weakly, and onDestroy clears its queue.
        mHandler = new WeakRefHandler(this);
        // 缓存中没有引擎时创建一个并执行默认入口
        if (FlutterEngineCache.getInstance().get(ENGINE_ID) == null){
            FlutterEngine flutterEngine = new FlutterEngine(this);
            // Starts the default Dart entrypoint before any view is attached, so the engine is
            // already running when the superclass attaches it.
            flutterEngine.getDartExecutor().executeDartEntrypoint(
                    DartExecutor.DartEntrypoint.createDefault()
            );
            FlutterEngineCache.getInstance().put(ENGINE_ID, flutterEngine);
        }
        // Has to follow the cache put, because the superclass asks provideFlutterEngine for the
        // engine during this call.
        super.onCreate(savedInstanceState);
        // Applies the orientation rule at once. The layout is still the empty initial one, so the
        // screen-size test decides.
        layoutStateChangeCallback.updateOrientation();
        getWindow().setStatusBarColor(ContextCompat.getColor(this,io.flutter.plugins.localauth.R.color.transparent));
        // This runs after configureFlutterEngine, so the launch extras assigned here replace any
        // bundle that getFCMMessage built.
        bundle = getIntent().getExtras();
        mainActivity = this;
        // Gets or creates the FXMyApplication singleton for this application and records this
        // activity in its static field.
        FXMyApplication.getFXMyApplication(this.getApplication()).setActivity(mainActivity);
        getJpushMessage(); // 获取 JPush消息数据
        isGoogle = MyUtils.isGoogleChannel();
        // Forwards the launch intent's push payload to Dart. Passing null makes each helper fall
        // back to getIntent().
        if (isGoogle){
            getGoogleSchemeIntentData(null);
        }else{
            getSchemeIntentData(null);
        }

        // The lambda stores the token in MyUtils, where other code reads it.
        getToken(huaweiToken -> {
            MyUtils.huaweiToken = huaweiToken;
        });

        // The adapter lets a Java Consumer receive layout updates. Runnable::run as the executor
        // runs each update directly on the thread that emits it.
        windowInfoTracker = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(this));
        windowInfoTracker.addWindowLayoutInfoListener(this, Runnable::run, layoutStateChangeCallback);
    }

    @Override
    public FlutterEngine provideFlutterEngine(@NonNull Context context) {
        // Returns the engine that onCreate cached, so FlutterActivity uses it instead of creating
        // one.
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }

    // JPush 获取消息
    private void getJpushMessage() {
        Intent intent = getIntent();
        if (intent != null) {
            jpush_data = intent.getStringExtra("jpush_data");
        }
    }
    // FCM 获取消息
    private void getFCMMessage() {
        try {
            final Intent intent = getIntent();
            if (intent != null) {
                if (intent.getExtras() != null) {
                    // Keeps only the developer-defined data keys and drops the keys Firebase
                    // reserves for itself.
                    Map map = Constants.MessagePayloadKeys.extractDeveloperDefinedPayload(intent.getExtras());
                    // An empty or missing map means there is no custom data, so fcm_data stays
                    // null.
                    if (map != null && map.size() > 0) {
                        fcm_data = new Gson().toJson(new MessageFCM(map));
                    }
                    String from = intent.getStringExtra("imfrom");
                    // A notification tagged with "imfrom" gets a fresh bundle that carries the
                    // sender under "f" and the openMessageList flag, which defaults to false.
                    if (from != null) {
                        bundle = new Bundle();
                        bundle.putString("f", from);
                        bundle.putBoolean("openMessageList", intent.getBooleanExtra("openMessageList", false));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // Assigned here because the superclass calls this method during super.onCreate, before
        // onCreate assigns isGoogle, and registerCustomPlugin branches on the value.
        isGoogle = MyUtils.isGoogleChannel();
        this.registerCustomPlugin(flutterEngine);
    }

    private void registerCustomPlugin(FlutterEngine flutterEngine) {
        if (flutterEngine == null){
            Log.e(TAG, "===============注册第3方插件通道 flutterEngine========null");
            return;
        }
        try {
            // Registers the generated plugins first, then reads the push extras that match the
            // channel, then registers the three custom channels on the engine's binary messenger
            // with this activity.
            GeneratedPluginRegistrant.registerWith(flutterEngine);

            if (isGoogle){
                getFCMMessage();
            }else{
                getJpushMessage();
            }
            GetTokenChannel.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(),this);
            FacebookDeepLinkChannel.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(),this);
            BadgePlugins.registerWith(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        } catch (Exception e) {
            Log.e(TAG, "=============== flutterEngine========" + e.getMessage());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Size or density may have changed, so the orientation is recomputed using the layoutInfo
        // kept from the last layout callback.
        layoutStateChangeCallback.updateOrientation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued messages and the layout listener so neither reaches the activity once it
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        windowInfoTracker.removeWindowLayoutInfoListener(layoutStateChangeCallback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification tap that reaches an already running activity arrives here instead of in
        // onCreate, so the payload is forwarded from the new intent.
        if (isGoogle){
            getGoogleSchemeIntentData(intent);
        }else{
            getSchemeIntentData(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Google-channel variant of getSchemeIntentData that checks the extras for null before
     * filtering and also logs fcm_data. Any exception, including one from invokeMethod, is logged
     * and swallowed.
     */
    private void getGoogleSchemeIntentData(Intent newIntent) {
        try {
            Intent intent = newIntent == null ? getIntent() : newIntent;
            if (intent != null) {
                Log.d(TAG, "通知消息===============getGoogleSchemeIntentData========"+intent.getExtras());
                if (intent != null && intent.getExtras() != null){
                    Map map = Constants.MessagePayloadKeys.extractDeveloperDefinedPayload(intent.getExtras());
                    if (map != null && map.size() > 0){
                        // Sends the filtered payload map to Dart as "onOpenIMPushNotification".
                        // Nothing is sent when the map is empty.
                        BadgePlugins.channel.invokeMethod("onOpenIMPushNotification",map);
                    }
                    Log.d(TAG, "通知消息map===============getGoogleSchemeIntentData========"+map+"=========>"+fcm_data);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "===============intent========1"+e.toString());
        }
    }

    // 将通知点击携带的推送数据转发给 Flutter
    private void getSchemeIntentData(Intent newIntent) {
        try {
            // A null argument means the launch intent, as passed from onCreate.
            Intent intent = newIntent == null ? getIntent() : newIntent;
            if (intent != null) {
                // Uses the same reserved-key filtering as getFCMMessage.
                Map map = Constants.MessagePayloadKeys.extractDeveloperDefinedPayload(intent.getExtras());
                if (map != null && map.size() > 0){
                    BadgePlugins.channel.invokeMethod("onOpenIMPushNotification",map);
                }
                Log.d(TAG, "通知消息===============getSchemeIntentData========"+map);
            }
        } catch (Exception e) {
            Log.e(TAG, "===============intent========11"+e.toString());
        }
    }

    /**
     * Messages from mHandler arrive here and are ignored.
     */
    @Override
    public void onHandleMessage(Message message) {
    }

    /**
     * One shared instance. The listener registration in onCreate and its removal in onDestroy need
     * the same reference, and onConfigurationChanged reuses the stored layout.
     */
    private final LayoutStateChangeCallback layoutStateChangeCallback = new LayoutStateChangeCallback();

    /**
     * Picks free sensor rotation or a portrait lock from the most recent window layout.
     */
    class LayoutStateChangeCallback implements Consumer<WindowLayoutInfo> {
        /**
         * Starts empty so updateOrientation can run before the first layout callback and fall back
         * to the screen-size test.
         */
        private WindowLayoutInfo layoutInfo = new WindowLayoutInfo(Collections.emptyList());

        @Override
        public void accept(WindowLayoutInfo windowLayoutInfo) {
            // Keeps the layout so that later configuration changes reuse it.
            layoutInfo = windowLayoutInfo;
            updateOrientation();
        }

        void updateOrientation() {
            // 是否存在折叠功能
            boolean hasFoldingFeature = false;
            // 是否有处于特定状态的折叠功能或大屏设备
            boolean isLargeLayout = false;
            // Only the first folding feature decides, and FLAT or HALF_OPENED counts as large.
            // Finding any folding feature skips the screen-size test.
            for (DisplayFeature displayFeature : layoutInfo.getDisplayFeatures()) {
                if (displayFeature instanceof FoldingFeature) {
                    final FoldingFeature.State state = ((FoldingFeature) displayFeature).getState();
                    hasFoldingFeature = true;
                    isLargeLayout = state == FoldingFeature.State.FLAT || state == FoldingFeature.State.HALF_OPENED;
                    break;
                }
            }
            if (!hasFoldingFeature) {
                // 没有折叠功能
                // 检查是否是大屏幕设备
                Rect screenBounds = WindowMetricsCalculator.getOrCreate().computeMaximumWindowMetrics(BaseActivity.this).getBounds();
                float density = BaseActivity.this.getResources().getDisplayMetrics().density;
                isLargeLayout = Math.min(screenBounds.width(), screenBounds.height()) / density >= 600;
            }
            // 应用所需的方向模式
            final int requestedOrientation = isLargeLayout ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // Calls setRequestedOrientation only on a change, so repeated events with the same
            // result do nothing.
            if (BaseActivity.this.getRequestedOrientation() != requestedOrientation) {
                BaseActivity.this.setRequestedOrientation(requestedOrientation);
            }
        }

    }

}
