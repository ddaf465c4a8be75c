package com.lanvivik.stroke.free.screens;

import com.lanvivik.stroke.free.GameConfig;
import com.lanvivik.stroke.free.GameCore;
import com.lanvivik.stroke.free.Localization;
import com.lanvivik.stroke.free.boardactors.CellPathAnimator;
import com.lanvivik.stroke.free.boardactors.PathDrawListener;
import com.lanvivik.stroke.free.theme.Board;
import com.lanvivik.stroke.free.theme.BoardListener;
import com.lanvivik.stroke.free.theme.ButtonStyles;
import com.lanvivik.stroke.free.theme.Connector;
import com.lanvivik.stroke.free.theme.Edge;
import com.lanvivik.stroke.free.theme.ParticleActor;
import com.lanvivik.stroke.free.SoundManager;

/**
 * Modal help overlay that dims the screen underneath and plays a looping demo stroke over a small
 * fixed board of two or three cells.
 */
public class HelpScreen extends BaseScreen {
	private float overlayAlpha;
	private com.badlogic.gdx.f.a.b.n content;
	private com.badlogic.gdx.f.a.b.f_2 titleLabel, subtitleLabel;
	private com.badlogic.gdx.f.a.b.j closeButton;

	private com.badlogic.gdx.graphics.glutils.r shapeRenderer;
	private int mode = 1;

	private String subtitleKey, titleKey;
	private Board board;
	private Edge[] edges;
	private CellPathAnimator hint;

	public HelpScreen(GameCore game, int level) {
		super(game);
		// Bit 2 is checked before bit 4, so it wins when both are set; one of them must be set so
		// that the board and text keys exist before buildUi and layoutUi use them.
		if ((level & 2) != 0) {
			initTwoNodeLevel();
		} else if ((level & 4) != 0) {
			initThreeNodeLevel();
		}
		shapeRenderer = new com.badlogic.gdx.graphics.glutils.r();
		shapeRenderer.a(true);
		transparent = true;
		// Captured before this screen is shown, so render can keep drawing the screen underneath
		// and handleBack can return to it.
		this.previousScreen = game.getCurrentScreen();
		buildUi();
		layoutUi();
	}

	private void initThreeNodeLevel() {
		titleKey = Localization.lockDirectionTitle;
		subtitleKey = Localization.repeatText;
		board = new Board() {
			@Override
			public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
				if (j()) {
					// The sprite batch is ended while the shape renderer draws and is restarted
					// afterwards, because the two cannot be active at the same time.
					batch.b();
					shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
					board.render(shapeRenderer);
					shapeRenderer.e();
					batch.a();
				}
				super.a(batch, parentAlpha);
			};
		};
		float paddingBoard = game.fairyManager.panelRegion.d() * 0.9f;

		ParticleActor cell0 = new ParticleActor(game, game.fairyManager.cellRegion.d() / 2,
				100 * 0.5f, String.valueOf(0));
		ParticleActor cell1 = new ParticleActor(game, paddingBoard / 2 - game.fairyManager.cellRegion.d() / 2,
				100 * 0.5f, String.valueOf(1));
		ParticleActor cell2 = new ParticleActor(game, paddingBoard
				- game.fairyManager.cellRegion.d(), 100 * 0.5f, String.valueOf(2));

		board.addCell(cell0);
		board.addCell(cell1);
		board.addCell(cell2);

		// Shifts every cell by the first cell's position so that cell0 sits at the board origin.
		float bX = cell0.k(), bY = cell0.l();
		for (int i = 0; i < board.getNodes().b; i++) {
			ParticleActor cell = (ParticleActor) board.getNodes().a(i);
			cell.b(-bX, -bY);
		}

		edges = new Edge[2];
		edges[0] = new Edge(cell0, cell1, 0, 1);
		edges[0].a(ButtonStyles.edgeColor);
		edges[0].a(game.fairyManager.edgeRegion);
		board.addEdge(edges[0]);

		edges[1] = new Edge(cell1, cell2, 0, 2);
		edges[1].a(ButtonStyles.edgeColor);
		edges[1].a(game.fairyManager.edgeRegion);
		board.addEdge(edges[1]);

