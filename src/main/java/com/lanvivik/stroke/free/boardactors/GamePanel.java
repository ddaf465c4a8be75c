package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.graphics.glutils.r;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.RenderCallback;

/**
 * The month panel under the daily challenge header, across the full virtual width, filled with
 * the month's theme colour. The screen adds the month arrows, title and star to it.
 */
public class GamePanel extends com.badlogic.gdx.f.a.b.n implements RenderCallback {

	public GamePanel(GameCore game) {
		W();
	}

	@Override
	public float K() {
		return BaseScreen.virtualWidth;
	}

	@Override
	public float L() {
		return BaseScreen.virtualHeight * 0.2f;
	}

	@Override
	public void render(r renderer) {
		renderer.a(ButtonStyles.currentTheme);
		renderer.b(k(), l(), m(), n());
	}
}
