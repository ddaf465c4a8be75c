package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.utils.ac;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.Log2;
import com.lanvivik.stroke.free.Prefs;

/**
 * Tile for one level of a pack. Progress lives in the boolean pref "level_solved_<pack>_<level>",
 * which both the lock and the solved state read.
 */
public class LevelButton extends com.badlogic.gdx.f.a.b.n implements com.badlogic.gdx.utils.g {

	com.lanvivik.stroke.free.GameCore game;
	private com.badlogic.gdx.graphics.g2d.l normalTile, bgTile, lockIcon, ringImage,ringShadowImage;
	private boolean locked;
	private boolean solved;
	private int levelIndex, packIndex;
	private com.badlogic.gdx.f.a.b_2 pulseGroup;
	private com.badlogic.gdx.f.a.b.e_2 levelImage;
	private com.badlogic.gdx.f.a.c.d_2 clickListener;

	public LevelButton(GameCore game, int packIndex, int levelIndex) {
		this.levelIndex = levelIndex;
		this.game = game;
		this.packIndex = packIndex;

		this.normalTile = game.fairyManager.normalTileRegion;
		this.bgTile = game.fairyManager.bgTileRegion;
		this.lockIcon = game.fairyManager.lockIconRegion;

		com.badlogic.gdx.f.a.b.f_2.a_2 style = new com.badlogic.gdx.f.a.b.f_2.a_2();
		style.a = game.fairyManager.labelFont;
		style.b = ButtonStyles.LABEL_COLOR;
		// The label is one-based, so levelIndex 0 shows "1".
		com.badlogic.gdx.f.a.b.f_2 levelLabel = new com.badlogic.gdx.f.a.b.f_2("" + (levelIndex + 1), style);
		// 10: top-left alignment
		if(!GameCore.lowerLevelLabels) {
			levelLabel.a(levelLabel.n() * 0.3f, L() - levelLabel.n() * 0.1f, 10);
		} else {
			levelLabel.a(levelLabel.n() * 0.3f, L() - levelLabel.n() * 0.5f, 10);
		}
		b(levelLabel);

		W();
		d(this.m() / 2, this.n() / 2);
		a(com.badlogic.gdx.f.a.i.enabled);

		// Level 0 is never locked. Any other level stays locked until the level before it is
		// solved. For example, level 3 of pack 2 checks "level_solved_2_2".
		setLocked((levelIndex > 0 && !Prefs.getBoolean("level_solved_" + packIndex + "_" + (levelIndex - 1))));
		setSolved(Prefs.getBoolean("level_solved_" + packIndex + "_" + levelIndex));

		// Only the level that is open but not yet solved gets the pulsing ring.
		if (!isSolved() && !isLocked()) {
			ringImage = game.fairyManager.ringRegion;
			ringShadowImage = game.fairyManager.ringShadowRegion;
			pulseGroup = new com.badlogic.gdx.f.a.b_2() {
				@Override
				public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
					batch.a(w());
					if (pulseGroup.w().L > 0)    {
						batch.d().L = w().L;
						batch.a(ringImage, k(), l(), r(), s(), m(), n(), t(), u(), v());
					}
					batch.a(ButtonStyles.ACCENT);
					batch.a(ringImage, a(1) - ringImage.d() / 2, b(1) - ringImage.e() / 2);
					batch.a(com.badlogic.gdx.graphics.b_2.c);
					batch.a(ringShadowImage, a(1) - ringShadowImage.d() / 2, b(1) - ringShadowImage.e() / 2);
				}
			};
			pulseGroup.c(ringImage.d(), ringImage.e());
			pulseGroup.d(ringImage.d() / 2, ringImage.e() / 2);
			pulseGroup.b(ButtonStyles.ACCENT.I, ButtonStyles.ACCENT.J, ButtonStyles.ACCENT.K, 0.4f);

			pulseGroup.a(K() / 2, L() / 2, 1);
			com.badlogic.gdx.f.a.a.l sequence = new com.badlogic.gdx.f.a.a.l();

			sequence.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.c(0.1f),
					com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(1.2083f, com.badlogic.gdx.math.d_2.b),
							com.badlogic.gdx.f.a.a.a_2.b(2.6f, 2.6f, 1.2083f)),

