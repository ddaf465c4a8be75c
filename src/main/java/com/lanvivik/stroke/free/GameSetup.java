/*
 * Turns a fixed list of asset paths into ready-to-use sprites, drawables, fonts and particle
 * effects for the rest of the game. The static init and setup act on the game's AssetManager
 * before any instance exists, so the order is init, setup, a wait until the manager reports done,
 * then finishLoading on an instance. finishLoading only reads with get, which throws for a path
 * that was never loaded, so each path it reads must have been queued first. Most atlas entries
 * become a new Sprite through region, several font fields share one loaded BitmapFont, and dispose
 * unloads the paths that init and setup loaded.
 */
package com.lanvivik.stroke.free;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Holds the game's art, fonts and particle effects (game.assets). They are loaded through
 * game.assetManager, the AssetManager that init creates: init loads the splash atlas at once, setup
 * queues the rest, and finishLoading fills the fields once the manager is done.
 */
public class GameSetup {
    /**
     * Loaded on its own by init, so the logo can be read from it while the main atlas is still
     * queued.
     */
    private static final String SPLASH_ATLAS = "atlas/AtlasLoad.atlas";
    private static final String ATLAS = "atlas/game.atlas";
    private static final String TEXT_FONT = "fonts/text.fnt";
    private static final String BOLD_FONT = "fonts/bold.fnt";
    /**
     * Each path here must also be in EFFECTS and have its own get in finishLoading.
     */
    private static final String BURST = "particles/burst.p", UNLOCK = "particles/unlock.p", STAR = "particles/star.p",
            BONUS = "particles/bonus.p", STEP = "particles/step.p", WIN = "particles/win.p";
    /**
     * One list serves both setup's loads and dispose's unloads, so the two cannot drift apart for
     * the effects.
     */
    private static final String[] EFFECTS = {BURST, UNLOCK, STAR, BONUS, STEP, WIN};

    /**
     * Comes from the splash atlas region "icon", not from the main atlas.
     */
    public Sprite logo;
    // header and icon buttons
    public Sprite menuIcon, backIcon, challengeIcon, undoIcon, restartIcon, hintIcon, roundIcon, badgeCircle,
            helpRegion, leftRegion, removeAdsButton, arrowIcon;
    // text button backgrounds
    public Sprite buttonRegion, buttonBackground, buyButtonRegion, upRegion, playRegion;
    // consent
    public Sprite consentPanel, consentBackdrop, acceptButtonRegion, privacyButtonRegion, termsButtonRegion,
            moreInfoButtonRegion, skipButtonRegion;
    // level and pack lists
    public Sprite normalTileRegion, bgTileRegion, levelFrame, lockIconRegion, ringRegion, ringShadowRegion,
            packBackground, dailyBackground, comingSoonBackground, packGlow, packLockIcon;
    /** One image per pack; its length is also the wrap of the pack colour index. */
    public Sprite[] packTextures;
    // board
    public Sprite texture, cellRegion, edgeRegion, cellBackground, adPlaceholderBackground;
    // dialogs
    public Sprite panelRegion, dialogBackground, dialogPanel, backdrop, dialogRegion;
    // daily bonus
    public Sprite bonusIconRegion, rewardRegion, rewardOverlayRegion;
    // win screen
    public Sprite glowRegion, ornamentRegion, medalRegion, medalAltRegion, medalShineRegion, medalDoneRegion,
            spinnerRegion, titleBackground, titleBackgroundWide;
    /**
     * Wrapped in SpriteDrawable, for code that takes a Drawable rather than a Sprite.
     */
    public Drawable panelFrame, panelFrameWide;
    // timer
    public Sprite timerBackground, timerRingRegion;
    // daily challenge
    public Sprite starRegion, dayHighlight, solvedDayIcon;
    /** A row for each month (0-11): {unsolved, solved}. */
    public Drawable[][] starRegions;

    /**
     * All eight point to the one bold BitmapFont object, so changing its colour or scale through
     * any of these names changes it for all of them.
     */
    public BitmapFont titleFont, boldFont, mainFont, primaryFont, buttonFont, playFont, labelFont, timerFont;
    /**
     * All nine point to the one text BitmapFont object, with the same sharing as the bold group.
     */
    public BitmapFont textFont, regularFont, secondaryFont, messageFont, linkFont, badgeFont, dayFont, closedDayFont,
            weekdayFont;

