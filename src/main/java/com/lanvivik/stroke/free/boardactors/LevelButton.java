/*
 * Draws one level's tile in a level-select grid, with locked and solved state read from Prefs keys
 * of the form level_solved_<pack>_<level>. The constructor builds the number label and sets the
 * state. For a level that is neither solved nor locked, it also adds a looping ring pulse. A press
 * darkens the tile until release. For a solved level, loadImage can later put a cached picture
 * behind the label, and that picture's texture is released by dispose.
 */
package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Scaling;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.Log2;
import com.lanvivik.stroke.free.Prefs;

public class LevelButton extends com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup implements com.badlogic.gdx.utils.Disposable {

	com.lanvivik.stroke.free.GameCore game;
	/**
	 * ringImage and ringShadowImage are set only when the pulse is built, for an unlocked,
	 * unsolved level.
	 */
	private com.badlogic.gdx.graphics.g2d.Sprite normalTile, bgTile, lockIcon, ringImage,ringShadowImage;
	private boolean locked;
	private boolean solved;
	private int levelIndex, packIndex;
	private com.badlogic.gdx.scenes.scene2d.Actor pulseGroup;
	/**
	 * Null until loadImage's posted task succeeds, so the touch handlers and dispose check it
	 * first.
	 */
	private com.badlogic.gdx.scenes.scene2d.ui.Image levelImage;
	private com.badlogic.gdx.scenes.scene2d.utils.ClickListener clickListener;

	public LevelButton(GameCore game, int packIndex, int levelIndex) {
		this.levelIndex = levelIndex;
		this.game = game;
		this.packIndex = packIndex;

		this.normalTile = game.assets.normalTileRegion;
		this.bgTile = game.assets.bgTileRegion;
		this.lockIcon = game.assets.lockIconRegion;

		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
		style.font = game.assets.labelFont;
		style.fontColor = ButtonStyles.LABEL_COLOR;
		com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("" + (levelIndex + 1), style);
		// The label is anchored by its top-left corner, 0.3 label heights in from the left edge.
		// It sits 0.1 label heights below the top normally, or 0.5 when lowerLevelLabels is set.
		if(!GameCore.lowerLevelLabels) {
			levelLabel.setPosition(levelLabel.getHeight() * 0.3f, getPrefHeight() - levelLabel.getHeight() * 0.1f, Align.topLeft);
		} else {
			levelLabel.setPosition(levelLabel.getHeight() * 0.3f, getPrefHeight() - levelLabel.getHeight() * 0.5f, Align.topLeft);
		}
		addActor(levelLabel);

		// pack() sizes the group to the background tile's size, so the centred origin is the tile
		// centre that draw uses for scale and rotation.
		pack();
		setOrigin(this.getWidth() / 2, this.getHeight() / 2);
		setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

		// Level 0 is never locked, and level n stays locked until level n-1 is saved as solved;
		// e.g. level 3 of pack 1 is locked while level_solved_1_2 is false.
		setLocked((levelIndex > 0 && !Prefs.getBoolean("level_solved_" + packIndex + "_" + (levelIndex - 1))));
		setSolved(Prefs.getBoolean("level_solved_" + packIndex + "_" + levelIndex));

		if (!isSolved() && !isLocked()) {
			ringImage = game.assets.ringRegion;
			ringShadowImage = game.assets.ringShadowRegion;
			// The ring is drawn twice: once as a copy that follows the actor's fading colour and
			// growing scale, and once as a fixed, unscaled accent ring with its shadow on top,
			// both centred.
			pulseGroup = new com.badlogic.gdx.scenes.scene2d.Actor() {
				@Override
				public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
					batch.setColor(getColor());
					if (pulseGroup.getColor().a > 0)    {
						batch.getColor().a = getColor().a;
						batch.draw(ringImage, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
					}
					batch.setColor(ButtonStyles.ACCENT);
					batch.draw(ringImage, getX(Align.center) - ringImage.getWidth() / 2, getY(Align.center) - ringImage.getHeight() / 2);
					batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
					batch.draw(ringShadowImage, getX(Align.center) - ringShadowImage.getWidth() / 2, getY(Align.center) - ringShadowImage.getHeight() / 2);
				}
			};
			pulseGroup.setSize(ringImage.getWidth(), ringImage.getHeight());
			pulseGroup.setOrigin(ringImage.getWidth() / 2, ringImage.getHeight() / 2);
			pulseGroup.setColor(ButtonStyles.ACCENT.r, ButtonStyles.ACCENT.g, ButtonStyles.ACCENT.b, 0.4f);

			// The origin at the ring centre makes scaleTo grow the ring in place.
			pulseGroup.setPosition(getPrefWidth() / 2, getPrefHeight() / 2, Align.center);
			com.badlogic.gdx.scenes.scene2d.actions.RepeatAction sequence = new com.badlogic.gdx.scenes.scene2d.actions.RepeatAction();

			// Each cycle pauses 0.1 s, then fades out while scaling to 2.6x over 1.2083 s, then
			// restores the accent colour at scale 1 and pauses 0.8 s, about 2.11 s in all.
			sequence.setAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1f),
					com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(1.2083f, com.badlogic.gdx.math.Interpolation.smooth),
							com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(2.6f, 2.6f, 1.2083f)),

