package com.lanvivik.stroke.free.boardactors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The fairy timer's ring, drawn as an arc of a given number of degrees. The arc is swept with a
 * narrow strip cut from the top middle of the ring region, turned about the ring's centre.
 */
public class TimerRing {

	private static final float STEP = 3;

	private final TextureRegion strip;
	private final float width, height;
	private float originX, originY;

	public TimerRing(TextureRegion region) {
		width = region.getRegionWidth();
		height = region.getRegionHeight();
		// Wide enough that strips STEP degrees apart meet at the outer edge.
		int stripWidth = Math.min(region.getRegionWidth(), (int) Math.ceil(width / 2 * Math.toRadians(STEP)) + 1);
		strip = new TextureRegion(region.getTexture(), region.getRegionX() + (region.getRegionWidth() - stripWidth) / 2, region.getRegionY(), stripWidth, region.getRegionHeight() / 2);
	}

	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Draws the arc from the top, clockwise, over degrees (0 to 360), with the ring's corner at
	 * (x, y).
	 */
	public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float x, float y, float degrees) {
		float w = strip.getRegionWidth(), h = strip.getRegionHeight();
		for (float angle = 0; angle < degrees; angle += STEP) {
			batch.draw(strip, x + originX - w / 2, y + originY, w / 2, 0, w, h, 1, 1, -angle);
		}
	}
}
