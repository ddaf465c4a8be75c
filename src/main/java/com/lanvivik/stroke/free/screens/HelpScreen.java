/*
 * Shows a modal help panel over the screen that was current when it was built. The panel holds a
 * title, wrapped text, an OK button and a small demo board, where a looping hint animator drags a
 * path across the cells to teach a rule. The constructor picks one of two board layouts from bits
 * in the level, then buildUi creates the widgets and layoutUi stacks them and starts fade and
 * slide-in actions. The board stays hidden until the panel finishes sliding in. render draws the
 * previous screen, then a darkening overlay, then this stage; the board and the overlay share one
 * ShapeRenderer, which dispose releases.
 */
package com.lanvivik.stroke.free.screens;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.GL20;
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

public class HelpScreen extends BaseScreen {
	/**
	 * Opacity of the black overlay drawn over the previous screen; it starts at 0 and render eases
	 * it toward 0.5.
	 */
	private float overlayAlpha;
	private com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup content;
	private com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel, subtitleLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.TextButton closeButton;

	private com.badlogic.gdx.graphics.glutils.ShapeRenderer shapeRenderer;
	private int mode = 1;

	/**
	 * Set by the init methods before buildUi runs, because buildUi passes them straight in as the
	 * label texts.
	 */
	private String subtitleKey, titleKey;
	private Board board;
	/**
	 * Filled by whichever init method runs; the WIN callback resets every entry, and the hint only
	 * starts a connector while edges[0] is not blocked.
	 */
	private Edge[] edges;
	private CellPathAnimator hint;

	public HelpScreen(GameCore game, int level) {
		super(game);
		// Bit 2 is tested first, so a level with both bits set gets the two-node demo; for
		// example, level 6 takes the first branch.
		if ((level & 2) != 0) {
			initTwoNodeLevel();
		} else if ((level & 4) != 0) {
			initThreeNodeLevel();
		}
		shapeRenderer = new com.badlogic.gdx.graphics.glutils.ShapeRenderer();
		shapeRenderer.setAutoShapeType(true);
		transparent = true;
		// Captured here so that render can draw this screen beneath the overlay and handleBack can
		// return to it.
		this.previousScreen = game.getCurrentScreen();
		// Must follow the init call, since the labels read titleKey and subtitleKey, and layoutUi
		// needs the board those methods create.
		buildUi();
		layoutUi();
	}

	/**
	 * Builds three cells in a row joined by two edges, with a hint that loops 0, 1, 2, 1 so that
	 * the middle edge is crossed back and forth.
	 */
	private void initThreeNodeLevel() {
		titleKey = Localization.lockDirectionTitle;
		subtitleKey = Localization.repeatText;
		board = new Board() {
			@Override
			public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
				// The sprite batch is ended while the ShapeRenderer draws the board's shapes, then
				// restarted so that super.draw can draw the child actors with it.
				if (isVisible()) {
					batch.end();
					shapeRenderer.begin(com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType.Filled);
					board.render(shapeRenderer);
					shapeRenderer.end();
					batch.begin();
				}
				super.draw(batch, parentAlpha);
			};
		};
		// Cells sit at half a cell width, the middle, and the right end of a span that is 90% of
		// the panel width, all at height 50.
		float paddingBoard = game.assets.panelRegion.getWidth() * 0.9f;

		ParticleActor cell0 = new ParticleActor(game, game.assets.cellRegion.getWidth() / 2,
				100 * 0.5f, String.valueOf(0));
		ParticleActor cell1 = new ParticleActor(game, paddingBoard / 2 - game.assets.cellRegion.getWidth() / 2,
				100 * 0.5f, String.valueOf(1));
		ParticleActor cell2 = new ParticleActor(game, paddingBoard
				- game.assets.cellRegion.getWidth(), 100 * 0.5f, String.valueOf(2));

		board.addCell(cell0);
		board.addCell(cell1);
		board.addCell(cell2);

		// Shifts every cell by cell0's position so that cell0 ends at (0,0) and the board's bounds
		// start at the first cell.
		float bX = cell0.getX(), bY = cell0.getY();
		for (int i = 0; i < board.getNodes().size; i++) {
			ParticleActor cell = board.getNodes().get(i);
			cell.moveBy(-bX, -bY);
		}

