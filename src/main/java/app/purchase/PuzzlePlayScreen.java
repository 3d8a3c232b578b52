/*
 * Loads a crossword file and builds a play screen with a coin bar, a zoomable board and an
 * on-screen keyboard, then sends both on-screen and hardware input through the one keyboard
 * handler into the Crossword model. Every letter, reveal or check refreshes the board, animates
 * completed positions and tests for a solve. On a solve the puzzle is written back, input is
 * locked, and either a win panel or a completion dialog is shown, depending on the reveal mode.
 * Per-level stats live in a JSON file derived from the puzzle file. They are loaded at
 * construction and written with the puzzle when the screen hides or pauses, unless nothing was
 * played since the last save.
 */
package app.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.StreamUtils;

import app.puzzle.core.model.Cell;
import app.puzzle.core.model.Crossword;
import app.puzzle.core.model.Puzzle;
import app.puzzle.core.model.PuzzleMode;
import app.puzzle.data.io.PuzzleIO;
import app.crossword.ui.BoardActor;
import app.crossword.ui.CellEffects;
import app.crossword.ui.CompletionDialog;
import app.crossword.ui.Dialogs;
import app.crossword.ui.HintMenu;
import app.crossword.ui.KeyboardPanel;
import app.crossword.ui.RevealMode;
import app.game.AppContext;
import app.game.MainGame;
import app.model.GameProgress;
import app.model.LevelStats;
import app.util.GameFiles;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PuzzlePlayScreen extends BaseScreen
{
	/**
	 * Package-private so ResultListener and ResumeAfterBonusTask can reach the board directly.
	 */
	BoardActor board;
	private KeyboardPanel keyboard;
	protected Table root = new Table();
	private Label coinLabel;
	private LevelStats progress;
	/**
	 * Set by the reveal menu action; at solve time it picks solveLevel over completeLevel, and it
	 * is cleared once used.
	 */
	private boolean revealUsed = false;
	/**
	 * True when the puzzle was already solved on load; it then blocks rewards, letter input and
	 * saveProgress.
	 */
	private boolean wasSolved = false;
	private CellEffects revealAnimator = new CellEffects();
	private Crossword crossword;
	private FileHandle puzzleFile;
	private RevealMode revealMode;
	/**
	 * Puzzle state is written here only if this file already exists.
	 */
	private File saveFile;
	/**
	 * Cleared by every onSolved call and set after a full saveProgress, so hide and pause write at
	 * most once per change.
	 */
	private boolean saved = false;
	/**
	 * Opens the file at the path returned by GameFiles.copyAssetToData rather than the given handle,
	 * so later saves write to that file.
	 */
	public static void openSavedPuzzle(app.purchase.BaseScreen baseScreen, FileHandle f) {
		// The handle is swapped before the screen is built, so puzzleFile, saveFile and the JSON
		// stats path all refer to the copy.
		f=GameFiles.copyAssetToData(f.path());
		baseScreen.replaceScreen(new PuzzlePlayScreen(baseScreen.getGame(), f));
	}
	public static void openPuzzle(app.purchase.BaseScreen baseScreen, FileHandle f) {
		baseScreen.replaceScreen(new PuzzlePlayScreen(baseScreen.getGame(), f));
	}
	@Override
	public void hide()
	{
		super.hide();
		Gdx.app.log("play", "hide");
		// Pause followed by hide with no play in between writes only once, because the first save
		// sets saved.
		if(!saved)saveProgress();
	}
	@Override
	public void pause()
	{
		super.pause();
		Gdx.app.log("play", "pause");
		if(!saved)saveProgress();
	}
	@Override
	public void render(float delta)
	{
		super.render(delta);
		// Null when loading stopped before the stats were created, such as for a corrupt file.
		if (progress != null) progress.addPlayTime(delta);
	}
	@Override
	public void resume()
	{
		super.resume();
	}
	public PuzzlePlayScreen(MainGame game, FileHandle f)
	{
		// Without an explicit mode, reveals are unlimited.
		this(game,f, RevealMode.REVEAL_UNLIMITED);
	}
	public PuzzlePlayScreen(MainGame game, FileHandle f, RevealMode rm)
	{
		super(game);

		this.puzzleFile=f;
		revealMode=rm;
		saveFile=f.file();
		InputStream in = null;
		DataInputStream data;
		try
		{
			Gdx.app.log("play", "loading:" + f.path()+" size:"+f.file().length());
			in = f.read();
			data = new DataInputStream(in);
			// A read failure throws IOException and goes to the catch below, which closes the
			// stream and shows the corrupt-puzzle message.
			Puzzle puzzle = PuzzleIO.load(data);
			if (in != null) in.close();

			// Debug dump to stdout: the grid row by row, with '*' for null cells, then the
			// numbered across and down clues.
			System.out.println("clue size:" + puzzle.getRawClues().length);

			// Cells are indexed [row][column], hence g[j][i] with j over height and i over width.
			Cell[][] g = puzzle.getCells();
			for (int j = 0; j < puzzle.getHeight(); j++)
			{
				for (int i = 0; i < puzzle.getWidth(); i++)
				{
					if (g[j][i] == null) System.out.print("*");
					else System.out.print("" + g[j][i].getSolution());
				}
				System.out.println();
			}

			Integer NumClues[] = puzzle.getAcrossNumbers();
			for (int i = 0; i < puzzle.getAcrossClues().length; i++)
			{
				System.out.println("Across(" + NumClues[i] + "):" + puzzle.getAcrossClues()[i]);
			}
			for (int i = 0; i < puzzle.getDownClues().length; i++)
			{
				System.out.println("Down(" + puzzle.getDownNumbers()[i] + "):" + puzzle.getDownClues()[i]);
			}

			System.out.println(puzzle.toString());
			// Returning here skips adding root below; showCorruptError adds root to the stage
			// itself.
			if (puzzle.getHeight() <= 0 || puzzle.getWidth() <= 0)
			{
				// the puzzle file may be corrupt
				showCorruptError();
				return;
			}

			crossword = new Crossword(puzzle, 1L, PuzzleMode.STANDARD);
			crossword.setSkipFilled(AppContext.preferences.isSkipCompletedLetters());
			crossword.setAutoAdvance(AppContext.preferences.isAutoJump());
			board = new BoardActor(crossword, revealMode);

			// When the current word has no start cell, LEFT, RIGHT and letters first call nextWord
			// so a word is selected. UP calls nextWord a second time if the first one lands on
			// such a word.
			keyboard = new KeyboardPanel(new KeyboardPanel.KeyboardListener()
			{

				@Override
				public void onMenuAction(app.crossword.ui.KeyboardPanel.MenuAction action)
				{
					switch (action)
					{
						case LEFT:
							if (crossword.getCurrentWord().start== null)
								crossword.nextWord();
							crossword.moveLeft();
							board.refresh();
							break;
						case RIGHT:
							if (crossword.getCurrentWord().start == null)
								crossword.nextWord();
							crossword.moveRight();
							board.refresh();
							break;
						case UP:
							crossword.nextWord();
							if (crossword.getCurrentWord().start == null)
								crossword.nextWord();
							board.refresh();
							break;
						case BACK:
							crossword.deleteLetter();
							board.refresh();
							break;
						case MENU:
							board.showMenu();
							break;
						default:
							break;
					}
				}

				@Override
				public void onLetterTyped(char c)
				{
					// '*' is sent by onReveal to run the refresh-free solve check without playing
					// a letter.
					if (c != '*')
					{
						if (crossword.getCurrentWord().start == null)
							crossword.nextWord();
						crossword.playLetter(c);
						board.refresh();
						animateBoard();
						AppContext.soundPlayer.playClick();
					}
					// Runs for every call, '*' included, so each input also marks the screen as
					// unsaved.
					onSolved();
				}
			});

			board.setMenuListener(new BoardActor.MenuListener()
			{
				@Override
				public void onReveal()
				{
					revealUsed = true;
					// Sending '*' through the same handler gives the reveal the same solve check
					// as a typed letter.
					keyboard.getHandler().onLetterTyped('*');
				}
				@Override
				public void onHint()
				{
					// Refreshes the coin bar from the shared progress; ResumeAfterBonusTask also
					// calls this after a bonus.
					coinLabel.setText("" + AppContext.progress.getCoins());
				}
				@Override
				public void onCheck()
				{
					animateBoard();
					onSolved();
				}
				@Override
				public void onExit()
				{
					// Each menu action counts as one hint used.
					progress.addHintUsed();
				}
			});

			board.setLayoutListener(new BoardActor.LayoutListener(){

					@Override
					public void onLayout() {
						// After the board relays out, running effects are moved to the cells' new
						// positions.
						revealAnimator.realignEffects(board);						
					}
				
			});
			Table cc = new Table();
			Table title = new Table();
			title.setBackground(AppContext.theme.getTopBarBackground());
			ImageButton back = new ImageButton(AppContext.theme.getBackButtonStyle());
			title.add(back).size(75, 80).left().pad(10);
			back.addListener(new ClickListener(){

					@Override
					public void clicked(InputEvent event, float x, float y) {
						popScreen();
					}
				
			});
			
			Table money = new Table();
			money.setBackground(AppContext.theme.getLabelBackground());
			title.add(money).size(180, 64).padLeft(70).left().expandX();
			ImageButton coinIcon = new ImageButton(AppContext.theme.getCoinButtonStyle());
			money.add(coinIcon).size(48).pad(5, 5, 5, 5);
			coinLabel = new Label(AppContext.progress.getCoins() + "", AppContext.theme.getGoldLabelStyle());
			money.add(coinLabel).expandX().fill().left().pad(5);
			cc.add(title).expandX().fillX().height(100).row();


			cc.add(board).expand().fill().row();
			cc.add(keyboard).expandX().fill();
			root.add(cc).expand().fill();
			
			// Stats come from the JSON file when it exists and parses to a non-null object;
			// otherwise a fresh LevelStats is seeded from the puzzle.
			FileHandle fp=GameFiles.toJsonHandle(puzzleFile);
			if(fp.exists()){
				Json json=new Json();
				progress=json.fromJson(LevelStats.class,fp);
				if(progress==null){
					progress=new LevelStats();
					progress.loadPuzzleInfo(puzzle);
				}
			}
			else{
				progress=new LevelStats();
				progress.loadPuzzleInfo(puzzle);
			}
			// Taken from the loaded puzzle before any play, so it means solved at load time.
			wasSolved=crossword.getPuzzle().isSolved();
			
			if (wasSolved)
			{
				// An already solved puzzle stays locked, and its timer does not run.
				keyboard.disableInput();
				progress.pauseTimer();
			}

			board.toBack();
			// Clipping keeps the zoomed board from drawing over the title bar and keyboard.
			board.setClip(true);
			board.addListener(new ActorGestureListener(){
					// initialScale is taken at each touchDown; the start offsets and scale are
					// taken at the first zoom event of a gesture and kept until touchUp.
					float initialScale=1f,startOffsetX,startOffsetY,startScale;
					boolean zooming=false;
					{
						startOffsetX=0;
						startOffsetY=0;
						startScale=0f;
					}

					@Override
					public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
						// Panning only moves a zoomed board; at scale 1 drags do nothing.
						if(!board.isZoomed()) return;
						board.pan(deltaX, deltaY);
					}
					@Override
					public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
						initialScale=board.getBoardScale();
						super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						super.touchUp(event, x, y, pointer, button);
						// Ending the gesture makes the next zoom capture fresh start offsets.
						zooming=false;
					}
					

					@Override
					public void zoom(InputEvent event, float initialDistance, float distance) {
						// The scale follows the pinch ratio: with initialScale 1 and a pinch from
						// 150 to 300 pixels, scalar is 2. It is capped at 3, and anything at or
						// below 1 snaps back to 1 with the offsets reset.
						float scalar=initialScale *distance / initialDistance;
						if(!zooming){
							zooming=true;
							startOffsetX=board.getOffsetX();
							startOffsetY=board.getOffsetY();
							startScale=board.getBoardScale();
						}
						if(scalar>3) scalar=3;
						if(scalar<=1){
							board.setBoardScale(1);
							board.resetOffsets();
						}	
						else{
							// With a board width of 400, startScale 1 and scalar 2, the offset is
							// -400*(2-1)/2 = -200, added to both start offsets; the Y shift also
							// uses the width.
							board.setBoardScale(scalar);
							// shift the board so that it grows around its centre
							float offset=-board.getWidth()*(scalar-startScale)/2f;
							board.setOffsetX(startOffsetX+offset);
							board.setOffsetY(startOffsetY+offset);
							board.invalidate();
						}
						super.zoom(event, initialDistance, distance);
					}
					
				});
		}
		catch (IOException e)
		{
			// Stops before root is added; showCorruptError builds and adds root on its own.
			e.printStackTrace();
			StreamUtils.closeQuietly(in);
			showCorruptError();
			return;
		}
		root.setFillParent(true);
		stage.addActor(root);
		setBackgroundColor(AppContext.theme.getWordBoardColor());

		// Hardware keys go through the same handler as the on-screen keyboard, and its letters and
		// erase are locked with it. keyDown consumes every key.
		stage.addListener(new InputListener(){
				@Override
				public boolean keyDown(InputEvent event, int keycode)
				{
					switch (keycode)
					{
						// SPACE and ENTER act like the UP key and move to the next word.
						case Input.Keys.SPACE:
						case Input.Keys.ENTER:
							keyboard.getHandler().onMenuAction(KeyboardPanel.MenuAction.UP);
							break;
						case Input.Keys.DEL:
							// Erase follows the same lock as typed letters; the arrows and word
							// jump are not locked.
							if (!wasSolved && keyboard.getTouchable() != Touchable.disabled)
								keyboard.getHandler().onMenuAction(KeyboardPanel.MenuAction.BACK);
							break;
						case Input.Keys.LEFT:
							keyboard.getHandler().onMenuAction(KeyboardPanel.MenuAction.LEFT);
							break;
						case Input.Keys.RIGHT:
							keyboard.getHandler().onMenuAction(KeyboardPanel.MenuAction.RIGHT);
							break;
						default:
							break;
					}
					return true;
				}

				@Override
				public boolean keyTyped(InputEvent event, char charactor)
				{
					// Only ASCII letters are passed on, in upper case, while the keyboard takes
					// input.
					if (!wasSolved && keyboard.getTouchable() != Touchable.disabled && (('a' <= charactor && charactor <= 'z') || ('A' <= charactor && charactor <= 'Z')))
					{
						keyboard.getHandler().onLetterTyped(Character.toUpperCase(charactor));
					}
					return super.keyTyped(event, charactor);
				}

			});
	}

	/**
	 * Each completed position gets a cell effect delayed by 0.1 s per index, so the fourth starts
	 * at 0.3 s. The solve sound plays once if there is any such position. A fully solved puzzle
	 * instead clears the effect pool.
	 */
	private void animateBoard()
	{
		if (!crossword.getPuzzle().isSolved())
		{
			int index = 0;
			for (Crossword.Position p : crossword.getCompletedPositions())
			{
				revealAnimator.playEffect(board, p, index * 0.1f);
				index++;
			}
			if (crossword.getCompletedPositions().size() > 0)
			{
				AppContext.soundPlayer.playSolve();
			}
		}
		else
		{
			revealAnimator.clearPool();
		}
	}

	/**
	 * Called after every letter, reveal and check. On a solve it pauses the timer and shows the
	 * win panel for NO_REVEAL or the completion dialog otherwise. It then writes the puzzle if its
	 * file exists, and locks and fades out the board and keyboard over 2.5 s.
	 */
	private void onSolved()
	{
		// Any input since the last save makes the next hide or pause write again.
		saved=false;
		if (crossword.getPuzzle().isSolved())
		{
			progress.pauseTimer();
			if(revealMode.equals(RevealMode.NO_REVEAL)){
				showWinPanel();
			}
			else{
				showStatsDialog();//CompletionDialog
			}

			Gdx.app.log("play", "win");
			try
			{
				if (saveFile != null && saveFile.exists() && crossword!=null)
				{
					Gdx.app.log("paly", "save:" + saveFile);
					PuzzleIO.save(crossword.getPuzzle(), saveFile);
				}

			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			board.setTouchable(Touchable.disabled);
			keyboard.setTouchable(Touchable.disabled);
			board.addAction(Actions.fadeOut(2.5f));
			keyboard.addAction(Actions.fadeOut(2.5f));
			saveFile = puzzleFile.file();
		}
	}

	/**
	 * Writes the puzzle, then the stats JSON, then stores the completion in the shared
	 * GameProgress under this file's index in the current pack, and saves it. saved is set only
	 * after all of these succeed, so an IOException leaves it false and a later hide or pause
	 * tries again.
	 */
	private void saveProgress()
	{
		if(wasSolved) return;
		try
		{
			if (saveFile != null && saveFile.exists() && crossword!=null)
			{
				Gdx.app.log("paly", "save:" + saveFile);
				boolean same=crossword.getPuzzle().isSolved();
				PuzzleIO.save(crossword.getPuzzle(), saveFile);
				Json json=new Json();
				json.toJson(progress,GameFiles.toJsonHandle(puzzleFile));
				
				GameProgress gp=AppContext.progress;
				int levelIdx=gp.getPackList().getPack(gp.getPackIndex()).indexOfFile(puzzleFile.name());
				gp.setLevelState(levelIdx,crossword.getPuzzle().getCompletion());
				gp.save();
				saved=true;
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fills root with a wrapped message and a Back button that pops the screen.
	 */
	private void showCorruptError()
	{
		Label msg = new Label("It's awkward! This puzzle is corrupt." +
			"It may due to network connection issues or storage issues. Just try other puzzles in the list.", AppContext.theme.getClueLabelStyle());
		msg.setWrap(true);
		msg.setAlignment(Align.center);
		TextButton ok = new TextButton("Back", AppContext.theme.getKeyboardButtonStyle());
		ok.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					popScreen();
				}

			});
		root.add(msg).expand().fill().pad(30).row();
		root.add(ok).size(100, 35).pad(30);
		// loading stopped early, so the table is shown from here
		root.setFillParent(true);
		stage.addActor(root);
	}

	private void showStatsDialog()
	{
		int difficulty = progress.getDifficulty();
		int playingCoin = AppContext.progress.getCoins();
		int earnedStars = progress.getDifficultyLevel();
		int taps = progress.getHintUsed();
		int words = progress.getTotalWord();

		// Example: a play time of 135.7 s gives minute 2 and second (int)(135.7 - 120) = 15.
		int minute = (int)(progress.getPlayTime() / 60f);
		int second = (int)(progress.getPlayTime() - minute * 60);
		int rating = AppContext.services.getFiveCoins();
		boolean newPr = !wasSolved;
		// A puzzle that was already solved on load adds no score and no level reward.
		if (!wasSolved)
		{
			//only first solved puzzle will give reward
			AppContext.progress.addScore(difficulty);
		}
		CompletionDialog dialog= new CompletionDialog(stage,taps,words,minute,second,earnedStars, rating, difficulty, newPr);
		// ResultListener handles the dialog buttons and reaches back into this screen through the
		// board field.
		dialog.setListener(new ResultListener(this,dialog));
		stage.addActor(dialog);
		
		board.scatterCells();
		if (!wasSolved)
		{
			// A solve that used a reveal is recorded with solveLevel and no coin label. A clean
			// solve calls completeLevel and floats the level reward.
			if(revealUsed){
				revealUsed=false;
				AppContext.progress.solveLevel(puzzleFile);
			}
			else{
				AppContext.progress.completeLevel(puzzleFile);
				Actor rewardLabel = HintMenu.createCoinLabel("" + GameProgress.getLevelReward());
				stage.addActor(rewardLabel);
				// The label is placed 50 left of centre at 20% of the stage height. It stays
				// hidden for 2 s, then refreshes the coin bar, rises 200 over 2 s, rises 50 more
				// while fading for 0.5 s, and is removed.
				rewardLabel.setBounds(stage.getWidth() / 2f - 50, stage.getHeight() * 0.2f, 200, 200);
				rewardLabel.setVisible(false);
				rewardLabel.addAction(Actions.delay(2f,Actions.sequence(Actions.visible(true),
																							Actions.run(new Runnable(){

																									@Override
																									public void run()
																									{
																										coinLabel.setText("" + AppContext.progress.getCoins());
																									}

																								}),
																							Actions.moveBy(0, 200, 2f), Actions.parallel(Actions.moveBy(0, 50, 0.5f), Actions.fadeOut(0.5f)), Actions.removeActor())));
			}
		}
	}
	/**
	 * Used when the reveal mode is NO_REVEAL. The panel fades in over 2 s over a flash effect, and
	 * the scattered cells return after 2 s.
	 */
	private void showWinPanel(){
		final Table win=new Table();
		Drawable background=AppContext.darkSkin.getDrawable("dialog-green");
		win.setBackground(background);
		String puzzleTitle=crossword.getPuzzle().getTitle();
		final Image s1=new Image(AppContext.darkSkin.getDrawable("star-orange"));
		final Image s2=new Image(AppContext.darkSkin.getDrawable("star-orange"));
		final Image s3=new Image(AppContext.darkSkin.getDrawable("star-orange"));
		Table starRow=new Table();
		starRow.add(s1).size(64).pad(16);
		// The middle star is drawn larger (96) than the outer two (64).
		starRow.add(s2).size(96).pad(16);
		starRow.add(s3).size(64).pad(16);
		Label title=new Label("Congratulations!",AppContext.darkSkin.get("my-title",Label.LabelStyle.class));
		title.setAlignment(Align.center);
		Label solvedMsg=new Label(""+puzzleTitle+" was solved.",AppContext.darkSkin.get("white",Label.LabelStyle.class));
		solvedMsg.setWrap(true);
		Label toHome=new Label("Back go home",AppContext.darkSkin.get("white",Label.LabelStyle.class));
		Label shareMsg=new Label("Share the result with friend",AppContext.darkSkin.get("white",Label.LabelStyle.class));
		ImageButton share=new ImageButton(AppContext.darkSkin.get("share-orange",ImageButton.ImageButtonStyle.class));
		
		ImageButton next=new ImageButton(AppContext.darkSkin.get("next-orange",ImageButton.ImageButtonStyle.class));
		
		Table actionTable=new Table();
		actionTable.add(toHome).width(500).pad(20);
		actionTable.add(next).size(70,80).expandX().center().pad(20).row();
		
		actionTable.add(shareMsg).width(500).pad(20);
		actionTable.add(share).size(70,80).expandX().center().pad(20).row();
		
		win.add(starRow).height(100).expandX().fillX().row();
		win.add(title).expandX().fillX().row();
		win.add(solvedMsg).expandX().fillX().pad(20,20,0,20).row();
		win.add(actionTable).expandX().fillX().row();
		next.addListener( new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					win.remove();
					popScreen();
				}
		});
		// Share saves a screenshot of the stage and then closes the screen like next.
		share.addListener( new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Dialogs.saveScreenshot(stage);
					win.remove();
					popScreen();
				}
		});
		
		float wcontainer=stage.getWidth();
		float hcontainer=stage.getHeight();
		float wscreen=Gdx.graphics.getWidth();
		float hscreen=Gdx.graphics.getHeight();
		// Bounds come from the stage width only: on an 800-wide stage the panel sits at (8, 8) and
		// is 784 by 560.
		float x=wcontainer*0.01f;
		float y=x;
		float w=wcontainer*0.98f;
		float h=wcontainer*0.70f;
		win.setBounds(x,y,w,h);
		Image winEffect =new Image(AppContext.atlas.findRegion("win-effect"));
		winEffect.setFillParent(true);
		stage.addActor(winEffect);
		stage.addActor(win);
		board.scatterCells();
		win.addAction(Actions.delay(2f,Actions.run(new Runnable(){

						@Override
						public void run() {
							board.addAction(Actions.alpha(1,0.5f));	
							board.restoreCellPositions();

						}}))
		);

		winEffect.setColor(1f,1f,1f,0f);
		// The flash covers the whole stage, so it is made untouchable to let clicks reach the
		// panel.
		winEffect.setTouchable(Touchable.disabled);
		winEffect.addAction(Actions.sequence(Actions.color(Color.WHITE,1f),Actions.fadeOut(2f)));
		win.setColor(1f,1f,1f,0f);
		win.addAction(Actions.color(Color.WHITE,2f));
		// This panel records progress only through solveLevel, when a reveal was used and the
		// puzzle was not solved on load.
		if(!wasSolved){
			if(revealUsed){
				revealUsed=false;
				AppContext.progress.solveLevel(puzzleFile);
			}
		}
	
	
}

}
