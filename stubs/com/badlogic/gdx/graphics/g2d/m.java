// Stand-in for libGDX's SpriteBatch (obfuscated name).
package com.badlogic.gdx.graphics.g2d;

public class m extends Batch {
}
