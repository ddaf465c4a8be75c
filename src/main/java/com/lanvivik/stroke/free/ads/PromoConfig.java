/*
 * Promo creatives from the config, each with sprite, id, target and app, plus the config's count.
 */
package com.lanvivik.stroke.free.ads;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

public class PromoConfig {
static class PromoCreative{
		public String id;
		public Sprite image;
		public String target,app;
		public PromoCreative(){
			image = new Sprite();
		}
	}

public Array<PromoCreative> creatives;
public int count;
}
