package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.RenderCallback;

/**
 * The month panel under the daily challenge header, across the full virtual width, filled with
 * the month's theme colour. The screen adds the month arrows, title and star to it.
 */
public class GamePanel extends com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup implements RenderCallback {

	public GamePanel(GameCore game) {
		pack();
	}

	@Override
	public float getPrefWidth() {
		return BaseScreen.virtualWidth;
	}

	@Override
	public float getPrefHeight() {
		return BaseScreen.virtualHeight * 0.2f;
	}

	@Override
	public void render(ShapeRenderer renderer) {
		renderer.setColor(ButtonStyles.currentTheme);
		renderer.rect(getX(), getY(), getWidth(), getHeight());
	}
}
