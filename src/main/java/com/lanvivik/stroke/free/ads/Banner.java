/*
 * MoPub banner view that listens to its own events. It logs loads and clicks as analytics events
 * through the launcher activity and tracks whether an ad is currently loaded. After each load it
 * positions itself in its parent according to the integer gravity field. An MREC instance retries
 * a failed load ten seconds later on the main looper. Subclasses can react to a finished load by
 * overriding onLoaded.
 */
package com.lanvivik.stroke.free.ads;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.lanvivik.stroke.free.OLGameLauncher;

import java.util.HashMap;

public class Banner extends MoPubView implements MoPubView.BannerAdListener {
    public static String TAG = "precached_banner";
    /**
     * Cleared by every loadAd call and never set to true in this class.
     */
    public boolean pending;
    /**
     * Layout code read on each load: -1 hides the view, 1 means top, 2 bottom and 3 vertical
     * centre, each centred horizontally. Any other value gives no gravity.
     */
    public int gravity;
    public long lastLoadedAt;
    protected OLGameLauncher activity;
    private Handler handler;
    private boolean loaded;
    private boolean mrec;
    private boolean readyToSwap;

    public Banner(Context context, boolean mrec) {
        super(context);
        // The cast throws ClassCastException unless the context is an OLGameLauncher.
        activity = (OLGameLauncher) context;
        setBannerAdListener(this);
        this.mrec = mrec;
        if (mrec) {
            // Only MREC instances get a handler, because only they schedule retries in
            // onBannerFailed.
            handler = new Handler(context.getMainLooper());
        }
    }

    public void attachListener() {
        setBannerAdListener(this);
    }

    public void detachListener() {
        setBannerAdListener(null);
    }

    @Override
    public void loadAd() {
        pending = false;
        // Reset before the request, so isLoaded reports false until onBannerLoaded runs again.
        loaded = false;
        if (mrec) {
            com.badlogic.gdx.Gdx.app.log(TAG, "START UPDATE MREC. adunit = " + getAdUnitId());
        } else {
            com.badlogic.gdx.Gdx.app.log(TAG, "START UPDATE BANNER. adunit = " + getAdUnitId());
        }
        super.loadAd();
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("adUnit", banner.getAdUnitId());
        if (mrec) {
            com.badlogic.gdx.Gdx.app.log(TAG, "mrec load. adunit = " + getAdUnitId());
            activity.logEvent("ad_mrec_impression", params, false);
        } else {
            com.badlogic.gdx.Gdx.app.log(TAG, "banner load. adunit = " + getAdUnitId());
            activity.logEvent("ad_banner_impression", params, false);
        }

        int bannerGravity = Gravity.NO_GRAVITY;
        // Layout changes only when the view has a parent. A detached banner still counts as
        // loaded.
        if (banner.getParent() != null) {
            switch (gravity) {
                // With gravity -1 the impression is still logged, but the method returns before
                // loaded and lastLoadedAt are set, so isLoaded stays false.
                case -1:
                    if (banner != null && banner.getParent() != null) {
                        banner.setVisibility(GONE);
                    }
                    return;
                case 1:
                    bannerGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case 2:
                    bannerGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                case 3:
                    bannerGravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                    break;
            }
            // Width matches the parent and height wraps the content, using the gravity chosen
            // above.
            banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, bannerGravity));
        }
        lastLoadedAt = System.currentTimeMillis();
        loaded = true;
        onLoaded();
    }

    /**
     * Empty hook, called only after a successful load has set loaded and lastLoadedAt.
     */
    public void onLoaded(){

    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode error) {
        if (mrec) {
            com.badlogic.gdx.Gdx.app.log(TAG, "mrec fail load. adunit = " + getAdUnitId());
            // Each MREC failure schedules loadAd again after 10000 ms. That request can fail and
            // reschedule in turn, so retries repeat for as long as loads fail.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                    com.badlogic.gdx.Gdx.app.log(TAG, "mrec restart load. adunit = " + getAdUnitId());
                }
            }, 10000);
        } else {
            com.badlogic.gdx.Gdx.app.log(TAG, "banner fail load. adunit = " + getAdUnitId());
        }
        loaded = false;
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("adUnit", banner.getAdUnitId());
        if (mrec) {
            activity.logEvent("ad_mrec_click", params, false);
        } else {
            activity.logEvent("ad_banner_click", params, false);
        }
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {

    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {

    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setReadyToSwap(boolean readyToSwap) {
        this.readyToSwap = readyToSwap;
    }
}
