/*
 * Runs one puzzle level. The constructor builds the title bar and the bottom button row, lays them
 * out, then loads the board from the level info and restores any progress saved under the key
 * "save_<pack>_<level>". Player moves arrive through the board listener's onEvent, and the
 * undoMoves array is shared with the PathDrawListener that draws paths. Hint buttons spend coins
 * from GameSettings, and rewarded-video results come back through onPurchaseCallback. On a win, a
 * thumbnail of the solved board is written to local storage before the screen moves to the win
 * screen.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.GL20;
import android.app.Activity;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.lanvivik.stroke.free.FaceBookNativeBannerAd;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.OLGameApplication;
import com.lanvivik.stroke.free.StatsClient;
import com.lanvivik.stroke.free.boardactors.AdHintLabel;
import com.lanvivik.stroke.free.boardactors.AdPlaceholder;
import com.lanvivik.stroke.free.boardactors.BadgedIcon;
import com.lanvivik.stroke.free.boardactors.CellPathAnimator;
import com.lanvivik.stroke.free.boardactors.LevelTitle;
import com.lanvivik.stroke.free.boardactors.PathDrawListener;
import com.lanvivik.stroke.free.boardactors.TimerWidget;
import com.lanvivik.stroke.free.boardactors.TodayCell;
import com.lanvivik.stroke.free.theme.Board;
import com.lanvivik.stroke.free.theme.BoardListener;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.Connector;
import com.lanvivik.stroke.free.theme.Edge;
import com.lanvivik.stroke.free.theme.GameSettings;
import com.lanvivik.stroke.free.theme.LevelId;
import com.lanvivik.stroke.free.theme.ParticleActor;
import com.lanvivik.stroke.free.Log2;
import com.lanvivik.stroke.free.Prefs;
import com.lanvivik.stroke.free.SoundManager;

import java.util.HashMap;

public class GameScreen extends BaseScreen implements BoardListener {
    /**
     * Seconds since this screen was created, summed from render deltas. Until it passes 0.3,
     * render draws nothing unless game.noAds is set.
     */
    public float elapsed;
    /**
     * Static, so the count of wins is shared by every GameScreen in the process. Only trackFinish
     * increments it.
     */
    static int levelsCompleted = 0;
    /**
     * Sends the finish analytics. Level and pack are sent 1-based. Time is whole seconds since
     * startTime, from integer division: 65400 ms gives 65. Daily levels also send a separate
     * "daily_finish" event with the same fields.
     */
    private void trackFinish() {
        final Activity activity = OLGameApplication.getActivity();
        levelsCompleted++;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (levelsCompleted % 2 == 0) {
                        Activity current = activity;
                    }
                }
            });
        }
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->p()V" + "----gameComplete---" + "调用showNativeAdLevels()");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "game");
        params.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
        params.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
        params.put("time", "" + ((System.currentTimeMillis() - startTime) / 1000));
        params.put("sub_action", "finish");
        params.put("hints_used", "" + hintsUsed);
        // logEvent gets its own copy of the map, while StatsClient gets params itself, so the two
        // receivers never share one map instance.
        game.platformServices.logEvent("game", new HashMap<String, String>(params), false);
        StatsClient.sendWithConsent(null, params);
        if (levelInfo.isDaily()) {
            HashMap<String, String> dailyParams = new HashMap<String, String>();
            dailyParams.put("action", "daily_finish");
            dailyParams.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
            dailyParams.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
            dailyParams.put("time", "" + ((System.currentTimeMillis() - startTime) / 1000));
            dailyParams.put("hints_used", "" + hintsUsed);
            game.platformServices.logEvent("daily_finish", new HashMap<String, String>(dailyParams), false);
            StatsClient.sendWithConsent(null, dailyParams);
        }
    }
    /**
     * Shows the banner view on the Android UI thread, then logs the "start" event, plus
     * "daily_start" for daily levels. trackScreenView calls it, after the constructor has set
     * startTime.
     */
    private void trackStart() {
        Activity activity = OLGameApplication.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FaceBookNativeBannerAd.showFBBannerView();
                }
            });
        }
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->l()V");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "game");
        params.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
        params.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
        params.put("sub_action", "start");
        game.platformServices.logEvent("game", new HashMap<String, String>(params), false);
        StatsClient.sendWithConsent(null, params);
        if (levelInfo.isDaily()) {
            HashMap<String, String> dailyParams = new HashMap<String, String>();
            dailyParams.put("action", "daily_start");
            dailyParams.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
            dailyParams.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
            game.platformServices.logEvent("daily_start", new HashMap<String, String>(dailyParams), false);
            StatsClient.sendWithConsent(null, dailyParams);
        }
    }
    /**
     * Handles a hint tap in this order. It ignores the tap while a hint animation is still
     * running. In free-hint mode it shows the hint directly. Otherwise it spends one coin, or,
     * with no coins left, offers a rewarded video.
     */
    class HintButtonListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e$11;-->b(Lcom/badlogic/gdx/f/a/f;FF)V");
            game.platformServices.logEvent(getScreenType().name() + "_btn_hint");
            Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e$11;-->b(Lcom/badlogic/gdx/f/a/f;FF)V" + "---1111------");
            // A tap does nothing while the current hint animator still holds any cells. This keeps
            // two hint animations from overlapping.
            if (autoHint != null) {
                int hintsLeft = autoHint.getCells().size;
                Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e$11;-->b(Lcom/badlogic/gdx/f/a/f;FF)V" + "---2222" + "-Lcom/badlogic/gdx/utils/a;->b:I" + "-----" + hintsLeft);
                if (hintsLeft > 0) {
                    return;
                }
            }
            boolean usedHintNow = GameSettings.getInstance().isHintCountNow();
            Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e$11;-->b(Lcom/badlogic/gdx/f/a/f;FF)V" + "--3333--" + "Lcom/lanvivik/stroke/free/a/g;->l()Z" + "-----" + usedHintNow);
            // When isHintCountNow is true, no coin is checked or spent. onShow turns this mode on
            // for no-ads players.
            if (usedHintNow) {
                int undoMovesLeft = undoMoves.size;
                Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e$11;-->b(Lcom/badlogic/gdx/f/a/f;FF)V" + "--4444--" + "Lcom/badlogic/gdx/utils/a;->b:I" + "-----" + undoMovesLeft);
                // resetLevel(false) clears the player's partial path without picking new colors.
                // revealHint can then re-show the earlier hint segments on an untouched board and
                // place the connector itself.
                if (undoMovesLeft > 0) {
                    resetLevel(false);
                }
                revealHint();
                SoundManager.play(SoundManager.hintSound);
            } else {
                // The "used_hint" flag is set on every tap outside free-hint mode, even when the
                // player has no coins.
                Prefs.putBoolean("used_hint", true);
                int remainingHints = GameSettings.getInstance().getCoins();
                Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e$11;-->b(Lcom/badlogic/gdx/f/a/f;FF)V" + "---5555" + "--Lcom/lanvivik/stroke/free/a/g;->b()I" + "----" + remainingHints);
                // The coin is deducted and the badge refreshed before the hint is shown, so the
                // count on screen already reflects the spend.
                if (remainingHints > 0) {
                    GameSettings.getInstance().addCoins(-1);
                    hintButton.setCount(GameSettings.getInstance().getCoins());
                    int movesToUndo = undoMoves.size;
                    Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e$11;-->b(Lcom/badlogic/gdx/f/a/f;FF)V" + "---6666" + "--Lcom/badlogic/gdx/utils/a;->b:I" + "----" + movesToUndo);
                    if (movesToUndo > 0) {
                        resetLevel(false);
                    }
                    revealHint();
                    SoundManager.play(SoundManager.hintSound);
                } else {
                    final Activity activity = OLGameApplication.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity current = activity;
                            }
                        });
                    }
                    boolean adsAvailable = game.adManager.isRewardedVideoReady();
                    GameSettings.getInstance().addCoins(1);
                    hintButton.setCount(GameSettings.getInstance().getCoins());
                    Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e$11;-->b(Lcom/badlogic/gdx/f/a/f;FF)V" + "---7777" + "--Lcom/lanvivik/stroke/free/ads/c;->c()Z" + "----");
                    if (adsAvailable) {
                        // onAccepted checks again that a video is ready, because availability can
                        // change while the prompt is open. It clears fairyRewardPending so that
                        // onPurchaseCallback grants getPrizeRewarded, not the fairy prize.
                        navigateTo(new RewardedScreen(game, Localization.outOfHintsText, Localization.watchAdsForHintsText) {
                            @Override
                            public void onAccepted() {
                                game.platformServices.logEvent(getScreenType().name() + "_watch_rewarder");
                                if (game.adManager.isRewardedVideoReady()) {
                                    Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e$11$1;-->k()V" + "---!=0------");
                                    game.adManager.showRewardedVideo();
                                    GameCore.fairyRewardPending = false;
                                } else {
                                    Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e$11$1;-->k()V" + "---==0------");
                                    game.platformServices.showMessage(Localization.noAdAvailableText);
                                }
                            }
                            @Override
                            public void onDeclined() {
                            }
                        });
                    } else {
                        game.platformServices.showMessage(Localization.noAdAvailableText);
                    }
                }
            }
        }
    }

    /**
     * The edges the player has passed, in order, with the most recent last. It is shared with
     * PathDrawListener. The undo button pops from the end, and saveState stores it by edge id.
     */
    Array<Edge> undoMoves;
    private LevelTitle levelLabel;
    AdHintLabel hintButton;
    /**
     * The number of hints revealed so far on this level. revealHint uses it to pick the next block
     * of five edges, and it is saved as "countOfHint".
     */
    private int hintsUsed = 0;
    private com.badlogic.gdx.scenes.scene2d.ui.Button menuButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Button backButton;
    private TodayCell challengeButton;
    private BadgedIcon undoButton;
    private BadgedIcon restartButton;
    private Board level;
    /**
     * The hint animator currently on the board, or null before the first hint and after
     * resetLevel.
     */
    CellPathAnimator autoHint;
    private PathDrawListener boardView;
    private boolean animateIn;
    private AdPlaceholder tutorialOverlay;
    private com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup buttonBar;
    private LevelId levelInfo;
    private ShapeRenderer shapeRenderer;
    /**
     * Only created when free-hint mode is off. It is removed and set to null once that mode turns
     * on or the level ends.
     */
    private TimerWidget fairyButton;
    /**
     * Wall-clock milliseconds taken at the end of construction. Every "time" field in the
     * analytics is measured from here.
     */
    private long startTime;
    /**
     * Hides the banner on the UI thread. It then saves progress only when the board has a
     * connector, meaning a path has been started. Pass counts are keyed by edge index, so the save
     * only matches the same edge order. Any exception is swallowed and nothing is written.
     */
    public void saveState() {
        Activity activity = OLGameApplication.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FaceBookNativeBannerAd.disFBBannerAd();
                }
            });
        }
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->k()V");
        if (level.getConnector() != null) {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            try {
                for (int i = 0; i < level.getEdges().size; i++) {
                    jsonObject.put("" + i, level.getEdges().get(i).getPassCount());
                }
                // A connector with no current node throws here. The catch below then leaves no
                // save.
                jsonObject.put("active", level.getConnector().getCurrent().getLabel());
                jsonObject.put("countOfHint", hintsUsed);
                org.json.JSONArray moves = new org.json.JSONArray();
                for (int i = 0; i < undoMoves.size; i++) {
                    moves.put(undoMoves.get(i).getId());
                }
                jsonObject.put("undo", moves);
                // loadLevel clears this key once it has been read. Leaving with no path started
                // therefore leaves no saved state at all.
                Prefs.putString("save_" + levelInfo.getPackIndex() + "_" + levelInfo.getLevelIndex(), jsonObject.toString());
            } catch (Exception ignored) {
            }
        }
    }

    public GameScreen(GameCore game, LevelId levelInfo, boolean animateIn) {
        super(game);
        // Only for pack 0, level index 1 (the second level) is the "large_screen" preference
        // copied into GameCore.fitsSmallScreen.
        if (levelInfo.getLevelIndex() == 1 && levelInfo.getPackIndex() == 0) {
            GameCore.fitsSmallScreen = Prefs.getBoolean("large_screen");
        }
        this.animateIn = animateIn;
        this.levelInfo = levelInfo;
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        // The order matters: loadLevel reads levelLabel and buttonBar, which buildUi creates and
        // layoutUi positions, to center the board.
        buildUi();
        layoutUi();
        loadLevel();
        game.platformServices.setThemeColor(ButtonStyles.buttonColor);
        startTime = System.currentTimeMillis();
        // With the debug preference set, tapping the board wins the level.
        level.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Prefs.getBoolean("debug")) {
                    onEvent(BoardEvent.WIN);
                }
            }
        });
    }

    @Override
    public void trackScreenView() {
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->j()V");
        super.trackScreenView();
        trackStart();
        if (MathUtils.isPowerOfTwo(levelInfo.getLockFlags())) {
            if ((levelInfo.getLockFlags() & 1) == 0) {
                if (!Prefs.getBoolean("lock_direction_show" + levelInfo.getLockFlags())) {
                    navigateTo(new HelpScreen(game, levelInfo.getLockFlags()));
                }
            }
        }
    }

    private void trackRestart() {
        // Restart analytics: the same shape as the start event, with sub_action "restart" and no
        // time field.
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->n()V");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "game");
        params.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
        params.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
        params.put("sub_action", "restart");
        game.platformServices.logEvent("game", new HashMap<String, String>(params), false);
        StatsClient.sendWithConsent(null, params);
    }
    private void trackHint() {
        // Hint analytics. revealHint calls this once for each hint shown, whether it was free or
        // paid.
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->o()V");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", "game");
        params.put("level_id", "" + (levelInfo.getLevelIndex() + 1));
        params.put("pack_id", "" + (levelInfo.getPackIndex() + 1));
        params.put("sub_action", "hint");
        game.platformServices.logEvent("game", new HashMap<String, String>(params), false);
        StatsClient.sendWithConsent(null, params);
    }
    private void loadLevel() {
        // Picks a random theme color, then loads the board and restores any saved progress. Nodes
        // and edges start their intro animations before the board is added to the stage.
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->q()V");
        // nextFloat is scaled by the palette length and truncated to an int to pick the palette
        // index.
        int index = (int) (Log2.random().nextFloat() * ButtonStyles.palette.length);
        ButtonStyles.themeColor = ButtonStyles.palette[index];
        // The light and dark variants shift each RGB channel by 0.156 and keep alpha. A channel of
        // 0.5 becomes 0.656 in themeLight and 0.344 in themeDark.
        ButtonStyles.themeLight = new Color(ButtonStyles.themeColor).add(0.156f, 0.156f, 0.156f, 0);
        ButtonStyles.themeDark = new Color(ButtonStyles.themeColor).add(-0.156f, -0.156f, -0.156f, 0);
        ButtonStyles.accent = new Color(0xccd1d9ff);
        level = levelInfo.board;
        // Sized to the edge count. The array is created before the restore, which appends the
        // saved moves to it.
        undoMoves = new Array<Edge>(level.getEdges().size);
        // Nodes are sorted with Board.NODE_COMPARATOR before coloring and restoring.
        level.getNodes().sort(Board.NODE_COMPARATOR);
        for (int i = 0; i < level.getNodes().size; i++) {
            level.getNodes().get(i).setColor(ButtonStyles.themeColor);
            level.getNodes().get(i).animateIn(0.3167f);
        }
        String levelData = Prefs.getString("save_" + levelInfo.getPackIndex() + "_" + levelInfo.getLevelIndex());
        // An empty string means there is nothing to restore. The saved pass counts are applied by
        // edge index, and the key is cleared only after they all load. A failure later in the
        // restore still consumes the save and leaves a partly restored board.
        if (!levelData.isEmpty()) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(levelData);
                for (int i = 0; i < level.getEdges().size; i++) {
                    level.getEdges().get(i).setPassCount(jsonObject.getInt("" + i));
                }
                Prefs.putString("save_" + levelInfo.getPackIndex() + "_" + levelInfo.getLevelIndex(), "");
                String activeNodeId = jsonObject.getString("active");
                // The active node is found by matching its label, and a new Connector is started
                // there. If no label matches, no connector is set.
                for (int i = 0; i < level.getNodes().size; i++) {
                    if (level.getNodes().get(i).getLabel().equals(activeNodeId)) {
                        level.setConnector(new Connector(level.getNodes().get(i)));
                        break;
                    }
                }
                org.json.JSONArray moves = jsonObject.getJSONArray("undo");
                // Each saved id is matched against the edge ids. Unknown ids are dropped, so
                // undoMoves may end up shorter than saved.
                for (int i = 0; i < moves.length(); i++) {
                    for (int j = 0; j < level.getEdges().size; j++) {
                        if (level.getEdges().get(j).getId() == (int) moves.get(i)) {
                            undoMoves.add(level.getEdges().get(j));
                            break;
                        }
                    }
                }
                hintsUsed = jsonObject.getInt("countOfHint");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < level.getEdges().size; i++) {
            // Edges get a larger value than nodes (0.3167 + 0.16 = 0.4767), so their animateIn
            // call differs from the nodes' 0.3167.
            level.getEdges().get(i).animateIn(0.3167f + 0.08f * 2.0f);
        }
        // The listener shares this screen's undoMoves array. Undo, hints and saveState all work on
        // the same list.
        boardView = new PathDrawListener(game, level, undoMoves);
        level.addListener(boardView);
        float menuHeight = levelLabel.getPrefHeight();
        // The free height is the virtual height minus GameCore.elapsedTime, the banner (unless
        // noAds) and the button bar. The board is centered between the title height and that
        // limit. Example: 1280 − 0 − 100 − 150 = 1030 with a title of 120 puts the center at 120 +
        // 455 = 575.
        float boardHeight = virtualHeight - GameCore.elapsedTime - (game.noAds ? 0 : GameCore.bannerHeight);
        boardHeight -= buttonBar.getHeight();
        level.setPosition(virtualWidth / 2f, menuHeight + (boardHeight - menuHeight) / 2f, Align.center);
        stage.addActor(level);
        // The callback is set last, so board events reach onEvent only once the board is fully
        // placed on the stage.
        boardView.setCallback(this);
    }
    @Override
    public void buildUi() {
        // Builds the title "n/count" (1-based) with the menu, back and challenge buttons as its
        // children. It then builds the undo, restart and hint row, plus the fairy timer when hints
        // are not free. Each top button dims to alpha 0.6 on touch down and returns to 1 on touch
        // up.
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->f()V");
        levelLabel = new LevelTitle(game, levelInfo.getLevelIndex() + 1 + "/" + levelInfo.getLevelCount());
        levelLabel.pack();
        com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle menuStyle = new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle();
        menuStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.menuIcon);
        menuButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(menuStyle);
        // The menu button sits at the right end of the title, and the challenge button is placed
        // just to its left using Align.right at the menu's x.
        menuButton.setPosition(levelLabel.getPrefWidth() - menuButton.getWidth(), levelLabel.getHeight() / 2f, Align.left);
        levelLabel.addActor(menuButton);
        menuButton.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                menuButton.setColor(1, 1, 1, 1);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                menuButton.setColor(1, 1, 1, 0.6f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                game.platformServices.logEvent(getScreenType().name() + "_btn_menu");
                game.openSettings(GameScreen.this, menuButton.getX(Align.center), menuButton.getY(Align.center));
            }
        });
        com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle backStyle = new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle();
        backStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.backIcon);
        backButton = new com.badlogic.gdx.scenes.scene2d.ui.Button(backStyle);
        backButton.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                backButton.setColor(1, 1, 1, 1);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setColor(1, 1, 1, 0.6f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Back goes through handleBack, so the level's progress is saved before leaving.
                handleBack();
                Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e$7;-->b(Lcom/badlogic/gdx/f/a/f;FF)V");
                game.platformServices.logEvent(getScreenType().name() + "_btn_back");
            }
        });
        backButton.setPosition(0, levelLabel.getHeight() / 2f, Align.left);
        levelLabel.addActor(backButton);
        com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle challengeStyle = new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle();
        challengeStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.challengeIcon);
        challengeButton = new TodayCell(game, ButtonStyles.accentColor, Color.BLACK, challengeStyle);
        challengeButton.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                challengeButton.setColor(1, 1, 1, 1);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                challengeButton.setColor(1, 1, 1, 0.6f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playClick();
                navigateTo(new DailyChallengeScreen(game, -1, -1));
                game.platformServices.logEvent(getScreenType().name() + "_btn_challenge");
            }
        });
        challengeButton.setPosition(menuButton.getX(), levelLabel.getHeight() / 2f, Align.right);
        levelLabel.addActor(challengeButton);
        com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle undoStyle = new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle();
        undoStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.undoIcon);
        undoButton = new BadgedIcon(game, ButtonStyles.buttonSize, ButtonStyles.buttonColor, ButtonStyles.iconColor, undoStyle);
        undoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Undo removes the most recent edge and moves the connector to that edge's other
                // endpoint, whichever way it was walked. If edge A–B was walked from A to B, the
                // current node is B, which is not the start, so the connector moves to A.
                game.platformServices.logEvent(getScreenType().name() + "_btn_undo");
                if (undoMoves.size > 0) {
                    SoundManager.play(SoundManager.undoSound);
                    int i = undoMoves.size - 1;
                    undoMoves.get(i).undoPass();
                    if (level.getConnector() != null && level.getConnector().getCurrent() != null) {
                        if (level.getConnector().getCurrent().equals(undoMoves.get(i).getStart())) {
                            level.getConnector().setNode(undoMoves.get(i).getEnd());
                        } else {
                            level.getConnector().setNode(undoMoves.get(i).getStart());
                        }
                    }
                    undoMoves.removeIndex(i);
                }
                // This runs even when nothing was undone. With an empty history, the connector is
                // always cleared so no node stays active.
                if (undoMoves.size == 0) {
                    level.setConnector((Connector) null);
                }
            }
        });
        com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle restartStyle = new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle();
        restartStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.restartIcon);
        restartButton = new BadgedIcon(game, ButtonStyles.buttonSize, ButtonStyles.buttonColor, ButtonStyles.iconColor, restartStyle);
        restartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.platformServices.logEvent(getScreenType().name() + "_btn_restart");
                // A restart picks new colors and replays the intro animations. It then logs the
                // restart and asks for an interstitial ad under "restart_game" when an ad manager
                // exists.
                resetLevel(true);
                trackRestart();
                if (game.adManager != null) {
                    game.adManager.showInterstitial("restart_game");
                }
            }
        });
        com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle hintStyle = new com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle();
        hintStyle.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.hintIcon);
        hintButton = new AdHintLabel(game, ButtonStyles.buttonSize, ButtonStyles.accentColor, Color.BLACK, hintStyle);
        hintButton.setCount(GameSettings.getInstance().getCoins());
        hintButton.addListener(new HintButtonListener());
        buttonBar = new com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup() {
            @Override
            public float getPrefHeight() {
                // The bar reports a preferred height 10% taller than its content.
                return super.getPrefHeight() * 1.1f;
            }
        };
        buttonBar.space(undoButton.getWidth() * 0.67f);
        buttonBar.addActor(undoButton);
        buttonBar.addActor(restartButton);
        buttonBar.addActor(hintButton);
        buttonBar.pack();

        if (!GameSettings.getInstance().isHintCountNow()) {
            // The fairy timer exists only when free-hint mode is off. A tap sets
            // GameCore.fairyRewardPending, so that onPurchaseCallback grants the fairy prize
            // instead of the normal rewarded prize.
            fairyButton = new TimerWidget(game);
            fairyButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    fairyButton.finishCountdown();
                    GameCore.fairyRewardPending = true;
                    game.platformServices.logEvent("fairy_btn_clicked");
                    game.adManager.showRewardedVideo();
                }
            });
        }
    }
    // Each hint replays the segments already hinted and animates the next five of the solution.
    final void revealHint() {
        // Removes any running hint animator, re-marks the edges of the previous hint and puts the
        // connector at its end. It then animates the next block.
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->r()V");
        trackHint();
        if (autoHint != null) {
            autoHint.clearActions();
            autoHint.remove();
        }
        autoHint = new CellPathAnimator(game);
        // from is clamped to the last edge and to to the edge count. With hintsUsed 2 and 12
        // edges, from = min(10, 11) = 10 and to = 12, so only edges 10 and 11 animate. Once
        // hintsUsed × 5 passes the last index, every later hint replays only the last edge.
        int from = Math.min(hintsUsed * 5, level.getEdges().size - 1);
        int to = Math.min(from + 5, level.getEdges().size);
        if (hintsUsed > 0) {
            // Segments counted before skip are stepped over without calling showHint. With
            // hintsUsed 2, skip is 5 and from is 10, so only counted segments 5 to 9, the previous
            // hint's block, are re-marked.
            int skip = (hintsUsed - 1) * 5;
            int found = 0;
            // Stops once from segments are counted. An edge whose isVisible() is false counts only through
            // the first earlier edge whose isVisible() is true and whose match() with its endpoints is not
            // NO_EQUAL. That earlier edge is shown in its place. An edge with no such partner is
            // not counted, so the loop moves further along the edge list.
            for (int i = 0; found < from && i < level.getEdges().size; i++) {
                if (!level.getEdges().get(i).isVisible()) {
                    for (int j = 0; j < i; j++) {
                        if (level.getEdges().get(j).isVisible()) {
                            if (level.getEdges().get(j).match(level.getEdges().get(i).getStart(),
                                    level.getEdges().get(i).getEnd(),
                                    false) != Edge.SegmentMatch.NO_EQUAL) {
                                if (found >= skip) {
                                    level.getEdges().get(j).showHint();
                                }
                                found++;
                                break;
                            }
                        }
                    }
                } else {
                    if (found >= skip) {
                    level.getEdges().get(i).showHint();
                    }
                    found++;
                }
            }
            // The connector starts at the end of edge from − 1, so the player continues from where
            // the shown hints stop.
            level.setConnector(new Connector(level.getEdges().get(from - 1).getEnd()));
        }
        Array<ParticleActor> cells = new Array<ParticleActor>();
        // The cell list holds the start of edge from, then the end of each edge up to to − 1. Five
        // edges give six cells.
        cells.add(level.getEdges().get(from).getStart());
        for (int i = from; i < to; i++) {
            cells.add(level.getEdges().get(i).getEnd());
        }
        autoHint.playPath(cells, false);
        level.addActor(autoHint);
        // The counter grows only after the block is chosen, so the next call moves on five edges.
        hintsUsed++;
    }
    final void resetLevel(boolean resetStyle) {
        // Clears all progress: hint animator, undo history, connector, edge marks, pass counts
        // (back to initialPassCount) and node effects. Only when resetStyle is true does it pick a
        // new palette color and replay the intro animations. The hint path passes false so that
        // colors stay the same.
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->b(Z)V");
        if (resetStyle) {
            int index = (int) (Log2.random().nextFloat() * ButtonStyles.palette.length);
            ButtonStyles.themeColor = ButtonStyles.palette[index];
            ButtonStyles.themeLight = new Color(ButtonStyles.themeColor).add(0.156f, 0.156f, 0.156f, 0);
            ButtonStyles.themeDark = new Color(ButtonStyles.themeColor).add(-0.156f, -0.156f, -0.156f, 0);
            ButtonStyles.accent = new Color(0xccd1d9ff);
        }
        if (autoHint != null) {
            autoHint.clearActions();
            autoHint.remove();
            autoHint = null;
        }
        undoMoves.clear();
        level.setConnector((Connector) null);
        for (int i = 0; i < level.getEdges().size; i++) {
            level.getEdges().get(i).setMarked(false);
            level.getEdges().get(i).setPassCount(level.getEdges().get(i).initialPassCount);
        }
        for (int i = 0; i < level.getNodes().size; i++) {
            level.getNodes().get(i).resetState();
            level.getNodes().get(i).clearEffect();
        }
        if (resetStyle) {
            for (int i = 0; i < level.getNodes().size; i++) {
                level.getNodes().get(i).setColor(ButtonStyles.themeColor);
                level.getNodes().get(i).animateIn(0.3167f);
            }
            for (int i = 0; i < level.getEdges().size; i++) {
                level.getEdges().get(i).animateIn(2.0f * 0.08f + 0.3167f);
            }
        }
    }
    @Override
    public void layoutUi() {
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->g()V");
        if (animateIn) {
            levelLabel.setPosition(0, -levelLabel.getHeight());
            levelLabel.addAction(Actions.moveTo(0, 0, 0.3167f, Interpolation.linear));
            buttonBar.setPosition(virtualWidth / 2f, virtualHeight, Align.bottom);
            if (!game.noAds) {
                buttonBar.addAction(Actions.sequence(
                        Actions.moveBy(0, -(buttonBar.getHeight() + GameCore.bannerHeight + GameCore.elapsedTime), 0.3167f, Interpolation.linear),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (!GameSettings.getInstance().isHintCountNow() && !game.noAds) {
                                    hintButton.showLabel();
                                }
                            }
                        })));
            } else {
                buttonBar.addAction(Actions.sequence(
                        Actions.moveBy(0,
                                -(buttonBar.getHeight() * 1.1f + GameCore.elapsedTime),
                                0.3167f, Interpolation.linear),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (!GameSettings.getInstance().isHintCountNow() && !game.noAds) {
                                    hintButton.showLabel();
                                }
                            }
                        })
                ));
            }
        } else {
            levelLabel.setPosition(0, 0);
            buttonBar.setPosition(virtualWidth / 2f,
                    virtualHeight - GameCore.elapsedTime - GameCore.bannerHeight - buttonBar.getHeight(),
                    Align.bottom);
            if (!GameSettings.getInstance().isHintCountNow() && !game.noAds) {
                hintButton.showLabel();
            }
        }
        stage.addActor(levelLabel);
        stage.addActor(buttonBar);

        // The ad placeholder is added only when ads are on and GameCore.bannerCover is set. onShow
        // and a remove-ads purchase take it away again.
        if (!game.noAds && GameCore.bannerCover) {
            tutorialOverlay = new AdPlaceholder(game);
            stage.addActor(tutorialOverlay);
        }
        if (fairyButton != null) {
            fairyButton.addTo(stage);
        }
    }

    @Override
    public void render(float delta) {
        if (!transparent) {
            Gdx.gl.glClearColor(ButtonStyles.backgroundColor.r, ButtonStyles.backgroundColor.g,
                    ButtonStyles.backgroundColor.b, 1.0f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }

        elapsed += delta;
        // For the first 0.3 s the screen neither acts nor draws unless noAds is set, so no
        // animations advance during that time.
        if (game.noAds || !(elapsed < 0.3f)) {
            camera.update();
            batch.setProjectionMatrix(camera.combined);
            stage.act(delta);
            shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            levelLabel.render(shapeRenderer);
            level.render(shapeRenderer);
            shapeRenderer.end();
            stage.draw();
        }
    }
    @Override
    public void onShow() {
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->a()V");
        super.onShow();
        hintButton.setCount(GameSettings.getInstance().getCoins());
        challengeButton.pulseIfUnsolved();
        if (game.noAds) {
            if (buttonBar.getActions().size == 0) {
                buttonBar.setPosition(virtualWidth / 2f, virtualHeight - buttonBar.getHeight() * 1.1f, Align.bottom);
            }
            if (tutorialOverlay != null) {
                tutorialOverlay.remove();
                tutorialOverlay = null;
            }
            hintButton.resetLabel();
            GameSettings.getInstance().setCoins(Integer.MAX_VALUE);
            GameSettings.getInstance().setHintCountNow(true);
        }
        if (GameSettings.getInstance().isHintCountNow()) {
            hintButton.resetLabel();
            if (fairyButton != null) {
                fairyButton.clearActions();
                fairyButton.remove();
                fairyButton = null;
            }
        }
        game.platformServices.onGameScreenShown();
    }

    @Override
    public boolean handleBack() {
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->h()V");
        saveState();
        if (fairyButton != null) {
            fairyButton.clearActions();
        }
        if (levelInfo.getPackIndex() >= 1000) {
            navigateTo(new DailyChallengeScreen(game, levelInfo.getPackIndex(), levelInfo.getLevelIndex()));
        } else {
            navigateTo(new LevelScreen(game, levelInfo.getPackIndex()));
        }
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.GAME_SCREEN;
    }

    @Override
    public void onEvent(BoardEvent event) {
        switch (event) {
            case SHOW_ERROR:
                // Unlike trackScreenView, any flags with bit 1 set qualify here, including 3 or 6.
                // When this help screen is closed with back, it cancels the connector first.
                if ((levelInfo.getLockFlags() & 2) != 0) {
                    if (!Prefs.getBoolean("lock_direction_show" + levelInfo.getLockFlags())) {
                        navigateTo(new HelpScreen(game, levelInfo.getLockFlags()) {
                            @Override
                            public boolean handleBack() {
                                if (GameScreen.this.level.getConnector() != null) {
                                    GameScreen.this.level.getConnector().cancel();
                                }
                                return super.handleBack();
                            }
                        });
                    }
                }
                break;
            case READY_FOR_END:
                // Before the win, the fairy timer is removed, further input is blocked and the
                // hint animator is taken off the board.
                if (fairyButton != null) {
                    fairyButton.finishCountdown();
                    fairyButton.clearActions();
                    fairyButton.remove();
                    fairyButton = null;
                }
                setInputBlocked(true);

                if (autoHint != null) {
                    autoHint.remove();
                }
                break;
            case WIN:
                if (fairyButton != null) {
                    fairyButton.finishCountdown();
                    fairyButton.clearActions();
                    fairyButton.remove();
                    fairyButton = null;
                }
                // Marks the help for this lock type as seen only for single-bit flags other than
                // 1. This is what stops trackScreenView from showing it again.
                if (MathUtils.isPowerOfTwo(levelInfo.getLockFlags()) && levelInfo.getLockFlags() != 1) {
                    if (!Prefs.getBoolean("lock_direction_show" + levelInfo.getLockFlags())) {
                        Prefs.putBoolean("lock_direction_show" + levelInfo.getLockFlags(), true);
                    }
                }
                trackFinish();
                // Daily levels skip the thumbnail step and go straight to the win screen.
                if (!levelInfo.isDaily()) {
                    for (int i = 0; i < level.getNodes().size; i++) {
                        level.getNodes().get(i).clearEffect();
                    }
                    for (int i = 0; i < level.getEdges().size; i++) {
                        level.getEdges().get(i).setMarked(true);
                    }
                    if (autoHint != null) {
                    autoHint.remove();
                    }
                    // Render the solved board and cache a thumbnail of it.
                    shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                    shapeRenderer.setColor(Color.WHITE);
                    shapeRenderer.rect(level.getX() - 10, level.getY() - 10, level.getPrefWidth()
                            + 20, level.getPrefHeight() + 20);
                    level.render(shapeRenderer);
                    shapeRenderer.end();
                    batch.begin();
                    level.draw(batch, 1);
                    batch.end();
                    // Virtual units are scaled to pixels. On a 1080×1920 screen with a 720×1280
                    // virtual size, both ratios are 1.5, so a 600-wide board captures 900 pixels.
                    // The y value is measured from the board's top, flipped against the screen
                    // height.
                    float ratioX = Gdx.graphics.getWidth() / virtualWidth, ratioY = Gdx.graphics.getHeight()
                            / virtualHeight;
                    int w = (int) (level.getWidth() * ratioX), h = (int) (level.getHeight() * ratioY);
                    Pixmap pixmap = Log2.takeScreenshot(
                            (int) (level.getX() * ratioX),
                            (int) (Gdx.graphics.getHeight() - level.getY(Align.top) * ratioY), w, h, false);
                    try {
                        float scale;
                        if (w > h) {
                            // The longer side is scaled to 0.75 of the frame's getWidth() (when wide) or
                            // getHeight() (when tall). For example, w 600 with getWidth() 400 gives scale 0.5, so
                            // the thumbnail is 300 by 200.
                            scale = 0.75f * game.assets.levelFrame.getWidth() / (float) w;
                        } else {
                            scale = 0.75f * game.assets.levelFrame.getHeight() / (float) h;
                        }
                        pixmap = Log2.scalePixmap( (int) (w * scale), (int) (scale * h), pixmap);
                        // Writes the scaled image as "l<pack>_<level>.cim" in local storage. A
                        // failure is only logged, and the win continues either way.
                        PixmapIO.writeCIM(Gdx.files.local("l" + levelInfo.getPackIndex() + "_" + levelInfo.getLevelIndex() + ".cim"), pixmap);
                    } catch (Exception e) {
                        Log2.log("cache image error " + e.getMessage());
                    }
                    // The pixmap is disposed whether or not scaling and writing succeeded.
                    if (pixmap != null) {
                        pixmap.dispose();
                    }
                }
                navigateTo(new WinScreen(game, levelInfo));
                break;
            default:
                break;
        }
    }
    @Override
    public void onPurchaseCallback(HashMap<String, String> params) {
        Log.e("TAGLOG", "Lcom/topgamesforrest/liner/c/e;-->a(Ljava/util/HashMap;)V");
        super.onPurchaseCallback(params);

        if (params.containsKey("rewarded") && params.get("rewarded").equals("1")) {
            if (GameCore.fairyRewardPending) {
                GameSettings.getInstance().addCoins(GameSettings.getInstance().getPrizeFairy());
            } else {
                GameSettings.getInstance().addCoins(GameSettings.getInstance().getPrizeRewarded());
            }
            GameCore.fairyRewardPending = false;
            hintButton.setCount(GameSettings.getInstance().getCoins());
        }
        // All three checks must pass. containsKey is tested first, so an absent key never reaches
        // equals.
        if (params.containsKey("success") && params.get("success").equals("1") && params.containsKey("sku")) {
            String sku = params.get("sku");
            // A purchase whose sku matches GameCore.removeAdsSku or GameCore.userId switches on
            // free-hint mode. The removeAdsSku match also removes the ad overlay.
            if (sku.equals(GameCore.removeAdsSku)) {
                if (tutorialOverlay != null) {
                    tutorialOverlay.remove();
                    tutorialOverlay = null;
                }
                GameSettings.getInstance().setHintCountNow(true);
            }
            if (sku.equals(GameCore.userId)) {
                GameSettings.getInstance().setHintCountNow(true);
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        shapeRenderer.dispose();
    }
}
