/*
 * Global ad request settings held as mutable public static fields. The app and device identifiers
 * start empty, while the version, key names, orientation, server URL and timing values start with
 * fixed defaults.
 */
package com.lanvivik.stroke.free.ads;

public class AdConfig {
    public static String appId = "";
    public static String appVersion = "";
    public static String advertisingId = "";
    public static String deviceType = "";

    public static String version = "2.0.0";
    public static String altId = "alt";
    public static String bundleId = "bundle";
    public static String softwareNameKey = "software_name";
    public static boolean limitAdTracking = false;
    public static String orientation = "land";
    public static String adServerUrl =  "https://ads.example/ad.php";

    public static int bannerTimeoutMs = 20000;
    public static int retryDelayMs = 5000;
}
