/*
 * Builds and shows a crossword board: a grid table of letter buttons overlaid with clue numbers,
 * above a header with reveal and check buttons around a scrolling clue label. Every change to the
 * puzzle model is followed by refresh, which discards and rebuilds all cell widgets from the model
 * and restyles them for check mode, revealed cells and the current word. Pan and zoom are kept as
 * offsets plus the grid's scale. layout adds the offsets to the base position the table computes,
 * first scrolling the current word into view when a rebuild asked for it. getCellX and getCellY
 * turn the same offsets into cell coordinates, so overlays such as the cell effects can line up
 * with cells.
 */
package app.crossword.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import app.game.AppContext;
import app.game.MainGame;
import app.purchase.BaseScreen;
import app.purchase.CrosswordShareScreen;
import app.purchase.RateScreen;
import app.puzzle.core.model.Cell;
import app.puzzle.core.model.Crossword;
import app.puzzle.core.model.Crossword.Clue;
import app.puzzle.core.model.Crossword.Position;
import app.puzzle.core.model.Crossword.WordSlot;

public class BoardActor extends Table {

	private Table grid;
	private Crossword game;

	/**
	 * Recomputed from the screen size on every rebuild.
	 */
	private static float cellSize = 30f;
	/**
	 * Maps each non-empty cell position to its letter button. The click handler uses it to
	 * recolour the word without a rebuild, and scatter and restore move these buttons.
	 */
	private HashMap<Position, Actor> cellActors = new HashMap<Position, Actor>();

	// visual settings
	private float clueFontScale = 1.0f;
	private float numberFontScale = 1.0f;
	/**
	 * The default is replaced in the constructor by 315 divided by the larger grid side, and again
	 * on every rebuild.
	 */
	private float cellWidth = 21f;
	private float cellHeight = 21f;
	/**
	 * Cell padding. It is reset on every rebuild, with padY scaled by the screen's aspect ratio.
	 */
	private float padX = 0.5f;
	private float padY = 0.5f;

	private RevealMode revealMode;
	private Label clueLabel;

	private ButtonGroup<TextButton> buttonGroup = new ButtonGroup<TextButton>();
	private MenuListener menuListener;
	private Color wordColor;
	private Color selectedColor;
	/**
	 * Indexed by row then column. Each entry holds a cell's stack table, or null for a block
	 * square.
	 */
	private Table[][] cellTables;

	/**
	 * Filled by scatterCells in the iteration order of cellActors. restoreCellPositions walks that
	 * same order to pair positions with buttons.
	 */
	private ArrayList<Vector2> savedPositions = new ArrayList();
	private LayoutListener layoutListener;

