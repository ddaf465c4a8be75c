// Stand-in for libGDX's BitmapFont (obfuscated name): metrics only, no glyph rendering.
package com.badlogic.gdx.graphics.g2d;

public class b_2 {
    /** line height and horizontal advance per glyph, in pixels (from the .fnt "common lineHeight" and glyph xadvance) */
    public float lineHeight = 32, xAdvance = 16;

    public b_2() {
    }

    public b_2(float lineHeight, float xAdvance) {
        this.lineHeight = lineHeight;
        this.xAdvance = xAdvance;
    }

    /** reads lineHeight and the mean glyph xadvance from a .fnt file (text or XML form) */
    public b_2(com.badlogic.gdx.c.a_2 fontFile) {
        String fnt = fontFile.n();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("lineHeight=\"?(\\d+)").matcher(fnt);
        if (m.find()) {
            lineHeight = Integer.parseInt(m.group(1));
        }
        m = java.util.regex.Pattern.compile("xadvance=\"?(-?\\d+)").matcher(fnt);
        int sum = 0, count = 0;
        while (m.find()) {
            sum += Integer.parseInt(m.group(1));
            count++;
        }
        if (count > 0) {
            xAdvance = sum / (float) count;
        }
    }

    /** width of the longest line of text, unscaled */
    public float width(CharSequence text) {
        int max = 0, cur = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                cur = 0;
            } else {
                max = Math.max(max, ++cur);
            }
        }
        return max * xAdvance;
    }
}
