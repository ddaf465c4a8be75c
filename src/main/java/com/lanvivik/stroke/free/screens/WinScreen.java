package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.a.a_2;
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
    private LevelId levelInfo;

    private com.badlogic.gdx.f.a.b.n panel;
    private com.badlogic.gdx.f.a.b.f_2 tipLabel;

    private com.badlogic.gdx.f.a.b.j continueButton;
    private com.badlogic.gdx.f.a.b.j levelSelectButton;

    private com.badlogic.gdx.f.a.b.n medalGroup;
    private com.badlogic.gdx.f.a.b.e_2 medalIcon;
    private com.badlogic.gdx.f.a.b_2 glow;
    private com.badlogic.gdx.graphics.g2d.g.a_2 burst;

    private com.badlogic.gdx.f.a.b.e_2 spinner;
    private com.badlogic.gdx.f.a.c.f_2 frameBox;
    private com.badlogic.gdx.graphics.g2d.l frameRegion;

    private float dimAlpha;
    private ShapeRenderer shapeRenderer;

    private boolean useAltMedal;
    private com.badlogic.gdx.graphics.g2d.g burstAnimation;

    public WinScreen(final GameCore game, LevelId levelInfo) {
        super(game);
        // GameCore.fitsSmallScreen is static and only ever cleared here, never set, so the wide
        // frame and spinner are used only if it was already true and an ad can be shown. Clearing
        // it also changes what other screens read.
        if (game.noAds) {
            GameCore.fitsSmallScreen = false;
        } else if (!game.adManager.isReady()) {
            {
                GameCore.fitsSmallScreen = false;
            }
        }

        // The frame choice must come before buildUi, because the panel and tipLabel overrides read
        // frameBox and frameRegion on every draw and size query.
        if (GameCore.fitsSmallScreen) {
            frameBox = game.fairyManager.panelFrameWide;
            frameRegion = game.fairyManager.titleBackgroundWide;
        } else {
            frameBox = game.fairyManager.panelFrame;
            frameRegion = game.fairyManager.titleBackground;
        }
        burstAnimation = new com.badlogic.gdx.graphics.g2d.g(game.fairyManager.burstEffect, 1, 2);

        this.levelInfo = levelInfo;
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.a(true);

        transparent = true;
        // previousScreen is captured before any navigation. render draws it every frame underneath
        // this screen, and the medal runnable reads its type, so a current screen must exist when
        // this screen is built.
        previousScreen = game.getCurrentScreen();
        buildUi();
        layoutUi();

        // The key is "level_solved_<pack>_<level>", e.g. "level_solved_2_4". Writing it again on a
        // repeat win stores the same true value.
        Prefs.putBoolean("level_solved_"
                + levelInfo.getPackIndex()
                + "_" + levelInfo.getLevelIndex(), true);
        // This branch runs only for the pack's last level. With 20 levels, index 19 gives 19 + 1
        // >= 20 and opens "levelpack_open_" for the next pack.
        if (levelInfo.getLevelIndex() + 1 >= levelInfo.getLevelCount()) {
            // "animation" is written only the first time the next pack opens, so solving the last
            // level again leaves it untouched.
            if (!Prefs.getBoolean("levelpack_open_"
                    + (levelInfo.getPackIndex() + 1))) {
                Prefs.putBoolean("levelpack_open_"
                        + (levelInfo.getPackIndex() + 1), true);
                Prefs.putNumber("animation", levelInfo.getPackIndex() + 1);
            }
        }
        // Challenge wins never overwrite last_lp/last_lv, so those keys keep the last regular
        // level played.
        if (!levelInfo.isDaily()) {
            Prefs.putNumber("last_lp", levelInfo.getPackIndex());
            Prefs.putNumber("last_lv", levelInfo.getLevelIndex());
        }
    }

    @Override
    public void trackScreenView() {
        super.trackScreenView();
        if (game.adManager != null) {
            game.adManager.showInterstitial("game_complete");
        }
        game.eventLogger.logEvent("win_screen_shown", null, false);
    }

    @Override
    public void buildUi() {
        glow = new com.badlogic.gdx.f.a.b_2() {
            @Override
            public void a(float delta) {
                super.a(delta);

                // The increment is per frame and not scaled by delta, so at 60 frames a second it
                // adds 18 per second.
                g(v() + 0.3f);
            }

            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                batch.a(1, 1, 1, w().L * parentAlpha);
                batch.a(game.fairyManager.glowRegion,
                        k(), l(), r(), s(), m(), n(), t(), u(),
                        v());
            }
        };
        glow.c(game.fairyManager.glowRegion.d(), game.fairyManager.glowRegion.e());
        glow.d(glow.m() / 2, glow.n() / 2);

        panel = new com.badlogic.gdx.f.a.b.n() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                // prevColor is read before the frame draw and passed back before super draws the
                // children.
                float prevColor = batch.e();
                batch.a(1, 1, 1,
                        w().L * parentAlpha);
                frameBox.a(batch,
                        k(), l(),
                        m() * t(),
                        n() * u());
                batch.a(prevColor);
                super.a(batch, parentAlpha);
            }

            @Override
            public float K() {
                // In small-screen mode outside debug, the value is at least GameCore.panelHeight.
                // For example, panelHeight 500 with a frame value of 420 gives 500. layoutUi
                // centers buttons and the medal at half of it.
                if (GameCore.fitsSmallScreen && !GameConfig.isDebug) {
                    return Math.max(GameCore.panelHeight, frameBox.e());
                }
                return frameBox.e();
            }

            @Override
            public float L() {
                return frameBox.f();
            }
        };

        panel.c(Align.center);

        // If nextFloat returns a value in [0, 1), the truncating cast gives 0..length-1. For
        // example, 0.73 with 4 words gives index 2. An empty winWords still yields index 0 and
        // throws.
        String tip = Localization.winWords[(int) (Log2.random().nextFloat() * Localization.winWords.length)];
        tipLabel = new com.badlogic.gdx.f.a.b.f_2(tip,
                new com.badlogic.gdx.f.a.b.f_2.a_2(game.fairyManager.titleFont, Color.c)) {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                float prevColor = batch.e();
                batch.a(1, 1, 1, w().L * parentAlpha);
                if (b().b == 0) {
                    com.badlogic.gdx.graphics.g2d.l ornamentR = game.fairyManager.ornamentRegion;
                    batch.a(ornamentR, k() - game.fairyManager.ornamentRegion.d() + 5, l() + game.fairyManager.ornamentRegion.e() / 10, game.fairyManager.ornamentRegion.d(), game.fairyManager.ornamentRegion.e());
                    // mirrored copy on the right side
                    batch.a(ornamentR,
                            a(16) - 5, l() + game.fairyManager.ornamentRegion.e() / 10,
                            ornamentR.d() / 2, ornamentR.e() / 2,
                            ornamentR.d(), ornamentR.e(),
                            -1, 1, 0);
                }
                batch.a(frameRegion, k(), l(), r(), s(), m(), n(), t(), u(), 0.f);
                batch.a(prevColor);
                super.a(batch, parentAlpha);
            }

            @Override
            public float K() {
                // This is tied to the panel's value plus 10, so it follows the panel's
                // small-screen adjustment.
                return panel.K() + 10;
            }

            @Override
            public float L() {
                return frameRegion.e();
            }
        };
        tipLabel.d(tipLabel.m() / 2, tipLabel.n() / 2);
        tipLabel.e(Align.center);

        com.badlogic.gdx.f.a.b.j.a_2 buttonStyle = new com.badlogic.gdx.f.a.b.j.a_2();
        buttonStyle.a = new com.badlogic.gdx.f.a.c.k(game.fairyManager.buttonRegion);
        buttonStyle.m = game.fairyManager.buttonFont;
        buttonStyle.n = ButtonStyles.primaryColor;
        buttonStyle.o = ButtonStyles.primaryPressedColor;

        continueButton = new com.badlogic.gdx.f.a.b.j(Localization.continueText, buttonStyle);
        continueButton.c(true);
        continueButton.d(continueButton.m() / 2, continueButton.n() / 2);
        continueButton.a(new com.badlogic.gdx.f.a.c.d_2() {
                              @Override
                              public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {

                                  // While continueButton.b().b is positive, the click is dropped
                                  // unless GameCore.alwaysContinue is set. Sound, navigation and
                                  // logging happen only after this check passes.
                                  if (continueButton.b().b > 0
                                          && !GameCore.alwaysContinue) {
                                      return;
                                  }
                                  SoundManager.playClick();

                                  BaseScreen targetScreen;
                                  // Challenge wins return to the daily challenge. Otherwise the
                                  // next level opens if one exists: with a count of 20, index 18
                                  // leads to a GameScreen for 19, and index 19 leads to the
                                  // LevelPackScreen.
                                  if (levelInfo.isDaily()) {
                                      targetScreen = new DailyChallengeScreen(game,
                                              levelInfo.getPackIndex(), levelInfo.getLevelIndex());
                                  } else if (levelInfo.getLevelIndex()
                                          + 1 < levelInfo.getLevelCount()) {
                                      LevelId newLevelId = new LevelId(levelInfo.getPackIndex(),
                                              levelInfo.getLevelIndex() + 1, levelInfo.getLevelCount());
                                      // The next level is loaded before its GameScreen is
                                      // constructed.
                                      newLevelId.load(game);
                                      // is1st is true only when the level just solved is pack 0,
                                      // level 0.
                                      boolean is1st = levelInfo.getPackIndex() == 0
                                              && levelInfo.getLevelIndex() == 0;
                                      targetScreen = new GameScreen(game,
                                              newLevelId, is1st);
                                  } else {
                                      targetScreen = new LevelPackScreen(
                                              game);
                                  }
                                  // The prompt is decided after the target is built. onPromptShown
                                  // fires for every non-NONE type, not only RATE.
                                  RateScreen.RatePromptType ratePrompt = RateScreen
                                          .decideRatePrompt(game);
                                  if (ratePrompt != RateScreen.RatePromptType.NONE) {
                                      game.adManager.onPromptShown();
                                  }
                                  // The target is navigated to first, so a RateScreen pushed below
                                  // becomes the last navigation and sits on top of it.
                                  navigateTo(targetScreen);
                                  // game_start is sent only when no prompt shows, the target is a
                                  // game screen, and "is_not_first" is already set.
                                  if (ratePrompt == RateScreen.RatePromptType.NONE
                                          && targetScreen.getScreenType() == ScreenType.GAME_SCREEN
                                          && game.adManager != null) {
                                      if (Prefs
                                              .getBoolean("is_not_first")) {
                                          game.adManager.showInterstitial("game_start");
                                      }
                                  }
                                  if (ratePrompt == RateScreen.RatePromptType.RATE) {
                                      navigateTo(new RateScreen(
                                              game));
                                  }
                                  // The logged name is this screen's type plus a suffix, e.g.
                                  // "WIN_SCREEN_btn_continue".
                                  game.eventLogger
                                          .logEvent(getScreenType().name()
                                                  + "_btn_continue");
                              }

                              @Override
                              public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y,
                                               int pointer, int button) {
                                  // The press color is set before delegating, and the override
                                  // below puts primaryColor back after delegating.
                                  continueButton
                                          .a(ButtonStyles.primaryPressedColor);
                                  return super.a(event, x, y, pointer, button);
                              }

                              @Override
                              public void b(com.badlogic.gdx.f.a.f_2 event, float x,
                                            float y, int pointer, int button) {
                                  super.b(event, x, y, pointer, button);
                                  continueButton
                                          .a(ButtonStyles.primaryColor);
                              }
                          }

        );

        com.badlogic.gdx.f.a.b.j.a_2 buttonStyle2 = new com.badlogic.gdx.f.a.b.j.a_2();
        buttonStyle2.m = game.fairyManager.linkFont;
        buttonStyle2.n = ButtonStyles.secondaryColor;
        buttonStyle2.o = ButtonStyles.secondaryPressedColor;

        levelSelectButton = new com.badlogic.gdx.f.a.b.j(Localization.selectLevelText, buttonStyle2) {
            @Override
            public float L() {
                // When GameCore.doubleButtonHeight is set, the value is twice the base one.
                return (GameCore.doubleButtonHeight ? super.L() * 2 : super.L());
            }
        };
        levelSelectButton.a(new com.badlogic.gdx.f.a.c.d_2() {
                                 @Override
                                 public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                                     // handleBack supplies the sound, navigation and rate prompt,
                                     // and its return value is ignored here.
                                     handleBack();
                                     game.eventLogger
                                             .logEvent(getScreenType().name()
                                                     + "_btn_select_level");
                                 }
                             }

        );
        levelSelectButton.d(levelSelectButton.m() / 2,
                levelSelectButton.n() / 2);

        com.badlogic.gdx.graphics.g2d.l medalR = game.fairyManager.medalRegion;
        medalR = useAltMedal ? game.fairyManager.medalAltRegion : medalR;
        medalIcon = new com.badlogic.gdx.f.a.b.e_2(medalR) {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                if (!useAltMedal) {
                    float alpha = Math.min(t(), 1);
                    batch.a(1, 1, 1, w().L * alpha);
                    super.a(batch, parentAlpha);
                    batch.a(1, 1, 1, alpha * (1 - w().L));
                    batch.a(game.fairyManager.medalShineRegion,
                            k(), l(), r(), s(), m(), n(), t(), u(), 0.f);
                    batch.a(Color.c);
                } else {
                    super.a(batch, parentAlpha);
                }
            }
        };
        medalIcon.e(Align.bottom);
        medalIcon.d(medalIcon.m() / 2, 0);

        medalGroup = new com.badlogic.gdx.f.a.b.n() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                // burst stays null until the medal runnable creates it. Once e() reports true, it
                // is no longer drawn.
                if (burst != null && !burst.e()) {
                    burst.a(batch, Gdx.b
                            .f());
                    if (burst.e()) {
                        burst.b();
                    }
                }
                super.a(batch, parentAlpha);
            }
        };
        medalGroup.c(medalIcon.m(), medalIcon.n());
        medalGroup.d(medalGroup.m() / 2, 0);
        medalGroup.b(medalIcon);

        if (useAltMedal) {
            com.badlogic.gdx.f.a.b.f_2.a_2 style = new com.badlogic.gdx.f.a.b.f_2.a_2();
            style.b = Color.c;
            style.a = game.fairyManager.titleFont;
            com.badlogic.gdx.f.a.b.f_2 usedLabel = new com.badlogic.gdx.f.a.b.f_2(
                    GameSettings.getInstance().getPoints() + " ",
                    style);
            usedLabel.c(Align.center);
            usedLabel.a(medalGroup.m() / 2,
                    medalGroup.n() / 2, Align.center);
            medalGroup.b(usedLabel);
        }

        // The spinner exists only in small-screen mode. The panel runnable checks for null before
        // adding it.
        if (GameCore.fitsSmallScreen) {
            spinner = new com.badlogic.gdx.f.a.b.e_2(game.fairyManager.spinnerRegion);
            spinner.c(Align.center);
            com.badlogic.gdx.f.a.a.m spin = new com.badlogic.gdx.f.a.a.m();
            spin.a(Interpolation.a);
            spin.e(1);
            spin.d(360);
            com.badlogic.gdx.f.a.a.l spinAction = new com.badlogic.gdx.f.a.a.l();
            spinAction.a(spin);
            spinAction.a(-1);
            spinner.a(spinAction);
            spinner.a(virtualWidth / 2, virtualHeight / 2,
                    Align.center);
        }
    }

    @Override
    public void layoutUi() {
        panel.W();

        if (GameConfig.isDebug) {
            // This only applies in debug. In small-screen mode the factor is the larger of 0.6 and
            // panelHeight / panel.m(), e.g. 500 / 700 gives about 0.714.
            float unitWidth = GameCore.fitsSmallScreen ? Math.max(0.6f, GameCore.panelHeight / panel.m())
                    : 0.6f;
            panel.f(unitWidth);
        }

        tipLabel.a(panel.m() / 2, tipLabel.n() * 1.f,
                Align.center);

        // Challenge levels get no level-select button, so continue takes its slot at the 0.9
        // offset.
        if (!levelInfo.isDaily()) {
            continueButton.a(panel.K() / 2, panel.L()
                    - levelSelectButton.n() * 2.6f, Align.top);
            levelSelectButton.a(panel.K() / 2,
                    panel.L() - levelSelectButton.n() * 0.9f,
                    Align.top);
            panel.b(levelSelectButton);
        } else {
            continueButton.a(panel.K() / 2,
                    panel.L() - continueButton.n() * 0.9f,
                    Align.top);
        }

        panel.b(tipLabel);
        panel.b(continueButton);

        // The panel is centered using its scaled size, then raised by 30.
        panel.a(
                virtualWidth / 2 - (panel.m() / 2) * panel.t(),
                virtualHeight / 2 - (panel.n() / 2) * panel.u()
                        + 30);

        glow.a(virtualWidth / 2, panel.l(), Align.center);
        stage.b(glow);
        glow.y();

        stage.b(panel);

        panel.b(1.f, 1.f, 1.f, 0.f);
        // in
        panel.a(a_2.a(
                a_2.b(
                        a_2.b(0f, -30f, 0.50f, Interpolation.G),
                        a_2.b(0.50f)),
                a_2.a(new Runnable() {
                            @Override
                            public void run() {
                                SoundManager.play(SoundManager.SOUND_WIN);
                                if (spinner != null) {
                                    stage.b(spinner);
                                }
                            }
                        }),
                a_2.c(0.13f),
                a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        // The medal's position is computed and it is added to the panel only when
                        // this runnable runs, after the steps before it in the sequence.
                        medalGroup.a(
                                panel.K() / 2, -medalGroup
                                        .n() * 0.30f, Align.bottom);
                        panel.b(medalGroup);
                    }
                })
        ));

        // desc
        tipLabel.e(0.02f);
        tipLabel.b(1.f, 1.f, 1.f, 0.f);
        tipLabel.a(a_2.a(
                a_2.c(0.1333f),
                a_2.b(
                        a_2.c(1.05f, 1f, 0.4f, Interpolation.F),
                        a_2.a(
                                a_2.c(0.1f),
                                a_2.b(0.4f))),
                a_2.c(1, 1, 0.17f, Interpolation.E)
        ));

        // medal
        medalGroup.f(0.5f);
        medalGroup.b(1, 1, 1, 0);
        medalGroup.a(a_2.a(
                a_2.b(
                        a_2.a(
                                0,
                                -medalGroup.n() * 0.8f,
                                0.13f),
                        a_2.b(0.13f),
                        a_2.b(0.62f, 0.62f, 0.13f)),
                a_2.b(
                        a_2.b(1.2f, 1.2f, 0.24f),
                        a_2.a(panel.K() / 2, medalGroup
                                .n() * 0.3f, Align.top, 0.24f),
                        a_2.a(0.24f),
                        a_2.a(new Runnable() {
                                  @Override
                                  public void run() {
                                      // Points are saved only when the win came from a game screen
                                      // and the alternate medal is in use.
                                      if (previousScreen.getScreenType() == ScreenType.GAME_SCREEN
                                              && useAltMedal) {
                                          GameSettings
                                                  .getInstance()
                                                  .addCoins(GameSettings
                                                          .getInstance().getPoints());
                                      }
                                      // A new burst instance is taken from burstAnimation each
                                      // time and placed at the medal's center and top.
                                      burst = burstAnimation
                                              .c();
                                      burst.a(
                                              medalGroup.a(Align.center),
                                              medalGroup.b(Align.top));
                                      burst.a();
                                  }
                              }
                        )
                ),
                a_2.b(
                        a_2.b(0.1f),
                        a_2.b(0.95f, 0.95f, 0.1f)
                ),
                a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        // Swapping to medalDoneRegion can change the image size, so the group is
                        // resized to match before it is recentred below.
                        if (!useAltMedal) {
                            medalIcon
                                    .a(new com.badlogic.gdx.f.a.c.k(
                                            game.fairyManager.medalDoneRegion));
                            medalGroup.c(medalIcon.m(), medalIcon.n());
                        }
                        medalGroup.d(medalGroup.m() / 2,
                                medalGroup.n() / 2);
                        medalGroup.b(1, 1, 1, 1);
                        medalGroup.e(1, 1);
                    }
                })
        ));

        glow.b(1.f, 1.f, 1.f, 0.f);
        glow.f(0.2f);
        // 0.9667 plus the 0.2 steps makes 1.1667, which matches the 1.166 used by both buttons.
        glow.a(a_2.a(
                a_2.c(0.9667f),
                a_2.b(
                        a_2.b(panel.t(), panel.u(), 0.2f),
                        a_2.b(0.2f)
                )
        ));

        continueButton.f(0.9f);
        continueButton.a(new Color(1, 1,
                1, 0));
        continueButton.a(a_2.a(
                a_2.c(1.166f),
                a_2.b(
                        a_2.b(0.3f),
                        a_2.b(1f, 1f, 0.3f)
                )
                )
        );

        levelSelectButton.f(0.9f);
        levelSelectButton.a(new Color(1, 1,
                1, 0));
        levelSelectButton.a(a_2.a(
                a_2.c(1.166f),
                a_2.b(
                        a_2.b(0.3f),
                        a_2.b(1f, 1f, 0.3f)
                )
                )
        );
    }

    @Override
    public void render(float delta) {
        // The previous screen is drawn first so the dark overlay and this stage cover it.
        previousScreen.render(delta);
        camera.a();

        batch.a(camera.f);
        shapeRenderer.a(camera.f);

        // fade in the dark overlay over the previous screen
        if (dimAlpha < 0.49f) {
            dimAlpha = Interpolation.h.a(dimAlpha, 0.5f, 0.1f);
        } else {
            dimAlpha = 0.5f;
        }
        // Blending is enabled only around the overlay so its alpha takes effect, then disabled
        // again.
        Gdx.g.glEnable(GL20.GL_BLEND);

        shapeRenderer.a(batch
                .i());
        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.a(0, 0, 0, dimAlpha);
        shapeRenderer.b(0, 0, virtualWidth, virtualHeight);
        shapeRenderer.e();

        Gdx.g.glDisable(GL20.GL_BLEND);

        stage.a(delta);
        stage.a();
    }

    @Override
    public boolean handleBack() {
        if (burst != null) {
            burst.g();
        }
        SoundManager.playClick();

        // Packs numbered 1000 or above are treated as daily challenges. They return to the
        // challenge list with -1, -1 rather than to a level list.
        if (levelInfo.getPackIndex() >= 1000) {
            navigateTo(new DailyChallengeScreen(game, -1, -1));
        } else {
            navigateTo(new LevelScreen(game, levelInfo.getPackIndex()));
        }

        // The rate prompt is decided after navigation, so a RateScreen for RATE opens on top of
        // the list screen.
        RateScreen.RatePromptType ratePrompt = RateScreen.decideRatePrompt(game);
        if (ratePrompt != RateScreen.RatePromptType.NONE) {
            game.adManager.onPromptShown();
        }

        if (ratePrompt == RateScreen.RatePromptType.RATE) {
            navigateTo(new RateScreen(game));
        }

        // This always returns false, even after navigating.
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.WIN_SCREEN;
    }

    @Override
    public void e() {
        super.e();
        shapeRenderer.c();
    }
}