		board.W();
		final PathDrawListener pathListener = new PathDrawListener(game, board,
				new com.badlogic.gdx.utils.a_2<Edge>());
		pathListener.setCallback(new BoardListener() {

			@Override
			public void onEvent(BoardEvent event) {
				switch (event) {
				case WIN:
					board.setConnector((Connector) null);
					for (int i = 0; i < edges.length; i++) {
						edges[i].setPassCount(edges[i].initialPassCount);
					}
					break;
				case READY_FOR_END:
					// closeButton starts fully transparent in buildUi and only fades in once this
					// event arrives.
					closeButton.a(com.badlogic.gdx.f.a.a.a_2.b(0.2f));
					break;
				default:
					break;
				}
			}
		});
		// Switched back on by the runnable in layoutUi once the panel's entry animation has
		// finished.
		board.a(false);
		hint = new CellPathAnimator(game) {
			@Override
			public void a(float delta) {
				super.a(delta);
				// Runs each frame while the demo path is non-empty, and feeds a drag a quarter of
				// the hint's width to the right of its x into the listener, as if a finger were
				// drawing.
				if (b().b > 0) {
					if (board.getConnector() == null && w().L == 1 && !edges[0].isBlocked()) {
						board.setConnector(new Connector((ParticleActor) board.getNodes().c()));
					}
					pathListener.touchDragged(null, k() + m() / 4f, l(), 1);
				}
			}
		};
		hint.f(0.5f);
		com.badlogic.gdx.utils.a_2<ParticleActor> presetPath = new com.badlogic.gdx.utils.a_2<ParticleActor>();
		presetPath.a(cell0);
		presetPath.a(cell1);
		presetPath.a(cell2);
		// The path ends by going back from cell2 to cell1, so the demo retraces the second edge.
		presetPath.a(cell1);

