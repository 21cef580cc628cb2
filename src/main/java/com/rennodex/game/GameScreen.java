/*
 * Runs one play session of a tile-placing board game: show builds the camera, sounds, board and
 * HUD, then restores any saved board through a holder. Each frame, update turns touch into hover
 * feedback, acts once on release by placing, bulldozing or harvesting, and waits for board
 * animation to finish before matching and advancing the turn. It also tracks the game-over
 * countdown, the win threshold and the timing of interstitial ads. The static helpers reach the
 * running screen through instance, so they depend on show having run first, and dispose uses them
 * to report scores and save.
 */
package com.rennodex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.c.engine.GameApplication;
import com.c.engine.GameGlobals;
import com.c.engine.GameState;
import com.c.ads.AdManager;
import com.c.ads.AdType;
import com.game.input.Pointer;
import com.game.util.BoardHolder;
import com.game.util.Config;
import com.game.util.GameUtils;
import com.game.util.Geometry;
import com.game.util.GridPoint;
import com.rennodex.setup.AssetLoader;
import com.rennodex.setup.StartupFlags;

public class GameScreen extends GameState {
	OrthographicCamera camera;
	float gameTimer = 0;
	boolean wasTouched = false;
	boolean placing = false;
	boolean actionPending = false;
	private GridPoint selectedCell = null;

	static public boolean ended = false;
	static public boolean inMenu = false;

	/**
	 * Steps the board 0.04 seconds per loop until its animation ends, so the save never captures a
	 * half-animated board; this uses instance, which is null until show has run.
	 */
	static public void saveGrid() {
		Gdx.app.error("saving","SaveGrid");
		while (instance.board.isAnimating()) {
			Gdx.app.error("saving","Busy..");
			instance.board.update(0.02f);
			instance.board.update(0.02f);
		}
		SaveGame.getInstance().save(instance.board);
	}

	Sprite pauseButton;
	/**
	 * Reports the HUD score to up to three result IDs; the first two are sent only while
	 * pendingBonus is at most 100 and at most 250.
	 */
	static public void submitScores(){
		Gdx.app.error("saving","SubmitScores");
		if (GameHud.getInstance().pendingBonus<=100){
			GameGlobals.gameServices.reportResult(GameHud.getInstance().score,"YOUR_PLAY_GAMES_ID_1");
		}
		if (GameHud.getInstance().pendingBonus<=250){
			GameGlobals.gameServices.reportResult(GameHud.getInstance().score,"YOUR_PLAY_GAMES_ID_2");
		}
		GameGlobals.gameServices.reportResult(GameHud.getInstance().score,"YOUR_PLAY_GAMES_ID_3");

	}
	float touchX=0;
	float touchY=0;
	Board board ;

	Sprite background;
	Sound rolloverSound;
	Sound clickSound;
	int winScore=9999;

	private int turnCounter = 0;
	private float adTimer = 0;
	private float idleTime = 0;

	float totalTime = 0; //global game timer
	/**
	 * Called only after a placement's match has resolved; pendingBonus grows by one per turn and
	 * is compared against winScore in update.
	 */
	private void advanceTurn() {
		++turnCounter;
		board.isAnimating();
		GameHud.getInstance().pendingBonus += 1;
		board.processTurn();
	}

	/**
	 * Set in show and read by the static helpers saveGrid and submitScores.
	 */
	private static GameScreen instance;

	@Override
	public void show() {
    	AdManager.showInterstitial(AdType.Interstitial);


    	// check if the user is signed in to play service
    	Preferences prefs = Gdx.app.getPreferences(GameApplication.logTag );
        if (GameGlobals.gameServices.isReady()) {
            prefs.putBoolean("GPlus", true );
            prefs.flush();
        }
    	


		// The start count shifts turnCounter: on a first start dist is 5, so turnCounter becomes
		// -5, while on the twelfth start dist is 5 - 11 = -6, clamped to -5, which adds 5. With
		// skipIntro, a first start subtracts 20.
		int startUps = prefs.getInteger("StartUps",0);
		int dist = 5 - startUps;

		dist = GameUtils.clampInt(dist,-5,5);
		if (StartupFlags.skipIntro) dist += 15;
		turnCounter -= dist;

		++startUps;
    	prefs.putInteger("StartUps",startUps);
    	prefs.flush();



		instance = this;

		camera = new OrthographicCamera();
		camera.viewportHeight = GameGlobals.screenHeight;
		camera.viewportWidth = GameGlobals.screenWidth;

		camera.position.set(0, 0, 0);
		camera.update();

		rolloverSound = GameGlobals.audioManager.loadSound("rollover");
		clickSound = GameGlobals.audioManager.loadSound("click");

		GameGlobals.stateManager.setClearColor(198f/255f, 198f/255f, 198f/255f);

		createBoard();
		// The loader may replace the board in the holder, so the board field is reassigned from it
		// after load.
		BoardHolder<Board> boardHolder = new BoardHolder<Board>(board);
		background = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath,"blackpixel",true);
		background.setSize(GameGlobals.screenWidth,GameGlobals.screenHeight);
		background.setPosition(-GameGlobals.screenCenterX, -GameGlobals.screenCenterY);
		background.setColor(1,0,1,1);