	public BoardActor(Crossword game, RevealMode revealMode) {
		this.game = game;
		this.revealMode = revealMode;
		grid = new Table();
		clueLabel = new Label("", AppContext.theme.getClueLabelStyle());

		clueLabel.setTouchable(Touchable.enabled);
		// Tapping the clue makes sure something is selected, then rebuilds so the label and
		// highlights follow the selection.
		clueLabel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				BoardActor.this.game.ensureSelection();
				if (BoardActor.this.game.getCurrentClue().text == null) {
					BoardActor.this.game.ensureSelection();
				}
				refresh();
			}
		});
		clueLabel.setAlignment(Align.left);
		clueLabel.setWrap(true);

		// The puzzle is prepared before any size is derived from its dimensions.
		game.getPuzzle().prepare();

		float gridSize = Math.max(game.getPuzzle().getWidth(), game.getPuzzle().getHeight());
		// Fonts and cells scale inversely with the larger grid side. For a 15x15 puzzle: clue font
		// 0.7 times the stretch factor, number font 0.45 times the button scale, and cellWidth
		// 315/15 = 21.
		clueFontScale = 10.5f / gridSize * AppContext.theme.getStretchFactor();
		numberFontScale = 6.75f / gridSize * AppContext.theme.getButtonScale();
		cellWidth = 315f / gridSize;

		add(grid).expand().fill().row();
		grid.padRight(0).padBottom(0);

		wordColor = new Color(0f, 0.8f, 0f, 1f);
		selectedColor = AppContext.theme.getHighlightColor();
		Actor reveal = new ImageButton(AppContext.theme.getLeftButtonStyle());
		Actor check = new ImageButton(AppContext.theme.getRightButtonStyle());

		// Reveal and check act on the model and then rebuild the board to show the result.
		reveal.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				BoardActor.this.game.reveal();
				refresh();
			}
		});
		check.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				BoardActor.this.game.check();
				refresh();
			}
		});
		Table header = new Table();
		header.setBackground(AppContext.theme.getPanelBackground());
		header.add(reveal).size(80f).pad(10);

		ScrollPane pane = new ScrollPane(clueLabel);
		// Horizontal scrolling is off, so a long wrapped clue only scrolls vertically.
		pane.setScrollingDisabled(true, false);
		header.add(pane).height(160f).pad(10).expand().fill();
		header.add(check).size(80f).pad(10).row();
		add(header).expandX().fillX().row();

		pad(1);

		//NOT COOL BUT GETS THE JOB DONE
		if (game.getCurrentClue().text == null) {
			game.ensureSelection();
			if (game.getCurrentClue().text == null) {
				int msize = Math.min(game.getRows(), game.getCols());
				search:
				for (int x = 0; x < msize; x++) {
					for (int y = 0; y < msize; y++) {
						game.selectCell(new Position(x, y));
						if (game.getCurrentClue().text != null) {
							break search;
						}
					}
				}
			}
		}

		// Must be allocated before the first rebuild, which fills it.
		cellTables = new Table[game.getRows()][game.getCols()];
		rebuildBoard(false);

		// Transform is enabled so the scale set by setBoardScale applies when the grid's children
		// are drawn.
		grid.setTransform(true);
		setTouchable(Touchable.enabled);
	}

	private void updateClueText() {
		String direction = game.isAcross() ? "Across" : "Down";
		Clue clue = game.getCurrentClue();
		int number = clue.number;
		String text = clue.text;

		// For example, an across clue numbered 12 shows as "(Across) 12. " followed by the clue
		// text.
		clueLabel.setText("(" + direction + ") " + number + ". " + text);
	}

	/**
	 * Moves offsetX and offsetY so the bounding box of the current word lies inside the visible
	 * area. The flag is cleared first, so one rebuild triggers at most one scroll.
	 */
	private void scrollToSelection() {
		needsScrollToSelection = false;
		WordSlot slot = game.getCurrentWord();

		// compute the bounding box of the word in column that needs to be in-view
		Position pstart = slot.start;
		int left = pstart.col;
		int top = pstart.row;
		int right = pstart.col;
		int bottom = 0;
		// A horizontal word spans one row and length columns; a vertical one the reverse. For a
		// horizontal word at row 2, column 3, length 5: left 3, right 8, top 2, bottom 3.
		if (slot.horizontal) {
			bottom = top + 1;
			right = left + slot.length;

		} else {
			bottom = top + slot.length;
			right = left + 1;
		}

		float scaledCellWidth = getScaledCellWidth();


		// shift individual coordinates to include grid offset
		float offset = this.getCellOriginX();
		// Converts column bounds to pixels. With a scaled cell width of 40 and origin 1, left
		// becomes 3*40+1 = 121 and right 8*40+1 = 321.
		left = (int) ((int) (left * scaledCellWidth) + offset);
		right = (int) ((int) (right * scaledCellWidth) + offset);

		float areaWidth = this.getWidth();
		float areaHeight = this.grid.getHeight() + this.grid.getPadBottom();

		// An across word wider than the view cannot fit, so the view follows the selected cell
		// instead. It jumps so that cell sits at the left edge whenever the cell is hidden on the
		// left, or it plus one more cell passes the right edge.
		if (slot.horizontal && scaledCellWidth * slot.length > areaWidth) {
			// a word wider than the view follows the selected cell
			float selectedLeft = game.getSelectedCell().col * scaledCellWidth;
			float twoCellsWidth = scaledCellWidth * 2;
			if (selectedLeft < -offsetX) {
				offsetX = -selectedLeft;
			} else if (selectedLeft + twoCellsWidth > areaWidth - offsetX) {
				offsetX = -selectedLeft;
			}
		} else {
			// Otherwise it shifts only as far as needed: the left edge is aligned when hidden on
			// the left, and the right edge is pulled in when it sticks out on the right.
			if (left < -offsetX) {
				offsetX = -left;
			} else if (right > areaWidth - offsetX) {
				offsetX = -(right - areaWidth + offset);
			}
		}


		float scaledCellHeight = getScaledCellHeight();
		// Rows count from the top but scene2d y grows upward, so rows are flipped. With 15 rows,
		// top 2 gives 15-1-1 = 13 and bottom 3 gives 12, so the word spans y from 12 to 13 cell
		// heights.
		int invTop = this.game.getRows() - 1 - (top - 1);
		int invBottom = this.game.getRows() - 1 - (bottom - 1);

		top = (int) (invTop * scaledCellHeight);
		bottom = (int) (invBottom * scaledCellHeight);

		// device the difference of the grid scaling to correct the top and 
		// bottom coordinates
		float diffHeight = (this.grid.getScaleY() * (this.grid.getHeight() - this.game.getRows() * getCellHeight())) / 2;
		bottom += diffHeight;
		top += diffHeight;

		// Same rule as horizontally: push the view until the word's lower or upper edge is inside.
		if (bottom < -offsetY) {
			offsetY = -bottom;
		} else if (top > areaHeight - offsetY) {
			offsetY = -(top - areaHeight);
		}
		Gdx.app.error("boardActor", "offset(before add)=" + offsetX + "," + offsetY);
	}

	private void resetColors() {
		// Clears the previous word highlight before a new one is painted.
		for (Actor child : cellActors.values()) {
			child.setColor(Color.WHITE);
		}
	}

	/**
	 * Unscaled row pitch. It uses the first grid cell's laid-out height plus its top and bottom
	 * pads; before the first layout that height is 0, so it falls back to cellHeight plus padY.
	 */
	private final float getCellHeight() {
		float snappedHeight = grid.getCells().get(0).getActorHeight();
		if (snappedHeight == 0) {
			snappedHeight = this.cellHeight + this.padY;
		} else {
			snappedHeight = grid.getCells().get(0).getActorHeight() + grid.getCells().get(0).getComputedPadTop();
			snappedHeight += grid.getCells().get(0).getComputedPadBottom();
		}
		return snappedHeight;
	}

	private final float getScaledCellHeight() {
		return getCellHeight() * this.grid.getScaleY();
	}

	/**
	 * Scaled column pitch. For example, an actor width of 40 with pads of 1 on each side gives 42,
	 * and at scale 1.5 that is 63. Before layout it falls back to cellWidth plus padX.
	 */
	private final float getScaledCellWidth() {
		float snappedWidth = grid.getCells().get(0).getActorWidth();
		if (snappedWidth == 0) {
			snappedWidth = this.cellWidth + this.padX;
		} else {
			snappedWidth = grid.getCells().get(0).getActorWidth() + grid.getCells().get(0).getComputedPadLeft();
			snappedWidth += grid.getCells().get(0).getComputedPadRight();
		}
		return snappedWidth * this.grid.getScaleX();
	}

	private final float getCellOriginX() {
		// The first cell's x inside the grid. Before layout this is 0, so padX is used.
		float x = grid.getCells().get(0).getActorX();
		if (x == 0) {
			x = padX;
		}
		return x;
	}

	/**
	 * Limits panning so no more than two cells of empty space show past any edge. With a scaled
	 * width of 40 and 10 columns, offsetX stays at most 80, and a 300-wide grid keeps it at least
	 * 300-400-80 = -180.
	 */
	private final void clampOffsets() {

		float scaledWidth = this.getScaledCellWidth();
		float gridWidth = scaledWidth * this.game.getCols();
		float margin = scaledWidth * 2;

		if (offsetX > margin) {
			// view area exceeds puzzle left bound
			// grid should pass as much cells as 2 cells length
			offsetX = margin;
		} else if ((grid.getWidth() - offsetX) > gridWidth + margin) {
			// view area exceeds puzzle right bound
			// grid should not display before the last two cells length
			offsetX = grid.getWidth() - gridWidth - margin;
		}

		float scaledHeight = this.getScaledCellHeight();
		float gridHeight = scaledHeight * this.game.getRows();

		if (offsetY > scaledHeight * 2) {
			// view area exceeds puzzle top bound
			offsetY = scaledHeight * 2;
		}

		// This is not an else of the top check, so when both bounds apply the bottom clamp is the
		// one that stays.
		if ((grid.getHeight() - offsetY) > gridHeight + scaledHeight * 2) {
			// view area exceeds puzzle bottom bound
			// grid should not display before the last two cells height
			offsetY = grid.getHeight() - gridHeight - scaledHeight * 2;
		}
	}

	public void setMenuListener(MenuListener listener) {
		this.menuListener = listener;
	}

	public void setLayoutListener(LayoutListener listener) {
		this.layoutListener = listener;
	}

	// view related
	private float offsetX = 0f;
	private float offsetY = 0f;
	private float baseX = 0f;
	private float baseY = 0f;

	/**
	 * Set by a rebuild while zoomed and consumed by the next layout.
	 */
	private boolean needsScrollToSelection = false;

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	/**
	 * Only the grid is scaled. isZoomed treats any x scale above 1 as zoomed.
	 */
	public void setBoardScale(float scale) {
		this.grid.setScale(scale);
	}

	/**
	 * Builds a new hint menu on every call and wires each choice to a model action, followed by
	 * refresh and any menu listener calls. The menu is added only when the grid is on a stage. It
	 * starts just below the board and bounces up to y 0 over one second, spanning the stage width
	 * and 21% of its height.
	 */
	public void showMenu() {
		HintMenu menu = new HintMenu(revealMode);
		menu.setListener(new HintMenuListener() {

			@Override
			public void onRevealWord() {
				BoardActor.this.game.revealWord();
				revealed();
			}

			@Override
			public void onRevealLetter() {
				BoardActor.this.game.reveal();
				revealed();
			}

			@Override
			public void onRevealPuzzle() {
				// The whole puzzle is revealed, and the listener hears onReveal and then onExit.
				BoardActor.this.game.revealAll();
				refresh();
				if (menuListener != null) {
					menuListener.onReveal();
				}
				if (menuListener != null) {
					menuListener.onExit();
				}
			}

			@Override
			public void onCoinsChanged() {
				if (menuListener != null) {
					menuListener.onHint();
				}
			}

			@Override
			public void onClose() {

			}

			@Override
			public void onCheck() {
				// The model state is updated before refresh so the rebuild reads the checked grid.
				BoardActor.this.game.checkAll();
				BoardActor.this.game.updateState(true);
				refresh();
				if (menuListener != null) {
					menuListener.onCheck();
				}
				if (menuListener != null) {
					menuListener.onExit();
				}
			}

			@Override
			public void onLike() {
				BaseScreen activeScreen = (BaseScreen) MainGame.instance.getScreen();
				activeScreen.pushScreen(new RateScreen(MainGame.instance));
			}

			@Override
			public void onShareImage() {
				BaseScreen activeScreen = (BaseScreen) MainGame.instance.getScreen();
				activeScreen.pushScreen(new CrosswordShareScreen(MainGame.instance, game.getPuzzle()));
			}

			@Override
			public void onReset() {
				// Calls onExit before onCheck, the reverse of the check handler's order.
				BoardActor.this.game.clearGrid();
				BoardActor.this.game.updateState(true);
				refresh();
				if (menuListener != null) {
					menuListener.onExit();
				}
				if (menuListener != null) {
					menuListener.onCheck();
				}

			}

		});
		Stage stage = this.grid.getStage();
		if (stage != null) {
			float wdh = stage.getWidth();
			float hg = stage.getHeight();
			menu.setBounds(0f, -this.getY() - 16, wdh, hg * 0.21f);
			stage.addActor(menu);
			menu.addAction(Actions.sequence(Actions.moveTo(0, 0, 1f, Interpolation.bounceOut)));
		}
	}

	/**
	 * What a reveal from the menu does after changing the grid, as onRevealPuzzle does.
	 */
	private void revealed() {
		refresh();
		if (menuListener != null) {
			menuListener.onReveal();
			menuListener.onExit();
		}
	}

	public void scatterCells() {
		// Saves each button's current position, then drifts it by up to 120 pixels each way over 2
		// seconds. A random value of 0.75 gives (1.5-1)*120 = 60.
		Random random = new Random();
		savedPositions.clear();
		for (Actor actor : cellActors.values()) {
			Vector2 pair = new Vector2(actor.getX(), actor.getY());
			savedPositions.add(pair);
			actor.addAction(Actions.moveBy((random.nextFloat() * 2f - 1f) * 120f, (random.nextFloat() * 2f - 1f) * 120f, 2f));
		}
	}

	public void refresh() {
		rebuildBoard(false);
	}

	/**
	 * Discards every cell widget and builds new ones from the model. skipClue leaves the clue
	 * label unchanged.
	 */
	public void rebuildBoard(boolean skipClue) {

		if (!skipClue) {
			updateClueText();
		}
		buttonGroup.clear();
		// Limits the button group to one checked cell at a time.
		buttonGroup.setMaxCheckCount(1);
		grid.clearChildren();
		grid.setRound(false);

		final Cell[][] cells = game.getGrid();
		final Position selected = game.getSelectedCell();


		float ratioWidth = 400f / Gdx.graphics.getWidth();
		float ratioHeight = 512f / Gdx.graphics.getHeight();
		cellHeight = (cellWidth / ratioWidth) * ratioHeight;

		float allowedHeight = Gdx.graphics.getHeight() * 0.7421875f;
		float allowedWidth = Gdx.graphics.getWidth();
		float potentialHeight = allowedHeight / game.getRows();
		float potentialWidth = allowedWidth / game.getCols();

		float gapFixture = 3f;
		float gapH = 768f / Gdx.graphics.getWidth() * gapFixture;
		float gapV = 1280f / Gdx.graphics.getHeight() * gapFixture;

		// Sizes cells from whichever side is tighter. On a 768x1280 screen with a 15x15 grid,
		// width per column (51.2) is under height per row (about 63.3), so cellWidth = 51.2-3 =
		// 48.2 and cellHeight = 48.2-3 = 45.2.
		if (potentialWidth < potentialHeight) {
			cellWidth = 768f / game.getCols() - gapH;
			cellHeight = (cellWidth / (768f / Gdx.graphics.getWidth())) * (1280f / Gdx.graphics.getHeight()) - gapV;
		} else {
			cellHeight = 768f / game.getRows() - gapV;
			cellWidth = (cellHeight * (768 / (float) Gdx.graphics.getWidth())) / (1280f / Gdx.graphics.getHeight()) - gapH;
		}

		// On 768x1280 this ratio is 414720/512000 = 0.81, so padX is 1 and padY is 0.81.
		float ratio = (float) (Gdx.graphics.getWidth() * 540) / (Gdx.graphics.getHeight() * 400);
		padX = padY = 1f;
		padY = 1 * ratio;

		cellSize = 32f / (768f / Gdx.graphics.getWidth()) * (1280f / Gdx.graphics.getHeight());

		TextButtonStyle wrongStyle = AppContext.theme.getWrongWordButtonStyle();
		TextButtonStyle cellStyle = AppContext.theme.getNormalWordButtonStyle();
		TextButtonStyle revealedStyle = AppContext.theme.getSolvedWordButtonStyle();

		// y runs over rows and x over columns. A null cell still adds an empty padded grid cell,
		// so block squares keep the layout's spacing.
		for (int y = 0; y < cells.length; y++) {
			for (int x = 0; x < cells[0].length; x++) {
				final Cell cell = cells[y][x];
				if (cell != null) {
					String text = "";
					TextButton button;

					String letter = "" + cell.getLetter();
					button = new TextButton(letter, cellStyle);
					// The label is a TextButton's first child; the cast to Label below relies on
					// that.
					Actor letterActor = button.getChildren().get(0);
					buttonGroup.add(button);

					button.setName(y + "_" + x);

					int number = cell.getNumber();
					if (number != 0) {
						text = "" + number;

					}
					Label numberLabel = new Label(text, AppContext.theme.getAltClueLabelStyle());

					((Label) letterActor).setFontScale(clueFontScale);

					numberLabel.setFontScale(numberFontScale);
					numberLabel.setColor(Color.PURPLE);
					numberLabel.setAlignment(Align.topLeft);
					numberLabel.setTouchable(Touchable.disabled);

					Table stack = new Table();
					// The number label is stacked over the button and ignores touches, so taps
					// reach the stack's listener.
					stack.stack(button, numberLabel).expand().fill();

					grid.add(stack).size(cellWidth, cellHeight).pad(padY, padX, padY, padX).minSize(10, 10);

					final Position position = new Position(x, y);
					// Selects the tapped cell, then repaints only the word highlight and clue
					// text, without a rebuild. Outside check mode revealed cells are left
					// unhighlighted, the same rule the rebuild uses.
					stack.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							game.selectCell(position);

							boolean across = game.isAcross();
							Gdx.app.log("click", "across=" + across);
							AppContext.soundPlayer.playClick();

							Position[] wordCells = game.getWordCells();

							resetColors();
							Position current = game.getSelectedCell();

							for (Position pos : wordCells) {
								if (game.isCheckMode() || (!game.isCheckMode() && !cells[pos.row][pos.col].isRevealed())) {
									if (pos.equals(current)) {
										cellActors.get(pos).setColor(selectedColor);
									} else {
										cellActors.get(pos).setColor(wordColor);
									}
								}
							}

							updateClueText();
						}

					});


					WordSlot curslot = game.getCurrentWord();


					if (curslot != null) {
						curslot.contains(x, y);
					}

					if (letterActor != null) {
						// In check mode a filled cell whose letter differs from its solution gets
						// the wrong style. Outside check mode a revealed cell gets the solved
						// style. Any other cell keeps the normal style.
						if (game.isCheckMode()) {
							if (cell.getLetter() != ' ') {
								if (cell.getSolution() != cell.getLetter()) {
									button.setStyle(wrongStyle);
								}
							}
						}
						if (!game.isCheckMode()) {
							if (cell.isRevealed()) {
								button.setStyle(revealedStyle);
							}
						}
					}

					// The selected cell is tinted with the theme highlight and the rest of the
					// current word green.
					if (game.isCheckMode() || (!game.isCheckMode() && !cell.isRevealed())) {
						if (selected.col == x && selected.row == y) {
							button.setColor(selectedColor);

						} else if (curslot != null && curslot.contains(x, y)) {
							button.setColor(wordColor);
						}
					}

					cellActors.put(new Position(x, y), button);

					cellTables[y][x] = stack;
				} else {
					grid.add().size(cellWidth, cellHeight).pad(padY, padX, padY, padX).minSize(10, 10);
					cellTables[y][x] = null;
				}
			}
			grid.row();
		}
		// Marks the hierarchy for a fresh layout, which sizes and places the new children.
		grid.invalidateHierarchy();

		// While zoomed, the next layout scrolls the new selection into view.
		if (isZoomed()) {
			needsScrollToSelection = true;
		}
	}

	public void resetOffsets() {
		// Clears the pan and invalidates so the next layout puts the grid back at its base
		// position.
		offsetX = offsetY = 0f;
		grid.invalidateHierarchy();
	}

	public MenuListener getMenuListener() {
		return menuListener;
	}

	/**
	 * Every cell has the same size, so the position is ignored.
	 */
	public float getCellHeightAt(Position pos) {
		return getScaledCellHeight();
	}

	public float getCellWidthAt(Position pos) {
		return getScaledCellWidth();
	}

	public interface LayoutListener {
		public void onLayout();
	}

	@Override
	public void layout() {
		super.layout();
		baseX = grid.getX();
		baseY = grid.getY();


		Gdx.app.error("boardActor", "gold=" + baseX + "," + baseY);
		if (needsScrollToSelection) {
			scrollToSelection();
		}
		Gdx.app.error("boardActor", "offset=" + offsetX + "," + offsetY);
		grid.setX(offsetX + baseX);
		grid.setY(offsetY + baseY);

		if (layoutListener != null) {
			layoutListener.onLayout();
		}
	}

	public interface MenuListener {
		public void onReveal();

		public void onHint();

		public void onCheck();

		public void onExit();
	}

	/**
	 * For example, offsetX -40, baseX 10, column 3 and width 40 give -30+120 = 90.
	 */
	public float getCellX(Position cell) {
		return offsetX + baseX + cell.col * getScaledCellWidth();
	}

	/**
	 * Rows are flipped as in scrollToSelection. With 10 rows, row 0, height 40, a correction of 5,
	 * offsetY 0 and baseY 20, y is 5+20+9*40 = 385.
	 */
	public float getCellY(Position cell) {
		float diffHeight = (this.grid.getScaleY() * (this.grid.getHeight() - this.game.getRows() * getCellHeight())) / 2;
		return diffHeight + offsetY + baseY + (this.game.getRows() - 1 - cell.row) * getScaledCellHeight();
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public float getBoardScale() {
		return this.grid.getScaleX();
	}

	public final boolean isZoomed() {
		return this.grid.getScaleX() > 1.0f;
	}

	public void restoreCellPositions() {
		// Does nothing when the saved count differs from the button count, for example when
		// scatterCells was never called.
		if (cellActors.values().size() != savedPositions.size())
			return;
		int pos = 0;
		for (Actor actor : cellActors.values()) {

			actor.addAction(Actions.moveTo(savedPositions.get(pos).x, savedPositions.get(pos).y, 2f));
			pos++;
		}
	}

	/**
	 * Adds the drag delta, clamps it to the board bounds, and invalidates so layout moves the
	 * grid.
	 */
	public void pan(float dX, float dY) {
		this.offsetX += dX;
		this.offsetY += dY;
		clampOffsets();
		invalidate();
	}
}
