package com.velsania.wikibit;

/**
 * Push tokens kept for the process, and the build channel.
 */
public class MyUtils {

    public static String huaweiToken;
    public static String fcmToken;

    public static boolean isGoogleChannel() {
        return "google".equals(BuildConfig.FLAVOR);
    }
}
