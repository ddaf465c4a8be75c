/*
 * Process-wide defaults for app and device details, which StatsClient.addCommonParams sends with
 * each request that has passed consent; GameCore.updateLayout sets isDebug to true on screens of
 * six inches or more.
 */
package com.lanvivik.stroke.free;

public class GameConfig {
    public static String appVersion = "1.0.0";
    public static String deviceModel = "my_pc";
    public static String osName = "win7";
    public static String deviceType = "pc";
    public static String deviceBrand = "brand";

    public static float scaleFactor = 0;
    public static String bundleId = "bundle_id";

    public static String storeName = "store";
    public static String locale="en";
    public static String altId ="alt";
    public static String advertisingId = "device_id";
    public static boolean isLimitAdTracking=true;
    public static boolean isDebug=false;
}
