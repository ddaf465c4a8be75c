// Stand-in for the Facebook Audience Network banner AdView: a plain view whose every load succeeds.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final Handler handler;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        handler = new Handler(context.getMainLooper());
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers the listener set at that time with onAdLoaded, on the main looper. */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }
}
