/*
 * Alternates two banner views in one container so one can load while the other shows. Each swap
 * puts the loaded banner in the other's slot with the same layout params, then posts two runnables
 * on a main-looper handler: after loadDelay the hidden banner reloads, and after readyDelay the
 * next swap runs. The chain goes on only while isRefreshable holds; setAutoRefresh, pause and
 * resume start it or cancel every pending runnable.
 */
package com.lanvivik.stroke.free.ads;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.lanvivik.stroke.free.GameCore;

public class BannerManager{

	public static String tag = "precached_banner";
	private Banner bannerA;
	private Banner bannerB;
	private Banner current;
	private long readyDelay,loadDelay;
	private boolean autoRefresh;
	private boolean refreshScheduled;
	private Handler handler;
	private boolean paused;
	private FrameLayout container;
	long lastSwapTime;

	/**
	 * This first swapBanner only sets current to bannerA; nothing is scheduled until auto refresh
	 * is turned on.
	 */
	public BannerManager(Banner bannerA, Banner bannerB, FrameLayout container) {
		this.bannerA = bannerA;
		this.bannerB = bannerB;
		this.container = container;
		handler = new Handler(container.getContext().getMainLooper());
		swapBanner();
	}

	/**
	 * Takes the delays and auto refresh from the ad config's banner_* values.
	 */
	public void applySettings(AdManager ads) {
		// Delays are copied before setAutoRefresh because turning refresh on schedules the first
		// swap with readyDelay.
		BannerSettings settings = ads.adState.bannerSettings;
		readyDelay = settings.showTime;
		loadDelay = settings.loadTime;
		setAutoRefresh(settings.enabled);
	}
	
	/**
	 * Worked case: current is A and B is loaded, so B takes A's slot and A reloads. If B isn't
	 * loaded but A is, the second branch runs: A takes B's slot only if B is attached, and B is
	 * asked to reload, so a failed B load is retried each readyDelay. With neither loaded nothing
	 * is posted and the chain stops.
	 */
	public void swapBanner() {

		if (current == null) {
			current = bannerA;
		}
		else if (current.equals(bannerA) && bannerB.isLoaded()) {
			// Both are marked not ready; the readyDelay runnable marks the new current ready
			// again.
			bannerA.setReadyToSwap(false);
			bannerB.setReadyToSwap(false);
			if (bannerA.getParent() != null) {
				ViewGroup.LayoutParams lp = bannerA.getLayoutParams();
				bannerA.setVisibility(View.INVISIBLE);
				container.removeView(bannerA);
				container.addView(bannerB,lp);
				bannerB.setVisibility(View.VISIBLE);
			}
			if(GameCore.debugMode)
			{
				// Seconds since the previous swap, with integer division dropping the fraction,
				// e.g. 31 for 31.9 s.
				getCurrentBanner().activity.showMessage("swaped to second: " + (System.currentTimeMillis()-lastSwapTime)/1000);
			}
			Gdx.app.log(tag, "swap banner adunit = " + bannerA.getAdUnitId() +
					" to banner adunit = " + bannerB.getAdUnitId());
			current = bannerB;
			// The banner just taken out reloads after loadDelay so it is ready for the next swap.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(isRefreshable())
					bannerA.loadAd();
				}
			}, loadDelay);

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// current is read when this runs, not when it was posted.
					current.setReadyToSwap(true);
					if (isRefreshable())
						swapBanner();
				}
			}, readyDelay);
			lastSwapTime = System.currentTimeMillis();
		}
		else if (bannerA.isLoaded()){
			bannerA.setReadyToSwap(false);
			bannerB.setReadyToSwap(false);
			if (bannerB.getParent() != null) {
				ViewGroup.LayoutParams lp = bannerB.getLayoutParams();
				bannerB.setVisibility(View.INVISIBLE);
				container.removeView(bannerB);
				container.addView(bannerA,lp);
				bannerA.setVisibility(View.VISIBLE);
			}
			if(GameCore.debugMode)
			{
				getCurrentBanner().activity.showMessage("swaped to first: " + (System.currentTimeMillis()-lastSwapTime)/1000);
			}
			Gdx.app.log(tag, "swap banner adunit = " +
					bannerB.getAdUnitId() +" to banner adunit = " + bannerA.getAdUnitId());
			current = bannerA;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(isRefreshable())
					bannerB.loadAd();
				}
			}, loadDelay);

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					current.setReadyToSwap(true);
					if (isRefreshable())
						swapBanner();
				}
			}, readyDelay);
			lastSwapTime = System.currentTimeMillis();
		}

	}

	public void destroyBanners() {
		bannerA.destroy();
		bannerB.destroy();
	}

	public Banner getCurrentBanner() {
		return current;
	}

	/**
	 * Any false part stops the chain at the next runnable; a hidden current banner also blocks
	 * reloads.
	 */
	public boolean isRefreshable() {
		return autoRefresh && getCurrentBanner().getVisibility() == View.VISIBLE && !paused;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		// Only an off-to-on change schedules anything. Example: current loaded at 1000 with
		// readyDelay 30000 and a call at 11000 posts the swap 20000 ms later; a wait of zero or
		// less swaps at once.
		if (autoRefresh && !this.autoRefresh) {
			refreshScheduled = true;
				final long schedule = getCurrentBanner().lastLoadedAt+readyDelay - System.currentTimeMillis();
				if(schedule>0)
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						swapBanner();										
					}
				},schedule);
				else
					swapBanner();
		}
		if (!autoRefresh) {
			// Turning off drops all pending loads and swaps, not only the next one.
			handler.removeCallbacksAndMessages(null);
		}
		if (autoRefresh != this.autoRefresh)
			Gdx.app.log(tag, "auto refresh = " + autoRefresh);
		this.autoRefresh = autoRefresh;
	}
	public void pause(){
		// Cancels everything pending; resume rebuilds the schedule.
		handler.removeCallbacksAndMessages(null); 
		paused=true;
	}
	public void resume(){
		paused=false;
		if(autoRefresh){
			// Clearing the flag first makes setAutoRefresh see an off-to-on change, so the swap is
			// scheduled again from lastLoadedAt.
			autoRefresh=false;
			setAutoRefresh(true);
		}
	}

}