					com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
						@Override
						public void run() {
							pulseGroup.setColor(ButtonStyles.ACCENT);
							pulseGroup.setScale(1f);
						}
					}),
					com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.8f)));
			// A count of -1 repeats the cycle forever.
			sequence.setCount(-1);
            pulseGroup.addAction(sequence);
			addActor(pulseGroup);
		}
		clickListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
				// RGB drops to 60%, and the picture takes the multiplied alpha (1 × 0.6 = 0.6 for
				// a full-alpha button). The button's own alpha is then set back to 1, so only its
				// colour darkens.
				LevelButton.this.setColor(LevelButton.this.getColor().mul(0.6f));
				if(levelImage != null) {
					levelImage.getColor().a = LevelButton.this.getColor().a;
				}
				LevelButton.this.getColor().a = 1;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// 1.6666666 is the inverse of 0.6, so RGB returns to about its value before the
				// press.
				LevelButton.this.setColor(LevelButton.this.getColor().mul(1.6666666f));
				if(levelImage != null) {
					levelImage.getColor().a = LevelButton.this.getColor().a;
				}
				LevelButton.this.getColor().a = 1;
			}
		};
		addListener(clickListener);
	}

	/**
	 * Loads the cached picture of a solved level and shows it on the button.
	 */
	public void loadImage() {
		if (isSolved()) {
			// Pictures live in local storage, named by pack and level; e.g. pack 2, level 5 reads
			// l2_5.cim.
			final com.badlogic.gdx.files.FileHandle file = com.badlogic.gdx.Gdx.files.local("l" + packIndex + "_" + getLevelIndex() + ".cim");
			if(file.exists()) {
				// Creating a texture needs the GL context, so decoding is posted to run later on
				// the render thread.
				com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						try {
							com.badlogic.gdx.graphics.Pixmap pixmap = com.badlogic.gdx.graphics.PixmapIO.readCIM(file);
							com.badlogic.gdx.graphics.Texture texture = new com.badlogic.gdx.graphics.Texture(pixmap);
							pixmap.dispose();
							texture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
							TextureRegion region = new TextureRegion(texture);
							// A second call runs dispose() on the old picture before replacing it, so at
							// most one picture is attached.
							if (levelImage != null) {
								LevelButton.this.dispose();
								levelImage.remove();
							}
							levelImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(region);
							// The picture gets 75% of the tile's size, fitted without distortion
							// and centred, and toBack puts it behind the label and pulse.
							levelImage.setSize(getPrefWidth() * 0.75f, getPrefHeight() * 0.75f);
							levelImage.setOrigin(levelImage.getWidth() / 2, levelImage.getHeight() / 2);
							levelImage.setScaling(Scaling.fit);
							levelImage.setAlign(Align.center);
							levelImage.setPosition(getPrefWidth() / 2, getPrefHeight() / 2, Align.center);
							addActor(levelImage);
							levelImage.toBack();
						} catch(Exception ex) {
							Log2.log("load image from cache failed " + ex.getMessage());
						}
					}
				});
			}
		}
	}

	@Override
	public float getPrefWidth() {
		return bgTile.getWidth();
	}

	@Override
	public float getPrefHeight() {
		return bgTile.getHeight();
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		batch.setColor(getColor());
		// The normal tile takes the actor colour, which shows the press darkening. A locked level
		// gets the background tile drawn over it.
		batch.draw(normalTile, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		if (isLocked())
			batch.draw(bgTile, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		// Reset to white so the children are not tinted with the tile's colour.
		batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
		super.draw(batch, parentAlpha);
		if (isSolved()) {
			// 16: right edge, 2: top edge
			float iconX = getX(Align.right) - lockIcon.getWidth() * 1.3f;
			float iconY = getY(Align.top) - lockIcon.getHeight() * 1.3f;
			batch.draw(lockIcon, iconX, iconY);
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
	public void dispose() {
		// Takes the picture off the group and frees the texture that loadImage created for this
		// button.
		if(levelImage != null) {
			levelImage.remove();
			if (levelImage.getDrawable() != null) {
				((com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable) levelImage.getDrawable()).getRegion().getTexture().dispose();
			}
		}
	}
}
