package com.lanvivik.stroke.free;

import com.badlogic.gdx.a.e_2;
import com.badlogic.gdx.f.a.c.f_2;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.l;

/**
 * Holds the game's art, fonts and particle effects (game.fairyManager). They are loaded through
 * game.gdxHelper, the AssetManager that init creates: init loads the splash atlas at once, setup
 * queues the rest, and finishLoading fills the fields once the manager is done.
 */
public class GameSetup {
    private static final String SPLASH_ATLAS = "atlas/AtlasLoad.atlas";
    private static final String ATLAS = "atlas/game.atlas";
    private static final String TEXT_FONT = "fonts/text.fnt";
    private static final String BOLD_FONT = "fonts/bold.fnt";
    private static final String BURST = "particles/burst.p", UNLOCK = "particles/unlock.p", STAR = "particles/star.p",
            BONUS = "particles/bonus.p", STEP = "particles/step.p", WIN = "particles/win.p";
    private static final String[] EFFECTS = {BURST, UNLOCK, STAR, BONUS, STEP, WIN};

    public l logo;
    // header and icon buttons
    public l menuIcon, backIcon, challengeIcon, undoIcon, restartIcon, hintIcon, roundIcon, badgeCircle,
            helpRegion, leftRegion, removeAdsButton, arrowIcon;
    // text button backgrounds
    public l buttonRegion, buttonBackground, buyButtonRegion, upRegion, playRegion;
    // consent
    public l consentPanel, consentBackdrop, acceptButtonRegion, privacyButtonRegion, termsButtonRegion,
            moreInfoButtonRegion, skipButtonRegion;
    // level and pack lists
    public l normalTileRegion, bgTileRegion, levelFrame, lockIconRegion, ringRegion, ringShadowRegion,
            packBackground, dailyBackground, comingSoonBackground, packGlow, packLockIcon;
    /** One image per pack; its length is also the wrap of the pack colour index. */
    public l[] packTextures;
    // board
    public l texture, cellRegion, edgeRegion, cellBackground, adPlaceholderBackground;
    // dialogs
    public l panelRegion, dialogBackground, dialogPanel, backdrop, dialogRegion;
    // daily bonus
    public l bonusIconRegion, rewardRegion, rewardOverlayRegion;
    // win screen
    public l glowRegion, ornamentRegion, medalRegion, medalAltRegion, medalShineRegion, medalDoneRegion,
            spinnerRegion, titleBackground, titleBackgroundWide;
    public f_2 panelFrame, panelFrameWide;
    // timer
    public l timerBackground, timerRingRegion;
    // daily challenge
    public l starRegion, dayHighlight, solvedDayIcon;
    /** A row for each month (0-11): {unsolved, solved}. */
    public f_2[][] starRegions;

    public b_2 titleFont, boldFont, mainFont, primaryFont, buttonFont, playFont, labelFont, timerFont;
    public b_2 textFont, regularFont, secondaryFont, messageFont, linkFont, badgeFont, dayFont, closedDayFont,
            weekdayFont;

    public ParticleEffect burstEffect, unlockEffect, effectTexture, bonusEffect, idleTile, winTile;

    public GameSetup(GameCore game) {
    }

    /** Creates the AssetManager and loads the splash atlas before the splash screen draws it. */
    public static void init(GameCore game) {
        game.gdxHelper = new e_2();
        game.gdxHelper.load(SPLASH_ATLAS, TextureAtlas.class);
        game.gdxHelper.finishLoading();
    }

    /** Queues everything else; SplashScreen then updates the manager each frame until it is done. */
    public static void setup(GameCore game) {
        game.gdxHelper.load(ATLAS, TextureAtlas.class);
        game.gdxHelper.load(TEXT_FONT, b_2.class);
        game.gdxHelper.load(BOLD_FONT, b_2.class);
        for (String effect : EFFECTS) {
            game.gdxHelper.load(effect, ParticleEffect.class);
        }
    }

    /** Fills the fields from the finished manager; throws if an asset is missing. */
    public boolean finishLoading(GameCore game) {
        e_2 assets = game.gdxHelper;
        logo = new l(assets.a(SPLASH_ATLAS, TextureAtlas.class).b("icon"));
        TextureAtlas atlas = assets.a(ATLAS, TextureAtlas.class);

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
        packTextures = new l[8];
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
        panelFrame = new k(region(atlas, "panelFrame"));
        panelFrameWide = new k(region(atlas, "panelFrameWide"));

        timerBackground = region(atlas, "timerBackground");
        timerRingRegion = region(atlas, "timerRingRegion");

        starRegion = region(atlas, "starRegion");
        dayHighlight = region(atlas, "dayHighlight");
        solvedDayIcon = region(atlas, "solvedDayIcon");
        f_2 starOpen = new k(region(atlas, "starOpen"));
        f_2 starSolved = new k(region(atlas, "starSolved"));
        starRegions = new f_2[12][];
        for (int i = 0; i < starRegions.length; i++) {
            starRegions[i] = new f_2[]{starOpen, starSolved};
        }

        b_2 bold = assets.a(BOLD_FONT, b_2.class);
        b_2 text = assets.a(TEXT_FONT, b_2.class);
        titleFont = boldFont = mainFont = primaryFont = buttonFont = playFont = labelFont = timerFont = bold;
        textFont = regularFont = secondaryFont = messageFont = linkFont = badgeFont = dayFont = closedDayFont
                = weekdayFont = text;

        burstEffect = assets.a(BURST, ParticleEffect.class);
        unlockEffect = assets.a(UNLOCK, ParticleEffect.class);
        effectTexture = assets.a(STAR, ParticleEffect.class);
        bonusEffect = assets.a(BONUS, ParticleEffect.class);
        idleTile = assets.a(STEP, ParticleEffect.class);
        winTile = assets.a(WIN, ParticleEffect.class);
        return true;
    }

    private static l region(TextureAtlas atlas, String name) {
        return new l(atlas.b(name));
    }

    /** Unloads everything the manager loaded for this holder, the splash atlas included. */
    public void dispose(GameCore game) {
        for (String path : new String[]{SPLASH_ATLAS, ATLAS, TEXT_FONT, BOLD_FONT}) {
            game.gdxHelper.b(path);
        }
        for (String effect : EFFECTS) {
            game.gdxHelper.b(effect);
        }
    }
}
