package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.a_2;
import com.badlogic.gdx.f.a.b.d_2;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.l;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.Prefs;
import com.lanvivik.stroke.free.SoundManager;
import com.lanvivik.stroke.free.boardactors.LevelButton;
import com.lanvivik.stroke.free.boardactors.LevelTitle;
import com.lanvivik.stroke.free.boardactors.TodayCell;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.LevelId;
import java.util.HashMap;

/**
 * Level grid for one pack, two buttons per row.
 */
public class LevelScreen extends BaseScreen {
    private l table;
    private g scrollPane;
    private LevelTitle header;
    private a_2 backButton;
    private a_2 menuButton;
    private TodayCell challengeButton;

    private LevelButton[] levelButtons;
    private int packIndex;

    private ShapeRenderer shapeRenderer;
    private ClickListener levelClickListener;
    private ClickListener menuClickListener;

    public LevelScreen(GameCore theGame, final int packIndex) {
        super(theGame);
        this.packIndex = packIndex;
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.a(true);

        levelClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelButton levelButton = (LevelButton) event.d();

                HashMap<String,String> tmpParam = new HashMap<String,String>();
                // Logged before the lock check, so taps on locked levels are recorded as well.
                tmpParam.put("pack", packIndex + "");
                tmpParam.put("level", levelButton.getLevelIndex() + "");
                theGame.eventLogger.logEvent("level_btn", tmpParam, false);

                if(!levelButton.isLocked()) {
                    // Releases every level button before leaving. onShow reloads their images if
                    // this screen is shown again.
                    dispose();
                    int lvlIndex = levelButton.getLevelIndex();
                    SoundManager.playClick();

                    // Wraps at the number of pack textures, e.g. with 8 textures pack 11 uses
                    // index 3 of packColors.
                    int cellIdx = packIndex;
                    if(cellIdx >= theGame.fairyManager.packTextures.length) {
                        cellIdx = cellIdx % theGame.fairyManager.packTextures.length;
                    }

                    // Every theme colour is set from the pack before the level is loaded, so the
                    // game screen opens in the pack's colours.
                    ButtonStyles.primaryColor = ButtonStyles.packColors[cellIdx];
                    ButtonStyles.secondaryColor = ButtonStyles.packColors[cellIdx];
                    ButtonStyles.themeColor = ButtonStyles.packColors[cellIdx];
                    ButtonStyles.themeLight = new Color(ButtonStyles.themeColor).b(0.156f, 0.156f, 0.156f, 0.0f);
                    ButtonStyles.themeDark = new Color(ButtonStyles.themeColor).b(-0.156f, -0.156f, -0.156f, 0.0f);
                    ButtonStyles.accent = new Color(ButtonStyles.baseNeutralColor);
                    ButtonStyles.backgroundColor = Color.c;

                    // The 26 matches numLevels in buildUi. Change both together.
                    LevelId levelId = new LevelId(packIndex, lvlIndex, 26);
                    levelId.load(game);
                    navigateTo(new GameScreen(game, levelId, true));

                    // The ad event is skipped until the "is_not_first" preference is set, and when
                    // there is no ad manager.
                    if (theGame.adManager != null && Prefs.getBoolean("is_not_first")) {
                        theGame.adManager.showInterstitial("game_start");
                    }
                }
            }
        };

        // Shared by the back, challenge and menu buttons and dispatched by identity. Unknown
        // buttons only get the press feedback.
        menuClickListener = new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ((a_2)event.d()).w().L = 0.6f;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                a_2 tmpButton = (a_2)event.d();
                tmpButton.w().L = 1.0f;
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                a_2 tmpButton = (a_2) event.d();
                if(tmpButton.equals(backButton)) {
                    theGame.eventLogger.logEvent(getScreenType().name() + "_btn_back");
                    dispose();
                    // Goes through handleBack, which opens a new LevelPackScreen.
                    handleBack();
                } else if(tmpButton.equals(challengeButton)) {
                    SoundManager.playClick();
                    dispose();
                    navigateTo(new DailyChallengeScreen(theGame, -1, -1));
                    theGame.eventLogger.logEvent(getScreenType().name() + "_btn_challenge");
                } else if(tmpButton.equals(menuButton)) {
                    SoundManager.playClick();
                    theGame.eventLogger.logEvent(getScreenType().name() + "_btn_menu");
                    theGame.attachInputHandler(LevelScreen.this, menuButton.a(1), menuButton.b(1));
                }
            }
        };

        buildUi();
        layoutUi();
        theGame.eventLogger.setThemeColor(ButtonStyles.primaryColor);
    }

    @Override
    public void buildUi() {
        header = new LevelTitle(game, Localization.levelPackText + " " + (packIndex + 1));
        header.W();

        table = new l();
        table.I();
        table.i(game.fairyManager.packBackground.e() / 5f);
        table.j(game.fairyManager.packBackground.e() / 5f);
        table.k(game.fairyManager.packBackground.e() / 5f);

        scrollPane = new g(table) {
            @Override
            public float K() {
                return virtualWidth;
            }

            @Override
            public float L() {
                return virtualHeight - header.n();
            }
        };
        scrollPane.W();

        // With two buttons per row, 26 levels make 13 rows.
        int numLevels = 26;
        levelButtons = new LevelButton[numLevels];
        d_2 tmpRow = null;

        int scrollRow = 0;
        for(int i = 0; i < levelButtons.length; i++) {
            // Level i sits in row i / 2. For example, levels 6 and 7 share row 3.
            if(i == 0 || i % 2 == 0) {
                if(tmpRow != null) {
                    // The finished row gets its call before the next one starts. The last row is
                    // covered by table.j_() after the loop.
                    tmpRow.j_();
                }
                tmpRow = new d_2();
                tmpRow.i(10f);
                table.b(tmpRow);
            }

            levelButtons[i] = new LevelButton(game, packIndex, i);
            levelButtons[i].a(levelClickListener);
            tmpRow.b(levelButtons[i]);

            // Ends as the row of the last level that is not locked, or row 0 if none.
            if(!levelButtons[i].isLocked()) {
                scrollRow = i / 2;
            }
        }
        table.j_();

        if(table.E().b > 0) {
            scrollPane.j_();
            scrollPane.d(false);
            scrollPane.p(100);
            scrollPane.d(0, ((b_2)table.E().a(scrollRow)).l(),
                    ((b_2)table.E().a(scrollRow)).m(),
                    ((b_2)table.E().a(scrollRow)).n() * 1.2f);
        }

        a_2.a_3 buttonStyleMenu = new a_2.a_3();
        buttonStyleMenu.a = new k(game.fairyManager.menuIcon);

        menuButton = new a_2(buttonStyleMenu);
        menuButton.a(menuClickListener);
        menuButton.a(header.K(), header.n() / 2.0f, Align.right);
        header.b(menuButton);

        a_2.a_3 buttonStyleChallenge = new a_2.a_3();
        buttonStyleChallenge.a = new k(game.fairyManager.challengeIcon);

        challengeButton = new TodayCell(game, ButtonStyles.challengeColor, Color.b, buttonStyleChallenge);
        challengeButton.a(menuClickListener);
        // Placed against menuButton, so menuButton must be positioned first.
        challengeButton.a(menuButton.k(), header.n() / 2.0f, Align.right);
        header.b(challengeButton);

        a_2.a_3 buttonStyleBack = new a_2.a_3();
        buttonStyleBack.a = new k(game.fairyManager.backIcon);

        backButton = new a_2(buttonStyleBack);
        backButton.a(menuClickListener);
        // Set on the header's left edge. The menu and challenge buttons fill the right side.
        backButton.a(0.0f, header.n() / 2.0f, Align.left);
        header.b(backButton);
    }

    @Override
    public void layoutUi() {
        header.a(0,0);
        stage.b(header);

        scrollPane.a(virtualWidth / 2f, virtualHeight, Align.top);
        stage.b(scrollPane);
    }

    @Override
    public void render(float delta) {
        if (!transparent) {
            Gdx.g.glClearColor(1, 1, 1, 1);
            Gdx.g.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }

        camera.a();
        batch.a(camera.f);

        stage.a(delta);

        batch.a();
        onStageDrawn(batch);
        batch.b();

        shapeRenderer.a(camera.f);
        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
        header.render(shapeRenderer);
        shapeRenderer.e();

        stage.a();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Images are reloaded on every show because dispose() releases them whenever the screen is
        // left through a listener.
        for(int i = 0; i < levelButtons.length; i ++) {
            levelButtons[i].loadImage();
        }

        // Runs on every show.
        challengeButton.pulseIfUnsolved();
    }

    @Override
    public void dispose() {
        for(int i = 0; i < levelButtons.length; i ++) {
            levelButtons[i].c();
        }
    }

    @Override
    public boolean handleBack() {
        navigateTo(new LevelPackScreen(game));
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.LEVEL_SCREEN;
    }

    @Override
    public void e() {
        super.e();
        shapeRenderer.c();
    }
}
