// Stand-in for MoPub's banner MoPubView: a plain FrameLayout whose every load succeeds.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private final Handler handler;
    private BannerAdListener listener;

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
        handler = new Handler(context.getMainLooper());
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** No ad unit is ever set on this stand-in. */
    public String getAdUnitId() {
        return null;
    }

    /** Answers the listener set at that time with onBannerLoaded, on the main looper. */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerLoaded(MoPubView.this);
                }
            }
        });
    }

    /** Drops the listener and any load still pending. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