					com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
						@Override
						public void run() {
							// Resets the ring's look at the end of each cycle, so every repeat
							// starts from the same state.
							pulseGroup.a(ButtonStyles.ACCENT);
							pulseGroup.f(1f);
						}
					}),
					com.badlogic.gdx.f.a.a.a_2.c(0.8f)));
			sequence.a(-1);
            pulseGroup.a(sequence);
			b(pulseGroup);
		}
		clickListener = new com.badlogic.gdx.f.a.c.d_2() {
			@Override
			public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
				// Multiplying by 0.6 on press and by 1.6666666 (1/0.6) on release gets back close
				// to the starting value (0.6 × 1.6666666 ≈ 1). The picture copies the value before
				// the reset to 1 on the next line.
				LevelButton.this.a(LevelButton.this.w().a(0.6f));
				if(levelImage != null) {
					levelImage.w().L = LevelButton.this.w().L;
				}
				LevelButton.this.w().L = 1;
				return super.a(event, x, y, pointer, button);
			}

			@Override
			public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
				super.b(event, x, y, pointer, button);
				LevelButton.this.a(LevelButton.this.w().a(1.6666666f));
				if(levelImage != null) {
					levelImage.w().L = LevelButton.this.w().L;
				}
				LevelButton.this.w().L = 1;
			}
		};
		a(clickListener);
	}

	/**
	 * Loads the cached picture of a solved level and shows it on the button.
	 */
	public void loadImage() {
		if (isSolved()) {
			// Cached pictures are looked up only for solved levels, as "l<pack>_<level>.cim", e.g.
			// "l2_5.cim". If the file is absent the button keeps its plain tile.
			final com.badlogic.gdx.c.a_2 file = com.badlogic.gdx.f_2.e.c("l" + packIndex + "_" + getLevelIndex() + ".cim");
			if(file.d()) {
				com.badlogic.gdx.f_2.a.a(new Runnable() {
					@Override
					public void run() {
						try {
							com.badlogic.gdx.graphics.k pixmap = com.badlogic.gdx.graphics.l.a(file);
							com.badlogic.gdx.graphics.m texture = new com.badlogic.gdx.graphics.m(pixmap);
							pixmap.c();
							texture.a(com.badlogic.gdx.graphics.m.a_2.Linear, com.badlogic.gdx.graphics.m.a_2.Linear);
							o region = new o(texture);
							// A second call runs c() on the old picture before replacing it, so at
							// most one picture is attached.
							if (levelImage != null) {
								LevelButton.this.c();
								levelImage.a();
							}
							levelImage = new com.badlogic.gdx.f.a.b.e_2(region);
							// The picture covers 75% of the tile. A 200×200 tile gives 150×150,
							// centred.
							levelImage.c(K() * 0.75f, L() * 0.75f);
							levelImage.d(levelImage.m() / 2, levelImage.n() / 2);
							levelImage.a(ac.fit);
							levelImage.e(1);
							levelImage.a(K() / 2, L() / 2, 1);
							b(levelImage);
							levelImage.y();
						} catch(Exception ex) {
							Log2.log("load image from cache failed " + ex.getMessage());
						}
					}
				});
			}
		}
	}

	@Override
	public float K() {
		return bgTile.d();
	}

	@Override
	public float L() {
		return bgTile.e();
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		batch.a(w());
		batch.a(normalTile, k(), l(), r(), s(), m(), n(), t(), u(), v());
		// Locked levels draw bgTile over the normal tile.
		if (isLocked())
			batch.a(bgTile, k(), l(), r(), s(), m(), n(), t(), u(), v());
		batch.a(com.badlogic.gdx.graphics.b_2.c);
		super.a(batch, parentAlpha);
		// Solved levels draw lockIcon at the top-right corner, inset by 1.3 times the icon's size.
		if (isSolved()) {
			// 16: right edge, 2: top edge
			float iconX = a(16) - lockIcon.d() * 1.3f;
			float iconY = b(2) - lockIcon.e() * 1.3f;
			batch.a(lockIcon, iconX, iconY);
		}
	}

	public boolean isSolved() {
		return solved;
	}

	public void setSolved(boolean solved) {
		this.solved = solved;
	}

	public int getLevelIndex() {
		return levelIndex;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public void c() {
		if(levelImage != null) {
			levelImage.a();
			if (levelImage.B() != null) {
				((com.badlogic.gdx.f.a.c.l) levelImage.B()).h().m().c();
			}
		}
	}
}
