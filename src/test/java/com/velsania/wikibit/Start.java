package com.velsania.wikibit;

import com.huawei.android.launcher.BadgeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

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
        MainActivityTest.launch();
        BinaryMessenger dart = MainActivityTest.dart();
        // The HMS token arrives from a background thread through the main looper.
        BinaryMessenger.Reply tokens = MainActivityTest.await(dart.fromDart("com.velsania.getTokenChannel", "getToken", null));
        System.out.println("Dart <- getToken: " + tokens.values);
        System.out.println("Dart <- getDeepLink: " + dart.fromDart("com.velsania.facebookDeepLinkChannel", "getDeepLink", null).values);
        System.out.println("Dart <- setBadge {badge: 3}: " + dart.fromDart("com.velsania.fxOneSignalChannel", "setBadge", Map.of("badge", 3)).values);
        System.out.println("launcher badges: " + launcherBadges.badges);
        for (Map.Entry<String, MethodCall> sent : dart.sentToDart) {
            System.out.println("app -> Dart on " + sent.getKey() + ": " + sent.getValue().method + " " + sent.getValue().arguments);
        }
    }
}
