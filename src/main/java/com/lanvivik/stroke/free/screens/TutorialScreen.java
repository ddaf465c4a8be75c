package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.boardactors.CellPathAnimator;
import com.lanvivik.stroke.free.boardactors.PathDrawListener;
import com.lanvivik.stroke.free.theme.Board;
import com.lanvivik.stroke.free.theme.BoardListener;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.Edge;
import com.lanvivik.stroke.free.theme.LevelId;
import com.lanvivik.stroke.free.theme.ParticleActor;
import com.lanvivik.stroke.free.Log2;
import com.lanvivik.stroke.free.Prefs;

/**
 * Plays the first tutorial level with an animated hint path. On a win it caches a scaled board
 * screenshot and moves to the win screen.
 */
public class TutorialScreen extends BaseScreen implements BoardListener {
    private Board board;
    private LevelId level;
    private Label titleLabel;
    private Label hintLabel;
    private CellPathAnimator hintOverlay;
    private PathDrawListener boardController;
    private ShapeRenderer shapeRenderer;

    public TutorialScreen(GameCore game, LevelId level) {
        super(game);
        this.level = level;
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.a(true);

        buildUi();
        layoutUi();
        setupBoard();
        hintOverlay = new CellPathAnimator(game);
        // The hint path is the first edge's start node followed by each edge's end node, so n
        // edges give n+1 nodes. The board needs at least one edge, and each edge should start
        // where the previous one ended.
        Array<ParticleActor> fullPath = new Array<ParticleActor>();
        fullPath.a(((Edge) board.getEdges().a(0)).getStart());
        for (int i = 0; i < board.getEdges().b; i++) {
            fullPath.a(((Edge) board.getEdges().a(i)).getEnd());
        }
	    hintOverlay.playPath(fullPath, true);
        board.b(hintOverlay);

	    game.eventLogger.setThemeColor(ButtonStyles.primaryColor);
    }

    @Override
    public void buildUi() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.a = game.fairyManager.titleFont;
        labelStyle.b = ButtonStyles.labelColor;

        titleLabel = new Label(Localization.tutorTitle, labelStyle);
        titleLabel.e(Align.center);
	    titleLabel.b(1f, 1f, 1f, 0f);

        labelStyle = new Label.LabelStyle();
        labelStyle.a = game.fairyManager.messageFont;
        labelStyle.b = ButtonStyles.labelColor;

        hintLabel = new Label(Localization.tutorText, labelStyle) {
            @Override
            public float K() {
                return virtualWidth * 0.8f;
            }
        };

        hintLabel.e(Align.center);
        hintLabel.c(true);
	    hintLabel.b(1f, 1f, 1f, 0f);
    }

    @Override
    public void layoutUi() {
        titleLabel.a(virtualWidth / 2f, virtualHeight * 0.1f, Align.bottom);
	    hintLabel.a(virtualWidth / 2f, virtualHeight * 0.9f, Align.top);

        stage.b(titleLabel);
        stage.b(hintLabel);

        titleLabel.a(  Actions.a(
                Actions.c(0.15835f),
                Actions.b(0.5f)
        ));

        hintLabel.a(  Actions.a(
                Actions.c(1.5f),
                Actions.b(0.5f)
        ));
    }

    private void setupBoard() {
        board = level.board;
        // Sorting before the animations and the controller are set up keeps node order fixed by
        // NODE_COMPARATOR from here on.
        board.getNodes().a(Board.NODE_COMPARATOR);

        for (int i = 0; i < board.getNodes().b; i++) {
            // Nodes animate with 1.0 and edges with 1.5.
            board.getNodes().a(i).animateIn(0.5f + 0.5f);
        }

        for (int i = 0; i < board.getEdges().b; i++) {
            board.getEdges().a(i).animateIn(0.5f * 2f + 0.5f);
        }

        // The path array is sized for one entry per edge.
        boardController = new PathDrawListener(game, board, new Array<Edge>(board.getEdges().b));
        board.a(boardController);
	    board.a(virtualWidth / 2f, virtualHeight / 2f, Align.center);
        stage.b(board);
        boardController.setCallback(this);
    }

	@Override
    public void render(float delta) {
        // A transparent screen skips clearing so what lies underneath stays visible.
        if (!transparent) {
            Gdx.g.glClearColor(ButtonStyles.backgroundColor.I, ButtonStyles.backgroundColor.J, ButtonStyles.backgroundColor.K, 1f);
            Gdx.g.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }

        camera.a();
        batch.a(camera.f);
        stage.a(delta);

        shapeRenderer.a(camera.f);
        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
        board.render(shapeRenderer);
        shapeRenderer.e();

        stage.a();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.TUTORIAL_SCREEN;
    }

    @Override
    public void onEvent(BoardEvent e) {
        switch (e) {
            case READY_FOR_END:
                // Input is blocked once the final stroke is ready, so the finished path can't be
                // changed.
                setInputBlocked(true);
                //hide hint
                hintOverlay.d();
                hintOverlay.a();
                break;
            case WIN:
                hintOverlay.d();
                hintOverlay.a();
                for (int i = 0; i < board.getNodes().b; i++) {
                    board.getNodes().a(i).clearEffect();
                }
                setInputBlocked(true);
                //cache screenshot to file
                float windowScaleX = Gdx.b.b() / virtualWidth;
                float windowScaleY = Gdx.b.c() / virtualHeight;
                int pixmapWidth = (int) (board.m() * windowScaleX);
                int pixmapHeight = (int) (board.n() * windowScaleY);
                int pixmapX = (int) (board.k() * windowScaleX);
                int pixmapY = (int) (Gdx.b.c() - board.b(Align.top) * windowScaleY);
                Pixmap pixm = Log2.takeScreenshot(pixmapX, pixmapY, pixmapWidth, pixmapHeight, false);
                try {
                    float factor;
                    // Scales so the longer side becomes 75% of the matching frame size dimension.
                    // A 600x400 capture with a frame width of 320 gives a factor of 0.4, so the
                    // image becomes 240x160.
                    if (pixmapWidth > pixmapHeight) {
                        factor = (game.fairyManager.levelFrame.d() * 0.75f) / pixmapWidth;
                    } else {
                        factor = (game.fairyManager.levelFrame.e() * 0.75f) / pixmapHeight;
                    }
                    // The int *= float assignment truncates, so 240.9 becomes 240.
                    pixmapWidth *= factor;
                    pixmapHeight *= factor;
                    pixm = Log2.scalePixmap(pixmapWidth, pixmapHeight, pixm);
                    // The file is named "l<pack>_<level>.cim". Any failure is only logged, and
                    // navigation still happens.
                    PixmapIO.a(Gdx.e.c("l" + level.getPackIndex() + "_" + level.getLevelIndex() + ".cim"), pixm);
                } catch (Exception ex) {
                    Log2.log("cache image error " + ex.getMessage());
                }
                if (pixm != null) {
                    pixm.c();
                }
	            // The flag is saved before it is reset.
	            Prefs.putBoolean("large_screen", GameCore.fitsSmallScreen);
                GameCore.fitsSmallScreen = false;
                navigateTo(new WinScreen(game, level));
                break;
            default:
                break;
        }
    }

	@Override
	public boolean handleBack() {
		return false;
	}

    @Override
    public void e() {
        super.e();
        shapeRenderer.c();
    }
}
