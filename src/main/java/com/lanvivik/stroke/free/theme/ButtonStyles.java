/*
 * Holds the game's colours as static fields shared by every screen. These are three arrays from
 * which theme colours are picked, the theme fields themselves, and fixed colours for widgets.
 * Several fields start as the very same Color object as an array entry or a library constant.
 * Changing one of them in place with set or add changes every holder, while assigning a new Color
 * to the field does not.
 */
package com.lanvivik.stroke.free.theme;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Color;

/**
 * The game's colours. The theme fields (primaryColor through backgroundColor) are reassigned by
 * the screens from the pack, level or month being shown; the rest stay fixed.
 */
public class ButtonStyles {
    /** One colour per level pack; the pack index wraps by this length (8). */
    public static Color[] packColors = {
            new Color(0xc0392bff), new Color(0x2980b9ff), new Color(0x27ae60ff), new Color(0x8e44adff),
            new Color(0xd35400ff), new Color(0x16a085ff), new Color(0xc2185bff), new Color(0x34495eff)};
    /** The colour a level is drawn in, picked at random. */
    public static Color[] palette = {
            new Color(0xe53935ff), new Color(0x1e88e5ff), new Color(0x43a047ff),
            new Color(0x8e24aaff), new Color(0xf4511eff), new Color(0x00897bff)};
    /** One colour per calendar month in the daily challenge, wrapped. */
    public static Color[] themes = {
            new Color(0x3949abff), new Color(0x00897bff), new Color(0xd81b60ff),
            new Color(0x6d4c41ff), new Color(0x5e35b1ff), new Color(0xf4511eff)};

    /**
     * Both start as the packColors[0] object itself, not a copy.
     */
    public static Color primaryColor = packColors[0];
    public static Color secondaryColor = packColors[0];
    /**
     * Starts as palette[0] itself, so an in-place change would alter the palette entry too.
     */
    public static Color themeColor = palette[0];
    /**
     * Derived once at class load from palette[0]: each RGB channel is raised by 0.156 and alpha is
     * kept. Color.add clamps to 0..1, so a channel of 0.9 becomes 1.0 rather than 1.056. Later
     * assigning another themeColor leaves this value as it is.
     */
    public static Color themeLight = new Color(themeColor).add(0.156f, 0.156f, 0.156f, 0);
    /**
     * The same step downwards, clamped at 0, so a channel of 0.1 becomes 0.
     */
    public static Color themeDark = new Color(themeColor).add(-0.156f, -0.156f, -0.156f, 0);
    public static final Color baseNeutralColor = new Color(0xccd1d9ff);
    /**
     * A copy, so tinting accent in place leaves the final baseNeutralColor unchanged.
     */
    public static Color accent = new Color(baseNeutralColor);
    /**
     * This is libGDX's shared Color.WHITE instance; replace it rather than change it in place, or
     * white changes everywhere it is used.
     */
    public static Color backgroundColor = Color.WHITE;
    public static Color currentTheme = themes[0];

    public static Color ACCENT = new Color(0x4a89dcff);
    public static Color TITLE_COLOR = new Color(0xffffffff);
    public static Color LABEL_COLOR = new Color(0x434a54ff);
    public static Color accentColor = new Color(0xffce54ff);
    public static Color challengeColor = new Color(0xfc6e51ff);
    /** Tint of the round undo / restart icons. */
    public static Color buttonSize = new Color(0x656d78ff);
    public static Color buttonColor = new Color(0x4a89dcff);
    public static Color iconColor = new Color(0xffffffff);
    public static Color defaultStyle = new Color(0xaab2bdff);
    /**
     * LevelId gives every new edge this colour; Board draws undrawn edges in it.
     */
    public static Color edgeColor = new Color(0x434a54ff);
    public static Color closedDayColor = new Color(0xccd1d9ff);
    public static Color openDayColor = new Color(0x434a54ff);
    public static Color weekdayColor = new Color(0x656d78ff);
    public static Color comingSoonColor = new Color(0x656d78ff);
    /**
     * Label colour of the Android menu rows.
     */
    public static Color textColor = new Color(0x434a54ff);
    /**
     * Fill of the Android menu panel behind its rows.
     */
    public static Color panelColor = new Color(0xf5f7faff);
    /**
     * Separator line under each Android menu row.
     */
    public static Color lineColor = new Color(0xe6e9edff);
    /**
     * Fill of an Android menu row while it is held down.
     */
    public static Color pressedColor = new Color(0xaab2bdff);
    public static Color pressedOverlayColor = new Color(0xccd1d9ff);
    public static Color separatorColor = new Color(0xe6e9edff);
    public static Color normalColor = new Color(0x434a54ff);
    public static Color backButtonColor = new Color(0xffffffff);
    public static Color rowTextColor = new Color(0x434a54ff);
    public static Color primaryPressedColor = new Color(0x656d78ff);
    public static Color secondaryPressedColor = new Color(0xaab2bdff);
    public static Color rateUp = new Color(0x4a89dcff);
    public static Color rateDown = new Color(0x2f6cb5ff);
    public static Color laterUp = new Color(0x656d78ff);
    public static Color laterDown = new Color(0x434a54ff);
    public static Color yesButtonColor = new Color(0x37bc9bff);
    public static Color yesButtonPressedColor = new Color(0x2a8c74ff);
    public static Color noButtonColor = new Color(0x656d78ff);
    public static Color noButtonPressedColor = new Color(0x434a54ff);
    public static Color buttonTextColor = new Color(0x4a89dcff);
    public static Color buttonTextPressedColor = new Color(0x2f6cb5ff);
    public static Color secondaryTextColor = new Color(0x656d78ff);
    public static Color secondaryTextPressedColor = new Color(0x434a54ff);
    public static Color labelColor = new Color(0x434a54ff);
}
