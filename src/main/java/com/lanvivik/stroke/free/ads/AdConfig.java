package com.lanvivik.stroke.free.ads;

/**
 * Mutable global ad settings. The identity fields start empty and both timings are in
 * milliseconds.
 */
public class AdConfig {
    public static String userId = "";
    public static String sessionId = "";
    public static String countryCode = "";
    public static String deviceGroup = "";

    public static String version = "2.0.0";
    public static String variant = "alt";
    public static String bundleId = "bundle";
    public static String softwareNameKey = "software_name";
    public static boolean testMode = false;
    public static String orientation = "land";
    public static String adServerUrl =  "https://ads.example/ad.php";

    public static int bannerTimeoutMs = 20000;
    public static int retryDelayMs = 5000;
}
