package com.velsania.wikibit;

import android.content.Intent;
import android.os.Looper;

import com.huawei.android.launcher.BadgeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric launches MainActivity with the launcher intent, as a phone's launcher
 * would, and the launcher's badge provider stand-in is there. Then this plays the Dart side: it asks
 * for the push tokens and the deep link and sets the badge. It prints the app's log, what Dart got
 * back and what the app sent to Dart. Run: mvn -B -ntp test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws InterruptedException {
        ShadowLog.stream = System.out;
        BadgeProvider launcherBadges = Robolectric.setupContentProvider(BadgeProvider.class, "com.huawei.android.launcher.settings");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        BinaryMessenger dart = FlutterEngineCache.getInstance().get("my_engine_id").getDartExecutor().getBinaryMessenger();
        BinaryMessenger.Reply tokens = dart.fromDart("com.velsania.getTokenChannel", "getToken", null);
        // The HMS token arrives from a background thread through the main looper.
        for (int i = 0; i < 500 && tokens.values.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Dart <- getToken: " + tokens.values);
        System.out.println("Dart <- getDeepLink: " + dart.fromDart("com.velsania.facebookDeepLinkChannel", "getDeepLink", null).values);
        System.out.println("Dart <- setBadge {badge: 3}: " + dart.fromDart("com.velsania.fxOneSignalChannel", "setBadge", Map.of("badge", 3)).values);
        System.out.println("launcher badges: " + launcherBadges.badges);
        for (Map.Entry<String, MethodCall> sent : dart.sentToDart) {
            System.out.println("app -> Dart on " + sent.getKey() + ": " + sent.getValue().method + " " + sent.getValue().arguments);
        }
    }
}
