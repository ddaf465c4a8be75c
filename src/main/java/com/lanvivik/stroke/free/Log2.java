package com.lanvivik.stroke.free;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Random;

/**
 * Debug log plus a few shared helpers: dp conversion, the game's random source, screenshots and
 * a one-way encoding.
 */
public class Log2 {
    private static final Random random = new Random();

    public static void log(String message) {
        android.util.Log.d("Log2", String.valueOf(message));
    }

    /**
     * Converts a size in dp to device pixels with the display density.
     */
    public static float toPixels(int dp) {
        return dp * Gdx.graphics.getDensity();
    }

    public static Random random() {
        return random;
    }

    /**
     * Reads the w by h framebuffer region at (x, y). GL returns rows bottom-up; flipY stores them
     * top-down.
     */
    public static Pixmap takeScreenshot(int x, int y, int w, int h, boolean flipY) {
        ByteBuffer bytes = ByteBuffer.allocate(w * h * 4);
        Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, bytes);
        IntBuffer rgba = bytes.asIntBuffer();
        Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                pixmap.drawPixel(col, flipY ? h - 1 - row : row, rgba.get(row * w + col));
            }
        }
        return pixmap;
    }

    /**
     * Returns a w by h copy of the pixmap (nearest pixel) and disposes the original.
     */
    public static Pixmap scalePixmap(int w, int h, Pixmap pixmap) {
        Pixmap scaled = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                scaled.drawPixel(x, y, pixmap.getPixel(x * pixmap.getWidth() / w, y * pixmap.getHeight() / h));
            }
        }
        pixmap.dispose();
        return scaled;
    }

    /**
     * One-way: the SHA-1 hex of the text. The caller adds the "enc_" prefix.
     */
    public static String encode(String text) {
        return DeviceIds.Hashing.sha1Hex(text);
    }
}
