package com.lanvivik.stroke.free.boardactors;

import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.Prefs;

/**
 * Button for one level pack. A negative packIndex gives a plain button with no counter, image or
 * lock.
 */
public class LevelPackButton extends com.badlogic.gdx.f.a.b.j {

	private com.badlogic.gdx.graphics.g2d.l levelNumberImage, lockIcon, glowImage;
	private com.badlogic.gdx.f.a.b.f_2 countLabel;
	private int packIndex;
	private boolean animating;
	private float unlockSweep;
	private com.badlogic.gdx.f.a.c.d_2 clickListener;
	private com.badlogic.gdx.graphics.g2d.g.a_2 particles;

	public LevelPackButton(GameCore game, String text, int packIndex, com.badlogic.gdx.f.a.b.j.a_2 style) {
		super(text, style);
		this.packIndex = packIndex;
		i(m() / 20);
		k(m() / 20);
		this.V().e(8);

		clickListener = new com.badlogic.gdx.f.a.c.d_2(){
			@Override
			public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
				// Darkened only for a press that gets its release.
				if (!super.a(event, x, y, pointer, button)) return false;
				LevelPackButton.this.a(LevelPackButton.this.w().a(0.6f));
				LevelPackButton.this.w().L = 1;
				return true;
			}

			@Override
			public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
				super.b(event, x, y, pointer, button);
				LevelPackButton.this.a(LevelPackButton.this.w().a(1.6666666f));
				LevelPackButton.this.w().L = 1;
			}
		};
		this.a(clickListener);

		if (packIndex < 0) {
			j(n() * 0.55f);
		} else {
			// Number of levels solved in a row, starting from the first one
			int solvedCount = 0;
			// Each pack has 26 levels. Counting stops at the first unsolved one, so with levels 0,
			// 1 and 3 solved the label reads "2/26".
			for (int i = 0; i < 26; i++) {
				if (Prefs.getBoolean("level_solved_" + packIndex + "_" + i)) {
					solvedCount = i + 1;
				} else {
					break;
				}
			}
			countLabel = new com.badlogic.gdx.f.a.b.f_2(Math.max(0, solvedCount) + "/26",
					this.V().B());
			d(countLabel);
			// Pack 0 never starts locked. Later packs stay locked until "levelpack_open_<index>"
			// is set.
			if (packIndex > 0 && !Prefs.getBoolean("levelpack_open_" + getPackIndex())) {
				setLocked(true);
			}
			// Pack images repeat when there are more packs than images. With 4 images, pack 6 uses
			// image 2.
			int imageIndex = packIndex < game.fairyManager.packTextures.length ? packIndex : packIndex % game.fairyManager.packTextures.length;
			levelNumberImage = game.fairyManager.packTextures[imageIndex];
			lockIcon = game.fairyManager.packLockIcon;
			glowImage = game.fairyManager.packGlow;
		}
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		if(packIndex >= 0) {
			batch.a(com.badlogic.gdx.graphics.b_2.c);
			batch.a(levelNumberImage,
					a(1) - levelNumberImage.d() / 2,
					b(1) - levelNumberImage.e()/2,
					r(), s(), levelNumberImage.d(), levelNumberImage.e(), t(), u(), v());
			if (!animating && J()) {
				batch.a(lockIcon, a(16) + unlockSweep - lockIcon.d(),
						b(1) - lockIcon.e() / 2, r(), s(), lockIcon.d(),
						lockIcon.e(), t(), u(), v());
			}
			if (J() && animating) {
				// Write the glow into the alpha channel only, then draw the sliding lock against it
				int dstFunc = batch.h();
				int srcFunc = batch.g();
				batch.b();
				com.badlogic.gdx.f_2.g.glColorMask(false, false, false, true);
				batch.a(1, 0);
				batch.a();
				batch.a(glowImage, k(), l(), r(), s(), glowImage.d(),
						glowImage.e(), t(), u(), v());
				batch.b();
				com.badlogic.gdx.f_2.g.glColorMask(true, true, true, true);
				// 772 and 773 are GL_DST_ALPHA and GL_ONE_MINUS_DST_ALPHA, so the lock shows only
				// where the glow pass wrote alpha.
				batch.a(772, 773);
				batch.a();
				// The drawn width and the source width shrink by the same unlockSweep, so the lock
				// is cut off from one side, not squeezed.
				batch.a(lockIcon.m(), a(16) + unlockSweep - lockIcon.d(),
						b(1) - lockIcon.e() / 2, r(), s(), lockIcon.d()
								- unlockSweep, lockIcon.e(), t(), u(), v(), lockIcon.r() + 1,
						lockIcon.s() - lockIcon.u(), (int) (lockIcon.t() - unlockSweep),
						lockIcon.u(), false, true);

				batch.b();
				// Puts back the blend functions saved above, so later draws in this batch blend as
				// before.
				batch.a(srcFunc, dstFunc);
				batch.a();
			}
			if(particles != null) {
				particles.a(batch, com.badlogic.gdx.f_2.b.f());
				if(particles.e()) {
					particles.g();
					particles = null;
				}
			}
		}
	}

	@Override public void a(float delta) {
		super.a(delta);
		if (animating) {
			// The sweep grows by 10 per frame, not per second. A 60-wide icon finishes in 6 frames
			// whatever the frame rate.
			unlockSweep += 10;
			if (unlockSweep >= lockIcon.d()) {
				unlockSweep = lockIcon.d();
				// setLocked(false) also sets unlockSweep back to 0 and shows the count label.
				setLocked(false);
				animating = false;
				com.badlogic.gdx.graphics.b_2 color = w().d();
				a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.graphics.b_2.c, 0.05f),
						com.badlogic.gdx.f.a.a.a_2.a(color, 0.1f)));
			}
		}
	}

	public void playParticles(com.badlogic.gdx.graphics.g2d.g pool) {
		particles = (com.badlogic.gdx.graphics.g2d.g.a_2) pool.c();
		particles.a();
		particles.a(BaseScreen.virtualWidth / 2.0f, b(1));
	}

	public void setLocked(boolean locked) {
		super.e(locked);
		unlockSweep = 0;
		countLabel.a(!J());
	}

	public int getPackIndex(){
		return packIndex;
	}

	public void startAnimation() {
		this.animating = true;
	}
}