		Inventory.stock = new Inventory();

		GameHud.getInstance().reset();

		pauseButton = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath,"pause",true);
		pauseButton.setPosition(GameGlobals.screenCenterX - pauseButton.getWidth(), -GameGlobals.screenCenterY);

		// Growth animation is switched on only while the saved board is loaded and updated once,
		// then switched off again.
		Tile.animateGrowth = true;
		SaveGame.getInstance().load(boardHolder);
		// The board may have been replaced by the loader, so it is taken back from the holder.
		board = boardHolder.get();
		board.update(0f);
		Tile.animateGrowth = false;
		GameGlobals.analytics.logEvent("Start_game");

    }



    @Override
	public void update(float dt) {
        if (ended)
            return;
        if (inMenu) {
			Pointer.toWorld(camera.position);
        	GameHud.getInstance().update(dt);
        }
        else {
        	gameTimer += dt;

			// Frames are skipped until gameTimer reaches 0.3. After that a non-full board pins the
			// timer to 1.0, so a full board counts up from 1.0 and ends the game once the timer
			// passes 4.0.
			if (gameTimer < 0.3f) {
				gameTimer += dt;
				return;
			} else if (board.boardFull) {
				gameTimer += dt;
				if (gameTimer > 4.0f) {
					submitScores();
					ended = true;
					GameGlobals.stateManager.setState("GameOver");
				}
			} else {
				gameTimer = 1.0f; // reset
			}

			if (StartupFlags.skipIntro) GameHud.getInstance().enableBulldozer();
			else GameHud.getInstance().disableBulldozer();

			totalTime += dt;

			if (Gdx.input.isKeyPressed(Keys.BACK))
				Gdx.app.exit();

			// Holding a touch while tiles animate doubles dt, which speeds up the board, the HUD,
			// adTimer and idleTime for that frame; totalTime has already been advanced with the
			// original dt.
			if (Gdx.input.isTouched() &&  board.isAnimating()) {
				dt *= 2;
			}
			board.update(dt);

			// A release sets placing for one frame only: on the next untouched frame wasTouched is
			// false, so the last branch clears placing.
			if (wasTouched && !Gdx.input.isTouched()) //when released
			{

				placing = true;
				GameHud.getInstance().setCosts(null);
			}
			else if (Gdx.input.isTouched()) {
				idleTime = 0;
				touchX = Pointer.toWorld(camera.position).x;
				touchY = Pointer.toWorld(camera.position).y;

				final GridPoint hoverPos = board.tileAt(touchX, touchY);
				// The rollover sound plays only when the finger moves to a different cell.
				if ((hoverPos.x != board.hoverCell.x) || (hoverPos.y != board.hoverCell.y)) {
					if (GameGlobals.audioManager.sfxEnabled) {
						rolloverSound.play(0.6f);

					}
				}
				board.hoverCell.x = hoverPos.x;
				board.hoverCell.y = hoverPos.y;

				final Tile hoverTile = board.getTile(board.hoverCell.x, board.hoverCell.y);
				if (hoverTile != null && TileCosts.isHarvestable(hoverTile.type) && board.canHarvest(board.hoverCell.x, board.hoverCell.y)) {
					final Inventory cost = TileCosts.harvestCostOf(hoverTile.type);
					GameHud.getInstance().setCosts(cost);
				}
				else if (hoverTile != null) { // is placing
                    final Inventory cost = TileCosts.placeCostOf(GameHud.getInstance().selected);
                    // Stumps, berries and farms always show the error marker on hover, even when
                    // the selected item is affordable.
                    final boolean affectedByBulldozer = hoverTile.type == TileType.TreeStump || hoverTile.type == TileType.Berries || hoverTile.type == TileType.Farm; 
                	if (!affectedByBulldozer && (cost == null || Inventory.stock.covers(cost))){
						board.showError = false;
					}
					else {
						board.showError = true;
					}

					GameHud.getInstance().setCosts(null);
				}
				else {
					GameHud.getInstance().setCosts(null);
				}
			}
			else {
				board.hoverCell.x = -1;
				board.hoverCell.y = -1;
				placing = false;
			}

			// Tap handling uses the last touched position, because touchX and touchY are not
			// updated on the release frame.
			if (placing && !GameHud.getInstance().selectedThisFrame) {

				if (!board.isAnimating() && GameHud.getInstance().hint == null) {
					selectedCell = board.tileAt(touchX, touchY);
					final Tile t = board.getTile(selectedCell.x, selectedCell.y);
					if (t != null) {
						final TileType selectedType = GameHud.getInstance().selected;

						// The bulldozer ignores cost and placement rules. Other items are placed
						// only when the tile accepts them and the stock covers the cost; otherwise
						// the tile is harvested if it is not Grid and harvestable, or the error is
						// shown.
						if (selectedType == TileType.Bulldozer) {
							board.replaceWithGrid(selectedCell.x, selectedCell.y);
						}
						else {
                            final Inventory cost = TileCosts.placeCostOf(selectedType);
                            if (t.type.canPlaceOn(selectedType) && (cost == null || Inventory.stock.covers(cost))) {
                            	board.showError = false;

                            	if (GameGlobals.audioManager.sfxEnabled) {
                        			clickSound.play(0.8f);
                        		}
                            	// Only a placement sets actionPending, which defers matching until
                            	// the board stops animating.
                            	actionPending = true;
                            	if (cost != null) {
                            		Inventory.stock.spendAll(cost, (int)touchX, (int)touchY);
                            	}
                                t.setType(GameHud.getInstance().selected, true);
                            }
                            else {
                            	if (t.type != TileType.Grid && board.canHarvest(selectedCell.x, selectedCell.y)) {
                            		board.harvest(selectedCell.x, selectedCell.y);
                            	}
                            	else {
                            		board.showError = true;
                            	}
                            }
						}

					}
					else {
                        selectedCell = null;
                    }
				}

				// The tap counts as hitting the pause button when a circle of radius 2 around it
				// meets a circle of half the button's height around the button's centre.
				if (Geometry.circlesIntersect(pauseButton.getX() + pauseButton.getWidth()/2,pauseButton.getY() + pauseButton.getHeight()/2,touchX, touchY ,pauseButton.getHeight()/2,2)){
					ended = true;
					GameGlobals.stateManager.setState("PauseMenu");
				}
			}

			// This takes two idle frames: the first runs matchAt on the chosen cell and clears it,
			// and a later idle frame clears actionPending and advances the turn.
			if (actionPending && !board.isAnimating()) {
				if (selectedCell != null) {
					board.matchAt(selectedCell.x, selectedCell.y);
					selectedCell = null;
				}
				else {
					actionPending = false;
					advanceTurn();
				}
			}

			if (GameHud.getInstance().pendingBonus >= winScore) {
                SaveGame.getInstance().save(board);
                GameGlobals.stateManager.switchState("GameOver");
            }

			GameHud.getInstance().update(dt);

			wasTouched = Gdx.input.isTouched();

			adTimer += dt;
			idleTime += dt;


			// With skipIntro, adTimer grows by only two thirds of dt, so an ad waits longer. An ad
			// needs more than 600 accumulated seconds plus at least 5 seconds without a touch, and
			// each one shown lowers turnCounter by 100.
			if (StartupFlags.skipIntro) adTimer -= dt/3;
			if (adTimer > 600 && idleTime > 5) {
				AdManager.showInterstitial(AdType.Interstitial);
				turnCounter -= 100;
				adTimer = 0; // reset
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		batch.begin();

		board.draw(batch);
		if (!ended) {
			GameHud.getInstance().draw(batch);
			pauseButton.draw(batch);
		}
		batch.end();

        


		// The camera projection is set after the batch ends, so it takes effect from the next
		// frame's draw.
		batch.setProjectionMatrix(camera.combined);
	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
        // Scores are reported before the grid is saved, and saving first finishes any running
        // animation.
        submitScores();
		saveGrid();
	}

	@Override
	public void reset() {
		
	}

	public void createBoard() {
		board = new Board(Config.getInstance().getInt("BoardSizeX"), Config.getInstance().getInt("BoardSizeY"));
	}
}