    /**
     * The names do not follow the paths: effectTexture holds the star effect, idleTile the step
     * effect and winTile the win effect.
     */
    public ParticleEffect burstEffect, unlockEffect, effectTexture, bonusEffect, idleTile, winTile;

    /**
     * Does nothing; every field stays null until finishLoading runs.
     */
    public GameSetup(GameCore game) {
    }

    /** Creates the AssetManager and loads the splash atlas before the splash screen draws it. */
    public static void init(GameCore game) {
        // setup, finishLoading and dispose all read this field, so init has to run before any of
        // them.
        game.assetManager = new AssetManager();
        game.assetManager.load(SPLASH_ATLAS, TextureAtlas.class);
        // Blocks the calling thread until the splash atlas is loaded, unlike setup, whose assets
        // load across frames.
        game.assetManager.finishLoading();
    }

    /** Queues everything else; SplashScreen then updates the manager each frame until it is done. */
    public static void setup(GameCore game) {
        // load only queues; nothing here can be read until the manager's update reports
        // completion.
        game.assetManager.load(ATLAS, TextureAtlas.class);
        game.assetManager.load(TEXT_FONT, BitmapFont.class);
        game.assetManager.load(BOLD_FONT, BitmapFont.class);
        for (String effect : EFFECTS) {
            game.assetManager.load(effect, ParticleEffect.class);
        }
    }

