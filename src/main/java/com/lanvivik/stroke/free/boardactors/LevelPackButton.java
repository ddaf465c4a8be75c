/*
 * A text button for one level pack. It shows how many of the pack's 26 levels were solved in
 * order, the pack's number image, and a lock that can slide away. After startAnimation, act widens
 * unlockSweep each frame while draw crops the lock against a glow mask. When the sweep covers the
 * lock, the button is enabled and flashes white. A negative packIndex gives a plain button with
 * nothing added.
 */
package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.GL20;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.Prefs;

public class LevelPackButton extends com.badlogic.gdx.scenes.scene2d.ui.TextButton {

	private com.badlogic.gdx.graphics.g2d.Sprite levelNumberImage, lockIcon, glowImage;
	private com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
	private int packIndex;
	private boolean animating;
	private float unlockSweep;
	private com.badlogic.gdx.scenes.scene2d.utils.ClickListener clickListener;
	/**
	 * Taken from a pool by playParticles and returned to it once the effect finishes.
	 */
	private com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect particles;

	public LevelPackButton(GameCore game, String text, int packIndex, com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle style) {
		super(text, style);
		this.packIndex = packIndex;
		// Side padding is a twentieth of the width the button has after being built with its text.
		padRight(getWidth() / 20);
		padLeft(getWidth() / 20);
		this.getLabel().setAlignment(Align.left);

		clickListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
			@Override
			public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
				// Darkened only for a press that gets its release.
				if (!super.touchDown(event, x, y, pointer, button)) return false;
				LevelPackButton.this.setColor(LevelPackButton.this.getColor().mul(0.6f));
				LevelPackButton.this.getColor().a = 1;
				return true;
			}

			@Override
			public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Multiplying by 1.6666666 undoes the 0.6 darkening (0.6 × 1.6666666 ≈ 1).
				LevelPackButton.this.setColor(LevelPackButton.this.getColor().mul(1.6666666f));
				LevelPackButton.this.getColor().a = 1;
			}
		};
		this.addListener(clickListener);

		// A negative packIndex creates no count label, so setLocked must not be called on such a
		// button.
		if (packIndex < 0) {
			padTop(getHeight() * 0.55f);
		} else {
			// Number of levels solved in a row, starting from the first one
			int solvedCount = 0;
			// For example, levels 0, 1 and 3 solved gives 2, shown as 2/26.
			for (int i = 0; i < 26; i++) {
				if (Prefs.getBoolean("level_solved_" + packIndex + "_" + i)) {
					solvedCount = i + 1;
				} else {
					break;
				}
			}
			countLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(Math.max(0, solvedCount) + "/26",
					this.getLabel().getStyle());
			add(countLabel);
			// Pack 0 is always open. Later packs stay locked until levelpack_open_<pack> is saved.
			if (packIndex > 0 && !Prefs.getBoolean("levelpack_open_" + getPackIndex())) {
				setLocked(true);
			}
			// Pack images wrap around; e.g. with 5 textures, pack 7 uses image 2.
			int imageIndex = packIndex < game.assets.packTextures.length ? packIndex : packIndex % game.assets.packTextures.length;
			levelNumberImage = game.assets.packTextures[imageIndex];
			lockIcon = game.assets.packLockIcon;
			glowImage = game.assets.packGlow;
		}
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(packIndex >= 0) {
			batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
			batch.draw(levelNumberImage,
					getX(Align.center) - levelNumberImage.getWidth() / 2,
					getY(Align.center) - levelNumberImage.getHeight()/2,
					getOriginX(), getOriginY(), levelNumberImage.getWidth(), levelNumberImage.getHeight(), getScaleX(), getScaleY(), getRotation());
			if (!animating && isDisabled()) {
				// With unlockSweep at 0, the lock sits flush against the right edge.
				batch.draw(lockIcon, getX(Align.right) + unlockSweep - lockIcon.getWidth(),
						getY(Align.center) - lockIcon.getHeight() / 2, getOriginX(), getOriginY(), lockIcon.getWidth(),
						lockIcon.getHeight(), getScaleX(), getScaleY(), getRotation());
			}
			if (isDisabled() && animating) {
				// Write the glow into the alpha channel only, then draw the sliding lock against it
				int dstFunc = batch.getBlendDstFunc();
				int srcFunc = batch.getBlendSrcFunc();
				// The batch is ended before each GL state change so that queued sprites are drawn
				// under the state they were batched with.
				batch.end();
				com.badlogic.gdx.Gdx.gl.glColorMask(false, false, false, true);
				batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);
				batch.begin();
				batch.draw(glowImage, getX(), getY(), getOriginX(), getOriginY(), glowImage.getWidth(),
						glowImage.getHeight(), getScaleX(), getScaleY(), getRotation());
				batch.end();
				com.badlogic.gdx.Gdx.gl.glColorMask(true, true, true, true);
				// Blending by the destination alpha, so the lock shows only
				// where the glow pass wrote alpha.
				batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
				batch.begin();
				// The drawn width and the source width both shrink by unlockSweep while the left
				// edge moves right by the same amount. A 60-px lock with a sweep of 20 draws 40 px
				// that still end at the right edge.
				batch.draw(lockIcon.getTexture(), getX(Align.right) + unlockSweep - lockIcon.getWidth(),
						getY(Align.center) - lockIcon.getHeight() / 2, getOriginX(), getOriginY(), lockIcon.getWidth()
								- unlockSweep, lockIcon.getHeight(), getScaleX(), getScaleY(), getRotation(), lockIcon.getRegionX() + 1,
						lockIcon.getRegionY() - lockIcon.getRegionHeight(), (int) (lockIcon.getRegionWidth() - unlockSweep),
						lockIcon.getRegionHeight(), false, true);

				batch.end();
				// Puts back the blend functions saved above for the rest of the stage.
				batch.setBlendFunction(srcFunc, dstFunc);
				batch.begin();
			}
			if(particles != null) {
				particles.draw(batch, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
				// A finished effect goes back to the pool and is not drawn again.
				if(particles.isComplete()) {
					particles.free();
					particles = null;
				}
			}
		}
	}

	@Override public void act(float delta) {
		super.act(delta);
		if (animating) {
			// The sweep grows by 10 px per frame, not per second, so a 60-px lock clears in 6
			// frames.
			unlockSweep += 10;
			if (unlockSweep >= lockIcon.getWidth()) {
				unlockSweep = lockIcon.getWidth();
				// setLocked(false) also sets unlockSweep back to 0 and shows the count label.
				setLocked(false);
				animating = false;
				// The colour is copied so the flash can return to it: 0.05 s to white, then 0.1 s
				// back.
				com.badlogic.gdx.graphics.Color color = getColor().cpy();
				addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.color(com.badlogic.gdx.graphics.Color.WHITE, 0.05f),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.color(color, 0.1f)));
			}
		}
	}

	public void playParticles(com.badlogic.gdx.graphics.g2d.ParticleEffectPool pool) {
		particles = pool.obtain();
		particles.start();
		// Centred horizontally on the virtual screen and vertically on this button.
		particles.setPosition(BaseScreen.virtualWidth / 2.0f, getY(Align.center));
	}

	public void setLocked(boolean locked) {
		super.setDisabled(locked);
		unlockSweep = 0;
		// The count shows only while the pack is enabled.
		countLabel.setVisible(!isDisabled());
	}

	public int getPackIndex(){
		return packIndex;
	}

	public void startAnimation() {
		this.animating = true;
	}
}
