// Stands in for the interstitial and rewarded-video ad network SDK (the code names none); loaded unless a test says otherwise, and a shown rewarded video reports its reward.
package standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdNetwork {
    public interface RewardListener {
        void onRewarded();
    }

    /** For tests: whether an ad is loaded (always, unless a test says otherwise). */
    public static volatile boolean loaded = true;

    public static boolean isLoaded() {
        return loaded;
    }

    public static void showInterstitial(Activity activity, String placement) {
        Log.d("AdNetwork", "interstitial shown at " + placement);
    }

    /** The reward is reported on the main looper once the video has been shown. */
    public static void showRewardedVideo(Activity activity, final RewardListener listener) {
        if (!loaded) return;
        Log.d("AdNetwork", "rewarded video shown");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewarded();
            }
        });
    }
}
