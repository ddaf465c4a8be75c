/*
 * Runs a repeating bonus countdown that slides in from the left only while a rewarded ad is ready.
 * act checks hintReady once per second and calls startCountdown, which slides the widget in and
 * sets countingDown. act then lowers timeLeft, and at zero finishCountdown slides the widget out
 * and resetCountdown waits the bonus interval before setting hintReady again. When coins run out,
 * a rewarded video is requested once.
 */
package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.utils.Align;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.theme.GameSettings;

public class TimerWidget extends com.badlogic.gdx.scenes.scene2d.ui.Button {

	private TimerRing clock;
	private com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
	private boolean hintReady, countingDown, warned;
	private float elapsed, timeLeft;
	private GameCore game;

	public TimerWidget(GameCore game) {

		super(new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle(
				new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.timerBackground), null, null));

		this.game = game;

		timeLeft = GameSettings.getInstance().getBonusShowTime() / 1000;
		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
		style.font = game.assets.timerFont;
		style.fontColor = com.badlogic.gdx.graphics.Color.WHITE;
		countLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("" + GameSettings.getInstance().getPrizeFairy(), style);
		countLabel.setFontScale(0.8f);
		countLabel.pack();
		// The prize label sits left of centre, at 42.5% of the width and 52% of the height.
		countLabel.setPosition(getWidth() * 0.425f, getHeight() * 0.52f, Align.center);

		addActor(countLabel);

		clock = new TimerRing(game.assets.timerRingRegion);
		clock.setOrigin(clock.getWidth() / 2, clock.getHeight() / 2);
	}

	/**
	 * Clears pending actions and tries to start the countdown; without a ready rewarded ad, act
	 * tries again each second.
	 */
	public void reset() {
		clearActions();
		hintReady = true;
		startCountdown();
	}

	/**
	 * Slides the widget away and then schedules the next countdown.
	 */
	public void finishCountdown() {
		clearActions();
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned(0, getY(Align.center), Align.right, 0.2f, com.badlogic.gdx.math.Interpolation.sine),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
					public void run() {
						resetCountdown();
					}
				})));
	}

	/**
	 * Slides the widget in and begins the countdown, but only when a rewarded ad is ready.
	 */
	private void startCountdown() {
		// Without a ready ad, hintReady stays true, so act retries at its next one-second check.
		if (game.adManager.isRewardedVideoReady()) {
			hintReady = false;
			timeLeft = GameSettings.getInstance().getBonusShowTime() / 1000;
			// The left edge moves to x = 5, onto the screen, before counting starts.
			addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned(5.0f, getY(Align.center), Align.left, 0.2f, com.badlogic.gdx.math.Interpolation.pow5Out),
					com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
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
		toFront();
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
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(GameSettings.getInstance().getBonusInterval() / 1000),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
					public void run() {
						hintReady = true;
					}
				})));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// elapsed only paces the checks below; the countdown itself uses every frame's delta.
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
				// warned is set before the attempt, so a video is requested at most once until
				// coins rise above zero again.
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

	public void addTo(com.badlogic.gdx.scenes.scene2d.Stage parent) {
		float height = 112;

		float y = height + (GameCore.isIphone ? 50 : 0) + getHeight() * 0.6f;
		// Right-aligned at x = 0, the widget starts just off the left side of the screen. It sits
		// above 112 units, plus 50 on iPhone, plus 60% of its own height.
		setPosition(0, y, Align.right);
		parent.addActor(this);

		// Starting at -1 delays the first one-second check until two seconds after adding.
		elapsed = -1;
		// reset and finishCountdown clear these two delayed actions if either runs first.
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(GameSettings.getInstance().getFairyShowTime() / 1000),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
					public void run() {
						hintReady = true;
					}
				})));
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(GameSettings.getInstance().getBonusRequestTime() / 1000),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
					public void run() {
						try {
							game.adManager.showRewardedVideo();
						} catch (Exception ex) {
						}
					}
				})));
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		if(countingDown && timeLeft > 0) {
			// The fraction of the show time used, turned into degrees: with a 10-s show time and
			// 2.5 s left, 0.75 gives 270.
			float completion = 1 - timeLeft / (GameSettings.getInstance().getBonusShowTime() / 1000f);
			float vals = com.badlogic.gdx.math.MathUtils.clamp(completion * 360, 0, 360);

			// The batch must be a SpriteBatch for this cast to succeed.
			clock.draw((com.badlogic.gdx.graphics.g2d.SpriteBatch) batch, getX(), getY(), vals);
		}
	}
}
