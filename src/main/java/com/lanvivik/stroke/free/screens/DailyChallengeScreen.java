package com.lanvivik.stroke.free.screens;

import android.app.Activity;
import android.util.Log;

import com.badlogic.gdx.f.a.b.a_2;
import com.badlogic.gdx.f.a.b.e_2;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.c.d_2;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.glutils.r;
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
    private com.badlogic.gdx.f.a.b.f_2 progressLabel;
    private a_2 leftButton, helpButton, backButton, hintButton;
    private j playButton;
    private e_2 stars;

    private g.a_2 effect;
    private g effectPool;
    private r shapeRenderer;


    public DailyChallengeScreen(final GameCore game, int d, int m) {
        super(game);
        effectPool = new g(game.fairyManager.effectTexture,1,2);
        shapeRenderer = new r();
        shapeRenderer.a(true);
        Calendar calendar = new GregorianCalendar();
        int v = calendar.get(Calendar.MONTH);
        // Calendar months run 0 to 11; with, say, 6 themes, month 8 wraps to theme 2.
        if (v >= ButtonStyles.themes.length) v = v % ButtonStyles.themes.length ;
        ButtonStyles.currentTheme = ButtonStyles.themes[v];
        // This order matters: refreshUi reads board, stars and playButton, which buildUi creates
        // and layoutUi places. It runs again after selectDate so the screen reflects the chosen
        // day.
        this.buildUi();
        this.layoutUi();
        game.eventLogger.setThemeColor(ButtonStyles.currentTheme);
        board.selectDate(d, m);
        this.refreshUi();
    }

    private d_2 clickListener = new d_2() {
        @Override
        public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
            // The cast runs before any comparison, so every widget this listener is attached to
            // must be an a_2 or a subtype, or the click throws.
            a_2 button = (a_2) event.d();
            // Back is checked first because handleBack runs without the click sound played for the
            // other buttons.
            if (button.equals(backButton)) handleBack();
            else  {
                SoundManager.playClick();
                if (button.equals(playButton)) {
                    MonthCalendar.CalendarDate calendarDate = board.getSelectedDate();
                    ButtonStyles.themeColor = ButtonStyles.currentTheme.d();
                    // Lighter and darker variants shift each RGB channel by 0.156 (about 40 of
                    // 255) and leave alpha unchanged.
                    ButtonStyles.themeLight = new b_2(ButtonStyles.themeColor).b(0.156f,0.156f,0.156f,0.0f);
                    ButtonStyles.themeDark = new b_2(ButtonStyles.themeColor).b(-0.156f,-0.156f,-0.156f,0.0f);
                    ButtonStyles.accent = new b_2(0xccd1d9ff);
					ButtonStyles.backgroundColor = b_2.c;
                    // The calendar day is one-based and the level index zero-based, so day 1 maps
                    // to index 0.
                    LevelId levelId = new LevelId(board.getMonthOffset(),calendarDate.day-1, calendarDate.daysInMonth);
                    levelId.load(game);
                    levelId.setDaily(true);
                    navigateTo(new GameScreen(game,levelId, true));
                } else if (button.equals(hintButton)){
                    game.attachInputHandler(DailyChallengeScreen.this, hintButton.a(1), hintButton.b(1));
                }
            }

        }

        @Override
        public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
            ((a_2)event.d()).w().L = 0.6f;
            // The 0.6 set on press is restored to 1.0 on release below.
            return super.a(event, x, y, pointer, button);
        }

        @Override
        public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
            super.b(event, x, y, pointer, button);
            ((a_2)event.d()).w().L = 1.0f;
        }
    };

    @Override
    public void buildUi() {
        Activity activity = OLGameApplication.getActivity();
        if (activity != null) {
            // Android view changes must run on the UI thread. With no activity this step is
            // skipped.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FaceBookNativeBannerAd.disFBBannerAd();
                }
            });
        }

        Log.e("TAGLOG","Lcom/samplestudio/liner/c/d;--> f()V");

        header = new LevelTitle(game, Localization.dailyChallengeText);
        header.W();

        a_2.a_3 backButtonStyle = new a_2.a_3();
        backButtonStyle.a = new k(game.fairyManager.backIcon);
        backButton = new a_2(backButtonStyle);
        backButton.a(clickListener);
        backButton.a(0, header.n()/2, 8);
        header.b(backButton);

        a_2.a_3 hintButtonStyle = new a_2.a_3();
        hintButtonStyle.a = new k(game.fairyManager.menuIcon);
        hintButton = new a_2(hintButtonStyle);
        hintButton.a(clickListener);
        hintButton.a(header.K(), header.n()/2, 16);
        header.b(hintButton);


        board = new MonthCalendar(game);


        panel = new GamePanel(game);

        com.badlogic.gdx.f.a.b.f_2.a_2 labelStyle = new com.badlogic.gdx.f.a.b.f_2.a_2();
        labelStyle.a = game.fairyManager.labelFont;
        labelStyle.b = b_2.c;

        progressLabel = new com.badlogic.gdx.f.a.b.f_2(board.monthTitle(), labelStyle);
        progressLabel.e(1);

        a_2.a_3 helpButtonStyle = new a_2.a_3();
        helpButtonStyle.a = new k(game.fairyManager.helpRegion);
        helpButton = new a_2(helpButtonStyle);
        // the group doubles the touch area around the arrow button
        n helpGroup = new n(){};
        helpGroup.c(helpButton.m()*2, helpButton.n()*2);
        helpButton.a( helpGroup.m()/2, helpGroup.n()/2, 1);
        helpGroup.b(helpButton);

        // The listener sits on the enlarged group, so taps in its margin also change month.
        helpGroup.a(new d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                SoundManager.playClick();
                board.nextMonth();
                refreshUi();
            }
        });

        a_2.a_3 leftButtonStyle = new a_2.a_3();
        leftButtonStyle.a = new k(game.fairyManager.leftRegion);
        leftButton = new a_2(leftButtonStyle);

        n leftGroup = new n(){};
        leftGroup.c(leftButton.m()*2, leftButton.n()*2);
        leftButton.a(leftGroup.m()/2, leftGroup.n()/2, 1);
        leftGroup.b(leftButton);

        leftGroup.a(new d_2() {
            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y) {
                SoundManager.playClick();
                board.previousMonth();
                refreshUi();
            }
        });
        // The arrows sit 16 units inside the panel's top corners, and the title sits 32 units
        // down, centred.
        leftGroup.a(16.0f, panel.L()-16.0f, 10);
        progressLabel.a(panel.K()/2, panel.L()-32.0f, 2);
        helpGroup.a(panel.K()-16.0f, panel.L()-16.0f, 18);
        panel.b(leftGroup);
        panel.b(progressLabel);
        panel.b(helpGroup);

        j.a_2 playButtonStyle = new j.a_2();
        playButtonStyle.m = game.fairyManager.playFont;
        playButtonStyle.n = b_2.c;
        playButtonStyle.a = new k(game.fairyManager.playRegion);

        playButton = new j(Localization.playText, playButtonStyle);
        playButton.a(clickListener);
        playButton.a(ButtonStyles.currentTheme);

        // The row is the selected month, as in refreshUi. Column 0 is unsolved, column 1 solved.
        int num = board.getSelectedDate().month;
        int num1 = board.isChallengeSolved() ? 1 : 0;
        stars = new e_2(game.fairyManager.starRegions[num][num1]){
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                if (effect != null ) {
                    // The extra region is drawn before super, so the star image lands on top of it
                    // while the effect runs.
                    batch.a(game.fairyManager.starRegion,a(1) - game.fairyManager.starRegion.d() /2.0f, b(1) - game.fairyManager.starRegion.e() /2.0f);
                }
                super.a(batch, parentAlpha);
            }
        };
        this.refreshUi();
    }

    private void refreshUi() {
        Log.e("TAGLOG", "Lcom/samplestudio/liner/c/d;-->l()V");
        progressLabel.a(board.monthTitle());
        helpButton.a(board.canGoForward());
        leftButton.a(board.canGoBack());
        int month =board.getSelectedDate().month;
        int num1 = 0;
        if (board.isChallengeSolved()) {
            num1 = 1;
            stars.b(1.0f,1.0f,1.0f,1.0f);
            startEffect();
        } else {
            // An unsolved challenge shows its star at 20% alpha.
            stars.b(1.0f,1.0f,1.0f,0.2f);
            stopEffect();
        }
        // starRegions is indexed by the raw month before the modulo below, so it needs a row for
        // every month the board can report, while themes may be shorter and wraps.
        stars.a(game.fairyManager.starRegions[month][num1]);
        if (month >= ButtonStyles.themes.length) month= month % ButtonStyles.themes.length ;
        ButtonStyles.currentTheme = ButtonStyles.themes[month];
        playButton.a(ButtonStyles.currentTheme);
    }

    public void startEffect() {
        Log.e("TAGLOG","Lcom/samplestudio/liner/c/d;--> q_()V");
        // Any running effect goes back to the pool before a new one is taken, so repeated
        // refreshes don't hold extra pooled effects.
        if(effect != null) {
            effect.g();
        }
        effect = (g.a_2) effectPool.c();
        effect.a(virtualWidth/2.0f, header.n() + 0.4f * (panel.L()));
        effect.a();
    }

    public void stopEffect() {
        Log.e("TAGLOG","Lcom/samplestudio/liner/c/d;--> k()V");
        if (effect != null) effect.g();
        // Clearing the field matters because onStageDrawn and the star's draw override both test
        // it for null.
        effect = null;
    }

    @Override
    public void onStageDrawn(com.badlogic.gdx.graphics.g2d.a_2 batch) {
        if (effect != null) {
            batch.a(b_2.c);
            effect.a(batch, com.badlogic.gdx.f_2.b.f());
            if (effect.e()) {
                effect.b();
            }
        }
    }

    @Override
    public void layoutUi() {
        Log.e("TAGLOG","Lcom/samplestudio/liner/c/d;--> g()V");
        header.a(0, 0);
        stage.b(header);
        panel.b(stars);
        // Stars are positioned relative to the panel, so the panel can move without repositioning
        // them.
        stars.a(panel.K()/2, panel.L()*0.4f, 1);
        panel.a(0, header.n());
        stage.b(panel);
        board.a(0,panel.b(2));
        stage.b(board);
        playButton.a(virtualWidth/2.0f, virtualHeight - playButton.n(), 2);
        stage.b(playButton);
        header.x();
    }

    @Override
    public void render(float delta) {
        // A transparent screen skips clearing so whatever lies beneath stays visible.
        if (!transparent) {
            com.badlogic.gdx.f_2.g.glClearColor(1.0f,1.0f,1.0f,1.0f);
            // GL_COLOR_BUFFER_BIT
            com.badlogic.gdx.f_2.g.glClear(16384);
        }
        camera.a();
        batch.a(camera.f);
        stage.a(delta);

        // Panel shapes are filled before the effect batch and header shapes after it, so the
        // effect lies above the panel and below the header.
        shapeRenderer.a(camera.f);
        shapeRenderer.a(r.a_2.Filled);
        panel.render(shapeRenderer);
        shapeRenderer.e();
        batch.a();
        onStageDrawn(batch);
        batch.b();
        shapeRenderer.a(r.a_2.Filled);
        header.render(shapeRenderer);
        shapeRenderer.e();
        stage.a();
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
    public void e() {
        super.e();
        shapeRenderer.c();
    }
}
