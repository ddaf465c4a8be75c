/*
 * Shows the level-complete overlay drawn on top of the screen that was active when it opened, and
 * records progress for the finished level. The constructor picks wide or normal frame art, builds
 * the widgets in buildUi, positions them and queues their timed intro actions in layoutUi, then
 * writes the solved, pack-unlock and last-played preferences. Every frame, render draws the
 * previous screen, a darkening rectangle that eases toward half opacity, and then this stage. The
 * continue button opens the next level, the daily screen or the pack list. The level-select button
 * and handleBack return to a level list. Both paths can also queue a rate prompt and an
 * interstitial ad.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.stroke.free.GameConfig;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.GameSettings;
import com.lanvivik.stroke.free.theme.LevelId;
import com.lanvivik.stroke.free.Log2;
import com.lanvivik.stroke.free.Prefs;
import com.lanvivik.stroke.free.SoundManager;

public class WinScreen extends BaseScreen {
    /**
     * Identifies the level just finished; pack index, level index and level count drive both the
     * saved progress and where continue leads.
     */
    private LevelId levelInfo;

    private com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup panel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label tipLabel;

    private com.badlogic.gdx.scenes.scene2d.ui.TextButton continueButton;
    private com.badlogic.gdx.scenes.scene2d.ui.TextButton levelSelectButton;

    private com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup medalGroup;
    private com.badlogic.gdx.scenes.scene2d.ui.Image medalIcon;
    private com.badlogic.gdx.scenes.scene2d.Actor glow;
    private com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect burst;

    private com.badlogic.gdx.scenes.scene2d.ui.Image spinner;
    private com.badlogic.gdx.scenes.scene2d.utils.Drawable frameBox;
    /**
     * Drawn behind the tip text at the label's bounds; chosen in the constructor together with
     * frameBox.
     */
    private com.badlogic.gdx.graphics.g2d.Sprite frameRegion;

    /**
     * Opacity of the black overlay in render; it starts at 0 and rises each frame until it is
     * clamped to 0.5.
     */
    private float dimAlpha;
    private ShapeRenderer shapeRenderer;

    private boolean useAltMedal;
    /**
     * Pool of burst effects with an initial capacity of 1 and a maximum of 2; handleBack returns
     * the obtained effect to it.
     */
    private com.badlogic.gdx.graphics.g2d.ParticleEffectPool burstAnimation;

    public WinScreen(final GameCore game, LevelId levelInfo) {
        super(game);
        // With ads disabled or an ad that is not yet ready, the small-screen flag is cleared, so
        // the wide frame below is skipped and the spinner is not built. Otherwise the flag keeps
        // whatever value it already had.
        if (game.noAds) {
            GameCore.fitsSmallScreen = false;
        } else if (!game.adManager.isReady()) {
            {
                GameCore.fitsSmallScreen = false;
            }
        }

        if (GameCore.fitsSmallScreen) {
            frameBox = game.assets.panelFrameWide;
            frameRegion = game.assets.titleBackgroundWide;
        } else {
            frameBox = game.assets.panelFrame;
            frameRegion = game.assets.titleBackground;
        }
        burstAnimation = new com.badlogic.gdx.graphics.g2d.ParticleEffectPool(game.assets.burstEffect, 1, 2);

        this.levelInfo = levelInfo;
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        // Marks the screen as an overlay. previousScreen must be captured here, before buildUi,
        // because render draws it every frame.
        transparent = true;
        previousScreen = game.getCurrentScreen();
        // buildUi has to run before layoutUi, because layoutUi positions and animates the actors
        // that buildUi creates.
        buildUi();
        layoutUi();

        // The key combines pack and level, e.g. pack 2, level 4 gives level_solved_2_4.
        Prefs.putBoolean("level_solved_"
                + levelInfo.getPackIndex()
                + "_" + levelInfo.getLevelIndex(), true);
        // True only for the last level of a pack, e.g. level index 9 with count 10 gives 10 >= 10.
        // The next pack is then unlocked once, and the "animation" number records which pack was
        // just opened.
        if (levelInfo.getLevelIndex() + 1 >= levelInfo.getLevelCount()) {
            if (!Prefs.getBoolean("levelpack_open_"
                    + (levelInfo.getPackIndex() + 1))) {
                Prefs.putBoolean("levelpack_open_"
                        + (levelInfo.getPackIndex() + 1), true);
                Prefs.putNumber("animation", levelInfo.getPackIndex() + 1);
            }
        }
        // Daily levels do not overwrite the last regular pack and level that were played.
        if (!levelInfo.isDaily()) {
            Prefs.putNumber("last_lp", levelInfo.getPackIndex());
            Prefs.putNumber("last_lv", levelInfo.getLevelIndex());
        }
    }

    @Override
    public void trackScreenView() {
        super.trackScreenView();
        // Asks for a "game_complete" interstitial each time the screen view is tracked, then logs
        // the win event.
        if (game.adManager != null) {
            game.adManager.showInterstitial("game_complete");
        }
        game.platformServices.logEvent("win_screen_shown", null, false);
    }

    @Override
    public void buildUi() {
        // Background glow that spins around its centre by 0.3 degrees on each act call,
        // independent of delta, which is about 18 degrees per second at 60 frames per second.
        glow = new com.badlogic.gdx.scenes.scene2d.Actor() {
            @Override
            public void act(float delta) {
                super.act(delta);

                setRotation(getRotation() + 0.3f);
            }

            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                batch.setColor(1, 1, 1, getColor().a * parentAlpha);
                batch.draw(game.assets.glowRegion,
                        getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                        getRotation());
            }
        };
        glow.setSize(game.assets.glowRegion.getWidth(), game.assets.glowRegion.getHeight());
        // A centred origin makes the rotation and the later scale-up happen around the middle of
        // the glow.
        glow.setOrigin(glow.getWidth() / 2, glow.getHeight() / 2);

        // Panel that draws the frame drawable itself before its children, so buttons and labels
        // appear on top of the frame.
        panel = new com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup() {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // The batch colour is saved and restored so that the alpha set for the frame does
                // not leak into the children drawn by super.draw.
                float prevColor = batch.getPackedColor();
                batch.setColor(1, 1, 1,
                        getColor().a * parentAlpha);
                // The frame is drawn in the parent's space, so the panel's scale is applied by
                // hand to its width and height.
                frameBox.draw(batch,
                        getX(), getY(),
                        getWidth() * getScaleX(),
                        getHeight() * getScaleY());
                batch.setPackedColor(prevColor);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                // In non-debug small-screen mode the panel is at least GameCore.panelHeight wide,
                // e.g. a panelHeight of 500 and a frame minimum of 420 give 500.
                if (GameCore.fitsSmallScreen && !GameConfig.isDebug) {
                    return Math.max(GameCore.panelHeight, frameBox.getMinWidth());
                }
                return frameBox.getMinWidth();
            }

            @Override
            public float getPrefHeight() {
                return frameBox.getMinHeight();
            }
        };

        // This runs before pack, while the panel's size is still zero, so the origin stays at the
        // bottom-left corner. The centring in layoutUi multiplies by scale on that basis.
        panel.setOrigin(Align.center);

        // nextFloat is in [0,1), so the cast index is always within bounds, e.g. 0.73 times 5
        // words gives index 3.
        String tip = Localization.winWords[(int) (Log2.random().nextFloat() * Localization.winWords.length)];
        // Tip label that draws its own backing strip and side ornaments before the text.
        tipLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(tip,
                new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(game.assets.titleFont, Color.WHITE)) {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                float prevColor = batch.getPackedColor();
                batch.setColor(1, 1, 1, getColor().a * parentAlpha);
                // Ornaments appear only once the label has no running actions, i.e. after its
                // stretch-in intro has finished.
                if (getActions().size == 0) {
                    com.badlogic.gdx.graphics.g2d.Sprite ornamentR = game.assets.ornamentRegion;
                    // The left ornament overlaps the label by 5 pixels and sits a tenth of its
                    // height above the label's bottom edge.
                    batch.draw(ornamentR, getX() - game.assets.ornamentRegion.getWidth() + 5, getY() + game.assets.ornamentRegion.getHeight() / 10, game.assets.ornamentRegion.getWidth(), game.assets.ornamentRegion.getHeight());
                    // mirrored copy on the right side
                    batch.draw(ornamentR,
                            getX(Align.right) - 5, getY() + game.assets.ornamentRegion.getHeight() / 10,
                            ornamentR.getWidth() / 2, ornamentR.getHeight() / 2,
                            ornamentR.getWidth(), ornamentR.getHeight(),
                            -1, 1, 0);
                }
                // The frame region is stretched to the label's current bounds and scale, so it
                // grows along with the horizontal stretch-in.
                batch.draw(frameRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0.f);
                batch.setPackedColor(prevColor);
                super.draw(batch, parentAlpha);
            }

            @Override
            public float getPrefWidth() {
                // Ten units wider than the panel's preferred width, so the strip slightly
                // overhangs the panel.
                return panel.getPrefWidth() + 10;
            }

            @Override
            public float getPrefHeight() {
                return frameRegion.getHeight();
            }
        };
        // The origin is taken from the label's size at construction; the scaleX animation in
        // layoutUi stretches around this point.
        tipLabel.setOrigin(tipLabel.getWidth() / 2, tipLabel.getHeight() / 2);
        tipLabel.setAlignment(Align.center);

        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle buttonStyle = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        buttonStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.buttonRegion);
        buttonStyle.font = game.assets.buttonFont;
        buttonStyle.fontColor = ButtonStyles.primaryColor;
        buttonStyle.downFontColor = ButtonStyles.primaryPressedColor;

        continueButton = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(Localization.continueText, buttonStyle);
        // Transform is needed so the scale actions in layoutUi change how the button is drawn.
        continueButton.setTransform(true);
        continueButton.setOrigin(continueButton.getWidth() / 2, continueButton.getHeight() / 2);
        continueButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                              @Override
                              public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {

                                  // While continueButton.getActions().size is positive, the click is dropped
                                  // unless GameCore.alwaysContinue is set. Sound, navigation and
                                  // logging happen only after this check passes.
                                  if (continueButton.getActions().size > 0
                                          && !GameCore.alwaysContinue) {
                                      return;
                                  }
                                  SoundManager.playClick();

                                  BaseScreen targetScreen;
                                  // Daily levels reopen the daily challenge screen with the same
                                  // indices. A pack with more levels starts the next one. The last
                                  // level of a pack goes to the pack list.
                                  if (levelInfo.isDaily()) {
                                      targetScreen = new DailyChallengeScreen(game,
                                              levelInfo.getPackIndex(), levelInfo.getLevelIndex());
                                  } else if (levelInfo.getLevelIndex()
                                          + 1 < levelInfo.getLevelCount()) {
                                      LevelId newLevelId = new LevelId(levelInfo.getPackIndex(),
                                              levelInfo.getLevelIndex() + 1, levelInfo.getLevelCount());
                                      // The next level's data is loaded before the GameScreen is
                                      // constructed with it.
                                      newLevelId.load(game);
                                      // True only after finishing pack 0, level 0, and is passed
                                      // to the next GameScreen.
                                      boolean is1st = levelInfo.getPackIndex() == 0
                                              && levelInfo.getLevelIndex() == 0;
                                      targetScreen = new GameScreen(game,
                                              newLevelId, is1st);
                                  } else {
                                      targetScreen = new LevelPackScreen(
                                              game);
                                  }
                                  // The rate decision is made once, before navigating; any prompt
                                  // other than NONE is reported to the ad manager.
                                  RateScreen.RatePromptType ratePrompt = RateScreen
                                          .decideRatePrompt(game);
                                  if (ratePrompt != RateScreen.RatePromptType.NONE) {
                                      game.adManager.onPromptShown();
                                  }
                                  navigateTo(targetScreen);
                                  // The "game_start" interstitial appears only when no rate prompt
                                  // was chosen, the target is a game screen, and the
                                  // "is_not_first" preference is set.
                                  if (ratePrompt == RateScreen.RatePromptType.NONE
                                          && targetScreen.getScreenType() == ScreenType.GAME_SCREEN
                                          && game.adManager != null) {
                                      if (Prefs
                                              .getBoolean("is_not_first")) {
                                          game.adManager.showInterstitial("game_start");
                                      }
                                  }
                                  // The rate screen is navigated to after the target, so it is the
                                  // last navigation made in this click.
                                  if (ratePrompt == RateScreen.RatePromptType.RATE) {
                                      navigateTo(new RateScreen(
                                              game));
                                  }
                                  game.platformServices
                                          .logEvent(getScreenType().name()
                                                  + "_btn_continue");
                              }

                              @Override
                              public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y,
                                               int pointer, int button) {
                                  // Tints the whole button while it is pressed; touchUp restores
                                  // the normal colour after the base handling.
                                  continueButton
                                          .setColor(ButtonStyles.primaryPressedColor);
                                  return super.touchDown(event, x, y, pointer, button);
                              }

                              @Override
                              public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x,
                                            float y, int pointer, int button) {
                                  super.touchUp(event, x, y, pointer, button);
                                  continueButton
                                          .setColor(ButtonStyles.primaryColor);
                              }
                          }

        );

        com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle buttonStyle2 = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
        buttonStyle2.font = game.assets.linkFont;
        buttonStyle2.fontColor = ButtonStyles.secondaryColor;
        buttonStyle2.downFontColor = ButtonStyles.secondaryPressedColor;

        levelSelectButton = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(Localization.selectLevelText, buttonStyle2) {
            @Override
            public float getPrefHeight() {
                // When doubleButtonHeight is set, the preferred height doubles, which also widens
                // the gap used to place the continue button above it.
                return (GameCore.doubleButtonHeight ? super.getPrefHeight() * 2 : super.getPrefHeight());
            }
        };
        levelSelectButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                                 @Override
                                 public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                                     // Uses the same path as the back key, so the burst is freed
                                     // and the rate prompt is checked here as well.
                                     handleBack();
                                     game.platformServices
                                             .logEvent(getScreenType().name()
                                                     + "_btn_select_level");
                                 }
                             }

        );
        levelSelectButton.setOrigin(levelSelectButton.getWidth() / 2,
                levelSelectButton.getHeight() / 2);

        com.badlogic.gdx.graphics.g2d.Sprite medalR = game.assets.medalRegion;
        // The alternate medal replaces the default region when useAltMedal is set; a points label
        // is added over it further down.
        medalR = useAltMedal ? game.assets.medalAltRegion : medalR;
        medalIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(medalR) {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                if (!useAltMedal) {
                    // With the icon's own scale s and alpha a, the medal is drawn first, then the
                    // shine at min(s,1)*(1-a). For example, s=1 and a=0.25 give a shine at 0.75,
                    // so the shine shows as the medal fades.
                    float alpha = Math.min(getScaleX(), 1);
                    batch.setColor(1, 1, 1, getColor().a * alpha);
                    super.draw(batch, parentAlpha);
                    batch.setColor(1, 1, 1, alpha * (1 - getColor().a));
                    batch.draw(game.assets.medalShineRegion,
                            getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0.f);
                    // The batch is reset to white so later draws are not tinted by the shine's
                    // alpha.
                    batch.setColor(Color.WHITE);
                } else {
                    super.draw(batch, parentAlpha);
                }
            }
        };
        medalIcon.setAlign(Align.bottom);
        // A bottom-centre origin makes scaling grow the medal upward from its base.
        medalIcon.setOrigin(medalIcon.getWidth() / 2, 0);

        // Group that holds the medal and draws the burst first, so particles appear behind the
        // icon.
        medalGroup = new com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup() {
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                // burst stays null until the medal runnable creates it. Once isComplete() reports true, it
                // is no longer drawn.
                if (burst != null && !burst.isComplete()) {
                    // The effect is advanced by the frame's delta while it is drawn; its position
                    // is in the panel's coordinates, the same space as medalGroup.getX and getY.
                    burst.draw(batch, Gdx.graphics
                            .getDeltaTime());
                    if (burst.isComplete()) {
                        burst.reset();
                    }
                }
                super.draw(batch, parentAlpha);
            }
        };
        // The group takes the icon's size so that the alignment and origin maths later refer to
        // the medal's bounds.
        medalGroup.setSize(medalIcon.getWidth(), medalIcon.getHeight());
        medalGroup.setOrigin(medalGroup.getWidth() / 2, 0);
        medalGroup.addActor(medalIcon);

        if (useAltMedal) {
            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
            style.fontColor = Color.WHITE;
            style.font = game.assets.titleFont;
            com.badlogic.gdx.scenes.scene2d.ui.Label usedLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(
                    GameSettings.getInstance().getPoints() + " ",
                    style);
            usedLabel.setOrigin(Align.center);
            usedLabel.setPosition(medalGroup.getWidth() / 2,
                    medalGroup.getHeight() / 2, Align.center);
            medalGroup.addActor(usedLabel);
        }

        // Built only in small-screen mode; it is added to the stage by the panel's intro runnable,
        // not here.
        if (GameCore.fitsSmallScreen) {
            spinner = new com.badlogic.gdx.scenes.scene2d.ui.Image(game.assets.spinnerRegion);
            spinner.setOrigin(Align.center);
            // One full turn per second with linear easing; a repeat count of -1 repeats it
            // forever.
            com.badlogic.gdx.scenes.scene2d.actions.RotateByAction spin = new com.badlogic.gdx.scenes.scene2d.actions.RotateByAction();
            spin.setInterpolation(Interpolation.linear);
            spin.setDuration(1);
            spin.setAmount(360);
            com.badlogic.gdx.scenes.scene2d.actions.RepeatAction spinAction = new com.badlogic.gdx.scenes.scene2d.actions.RepeatAction();
            spinAction.setAction(spin);
            spinAction.setCount(-1);
            spinner.addAction(spinAction);
            spinner.setPosition(virtualWidth / 2, virtualHeight / 2,
                    Align.center);
        }
    }

    @Override
    public void layoutUi() {
        // pack sizes the panel to its preferred size, which the positions below depend on.
        panel.pack();

        if (GameConfig.isDebug) {
            // This only applies in debug. In small-screen mode the factor is the larger of 0.6 and
            // panelHeight / panel.getWidth(), e.g. 500 / 700 gives about 0.714.
            float unitWidth = GameCore.fitsSmallScreen ? Math.max(0.6f, GameCore.panelHeight / panel.getWidth())
                    : 0.6f;
            panel.setScale(unitWidth);
        }

        // Centres the tip label horizontally on the panel, one label height above its bottom edge.
        tipLabel.setPosition(panel.getWidth() / 2, tipLabel.getHeight() * 1.f,
                Align.center);

        if (!levelInfo.isDaily()) {
            // Both positions are top-aligned and measured down from the panel's preferred height.
            // For example, a height of 600 and a 50-unit link put the continue top at 470 and the
            // link top at 555.
            continueButton.setPosition(panel.getPrefWidth() / 2, panel.getPrefHeight()
                    - levelSelectButton.getHeight() * 2.6f, Align.top);
            levelSelectButton.setPosition(panel.getPrefWidth() / 2,
                    panel.getPrefHeight() - levelSelectButton.getHeight() * 0.9f,
                    Align.top);
            // Daily levels get only the continue button, placed where the level-select link would
            // sit.
            panel.addActor(levelSelectButton);
        } else {
            continueButton.setPosition(panel.getPrefWidth() / 2,
                    panel.getPrefHeight() - continueButton.getHeight() * 0.9f,
                    Align.top);
        }

        panel.addActor(tipLabel);
        panel.addActor(continueButton);

        // Centres the scaled panel and adds 30 units, which the intro's moveBy of -30 removes. For
        // example, a width of 720, a panel width of 600 and a scale of 0.6 give x = 360 - 180 =
        // 180.
        panel.setPosition(
                virtualWidth / 2 - (panel.getWidth() / 2) * panel.getScaleX(),
                virtualHeight / 2 - (panel.getHeight() / 2) * panel.getScaleY()
                        + 30);

        // The glow is centred on the panel's bottom edge, and toBack keeps it behind every other
        // stage actor.
        glow.setPosition(virtualWidth / 2, panel.getY(), Align.center);
        stage.addActor(glow);
        glow.toBack();

        stage.addActor(panel);

        // The panel starts fully transparent; its fade-in also fades its children, because their
        // alpha is multiplied by the panel's.
        panel.setColor(1.f, 1.f, 1.f, 0.f);
        // in
        panel.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveBy(0f, -30f, 0.50f, Interpolation.circle),
                        Actions.fadeIn(0.50f)),
                Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                SoundManager.play(SoundManager.SOUND_WIN);
                                // The spinner appears once the panel has finished sliding in,
                                // together with the win sound.
                                if (spinner != null) {
                                    stage.addActor(spinner);
                                }
                            }
                        }),
                Actions.delay(0.13f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The medal joins the panel only about 0.63 seconds in. Actions run only
                        // on actors in the stage, so the medal sequence queued below starts from
                        // this moment.
                        medalGroup.setPosition(
                                panel.getPrefWidth() / 2, -medalGroup
                                        .getHeight() * 0.30f, Align.bottom);
                        panel.addActor(medalGroup);
                    }
                })
        ));

        // desc
        tipLabel.setScaleX(0.02f);
        tipLabel.setColor(1.f, 1.f, 1.f, 0.f);
        tipLabel.addAction(Actions.sequence(
                Actions.delay(0.1333f),
                Actions.parallel(
                        Actions.scaleTo(1.05f, 1f, 0.4f, Interpolation.exp5Out),
                        Actions.sequence(
                                Actions.delay(0.1f),
                                Actions.fadeIn(0.4f))),
                Actions.scaleTo(1, 1, 0.17f, Interpolation.exp5In)
        ));

        // medal
        medalGroup.setScale(0.5f);
        medalGroup.setColor(1, 1, 1, 0);
        medalGroup.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveBy(
                                0,
                                -medalGroup.getHeight() * 0.8f,
                                0.13f),
                        Actions.fadeIn(0.13f),
                        Actions.scaleTo(0.62f, 0.62f, 0.13f)),
                Actions.parallel(
                        Actions.scaleTo(1.2f, 1.2f, 0.24f),
                        Actions.moveToAligned(panel.getPrefWidth() / 2, medalGroup
                                .getHeight() * 0.3f, Align.top, 0.24f),
                        Actions.fadeOut(0.24f),
                        Actions.run(new Runnable() {
                                  @Override
                                  public void run() {
                                      // Points are added as coins only when this screen was opened
                                      // from the game screen with the alternate medal.
                                      if (previousScreen.getScreenType() == ScreenType.GAME_SCREEN
                                              && useAltMedal) {
                                          GameSettings
                                                  .getInstance()
                                                  .addCoins(GameSettings
                                                          .getInstance().getPoints());
                                      }
                                      // The effect is obtained from the pool here and is freed
                                      // only by handleBack.
                                      burst = burstAnimation
                                              .obtain();
                                      burst.setPosition(
                                              medalGroup.getX(Align.center),
                                              medalGroup.getY(Align.top));
                                      burst.start();
                                  }
                              }
                        )
                ),
                Actions.parallel(
                        Actions.fadeIn(0.1f),
                        Actions.scaleTo(0.95f, 0.95f, 0.1f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The default medal swaps to its done art and resizes the group to it;
                        // both medal kinds end centred, fully opaque and at scale 1.
                        if (!useAltMedal) {
                            medalIcon
                                    .setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(
                                            game.assets.medalDoneRegion));
                            medalGroup.setSize(medalIcon.getWidth(), medalIcon.getHeight());
                        }
                        medalGroup.setOrigin(medalGroup.getWidth() / 2,
                                medalGroup.getHeight() / 2);
                        medalGroup.setColor(1, 1, 1, 1);
                        medalGroup.setScale(1, 1);
                    }
                })
        ));

        // The glow waits about 0.97 seconds, then grows to the panel's scale while fading in.
        glow.setColor(1.f, 1.f, 1.f, 0.f);
        glow.setScale(0.2f);
        glow.addAction(Actions.sequence(
                Actions.delay(0.9667f),
                Actions.parallel(
                        Actions.scaleTo(panel.getScaleX(), panel.getScaleY(), 0.2f),
                        Actions.fadeIn(0.2f)
                )
        ));

        // Both buttons fade in after 1.166 seconds. Until the continue fade ends at about 1.47
        // seconds, its click listener ignores presses.
        continueButton.setScale(0.9f);
        continueButton.setColor(new Color(1, 1,
                1, 0));
        continueButton.addAction(Actions.sequence(
                Actions.delay(1.166f),
                Actions.parallel(
                        Actions.fadeIn(0.3f),
                        Actions.scaleTo(1f, 1f, 0.3f)
                )
                )
        );

        levelSelectButton.setScale(0.9f);
        levelSelectButton.setColor(new Color(1, 1,
                1, 0));
        levelSelectButton.addAction(Actions.sequence(
                Actions.delay(1.166f),
                Actions.parallel(
                        Actions.fadeIn(0.3f),
                        Actions.scaleTo(1f, 1f, 0.3f)
                )
                )
        );
    }

    @Override
    public void render(float delta) {
        // The previous screen is drawn first so this overlay dims it instead of replacing it.
        previousScreen.render(delta);
        camera.update();

        batch.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);

        // fade in the dark overlay over the previous screen
        if (dimAlpha < 0.49f) {
            // slowFast at 0.1 weights the step by 0.01, so each frame covers 1% of the remaining
            // gap, e.g. 0 becomes 0.005 on the first frame. Once the value reaches 0.49 it snaps
            // to 0.5.
            dimAlpha = Interpolation.slowFast.apply(dimAlpha, 0.5f, 0.1f);
        } else {
            dimAlpha = 0.5f;
        }
        // Blending is required for the translucent black rectangle to darken what is underneath;
        // it is turned off again before the stage draws.
        Gdx.gl.glEnable(GL20.GL_BLEND);

        shapeRenderer.setProjectionMatrix(batch
                .getProjectionMatrix());
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, dimAlpha);
        shapeRenderer.rect(0, 0, virtualWidth, virtualHeight);
        shapeRenderer.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public boolean handleBack() {
        // Returns the burst to its pool if it was ever obtained.
        if (burst != null) {
            burst.free();
        }
        SoundManager.playClick();

        // Pack indices of 1000 and above are treated as daily challenges and open the daily screen
        // with -1 indices; other packs open that pack's level list.
        if (levelInfo.getPackIndex() >= 1000) {
            navigateTo(new DailyChallengeScreen(game, -1, -1));
        } else {
            navigateTo(new LevelScreen(game, levelInfo.getPackIndex()));
        }

        // Uses the same rate-prompt handling as the continue button, so a RATE result is navigated
        // to after the level list.
        RateScreen.RatePromptType ratePrompt = RateScreen.decideRatePrompt(game);
        if (ratePrompt != RateScreen.RatePromptType.NONE) {
            game.adManager.onPromptShown();
        }

        if (ratePrompt == RateScreen.RatePromptType.RATE) {
            navigateTo(new RateScreen(game));
        }

        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.WIN_SCREEN;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The ShapeRenderer created in the constructor holds GPU resources and is released here,
        // along with the base screen's resources.
        shapeRenderer.dispose();
    }
}
