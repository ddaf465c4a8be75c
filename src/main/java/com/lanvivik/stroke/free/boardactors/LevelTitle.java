package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.graphics.glutils.r;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.screens.BaseScreen;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.RenderCallback;

/**
 * Header bar across the full virtual width, 112 high, or 162 on iPhone.
 */
public class LevelTitle extends com.badlogic.gdx.f.a.b.n implements RenderCallback {

	private com.badlogic.gdx.f.a.b.f_2 titleLabel;
	private float yOffset;

	public LevelTitle(GameCore game, String text) {
		a(0, 0);

		if (GameCore.isIphone) yOffset = 50;

		com.badlogic.gdx.f.a.b.f_2.a_2 style = new com.badlogic.gdx.f.a.b.f_2.a_2(game.fairyManager.titleFont, ButtonStyles.TITLE_COLOR);
		titleLabel = new com.badlogic.gdx.f.a.b.f_2(text, style);
		titleLabel.a(K() / 2, L() / 2, 1);
		b(titleLabel);
	}

	@Override
	public void b(com.badlogic.gdx.f.a.b_2 actor) {
		super.b(actor);

		// Each added child is lifted by half the iPhone offset (25), keeping the title clear of
		// the extra top space.
		actor.b(actor.l() + yOffset / 2);
	}

	@Override
	public float K() {
		return BaseScreen.virtualWidth;
	}

	@Override
	public float L() {
		return 112f + yOffset;
	}

	@Override
	public void render(r renderer) {
		renderer.a(ButtonStyles.ACCENT);
		renderer.b(k(), l(), m(), n());

		renderer.a().c(0.85f, 0.85f, 0.85f, 1);
		// Separator line along the top edge (2: top, 16: right)
		renderer.a(k(), b(2) - 1, a(16), b(2) - 1, 3);
	}
}
