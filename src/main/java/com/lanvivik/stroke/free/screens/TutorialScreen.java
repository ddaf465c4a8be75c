/*
 * Plays the first puzzle as a guided tutorial: the board from the given LevelId animates in, a
 * hint animation traces the full path over it, and title and instruction labels fade in.
 * PathDrawListener turns player input into board events delivered to onEvent. When the path is
 * about to be completed the hint is removed and input blocked; on a win the board region is
 * captured, scaled, cached to a local file named after the pack and level, and the screen moves to
 * WinScreen.
 */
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
        shapeRenderer.setAutoShapeType(true);

        // Labels must exist before layoutUi adds them to the stage, and the board must be set up
        // before the hint path reads its edges.
        buildUi();
        layoutUi();
        setupBoard();
        hintOverlay = new CellPathAnimator(game);
        // The hint path is the first edge's start followed by each edge's end, so edges A-B and
        // B-C give A, B, C; it needs at least one edge and follows the solution only when edges
        // are stored end to start in order.
        Array<ParticleActor> fullPath = new Array<ParticleActor>();
        fullPath.add(board.getEdges().get(0).getStart());
        for (int i = 0; i < board.getEdges().size; i++) {
            fullPath.add(board.getEdges().get(i).getEnd());
        }
	    hintOverlay.playPath(fullPath, true);
        board.addActor(hintOverlay);

	    game.platformServices.setThemeColor(ButtonStyles.primaryColor);
    }

    @Override
    public void buildUi() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = game.assets.titleFont;
        labelStyle.fontColor = ButtonStyles.labelColor;

        titleLabel = new Label(Localization.tutorTitle, labelStyle);
        titleLabel.setAlignment(Align.center);
	    titleLabel.setColor(1f, 1f, 1f, 0f);

        labelStyle = new Label.LabelStyle();
        labelStyle.font = game.assets.messageFont;
        labelStyle.fontColor = ButtonStyles.labelColor;

        hintLabel = new Label(Localization.tutorText, labelStyle) {
            @Override
            public float getPrefWidth() {
                // A fixed preferred width of 80% of the screen gives the wrapped text a line width
                // to break at.
                return virtualWidth * 0.8f;
            }
        };

        hintLabel.setAlignment(Align.center);
        hintLabel.setWrap(true);
	    hintLabel.setColor(1f, 1f, 1f, 0f);
    }

    @Override
    public void layoutUi() {
        titleLabel.setPosition(virtualWidth / 2f, virtualHeight * 0.1f, Align.bottom);
	    hintLabel.setPosition(virtualWidth / 2f, virtualHeight * 0.9f, Align.top);

        stage.addActor(titleLabel);
        stage.addActor(hintLabel);

        // The title fades in after about 0.16 s and the hint after 1.5 s, each over half a second;
        // both start from the zero alpha set in buildUi.
        titleLabel.addAction(  Actions.sequence(
                Actions.delay(0.15835f),
                Actions.fadeIn(0.5f)
        ));

        hintLabel.addAction(  Actions.sequence(
                Actions.delay(1.5f),
                Actions.fadeIn(0.5f)
        ));
    }

    private void setupBoard() {
        board = level.board;
        // Nodes are sorted before their entrance animations start; nodes get 1.0 and edges 1.5 as
        // the animateIn argument.
        board.getNodes().sort(Board.NODE_COMPARATOR);

        for (int i = 0; i < board.getNodes().size; i++) {
            board.getNodes().get(i).animateIn(0.5f + 0.5f);
        }

        for (int i = 0; i < board.getEdges().size; i++) {
            board.getEdges().get(i).animateIn(0.5f * 2f + 0.5f);
        }

        // The controller starts with an empty edge list sized to the board and reports to this
        // screen through setCallback.
        boardController = new PathDrawListener(game, board, new Array<Edge>(board.getEdges().size));
        board.addListener(boardController);
	    board.setPosition(virtualWidth / 2f, virtualHeight / 2f, Align.center);
        stage.addActor(board);
        boardController.setCallback(this);
    }

	@Override
    public void render(float delta) {
        if (!transparent) {
            Gdx.gl.glClearColor(ButtonStyles.backgroundColor.r, ButtonStyles.backgroundColor.g, ButtonStyles.backgroundColor.b, 1f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        stage.act(delta);

        // Board shapes are filled between act and draw, so stage actors are drawn over them.
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        board.render(shapeRenderer);
        shapeRenderer.end();

        stage.draw();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.TUTORIAL_SCREEN;
    }

    @Override
    public void onEvent(BoardEvent e) {
        switch (e) {
            case READY_FOR_END:
                setInputBlocked(true);
                //hide hint
                hintOverlay.clearActions();
                hintOverlay.remove();
                break;
            case WIN:
                hintOverlay.clearActions();
                hintOverlay.remove();
                for (int i = 0; i < board.getNodes().size; i++) {
                    board.getNodes().get(i).clearEffect();
                }
                setInputBlocked(true);
                //cache screenshot to file
                float windowScaleX = Gdx.graphics.getWidth() / virtualWidth;
                float windowScaleY = Gdx.graphics.getHeight() / virtualHeight;
                int pixmapWidth = (int) (board.getWidth() * windowScaleX);
                int pixmapHeight = (int) (board.getHeight() * windowScaleY);
                int pixmapX = (int) (board.getX() * windowScaleX);
                int pixmapY = (int) (Gdx.graphics.getHeight() - board.getY(Align.top) * windowScaleY);
                Pixmap pixm = Log2.takeScreenshot(pixmapX, pixmapY, pixmapWidth, pixmapHeight, false);
                try {
                    float factor;
                    // The longer side is scaled to 75% of the level frame's matching side: a
                    // 900x600 capture with a frame 200 wide gives factor 1/6 and a 150x100 image,
                    // the int sizes being truncated.
                    if (pixmapWidth > pixmapHeight) {
                        factor = (game.assets.levelFrame.getWidth() * 0.75f) / pixmapWidth;
                    } else {
                        factor = (game.assets.levelFrame.getHeight() * 0.75f) / pixmapHeight;
                    }
                    pixmapWidth *= factor;
                    pixmapHeight *= factor;
                    pixm = Log2.scalePixmap(pixmapWidth, pixmapHeight, pixm);
                    PixmapIO.writeCIM(Gdx.files.local("l" + level.getPackIndex() + "_" + level.getLevelIndex() + ".cim"), pixm);
                } catch (Exception ex) {
                    Log2.log("cache image error " + ex.getMessage());
                }
                // Disposed whether or not saving succeeded.
                if (pixm != null) {
                    pixm.dispose();
                }
	            // The current fitsSmallScreen value is stored under large_screen, then reset
	            // before the win screen opens.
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
    public void dispose() {
        super.dispose();
        // The shape renderer was created by this screen, so it is released here along with the
        // base resources.
        shapeRenderer.dispose();
    }
}
