/*
 * Android application class that installs MultiDex as the base context is attached. In onCreate it
 * stores itself and the application context in static fields for code that has no Context. The
 * activity last passed to setActivity is held statically for getActivity, and Timee is a plain
 * value behind its getter and setter.
 */
package com.lanvivik.stroke.free;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.facebook.ads.NativeAd;

public class OLGameApplication   extends MultiDexApplication {
    private static Context appContext;

    public NativeAd fbNativeAd;
    public Context mContext;
    private static OLGameApplication instance = null;
    public long Timee;
    public static Activity activity;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run in attachBaseContext, before onCreate, so that classes in
        // secondary dex files can load on older Android versions.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = appContext = getApplicationContext();
        initUmeng();

    }
    private void initUmeng() {
    }

    public static OLGameApplication getInstance() {
        if (null == instance) {
            instance = new OLGameApplication();
        }
        return instance;
    }

    public long getTimee() {
        return Timee;
    }
    public void setTimee(long Timee) {
        this.Timee=Timee;
    }

    public static Context getAppContext() {
        return appContext;
    }
    public static Activity getActivity(){
        return activity;
    }
    public static void setActivity(Activity activity1){
        activity=activity1;
    }
}
