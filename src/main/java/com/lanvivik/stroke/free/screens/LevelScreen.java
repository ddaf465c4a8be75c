/*
 * Lists the 26 levels of one pack, two per row, in a scroll pane under a header that holds back,
 * daily-challenge and menu buttons. The constructor creates the listeners, then runs buildUi and
 * layoutUi, and finally passes ButtonStyles.primaryColor to the platform theme; LevelPackScreen
 * sets that color before it creates this screen. Pressing an unlocked level derives the theme
 * colors from the pack, loads its LevelId and opens the game screen, while the three header
 * buttons share one listener that tells them apart. onShow reloads every level button's image, and
 * dispose releases them before this screen leaves for a level, the daily challenge or the pack
 * list.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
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

public class LevelScreen extends BaseScreen {
    private VerticalGroup table;
    private ScrollPane scrollPane;
    private LevelTitle header;
    private Button backButton;
    private Button menuButton;
    private TodayCell challengeButton;

    /**
     * One button per level, indexed by level number within the pack.
     */
    private LevelButton[] levelButtons;
    /**
     * Zero-based pack index; titles show it plus one.
     */
    private int packIndex;

    private ShapeRenderer shapeRenderer;
    private ClickListener levelClickListener;
    private ClickListener menuClickListener;

    public LevelScreen(GameCore theGame, final int packIndex) {
        super(theGame);
        this.packIndex = packIndex;
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);

        levelClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelButton levelButton = (LevelButton) event.getListenerActor();

                HashMap<String,String> tmpParam = new HashMap<String,String>();
                tmpParam.put("pack", packIndex + "");
                tmpParam.put("level", levelButton.getLevelIndex() + "");
                theGame.platformServices.logEvent("level_btn", tmpParam, false);

                // A locked level only logs the press. For an unlocked one, dispose runs before
                // navigation and releases every level button.
                if(!levelButton.isLocked()) {
                    dispose();
                    int lvlIndex = levelButton.getLevelIndex();
                    SoundManager.playClick();

                    // Wraps the pack index by the number of pack textures before it picks the pack
                    // color.
                    int cellIdx = packIndex;
                    if(cellIdx >= theGame.assets.packTextures.length) {
                        cellIdx = cellIdx % theGame.assets.packTextures.length;
                    }

                    ButtonStyles.primaryColor = ButtonStyles.packColors[cellIdx];
                    ButtonStyles.secondaryColor = ButtonStyles.packColors[cellIdx];
                    ButtonStyles.themeColor = ButtonStyles.packColors[cellIdx];
                    // The light and dark variants shift each RGB channel by 0.156 and keep alpha.
                    // Color.add clamps, so a channel of 0.9 gives 1.0 when lightened and 0.744
                    // when darkened.
                    ButtonStyles.themeLight = new Color(ButtonStyles.themeColor).add(0.156f, 0.156f, 0.156f, 0.0f);
                    ButtonStyles.themeDark = new Color(ButtonStyles.themeColor).add(-0.156f, -0.156f, -0.156f, 0.0f);
                    ButtonStyles.accent = new Color(ButtonStyles.baseNeutralColor);
                    ButtonStyles.backgroundColor = Color.WHITE;

                    // 26 matches numLevels in buildUi.
                    LevelId levelId = new LevelId(packIndex, lvlIndex, 26);
                    levelId.load(game);
                    navigateTo(new GameScreen(game, levelId, true));

                    // The interstitial is requested after navigateTo, and only when an ad manager
                    // exists and the Prefs flag is_not_first is set.
                    if (theGame.adManager != null && Prefs.getBoolean("is_not_first")) {
                        theGame.adManager.showInterstitial("game_start");
                    }
                }
            }
        };

        // Shared by the back, challenge and menu buttons. touchDown dims the pressed actor to 0.6
        // alpha, touchUp restores it, and clicked branches on which button was pressed.
        menuClickListener = new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ((Button)event.getListenerActor()).getColor().a = 0.6f;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                Button tmpButton = (Button)event.getListenerActor();
                tmpButton.getColor().a = 1.0f;
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Button tmpButton = (Button) event.getListenerActor();
                // Back releases the level buttons and returns to a new LevelPackScreen through
                // handleBack.
                if(tmpButton.equals(backButton)) {
                    theGame.platformServices.logEvent(getScreenType().name() + "_btn_back");
                    dispose();
                    handleBack();
                } else if(tmpButton.equals(challengeButton)) {
                    SoundManager.playClick();
                    dispose();
                    navigateTo(new DailyChallengeScreen(theGame, -1, -1));
                    theGame.platformServices.logEvent(getScreenType().name() + "_btn_challenge");
                } else if(tmpButton.equals(menuButton)) {
                    SoundManager.playClick();
                    theGame.platformServices.logEvent(getScreenType().name() + "_btn_menu");
                    theGame.openSettings(LevelScreen.this, menuButton.getX(Align.center), menuButton.getY(Align.center));
                }
            }
        };

        buildUi();
        layoutUi();
        theGame.platformServices.setThemeColor(ButtonStyles.primaryColor);
    }

    @Override
    public void buildUi() {
        // The header shows the pack number counting from 1.
        header = new LevelTitle(game, Localization.levelPackText + " " + (packIndex + 1));
        header.pack();

        table = new VerticalGroup();
        // Reversed, so row 0 sits at the bottom and higher levels stack above it.
        table.reverse();
        table.space(game.assets.packBackground.getHeight() / 5f);
        table.padTop(game.assets.packBackground.getHeight() / 5f);
        table.padBottom(game.assets.packBackground.getHeight() / 5f);

        scrollPane = new ScrollPane(table) {
            @Override
            public float getPrefWidth() {
                return virtualWidth;
            }

            @Override
            public float getPrefHeight() {
                return virtualHeight - header.getHeight();
            }
        };
        scrollPane.pack();

        int numLevels = 26;
        levelButtons = new LevelButton[numLevels];
        HorizontalGroup tmpRow = null;

        int scrollRow = 0;
        for(int i = 0; i < levelButtons.length; i++) {
            // Starts a new row on each even index, so each row holds two levels; 26 levels give 13
            // rows.
            if(i == 0 || i % 2 == 0) {
                if(tmpRow != null) {
                    // The finished row gets its call before the next one starts. The last row is
                    // covered by table.layout() after the loop.
                    tmpRow.layout();
                }
                tmpRow = new HorizontalGroup();
                tmpRow.space(10f);
                table.addActor(tmpRow);
            }

            levelButtons[i] = new LevelButton(game, packIndex, i);
            levelButtons[i].addListener(levelClickListener);
            tmpRow.addActor(levelButtons[i]);

            // Ends as the row of the last level that is not locked, or row 0 if none.
            if(!levelButtons[i].isLocked()) {
                // Example: if levels 0 to 4 are unlocked and the rest locked, the last match is i
                // = 4, so scrollRow is 2.
                scrollRow = i / 2;
            }
        }
        table.layout();

        // Scrolls to that row with a rectangle 1.2 row heights tall, so the row shows with a
        // little space above it.
        if(table.getChildren().size > 0) {
            scrollPane.layout();
            scrollPane.setSmoothScrolling(false);
            scrollPane.setVelocityY(100);
            scrollPane.scrollTo(0, table.getChildren().get(scrollRow).getY(),
                    table.getChildren().get(scrollRow).getWidth(),
                    table.getChildren().get(scrollRow).getHeight() * 1.2f);
        }

        Button.ButtonStyle buttonStyleMenu = new Button.ButtonStyle();
        buttonStyleMenu.up = new SpriteDrawable(game.assets.menuIcon);

        menuButton = new Button(buttonStyleMenu);
        menuButton.addListener(menuClickListener);
        menuButton.setPosition(header.getPrefWidth(), header.getHeight() / 2.0f, Align.right);
        header.addActor(menuButton);

        Button.ButtonStyle buttonStyleChallenge = new Button.ButtonStyle();
        buttonStyleChallenge.up = new SpriteDrawable(game.assets.challengeIcon);

        challengeButton = new TodayCell(game, ButtonStyles.challengeColor, Color.BLACK, buttonStyleChallenge);
        challengeButton.addListener(menuClickListener);
        // Right-aligned to the menu button's left x, so it sits just left of the menu; the menu
        // must therefore be placed first. Back goes at the header's left edge.
        challengeButton.setPosition(menuButton.getX(), header.getHeight() / 2.0f, Align.right);
        header.addActor(challengeButton);

        Button.ButtonStyle buttonStyleBack = new Button.ButtonStyle();
        buttonStyleBack.up = new SpriteDrawable(game.assets.backIcon);

        backButton = new Button(buttonStyleBack);
        backButton.addListener(menuClickListener);
        backButton.setPosition(0.0f, header.getHeight() / 2.0f, Align.left);
        header.addActor(backButton);
    }

    @Override
    public void layoutUi() {
        header.setPosition(0,0);
        stage.addActor(header);

        scrollPane.setPosition(virtualWidth / 2f, virtualHeight, Align.top);
        stage.addActor(scrollPane);
    }

    @Override
    public void render(float delta) {
        if (!transparent) {
            Gdx.gl.glClearColor(1, 1, 1, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        stage.act(delta);

        batch.begin();
        onStageDrawn(batch);
        batch.end();

        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        header.render(shapeRenderer);
        shapeRenderer.end();

        stage.draw();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Every level button loads its image on each show; dispose, called on the paths that leave
        // this screen, releases them again.
        for(int i = 0; i < levelButtons.length; i ++) {
            levelButtons[i].loadImage();
        }

        challengeButton.pulseIfUnsolved();
    }

    @Override
    public void dispose() {
        // Releases each level button. The listeners call this before leaving for a level, the
        // daily challenge or the pack list.
        for(int i = 0; i < levelButtons.length; i ++) {
            levelButtons[i].dispose();
        }
    }

    @Override
    public boolean handleBack() {
        // Always builds a fresh LevelPackScreen, which works out the locks again in its onShow,
        // and returns false.
        navigateTo(new LevelPackScreen(game));
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.LEVEL_SCREEN;
    }
}
