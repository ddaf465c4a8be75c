// Stand-in for libGDX's Pixmap (obfuscated name): holds RGBA8888 pixels in memory.
package com.badlogic.gdx.graphics;

public class k implements com.badlogic.gdx.utils.g {
    public final int width, height;
    /** RGBA8888, row by row from the top */
    public final int[] pixels;

    public k(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Decodes PNG (or any format BitmapFactory reads); falls back to the PNG header size with blank pixels. */
    public k(byte[] data, int offset, int length) {
        android.graphics.Bitmap bmp = null;
        try {
            bmp = android.graphics.BitmapFactory.decodeByteArray(data, offset, length);
        } catch (RuntimeException | LinkageError ignored) {
        }
        if (bmp != null) {
            width = bmp.getWidth();
            height = bmp.getHeight();
            pixels = new int[width * height];
            bmp.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                pixels[i] = (p << 8) | (p >>> 24);
            }
        } else {
            if (length < 24 || data[offset + 1] != 'P' || data[offset + 2] != 'N' || data[offset + 3] != 'G') {
                throw new RuntimeException("Couldn't load pixmap from image data");
            }
            width = java.nio.ByteBuffer.wrap(data, offset + 16, 4).getInt();
            height = java.nio.ByteBuffer.wrap(data, offset + 20, 4).getInt();
            pixels = new int[width * height];
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** RGBA8888 */
    public int getPixel(int x, int y) {
        return x < 0 || y < 0 || x >= width || y >= height ? 0 : pixels[y * width + x];
    }

    public void drawPixel(int x, int y, int rgba) {
        if (x >= 0 && y >= 0 && x < width && y < height) {
            pixels[y * width + x] = rgba;
        }
    }

    /** dispose */
    public void c() {
    }
}