    /** Fills the fields from the finished manager; throws if an asset is missing. */
    public boolean finishLoading(GameCore game) {
        AssetManager assets = game.assetManager;
        // get throws if init has not loaded the splash atlas.
        logo = new Sprite(assets.get(SPLASH_ATLAS, TextureAtlas.class).findRegion("icon"));
        TextureAtlas atlas = assets.get(ATLAS, TextureAtlas.class);

        menuIcon = region(atlas, "menuIcon");
        backIcon = region(atlas, "backIcon");
        challengeIcon = region(atlas, "challengeIcon");
        undoIcon = region(atlas, "undoIcon");
        restartIcon = region(atlas, "restartIcon");
        hintIcon = region(atlas, "hintIcon");
        roundIcon = region(atlas, "roundIcon");
        badgeCircle = region(atlas, "badgeCircle");
        helpRegion = region(atlas, "helpRegion");
        leftRegion = region(atlas, "leftRegion");
        removeAdsButton = region(atlas, "removeAdsButton");
        arrowIcon = region(atlas, "arrowIcon");

        buttonRegion = region(atlas, "buttonRegion");
        buttonBackground = region(atlas, "buttonBackground");
        buyButtonRegion = region(atlas, "buyButtonRegion");
        upRegion = region(atlas, "upRegion");
        playRegion = region(atlas, "playRegion");

        consentPanel = region(atlas, "consentPanel");
        consentBackdrop = region(atlas, "consentBackdrop");
        acceptButtonRegion = region(atlas, "acceptButtonRegion");
        privacyButtonRegion = region(atlas, "privacyButtonRegion");
        termsButtonRegion = region(atlas, "termsButtonRegion");
        moreInfoButtonRegion = region(atlas, "moreInfoButtonRegion");
        skipButtonRegion = region(atlas, "skipButtonRegion");

        normalTileRegion = region(atlas, "normalTileRegion");
        bgTileRegion = region(atlas, "bgTileRegion");
        levelFrame = region(atlas, "levelFrame");
        lockIconRegion = region(atlas, "lockIconRegion");
        ringRegion = region(atlas, "ringRegion");
        ringShadowRegion = region(atlas, "ringShadowRegion");
        packBackground = region(atlas, "packBackground");
        dailyBackground = region(atlas, "dailyBackground");
        comingSoonBackground = region(atlas, "comingSoonBackground");
        packGlow = region(atlas, "packGlow");
        packLockIcon = region(atlas, "packLockIcon");
        // The array size fixes how many pack images there are, so regions "pack0" to "pack7" must
        // exist in the atlas; changing 8 changes the colour wrap as well.
        packTextures = new Sprite[8];
        for (int i = 0; i < packTextures.length; i++) {
            packTextures[i] = region(atlas, "pack" + i);
        }

        texture = region(atlas, "texture");
        cellRegion = region(atlas, "cellRegion");
        edgeRegion = region(atlas, "edgeRegion");
        cellBackground = region(atlas, "cellBackground");
        adPlaceholderBackground = region(atlas, "adPlaceholderBackground");

        panelRegion = region(atlas, "panelRegion");
        dialogBackground = region(atlas, "dialogBackground");
        dialogPanel = region(atlas, "dialogPanel");
        backdrop = region(atlas, "backdrop");
        dialogRegion = region(atlas, "dialogRegion");

        bonusIconRegion = region(atlas, "bonusIconRegion");
        rewardRegion = region(atlas, "rewardRegion");
        rewardOverlayRegion = region(atlas, "rewardOverlayRegion");

        glowRegion = region(atlas, "glowRegion");
        ornamentRegion = region(atlas, "ornamentRegion");
        medalRegion = region(atlas, "medalRegion");
        medalAltRegion = region(atlas, "medalAltRegion");
        medalShineRegion = region(atlas, "medalShineRegion");
        medalDoneRegion = region(atlas, "medalDoneRegion");
        spinnerRegion = region(atlas, "spinnerRegion");
        titleBackground = region(atlas, "titleBackground");
        titleBackgroundWide = region(atlas, "titleBackgroundWide");
        // The frame regions are wrapped once here and shared by every user of these drawables.
        panelFrame = new SpriteDrawable(region(atlas, "panelFrame"));
        panelFrameWide = new SpriteDrawable(region(atlas, "panelFrameWide"));

        timerBackground = region(atlas, "timerBackground");
        timerRingRegion = region(atlas, "timerRingRegion");

        starRegion = region(atlas, "starRegion");
        dayHighlight = region(atlas, "dayHighlight");
        solvedDayIcon = region(atlas, "solvedDayIcon");
        // One pair is shared by all twelve month rows, so every month shows the same two stars; a
        // row can be given its own pair without touching the others.
        Drawable starOpen = new SpriteDrawable(region(atlas, "starOpen"));
        Drawable starSolved = new SpriteDrawable(region(atlas, "starSolved"));
        starRegions = new Drawable[12][];
        for (int i = 0; i < starRegions.length; i++) {
            starRegions[i] = new Drawable[]{starOpen, starSolved};
        }

        // The manager hands back the instance it loaded, the same object that dispose later
        // releases.
        BitmapFont bold = assets.get(BOLD_FONT, BitmapFont.class);
        BitmapFont text = assets.get(TEXT_FONT, BitmapFont.class);
        titleFont = boldFont = mainFont = primaryFont = buttonFont = playFont = labelFont = timerFont = bold;
        textFont = regularFont = secondaryFont = messageFont = linkFont = badgeFont = dayFont = closedDayFont
                = weekdayFont = text;

        burstEffect = assets.get(BURST, ParticleEffect.class);
        unlockEffect = assets.get(UNLOCK, ParticleEffect.class);
        effectTexture = assets.get(STAR, ParticleEffect.class);
        bonusEffect = assets.get(BONUS, ParticleEffect.class);
        idleTile = assets.get(STEP, ParticleEffect.class);
        winTile = assets.get(WIN, ParticleEffect.class);
        // Always true; a missing asset shows up as an exception before this line, never as false.
        return true;
    }

    /**
     * findRegion returns null for a name not in the atlas, and building a Sprite from null fails,
     * so a misspelt region name throws here.
     */
    private static Sprite region(TextureAtlas atlas, String name) {
        return new Sprite(atlas.findRegion(name));
    }

    /** Unloads everything the manager loaded for this holder, the splash atlas included. */
    public void dispose(GameCore game) {
        // Unloading frees the textures behind every sprite, drawable, font and effect above, so
        // none of the fields may be drawn after dispose.
        for (String path : new String[]{SPLASH_ATLAS, ATLAS, TEXT_FONT, BOLD_FONT}) {
            game.assetManager.unload(path);
        }
        for (String effect : EFFECTS) {
            game.assetManager.unload(effect);
        }
    }
}