		edges = new Edge[2];
		edges[0] = new Edge(cell0, cell1, 0, 1);
		edges[0].setColor(ButtonStyles.edgeColor);
		edges[0].setRegion(game.assets.edgeRegion);
		board.addEdge(edges[0]);

		edges[1] = new Edge(cell1, cell2, 0, 2);
		edges[1].setColor(ButtonStyles.edgeColor);
		edges[1].setRegion(game.assets.edgeRegion);
		board.addEdge(edges[1]);

		board.pack();
		// The listener gets an empty edge list; it reports progress through the callback below.
		final PathDrawListener pathListener = new PathDrawListener(game, board,
				new com.badlogic.gdx.utils.Array<Edge>());
		pathListener.setCallback(new BoardListener() {

			@Override
			public void onEvent(BoardEvent event) {
				switch (event) {
				case WIN:
					// Clearing the connector and restoring each edge's initial pass count lets the
					// looping hint trace the same path again.
					board.setConnector((Connector) null);
					for (int i = 0; i < edges.length; i++) {
						edges[i].setPassCount(edges[i].initialPassCount);
					}
					break;
				case READY_FOR_END:
					// The button starts at alpha 0, so OK only appears once the demo reports this
					// event.
					closeButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2f));
					break;
				default:
					break;
				}
			}
		});
		board.setVisible(false);
		hint = new CellPathAnimator(game) {
			@Override
			public void act(float delta) {
				super.act(delta);
				// Acts only while the loop animation runs; a connector is started at the first
				// node when none exists, the hint is fully opaque and the first edge is free.
				if (getActions().size > 0) {
					if (board.getConnector() == null && getColor().a == 1 && !edges[0].isBlocked()) {
						board.setConnector(new Connector(board.getNodes().first()));
					}
					// Feeds the hint's position, offset a quarter of its width, into the listener
					// as a drag on pointer 1, so the path grows as if the player were dragging.
					pathListener.touchDragged(null, getX() + getWidth() / 4f, getY(), 1);
				}
			}
		};
		hint.setScale(0.5f);
		com.badlogic.gdx.utils.Array<ParticleActor> presetPath = new com.badlogic.gdx.utils.Array<ParticleActor>();
		presetPath.add(cell0);
		presetPath.add(cell1);
		presetPath.add(cell2);
		presetPath.add(cell1);

		hint.playLoop(presetPath);
		board.addActor(hint);

	}

	/**
	 * Same setup as the three-node demo, but with one edge marked by setDirection(true) and a hint
	 * that loops from cell0 to cell1.
	 */
	private void initTwoNodeLevel() {
		titleKey = Localization.lockDirectionTitle;
		subtitleKey = Localization.lockDirectionText;
		board = new Board() {
			@Override
			public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
				if (isVisible()) {
					batch.end();
					shapeRenderer.begin(com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType.Filled);
					board.render(shapeRenderer);
					shapeRenderer.end();
					batch.begin();
				}
				super.draw(batch, parentAlpha);
			};
		};
		float paddingBoard = game.assets.panelRegion.getWidth() * 0.9f;

		ParticleActor cell0 = new ParticleActor(game, game.assets.cellRegion.getWidth() / 2,
				100 * 0.5f, String.valueOf(0));
		ParticleActor cell1 = new ParticleActor(game, paddingBoard
				- game.assets.cellRegion.getWidth(), 100 * 0.5f, String.valueOf(1));

		board.addCell(cell0);
		board.addCell(cell1);

		float bX = cell0.getX(), bY = cell0.getY();
		for (int i = 0; i < board.getNodes().size; i++) {
			ParticleActor cell = board.getNodes().get(i);
			cell.moveBy(-bX, -bY);
		}

		edges = new Edge[1];
		edges[0] = new Edge(cell0, cell1, 0, 1);
		edges[0].setDirection(true);
		edges[0].setColor(ButtonStyles.edgeColor);
		edges[0].setRegion(game.assets.edgeRegion);
		board.addEdge(edges[0]);

		board.pack();
		final PathDrawListener pathListener = new PathDrawListener(game, board,
				new com.badlogic.gdx.utils.Array<Edge>());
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
					closeButton.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2f));
					break;
				default:
					break;
				}
			}
		});
		board.setVisible(false);
		hint = new CellPathAnimator(game) {
			@Override
			public void act(float delta) {
				super.act(delta);
				if (getActions().size > 0) {
					if (board.getConnector() == null && getColor().a == 1 && !edges[0].isBlocked()) {
						board.setConnector(new Connector(board.getNodes().first()));
					}
					pathListener.touchDragged(null, getX() + getWidth() / 4f, getY(), 1);
				}
			}
		};
		hint.setScale(0.5f);
		com.badlogic.gdx.utils.Array<ParticleActor> presetPath = new com.badlogic.gdx.utils.Array<ParticleActor>();
		presetPath.add(cell0);
		presetPath.add(cell1);

		hint.playLoop(presetPath);
		board.addActor(hint);
	}

	@Override
	public void buildUi() {
		// Draws the panel image stretched to the group's bounds, tinted by its alpha times
		// parentAlpha, and restores the batch colour before drawing children.
		content = new com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup() {
			@Override
			public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {

				float oldColor = batch.getPackedColor();
				batch.setColor(1, 1, 1, getColor().a * parentAlpha);
				batch.draw(game.assets.panelRegion, getX(), getY(), getOriginX(), getOriginY(),
						getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

				batch.setPackedColor(oldColor);
				super.draw(batch, parentAlpha);
			}

			@Override
			public float getPrefWidth() {
				// Takes the wider of the panel and the title; the null check is needed because
				// this group exists before titleLabel is assigned.
				return titleLabel == null ? game.assets.panelRegion.getWidth() : Math.max(titleLabel.getWidth(),
						game.assets.panelRegion.getWidth());
			}

			@Override
			public float getPrefHeight() {
				return game.assets.panelRegion.getHeight();
			}
		};
		titleLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(titleKey,
				new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(game.assets.titleFont, com.badlogic.gdx.graphics.Color.WHITE));
		titleLabel.setOrigin(titleLabel.getWidth() / 2, titleLabel.getHeight() / 2);
		titleLabel.setAlignment(Align.center);

		subtitleLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(subtitleKey, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(game.assets.textFont, com.badlogic.gdx.graphics.Color.BLACK)) {
			@Override
			public float getPrefWidth() {
				// Ties the wrap width to 90% of the panel so the text wraps inside it.
				return content.getPrefWidth() * 0.9f;
			};
		};
		subtitleLabel.setWrap(true);
		subtitleLabel.setOrigin(titleLabel.getWidth() / 2, titleLabel.getHeight() / 2);
		subtitleLabel.setAlignment(Align.center);

		com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle st = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
		st.up = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(game.assets.buttonRegion);
		st.font = game.assets.titleFont;
		st.fontColor = ButtonStyles.buttonTextColor;
		st.downFontColor = ButtonStyles.buttonTextPressedColor;

		closeButton = new com.badlogic.gdx.scenes.scene2d.ui.TextButton(Localization.okText, st);
		closeButton.setTransform(true);
		closeButton.setOrigin(closeButton.getWidth() / 2, closeButton.getHeight() / 2);
		closeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				// Returns first, then logs the analytics event.
				handleBack();
				game.platformServices.logEvent(
						"show_lock_direction_btn_ok");
			}

			@Override
			public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer,
					int button) {
				// Tints the button while pressed; touchUp restores the normal text colour.
				closeButton.setColor(ButtonStyles.buttonTextPressedColor);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				closeButton.setColor(ButtonStyles.buttonTextColor);
			}

		});

		// Hidden until the READY_FOR_END callback fades it in.
		closeButton.setColor(1, 1, 1, 0);

		com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle lt = new com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle();
		lt.font = game.assets.textFont;
		lt.fontColor = ButtonStyles.secondaryTextColor;
		lt.downFontColor = ButtonStyles.secondaryTextPressedColor;
	}

	@Override
	public void layoutUi() {
		float remainSpace;
		content.pack();
		if (GameConfig.isDebug) {
			content.setScale(0.6f);
		}
		// Spare space is 76% of the panel height less the three stacked widgets, split into
		// quarters. For example, 760 − 200 board − 100 button − 60 text = 400, giving 100: twice
		// between widgets, 100 on top, 50 at the bottom.
		remainSpace = (content.getPrefHeight() * 0.76f - board.getHeight()
				- closeButton.getHeight() - subtitleLabel.getHeight()) / 4;
		com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup vgroup = new com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup();
		// Reverses the default stacking order of the three children added below.
		vgroup.reverse();
		vgroup.addActor(subtitleLabel);
		vgroup.addActor(board);
		vgroup.addActor(closeButton);
		vgroup.space(remainSpace);
		vgroup.padBottom(remainSpace / 2);
		vgroup.padTop(remainSpace);

		vgroup.pack();
		vgroup.setTransform(true);
		// The title is centred horizontally at 13% of the panel height, and the group is centred
		// at 62%.
		titleLabel.setPosition(content.getPrefWidth() / 2,
				content.getPrefHeight() * 0.13f, Align.center);
		vgroup.setPosition(content.getPrefWidth() / 2,
				content.getPrefHeight() * 0.62f, Align.center);
		content.addActor(titleLabel);
		content.addActor(vgroup);

		// Centres the scaled panel on the virtual screen, 30 units above the final spot; the
		// moveBy(0, -30) below slides it into place.
		content.setPosition(virtualWidth / 2 - content.getWidth() / 2
				* content.getScaleX(), virtualHeight / 2 - content.getHeight()
				/ 2 * content.getScaleY() + 30);
		stage.addActor(content);
		// Repeated in the run action, once the board is made visible.
		board.setPosition(0, 0, Align.center);
		content.setColor(1, 1, 1, 0);
		// Slides and fades the panel in over 0.3 s, and only then shows the board, so the hint
		// starts dragging on a settled board.
		content.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
				com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, -30, 0.3f,
						com.badlogic.gdx.math.Interpolation.circle),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3f)),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {

					@Override
					public void run() {
						board.setVisible(true);
						board.setPosition(0, 0, Align.center);
					}
				})));
		titleLabel.setColor(1, 1, 1, 0);
		titleLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
				com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1333f),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.4f))));
		subtitleLabel.setColor(1, 1, 1, 0);
		subtitleLabel
				.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
						com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.1333f),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.4f))));
	}

	@Override
	public void render(float delta) {
		// The screen underneath is drawn first so that it shows through the translucent overlay.
		previousScreen.render(delta);
		this.shapeRenderer.setProjectionMatrix(camera.combined);
		// Each frame moves the alpha part of the remaining gap toward 0.5; since that approach
		// never quite arrives, it snaps to 0.5 once past 0.49.
		if (overlayAlpha < 0.49f) {
			overlayAlpha = com.badlogic.gdx.math.Interpolation.slowFast.apply(
					overlayAlpha, 0.5f,
					0.1f);
		} else
			overlayAlpha = 0.5f;

		// Blending must be on for the overlay's alpha to darken rather than paint opaque black.
		com.badlogic.gdx.Gdx.gl.glEnable(GL20.GL_BLEND);
		shapeRenderer.begin(com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(0, 0, 0, overlayAlpha);
		shapeRenderer.rect(0, 0, virtualWidth, virtualHeight);
		shapeRenderer.end();
		com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_BLEND);
		// The stage is drawn last, on top of the overlay.
		super.render(delta);
	}

	@Override
	public boolean handleBack() {
		// Stops sounds and halts and detaches the looping hint before going back, so the demo
		// stops driving the path listener.
		SoundManager.stopAll();
		if (hint != null) {
			hint.clearActions();
			hint.remove();
		}
		navigateTo(previousScreen);
		return false;
	}

	@Override
	public ScreenType getScreenType() {
		return ScreenType.HELP_SCREEN;
	}

	@Override
	public void dispose() {
		super.dispose();
		// The ShapeRenderer is created by this screen, so it is released here after the base
		// cleanup.
		shapeRenderer.dispose();
	}
}
