/*
 * Draws a full-width title band: render fills it with the accent colour through a ShapeRenderer
 * and draws a light separator along its top, while the centred title label is drawn as a child.
 */
package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.RenderCallback;

public class LevelTitle extends com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup implements RenderCallback {

	private com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	private float yOffset;

	public LevelTitle(GameCore game, String text) {
		setPosition(0, 0);

		// On iPhone the band is 50 units taller, and addActor lifts every child by half of that to
		// keep it centred.
		if (GameCore.isIphone) yOffset = 50;

		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(game.assets.titleFont, ButtonStyles.TITLE_COLOR);
		titleLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(text, style);
		titleLabel.setPosition(getPrefWidth() / 2, getPrefHeight() / 2, Align.center);
		addActor(titleLabel);
	}

	@Override
	public void addActor(com.badlogic.gdx.scenes.scene2d.Actor actor) {
		super.addActor(actor);

		actor.setY(actor.getY() + yOffset / 2);
	}

	@Override
	public float getPrefWidth() {
		return BaseScreen.virtualWidth;
	}

	@Override
	public float getPrefHeight() {
		// The band is 112 high plus the iPhone extra, e.g. 162 on iPhone.
		return 112f + yOffset;
	}

	@Override
	public void render(ShapeRenderer renderer) {
		renderer.setColor(ButtonStyles.ACCENT);
		renderer.rect(getX(), getY(), getWidth(), getHeight());

		// Sets the renderer's current colour in place for the separator.
		renderer.getColor().set(0.85f, 0.85f, 0.85f, 1);
		// Separator line along the top edge (2: top, 16: right)
		renderer.rectLine(getX(), getY(Align.top) - 1, getX(Align.right), getY(Align.top) - 1, 3);
	}
}
