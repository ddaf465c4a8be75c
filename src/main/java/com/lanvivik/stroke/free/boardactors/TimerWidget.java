package com.lanvivik.stroke.free.boardactors;

import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.theme.GameSettings;

/**
 * Bonus widget that slides in, shows a countdown ring, then slides out and waits before it may
 * return.
 */
public class TimerWidget extends com.badlogic.gdx.f.a.b.a_2 {

	private TimerRing clock;
	private com.badlogic.gdx.f.a.b.f_2 countLabel;
	private boolean hintReady, countingDown, warned;
	private float elapsed, timeLeft;
	private GameCore game;

	public TimerWidget(GameCore game) {

		super(new com.badlogic.gdx.f.a.b.a_2.a_3(
				new com.badlogic.gdx.f.a.c.k(game.fairyManager.timerBackground), null, null));

		this.game = game;

		// The settings are in milliseconds: 15000 gives 15 s.
		timeLeft = GameSettings.getInstance().getBonusShowTime() / 1000;
		com.badlogic.gdx.f.a.b.f_2.a_2 style = new com.badlogic.gdx.f.a.b.f_2.a_2();
		style.a = game.fairyManager.timerFont;
		style.b = com.badlogic.gdx.graphics.b_2.c;
		countLabel = new com.badlogic.gdx.f.a.b.f_2("" + GameSettings.getInstance().getPrizeFairy(), style);
		countLabel.i(0.8f);
		countLabel.H();
		countLabel.a(m() * 0.425f, n() * 0.52f, 1);

		b(countLabel);

		clock = new TimerRing(game.fairyManager.timerRingRegion);
		clock.setOrigin(clock.getWidth() / 2, clock.getHeight() / 2);
	}

	/**
	 * Clears pending actions and tries to start the countdown; without a ready rewarded ad, act
	 * tries again each second.
	 */
	public void reset() {
		d();
		hintReady = true;
		startCountdown();
	}

	/**
	 * Slides the widget away and then schedules the next countdown.
	 */
	public void finishCountdown() {
		d();
		a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(0, b(1), 16, 0.2f, com.badlogic.gdx.math.d_2.x),
				com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
					public void run() {
						resetCountdown();
					}
				})));
	}

	/**
	 * Slides the widget in and begins the countdown, but only when a rewarded ad is ready.
	 */
	private void startCountdown() {
		// If no rewarded ad is ready, hintReady stays set, and act retries once per second.
		if (game.adManager.isRewardedVideoReady()) {
			hintReady = false;
			timeLeft = GameSettings.getInstance().getBonusShowTime() / 1000;
			a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(5.0f, b(1), 8, 0.2f, com.badlogic.gdx.math.d_2.w),
					com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
						public void run() {
							beginCountdown();
						}
					})));
		}
	}

	/**
	 * Activates the `countingDown` flag so that `act` decreases the remaining time
	 * and the clock ring is drawn.
	 */
	private void beginCountdown() {
		x();
		countingDown = true;
	}

	/**
	 * Stops the countdown, restores the full time and waits for the bonus interval
	 * before another countdown may start.
	 */
	private void resetCountdown() {
		countingDown = false;
		hintReady = false;
		timeLeft = GameSettings.getInstance().getBonusShowTime() / 1000;
		a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(GameSettings.getInstance().getBonusInterval() / 1000),
				com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
					public void run() {
						hintReady = true;
					}
				})));
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		// The checks below run about once per second. addTo sets elapsed to -1, so the first check
		// comes after about two seconds.
		elapsed += delta;

		if (countingDown) {
			timeLeft -= delta;
		}
		if (elapsed >= 1f) {
			elapsed = 0f;

			if (hintReady) startCountdown();

			if (countingDown) {
				if (timeLeft <= 0f) {
					timeLeft = 0f;
					finishCountdown();
				}
			} else if (GameSettings.getInstance().getCoins() <= 0) {
				if (!warned) {
					warned = true;
					try {
						game.adManager.showRewardedVideo();
						reset();
					} catch (Exception ex) {
					}
				}
			} else {
				warned = false;
			}
		}
	}

	public void addTo(com.badlogic.gdx.f.a.h parent) {
		// 112 matches the LevelTitle bar height, which also adds 50 on iPhone.
		float height = 112;

		float y = height + (GameCore.isIphone ? 50 : 0) + n() * 0.6f;
		a(0, y, 16);
		parent.b(this);

		elapsed = -1;
		a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(GameSettings.getInstance().getFairyShowTime() / 1000),
				com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
					public void run() {
						hintReady = true;
					}
				})));
		a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(GameSettings.getInstance().getBonusRequestTime() / 1000),
				com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
					public void run() {
						try {
							game.adManager.showRewardedVideo();
						} catch (Exception ex) {
						}
					}
				})));
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		super.a(batch, parentAlpha);

		if(countingDown && timeLeft > 0) {
			// With a 10 s show time and 2.5 s left, completion is 0.75, giving 270 degrees.
			float completion = 1 - timeLeft / (GameSettings.getInstance().getBonusShowTime() / 1000f);
			float vals = com.badlogic.gdx.math.e_2.a(completion * 360, 0, 360);

			clock.draw((com.badlogic.gdx.graphics.g2d.m) batch, k(), l(), vals);
		}
	}
}
