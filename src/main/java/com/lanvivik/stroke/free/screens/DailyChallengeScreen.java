/*
 * Runs the daily challenge screen: a header with back and menu buttons, a panel with month arrows,
 * a month label and a star image, the month calendar board, and a play button. The constructor
 * builds and lays out the widgets, selects the given day and month, then refreshUi syncs the
 * label, the arrow visibility, the star image and the theme colour with the board's selected
 * month. The arrow listeners change the board's month and call refreshUi again. While the selected
 * challenge is solved, a pooled particle effect plays behind the stars. Play builds a LevelId from
 * the selected date and opens GameScreen.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.GL20;
import android.app.Activity;
import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.lanvivik.stroke.free.FaceBookNativeBannerAd;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.OLGameApplication;
import com.lanvivik.stroke.free.SoundManager;
import com.lanvivik.stroke.free.boardactors.GamePanel;
import com.lanvivik.stroke.free.boardactors.LevelTitle;
import com.lanvivik.stroke.free.boardactors.MonthCalendar;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.LevelId;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DailyChallengeScreen extends BaseScreen {

    private LevelTitle header;

    private MonthCalendar board;
    private GamePanel panel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label progressLabel;
    private Button leftButton, helpButton, backButton, hintButton;
    private TextButton playButton;
    private Image stars;

    /**
     * Non-null only while the selected challenge is solved; the stars image also checks it to
     * decide whether to draw the extra star region underneath.
     */
    private ParticleEffectPool.PooledEffect effect;
    private ParticleEffectPool effectPool;
    private ShapeRenderer shapeRenderer;


    public DailyChallengeScreen(final GameCore game, int d, int m) {
        super(game);
        // The pool starts with room for one effect and keeps at most two freed effects for reuse.
        effectPool = new ParticleEffectPool(game.assets.effectTexture,1,2);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        Calendar calendar = new GregorianCalendar();
        int themeIndex = calendar.get(Calendar.MONTH);
        // The theme starts from the device's current month, wrapped into the theme array: with
        // five themes, month index 7 gives 7 % 5 = 2.
        if (themeIndex >= ButtonStyles.themes.length) themeIndex = themeIndex % ButtonStyles.themes.length ;
        ButtonStyles.currentTheme = ButtonStyles.themes[themeIndex];
        this.buildUi();
        this.layoutUi();
        game.platformServices.setThemeColor(ButtonStyles.currentTheme);
        // The board only exists after buildUi, so the date is selected here, and refreshUi runs
        // again so the label, stars and theme follow the chosen month rather than today's.
        board.selectDate(d, m);
        this.refreshUi();
    }

    private ClickListener clickListener = new ClickListener() {
        @Override
        public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
            // The cast runs before any comparison, so every widget this listener is attached to
            // must be a Button or a subtype, or the click throws.
            Button button = (Button) event.getListenerActor();
            // Back goes straight to handleBack without the click sound that the other buttons
            // play.
            if (button.equals(backButton)) handleBack();
            else  {
                SoundManager.playClick();
                if (button.equals(playButton)) {
                    MonthCalendar.CalendarDate calendarDate = board.getSelectedDate();
                    // The game screen reads these shared static colours: light and dark add or
                    // subtract 0.156 on each RGB channel and keep alpha. libGDX clamps the results
                    // to 0..1, so a channel of 0.9 gives 1.0 light and 0.744 dark.
                    ButtonStyles.themeColor = ButtonStyles.currentTheme.cpy();
                    ButtonStyles.themeLight = new Color(ButtonStyles.themeColor).add(0.156f,0.156f,0.156f,0.0f);
                    ButtonStyles.themeDark = new Color(ButtonStyles.themeColor).add(-0.156f,-0.156f,-0.156f,0.0f);
                    ButtonStyles.accent = new Color(0xccd1d9ff);
					ButtonStyles.backgroundColor = Color.WHITE;
                    // The level id gets the board's month offset, the selected day minus one (day
                    // 15 gives 14) and the month length.
                    LevelId levelId = new LevelId(board.getMonthOffset(),calendarDate.day-1, calendarDate.daysInMonth);
                    levelId.load(game);
                    levelId.setDaily(true);
                    navigateTo(new GameScreen(game,levelId, true));
                } else if (button.equals(hintButton)){
                    // Settings open anchored at the centre of the menu icon.
                    game.openSettings(DailyChallengeScreen.this, hintButton.getX(Align.center), hintButton.getY(Align.center));
                }
            }

        }

        // Pressing fades the button to 60% alpha as feedback; touchUp restores full alpha after
        // the base class has finished its own release handling.
        @Override
        public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
            ((Button)event.getListenerActor()).getColor().a = 0.6f;
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            ((Button)event.getListenerActor()).getColor().a = 1.0f;
        }
    };

    @Override
    public void buildUi() {
        // Activity views may only be touched on the Android UI thread, so the banner call is
        // posted there. When no Activity is registered it is skipped.
        Activity activity = OLGameApplication.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FaceBookNativeBannerAd.disFBBannerAd();
                }
            });
        }

        Log.e("TAGLOG","Lcom/samplestudio/liner/c/d;--> f()V");

        header = new LevelTitle(game, Localization.dailyChallengeText);
        header.pack();

        Button.ButtonStyle backButtonStyle = new Button.ButtonStyle();
        backButtonStyle.up = new SpriteDrawable(game.assets.backIcon);
        backButton = new Button(backButtonStyle);
        backButton.addListener(clickListener);
        // Both header buttons are centred vertically inside the header, one on its left edge and
        // one on its right edge at the header's preferred width.
        backButton.setPosition(0, header.getHeight()/2, Align.left);
        header.addActor(backButton);

        Button.ButtonStyle hintButtonStyle = new Button.ButtonStyle();
        hintButtonStyle.up = new SpriteDrawable(game.assets.menuIcon);
        hintButton = new Button(hintButtonStyle);
        hintButton.addListener(clickListener);
        hintButton.setPosition(header.getPrefWidth(), header.getHeight()/2, Align.right);
        header.addActor(hintButton);


        board = new MonthCalendar(game);


        panel = new GamePanel(game);

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        labelStyle.font = game.assets.labelFont;
        labelStyle.fontColor = Color.WHITE;

        // The label starts with the board's month title; refreshUi rewrites it after every month
        // change.
        progressLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(board.monthTitle(), labelStyle);
        progressLabel.setAlignment(Align.center);

        Button.ButtonStyle helpButtonStyle = new Button.ButtonStyle();
        helpButtonStyle.up = new SpriteDrawable(game.assets.helpRegion);
        helpButton = new Button(helpButtonStyle);
        // the group doubles the touch area around the arrow button
        WidgetGroup helpGroup = new WidgetGroup(){};
        helpGroup.setSize(helpButton.getWidth()*2, helpButton.getHeight()*2);
        helpButton.setPosition( helpGroup.getWidth()/2, helpGroup.getHeight()/2, Align.center);
        helpGroup.addActor(helpButton);

        helpGroup.addListener(new ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                SoundManager.playClick();
                // The listener sits on the enlarged group, not on the button, so a tap anywhere in
                // the doubled area moves the board forward one month.
                board.nextMonth();
                refreshUi();
            }
        });

        Button.ButtonStyle leftButtonStyle = new Button.ButtonStyle();
        leftButtonStyle.up = new SpriteDrawable(game.assets.leftRegion);
        leftButton = new Button(leftButtonStyle);

        WidgetGroup leftGroup = new WidgetGroup(){};
        leftGroup.setSize(leftButton.getWidth()*2, leftButton.getHeight()*2);
        leftButton.setPosition(leftGroup.getWidth()/2, leftGroup.getHeight()/2, Align.center);
        leftGroup.addActor(leftButton);

        leftGroup.addListener(new ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                SoundManager.playClick();
                board.previousMonth();
                refreshUi();
            }
        });
        // The arrow groups sit 16 units in from the panel's top corners, and the label is centred
        // 32 units below the top edge.
        leftGroup.setPosition(16.0f, panel.getPrefHeight()-16.0f, Align.topLeft);
        progressLabel.setPosition(panel.getPrefWidth()/2, panel.getPrefHeight()-32.0f, Align.top);
        helpGroup.setPosition(panel.getPrefWidth()-16.0f, panel.getPrefHeight()-16.0f, Align.topRight);
        panel.addActor(leftGroup);
        panel.addActor(progressLabel);
        panel.addActor(helpGroup);

        TextButton.TextButtonStyle playButtonStyle = new TextButton.TextButtonStyle();
        playButtonStyle.font = game.assets.playFont;
        playButtonStyle.fontColor = Color.WHITE;
        playButtonStyle.up = new SpriteDrawable(game.assets.playRegion);

        playButton = new TextButton(Localization.playText, playButtonStyle);
        playButton.addListener(clickListener);
        playButton.setColor(ButtonStyles.currentTheme);

        // The row is the selected month, as in refreshUi. Column 0 is unsolved, column 1 solved.
        int num = board.getSelectedDate().month;
        int num1 = board.isChallengeSolved() ? 1 : 0;
        // While an effect exists, the override draws the plain star region centred on this image
        // first, so the month's star image is drawn on top of it.
        stars = new Image(game.assets.starRegions[num][num1]){
            @Override
            public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                if (effect != null ) {
                    batch.draw(game.assets.starRegion,getX(Align.center) - game.assets.starRegion.getWidth() /2.0f, getY(Align.center) - game.assets.starRegion.getHeight() /2.0f);
                }
                super.draw(batch, parentAlpha);
            }
        };
        // The stars image only exists from this point on, so this first refresh can set its
        // drawable, colour and effect.
        this.refreshUi();
    }

    private void refreshUi() {
        Log.e("TAGLOG", "Lcom/samplestudio/liner/c/d;-->l()V");
        progressLabel.setText(board.monthTitle());
        // Each arrow is hidden when the board reports that it cannot move further in that
        // direction.
        helpButton.setVisible(board.canGoForward());
        leftButton.setVisible(board.canGoBack());
        int month =board.getSelectedDate().month;
        int num1 = 0;
        // Column 1 of the star table is the solved image, shown at full opacity with the effect
        // running. Column 0 is the unsolved image, dimmed to 20% alpha with the effect stopped.
        if (board.isChallengeSolved()) {
            num1 = 1;
            stars.setColor(1.0f,1.0f,1.0f,1.0f);
            startEffect();
        } else {
            stars.setColor(1.0f,1.0f,1.0f,0.2f);
            stopEffect();
        }
        stars.setDrawable(game.assets.starRegions[month][num1]);
        // The month index is wrapped only for the theme lookup, after it has already indexed the
        // star table unchanged.
        if (month >= ButtonStyles.themes.length) month= month % ButtonStyles.themes.length ;
        ButtonStyles.currentTheme = ButtonStyles.themes[month];
        playButton.setColor(ButtonStyles.currentTheme);
    }

    public void startEffect() {
        Log.e("TAGLOG","Lcom/samplestudio/liner/c/d;--> q_()V");
        if(effect != null) {
            // Any running effect goes back to the pool before a new one is taken, so repeated
            // refreshes on solved dates keep at most one effect in use.
            effect.free();
        }
        effect = effectPool.obtain();
        // The spot matches the stars centre: the panel starts at the header's height and the stars
        // sit at 0.4 of the panel's preferred height.
        effect.setPosition(virtualWidth/2.0f, header.getHeight() + 0.4f * (panel.getPrefHeight()));
        effect.start();
    }

    public void stopEffect() {
        Log.e("TAGLOG","Lcom/samplestudio/liner/c/d;--> k()V");
        if (effect != null) effect.free();
        effect = null;
    }

    @Override
    public void onStageDrawn(com.badlogic.gdx.graphics.g2d.Batch batch) {
        if (effect != null) {
            batch.setColor(Color.WHITE);
            effect.draw(batch, com.badlogic.gdx.Gdx.graphics.getDeltaTime());
            // Resetting a finished effect restarts it, so the effect loops for as long as the
            // solved date stays selected.
            if (effect.isComplete()) {
                effect.reset();
            }
        }
    }

    @Override
    public void layoutUi() {
        Log.e("TAGLOG","Lcom/samplestudio/liner/c/d;--> g()V");
        header.setPosition(0, 0);
        stage.addActor(header);
        // The stars are positioned relative to the panel, so they move with it when the panel is
        // placed below the header.
        panel.addActor(stars);
        stars.setPosition(panel.getPrefWidth()/2, panel.getPrefHeight()*0.4f, Align.center);
        panel.setPosition(0, header.getHeight());
        stage.addActor(panel);
        // The board is placed at the panel's top edge, so it follows directly after the panel.
        board.setPosition(0,panel.getY(Align.top));
        stage.addActor(board);
        playButton.setPosition(virtualWidth/2.0f, virtualHeight - playButton.getHeight(), Align.top);
        stage.addActor(playButton);
        // Bringing the header to the front makes it draw over any stage actor added after it.
        header.toFront();
    }

    @Override
    public void render(float delta) {
        // When the screen is transparent the clear is skipped, so whatever is already in the
        // buffer stays behind this screen.
        if (!transparent) {
            com.badlogic.gdx.Gdx.gl.glClearColor(1.0f,1.0f,1.0f,1.0f);
            com.badlogic.gdx.Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        // Actors are updated before any drawing, so shapes and effect use this frame's positions.
        stage.act(delta);

        // The drawing order sets the layering: panel shapes first, then the particle effect, then
        // the header shapes over both, and finally the stage actors on top.
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        panel.render(shapeRenderer);
        shapeRenderer.end();
        batch.begin();
        onStageDrawn(batch);
        batch.end();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        header.render(shapeRenderer);
        shapeRenderer.end();
        stage.draw();
    }

    @Override
    public boolean handleBack() {
        Log.e("TAGLOG","Lcom/samplestudio/liner/c/d;--> h()V");
        navigateTo(new LevelPackScreen(game));
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.DAILY_CHALLENGE;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The shape renderer was created in this screen's constructor, so it is disposed here
        // along with the base class resources.
        shapeRenderer.dispose();
    }
}
