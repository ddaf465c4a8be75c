/*
 * Static analytics entry points that keep their state in class-wide fields. initFirebase fetches
 * the FirebaseAnalytics instance for a context. enable sets the initialized flag, and trackRevenue
 * checks that flag before it assembles its revenue fields. logEvent returns at once unless
 * logEnabled is set and a value map is given, and logEventName passes no map.
 */
package com.lanvivik.stroke.free;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class AnalyticsHelper {

    private static FirebaseAnalytics firebaseAnalytics;

    private static boolean logEnabled;
    private static boolean initialized;

    public static void noop(Context context, String token) {

    }

    public static void initFirebase(Context _context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(
                _context);
    }

    public static void enable(Application baseContext, String token) {

        initialized = true;

    }

    public static void trackRevenue(Context baseContext, String _itemName, String _orderId, String _price) {

        if (initialized) {


            HashMap<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_revenue", _price);
            eventValue.put("af_content_id", _itemName);
            eventValue.put("af_price", "" + _price);
            // Currency is fixed to USD whatever the price string holds.
            eventValue.put("af_currency", "USD");
            eventValue.put("af_order_id", "" + _orderId);

        }


    }

    public static void logEvent(String eventName, HashMap<String, String> eventValues, boolean debug) {

        if (!logEnabled || eventValues == null) return;
    }

    public static void logEventName(String eventName) {
        logEvent(eventName, null, false);
    }
}
