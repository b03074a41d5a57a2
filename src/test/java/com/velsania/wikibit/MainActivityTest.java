/*
 * Robolectric tests of MainActivity's start and the channels it registers, with static helpers
 * that Start and BizTvChartPluginTest reuse. launch builds and sets up an activity, and engine()
 * looks the engine up in FlutterEngineCache under "my_engine_id". dart() is that engine's
 * messenger: tests call the app's channels on it with fromDart and read what the app sent in
 * sentToDart. Tests that set a WindowInfoTracker decorator have it reset after each test.
 */
package com.velsania.wikibit;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;

import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.android.launcher.BadgeProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The channel on which the app sends onOpenIMPushNotification and answers setBadge.
     */
    static final String PUSH_CHANNEL = "com.velsania.fxOneSignalChannel";

    /**
     * setup() runs create, start, postCreate, resume and visible, so each call gives a fresh
     * activity that is already resumed.
     */
    static ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static ActivityController<MainActivity> launch() {
        // A launcher intent with no extras and no data, so it carries no push payload and no deep
        // link.
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Gives null while no engine is cached under this id, so the tests call it only after
     * launch().
     */
    static FlutterEngine engine() {
        return FlutterEngineCache.getInstance().get("my_engine_id");
    }

    static BinaryMessenger dart() {
        return engine().getDartExecutor().getBinaryMessenger();
    }

    /** Runs the main looper until the reply arrives, as a background thread may post it. */
    static BinaryMessenger.Reply await(BinaryMessenger.Reply reply) throws InterruptedException {
        // Polls at most 500 rounds of 10 ms, about five seconds, idling the main looper each
        // round. It returns the reply even if it is still empty, so the caller's assertion reports
        // the failure.
        for (int i = 0; i < 500 && reply.values.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply;
    }

    @After
    public void resetWindowTracker() {
        // The decorator set through overrideDecorator is static, so it is restored after each test
        // to keep a fake fold layout out of the next test.
        WindowInfoTracker.reset();
    }

    @Test
    public void startCreatesTheEngineOnceAndJoinsThePlugins() {
        MainActivity activity = launch().get();
        FlutterEngine engine = engine();
        // A second launch must leave the same engine in the cache. The false reply to
        // contextMenu.prepare shows the biz_tv_chart plugin is joined to it.
        launch();
        assertSame(engine, engine());
        assertEquals(List.of(false), dart().fromDart("biz_tv_chart", "contextMenu.prepare", null).values);
        assertEquals(0, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void applicationHolderKeepsTheFirstApplicationAndTheLatestActivity() {
        MainActivity activity = launch().get();
        FXMyApplication holder = FXMyApplication.getFXMyApplication(activity.getApplication());
        assertSame(activity, FXMyApplication.activity);
        assertNotNull(FXMyApplication.getContext());
        // A new Application must give back the holder made from the first one, while activity is
        // the latest launched.
        assertSame(holder, FXMyApplication.getFXMyApplication(new Application()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void orientationFollowsTheShorterSideOnEachConfigurationChange() {
        ActivityController<MainActivity> controller = launch();
        // At 360x640 dp portrait is requested; after the qualifiers change to 600x960 dp and a
        // configuration change, sensor orientation is requested instead.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("w600dp-h960dp");
        controller.configurationChange();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, controller.get().getRequestedOrientation());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void flatOrHalfOpenedFoldUnlocksOrientation() {
        for (FoldingFeature.State state : List.of(FoldingFeature.State.FLAT, FoldingFeature.State.HALF_OPENED)) {
            WindowLayoutInfo info = new WindowLayoutInfo(List.of(fold(state)));
            // Each fold state in turn feeds the activity a layout holding one such fold, and the
            // launch must end with sensor orientation.
            WindowInfoTracker.overrideDecorator(tracker -> activity -> FlowKt.flowOf(info));
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, launch().get().getRequestedOrientation());
        }
        // A state flow lets the layout change after launch. A flat fold emitted after the activity
        // is destroyed must leave it at portrait.
        MutableStateFlow<WindowLayoutInfo> layout = StateFlowKt.MutableStateFlow(new WindowLayoutInfo(List.of()));
        WindowInfoTracker.overrideDecorator(tracker -> activity -> layout);
        MainActivity destroyed = launch().destroy().get();
        layout.setValue(new WindowLayoutInfo(List.of(fold(FoldingFeature.State.FLAT))));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, destroyed.getRequestedOrientation());
    }

    private static FoldingFeature fold(FoldingFeature.State state) {
        // A vertical fold with no separation and no occlusion; only the state differs between the
        // calls.
        return new FoldingFeature() {
            public Rect getBounds() { return new Rect(0, 0, 0, 640); }
            public boolean isSeparating() { return false; }
            public OcclusionType getOcclusionType() { return OcclusionType.NONE; }
            public Orientation getOrientation() { return Orientation.VERTICAL; }
            public State getState() { return state; }
        };
    }

    @Test
    public void pushPayloadReachesDartWithOnlyDeveloperKeys() {
        // The intent mixes the developer key imMsgId with keys FCM sets itself. Only {imMsgId: 42}
        // may reach Dart, as the last message sent.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("imMsgId", "42")
                .putExtra("google.message_id", "m1").putExtra("from", "fcm").putExtra("gcm.n.title", "t");
        ActivityController<MainActivity> controller = launch(push);
        List<Map.Entry<String, MethodCall>> sent = dart().sentToDart;
        MethodCall call = sent.get(sent.size() - 1).getValue();
        assertEquals(PUSH_CHANNEL, sent.get(sent.size() - 1).getKey());
        assertEquals("onOpenIMPushNotification", call.method);
        assertEquals(Map.of("imMsgId", "42"), call.arguments);

        int before = sent.size();
        // A launch whose only extra is an FCM key sends nothing. A new intent to the first
        // activity sends exactly one more call, carrying imMsgId 43.
        launch(new Intent(Intent.ACTION_MAIN).putExtra("google.message_id", "m2"));
        controller.newIntent(new Intent().putExtra("imMsgId", "43"));
        assertEquals(before + 1, sent.size());
        assertEquals(Map.of("imMsgId", "43"), sent.get(before).getValue().arguments);
    }

    @Test
    public void setBadgeReachesTheLauncherAndAMissingBadgeIsCaught() {
        BadgeProvider launcher = Robolectric.setupContentProvider(BadgeProvider.class, "com.huawei.android.launcher.settings");
        launch();
        // Without a badge key, setBadge gets no reply and stores nothing. With badge 7 it gets one
        // reply, and 7 is stored under the app's package and MainActivity class.
        assertEquals(0, dart().fromDart(PUSH_CHANNEL, "setBadge", Map.of()).values.size());
        assertTrue(launcher.badges.isEmpty());
        assertEquals(1, dart().fromDart(PUSH_CHANNEL, "setBadge", Map.of("badge", 7)).values.size());
        assertEquals(Map.of("com.wisesearch.foreigneye/com.velsania.wikibit.MainActivity", 7), launcher.badges);
    }

    @Test
    public void getTokenRepliesBothPushTokens() throws InterruptedException {
        launch();
        BinaryMessenger.Reply reply = await(dart().fromDart("com.velsania.getTokenChannel", "getToken", null));
        // The reply must carry exactly the tokens cached in MyUtils at this point; any other
        // method is not implemented.
        assertEquals(List.of(Map.of("huaweiToken", MyUtils.huaweiToken, "fcmToken", MyUtils.fcmToken)), reply.values);
        assertSame(BinaryMessenger.Reply.NOT_IMPLEMENTED, dart().fromDart("com.velsania.getTokenChannel", "other", null).values.get(0));
    }

    /**
     * Makes every config lookup give null, so the app finds no app id.
     */
    @Implements(AGConnectServicesConfig.class)
    public static class ConfigWithoutAppId {
        @Implementation
        protected String getString(String path) {
            return null;
        }
    }

    @Test
    @Config(shadows = ConfigWithoutAppId.class, instrumentedPackages = "com.huawei.agconnect")
    public void withoutAnAppIdTheTokenCallbackStillRunsWithTheCachedToken() throws InterruptedException {
        // The cached token is cleared first. A reply holding a null huaweiToken then shows that
        // the callback still runs once when no token can be fetched.
        MyUtils.huaweiToken = null;
        launch();
        BinaryMessenger.Reply reply = await(dart().fromDart("com.velsania.getTokenChannel", "getToken", null));
        assertEquals(1, reply.values.size());
        assertNull(((Map<?, ?>) reply.values.get(0)).get("huaweiToken"));
    }

    @Test
    public void getDeepLinkRepliesTheLaunchData() {
        // The launching intent's data URI comes back as a string. After a plain launch the reply
        // is null.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/news/1")));
        assertEquals(List.of("https://example.com/news/1"), dart().fromDart("com.velsania.facebookDeepLinkChannel", "getDeepLink", null).values);
        launch();
        assertEquals(java.util.Collections.singletonList(null), dart().fromDart("com.velsania.facebookDeepLinkChannel", "getDeepLink", null).values);
    }
}