		hint.playLoop(presetPath);
		board.b(hint);

	}

	private void initTwoNodeLevel() {
		titleKey = Localization.lockDirectionTitle;
		subtitleKey = Localization.lockDirectionText;
		board = new Board() {
			@Override
			public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
				if (j()) {
					batch.b();
					shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
					board.render(shapeRenderer);
					shapeRenderer.e();
					batch.a();
				}
				super.a(batch, parentAlpha);
			};
		};
		float paddingBoard = game.fairyManager.panelRegion.d() * 0.9f;

		ParticleActor cell0 = new ParticleActor(game, game.fairyManager.cellRegion.d() / 2,
				100 * 0.5f, String.valueOf(0));
		ParticleActor cell1 = new ParticleActor(game, paddingBoard
				- game.fairyManager.cellRegion.d(), 100 * 0.5f, String.valueOf(1));

		board.addCell(cell0);
		board.addCell(cell1);

		float bX = cell0.k(), bY = cell0.l();
		for (int i = 0; i < board.getNodes().b; i++) {
			ParticleActor cell = (ParticleActor) board.getNodes().a(i);
			cell.b(-bX, -bY);
		}

		edges = new Edge[1];
		edges[0] = new Edge(cell0, cell1, 0, 1);
		edges[0].d(true);
		edges[0].a(ButtonStyles.edgeColor);
		edges[0].a(game.fairyManager.edgeRegion);
		board.addEdge(edges[0]);

		board.W();
		final PathDrawListener pathListener = new PathDrawListener(game, board,
				new com.badlogic.gdx.utils.a_2<Edge>());
		pathListener.setCallback(new BoardListener() {

			@Override
			public void onEvent(BoardEvent event) {
				switch (event) {
				case WIN:
					board.setConnector((Connector) null);
					for (int i = 0; i < edges.length; i++) {
						edges[i].setPassCount(edges[i].initialPassCount);
					}
					break;
				case READY_FOR_END:
					closeButton.a(com.badlogic.gdx.f.a.a.a_2.b(0.2f));
					break;
				default:
					break;
				}
			}
		});
		board.a(false);
		hint = new CellPathAnimator(game) {
			@Override
			public void a(float delta) {
				super.a(delta);
				if (b().b > 0) {
					if (board.getConnector() == null && w().L == 1 && !edges[0].isBlocked()) {
						board.setConnector(new Connector((ParticleActor) board.getNodes().c()));
					}
					pathListener.touchDragged(null, k() + m() / 4f, l(), 1);
				}
			}
		};
		hint.f(0.5f);
		com.badlogic.gdx.utils.a_2<ParticleActor> presetPath = new com.badlogic.gdx.utils.a_2<ParticleActor>();
		presetPath.a(cell0);
		presetPath.a(cell1);

		hint.playLoop(presetPath);
		board.b(hint);
	}

	@Override
	public void buildUi() {
		content = new com.badlogic.gdx.f.a.b.n() {
			@Override
			public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {

				float oldColor = batch.e();
				batch.a(1, 1, 1, w().L * parentAlpha);
				batch.a(game.fairyManager.panelRegion, k(), l(), r(), s(),
						m(), n(), t(), u(), v());

				batch.a(oldColor);
				super.a(batch, parentAlpha);
			}

			@Override
			public float K() {
				// titleLabel is still null when content is created, so the width falls back to the
				// panel width until then; afterwards a wider title widens the panel.
				return titleLabel == null ? game.fairyManager.panelRegion.d() : Math.max(titleLabel.m(),
						game.fairyManager.panelRegion.d());
			}

			@Override
			public float L() {
				return game.fairyManager.panelRegion.e();
			}
		};
		titleLabel = new com.badlogic.gdx.f.a.b.f_2(titleKey,
				new com.badlogic.gdx.f.a.b.f_2.a_2(game.fairyManager.titleFont, com.badlogic.gdx.graphics.b_2.c));
		titleLabel.d(titleLabel.m() / 2, titleLabel.n() / 2);
		// 1 = center alignment
		titleLabel.e(1);

		subtitleLabel = new com.badlogic.gdx.f.a.b.f_2(subtitleKey, new com.badlogic.gdx.f.a.b.f_2.a_2(game.fairyManager.textFont, com.badlogic.gdx.graphics.b_2.b)) {
			@Override
			public float K() {
				// Keeps the subtitle at 90% of the panel width.
				return content.K() * 0.9f;
			};
		};
		subtitleLabel.c(true);
		subtitleLabel.d(titleLabel.m() / 2, titleLabel.n() / 2);
		subtitleLabel.e(1);

		com.badlogic.gdx.f.a.b.j.a_2 st = new com.badlogic.gdx.f.a.b.j.a_2();
		st.a = new com.badlogic.gdx.f.a.c.k(game.fairyManager.buttonRegion);
		st.m = game.fairyManager.titleFont;
		st.n = ButtonStyles.buttonTextColor;
		st.o = ButtonStyles.buttonTextPressedColor;

		closeButton = new com.badlogic.gdx.f.a.b.j(Localization.okText, st);
		closeButton.c(true);
		closeButton.d(closeButton.m() / 2, closeButton.n() / 2);
		closeButton.a(new com.badlogic.gdx.f.a.c.d_2() {
			@Override
			public void b(com.badlogic.gdx.f.a.f_2 actor, float x, float y) {
				handleBack();
				game.eventLogger.logEvent(
						"show_lock_direction_btn_ok");
			}

			@Override
			public boolean a(com.badlogic.gdx.f.a.f_2 actor, float x, float y, int pointer,
					int button) {
				closeButton.a(ButtonStyles.buttonTextPressedColor);
				return super.a(actor, x, y, pointer, button);
			}

			@Override
			public void b(com.badlogic.gdx.f.a.f_2 actor, float x, float y, int pointer,
					int button) {
				super.b(actor, x, y, pointer, button);
				closeButton.a(ButtonStyles.buttonTextColor);
			}

		});

		closeButton.b(1, 1, 1, 0);

		com.badlogic.gdx.f.a.b.j.a_2 lt = new com.badlogic.gdx.f.a.b.j.a_2();
		lt.m = game.fairyManager.textFont;
		lt.n = ButtonStyles.secondaryTextColor;
		lt.o = ButtonStyles.secondaryTextPressedColor;
	}

	@Override
	public void layoutUi() {
		float remainSpace;
		content.W();
		if (GameConfig.isDebug) {
			content.f(0.6f);
		}
		// A quarter of what is left of 76% of the panel height. For example, a height of 1000 with
		// board 100, button 80 and subtitle 120 gives (760 - 300) / 4 = 115.
		remainSpace = (content.L() * 0.76f - board.n()
				- closeButton.n() - subtitleLabel.n()) / 4;
		com.badlogic.gdx.f.a.b.l vgroup = new com.badlogic.gdx.f.a.b.l();
		vgroup.I();
		vgroup.b(subtitleLabel);
		vgroup.b(board);
		vgroup.b(closeButton);
		vgroup.i(remainSpace);
		vgroup.k(remainSpace / 2);
		vgroup.j(remainSpace);

		vgroup.W();
		vgroup.c(true);
		titleLabel.a(content.K() / 2,
				content.L() * 0.13f, 1);
		vgroup.a(content.K() / 2,
				content.L() * 0.62f, 1);
		content.b(titleLabel);
		content.b(vgroup);

		// Centers the scaled panel, then raises it by 30; the move of -30 below slides it down to
		// center while it fades in over 0.3 s.
		content.a(virtualWidth / 2 - content.m() / 2
				* content.t(), virtualHeight / 2 - content.n()
				/ 2 * content.u() + 30);
		stage.b(content);
		board.a(0, 0, 1);
		content.b(1, 1, 1, 0);
		content.a(com.badlogic.gdx.f.a.a.a_2.a(
				com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(0, -30, 0.3f,
						com.badlogic.gdx.math.d_2.G),
						com.badlogic.gdx.f.a.a.a_2.b(0.3f)),
				com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {

					@Override
					public void run() {
						board.a(true);
						board.a(0, 0, 1);
					}
				})));
		titleLabel.b(1, 1, 1, 0);
		titleLabel.a(com.badlogic.gdx.f.a.a.a_2.a(
				com.badlogic.gdx.f.a.a.a_2.c(0.1333f),
				com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4f))));
		subtitleLabel.b(1, 1, 1, 0);
		subtitleLabel
				.a(com.badlogic.gdx.f.a.a.a_2.a(
						com.badlogic.gdx.f.a.a.a_2.c(0.1333f),
						com.badlogic.gdx.f.a.a.a_2.c(com.badlogic.gdx.f.a.a.a_2.b(0.4f))));
	}

	@Override
	public void render(float delta) {
		previousScreen.render(delta);
		this.shapeRenderer.a(camera.f);
		// Eases the dim layer toward 0.5 by a tenth of the gap each frame (0, then 0.05, then
		// 0.095) and snaps it to 0.5 once it reaches 0.49, so it never just creeps toward 0.5.
		if (overlayAlpha < 0.49f) {
			overlayAlpha = com.badlogic.gdx.math.d_2.h.a(
					overlayAlpha, 0.5f,
					0.1f);
		} else
			overlayAlpha = 0.5f;

		// 3042 = GL_BLEND
		com.badlogic.gdx.f_2.g.glEnable(3042);
		shapeRenderer.a(com.badlogic.gdx.graphics.glutils.r.a_2.Filled);
		shapeRenderer.a(0, 0, 0, overlayAlpha);
		shapeRenderer.b(0, 0, virtualWidth, virtualHeight);
		shapeRenderer.e();
		com.badlogic.gdx.f_2.g.glDisable(3042);
		super.render(delta);
	}

	@Override
	public boolean handleBack() {
		SoundManager.stopAll();
		// The hint is stopped before leaving, so its loop no longer drives the path listener.
		if (hint != null) {
			hint.d();
			hint.a();
		}
		navigateTo(previousScreen);
		return false;
	}

	@Override
	public ScreenType getScreenType() {
		return ScreenType.HELP_SCREEN;
	}

	@Override
	public void e() {
		super.e();
		shapeRenderer.c();
	}
}
