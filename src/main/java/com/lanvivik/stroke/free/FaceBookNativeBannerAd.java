package com.lanvivik.stroke.free;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Keeps one banner per process in static fields; the context and container from the first
 * successful create are the ones used until the activity's destroy releases them.
 */
public class FaceBookNativeBannerAd {

    public static final String TAG = "FbNativeBannerAd";
    public static Context mContext;
    public ViewGroup adContainer;
    public static AdView adView;
    public static boolean bannerAdd=false;
    public static boolean isLoading=false;

    /**
     * Only the first call while adView is null does anything; later calls, even with another
     * container, leave the existing banner where it is.
     */
    public static void loadFbNativeBannerAd(Context context,final ViewGroup view){
        mContext=context;
        if (adView == null) {
            // Instantiate an AdView object.
            adView = new AdView(mContext, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

            // Set an ad listener to notify the host app when ad has been loaded.
            isLoading=true;
            // isLoading stays true and bannerAdd false if loading fails, because only onAdLoaded
            // clears or sets them.
            adView.setAdListener(new AdListener() {

                @Override
                public void onError(Ad ad, AdError error) {
                    Log.e(TAG, "FBBanner ad failed to load: " + error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    isLoading=false;
                    bannerAdd=true;
                    // The banner joins the container only once loaded, bottom-centered and full
                    // width, so the container stays empty on error.
                    view.addView(adView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                    Log.d(TAG, "FBBanner ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // request to load banner ad.
            adView.loadAd();
        }
    }
    /**
     * Hides the banner whether or not it has loaded.
     */
    public static void disFBBannerAd(){
        if (adView!=null){
            adView.setVisibility(View.GONE);
        }

    }
    /**
     * Shows it again only after a successful load, so a failed load keeps it hidden.
     */
    public static void showFBBannerView(){
        if (adView!=null&&bannerAdd){
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets go of the banner and its activity, so the next create loads a new one.
     */
    public static void releaseFBBannerAd(){
        adView=null;
        mContext=null;
        bannerAdd=false;
    }

}
