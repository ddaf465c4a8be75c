package com.lanvivik.stroke.free;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The game's stored settings and progress, in the app's default SharedPreferences. Every number
 * is stored as a long, so a key written as an int reads back through getNumber. Absent values
 * read as -1, "" and false.
 */
public class Prefs {
    private static SharedPreferences prefs;

    /**
     * Opens the store; GameCore creates one before anything reads it.
     */
    public Prefs() {
        prefs = PreferenceManager.getDefaultSharedPreferences(OLGameApplication.getAppContext());
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static long getNumber(String key) {
        return prefs.getLong(key, -1);
    }

    public static void putNumber(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static boolean isRated() {
        return getBoolean("rated");
    }

    public static void setRated(boolean rated) {
        putBoolean("rated", rated);
    }

    /**
     * A first run starts with 2 coins (GameSettings.setInitialHint replaces exactly that balance).
     */
    public static long getCoins() {
        return prefs.getLong("coins", 2);
    }

    public static void setCoins(int coins) {
        putNumber("coins", coins);
    }
}
