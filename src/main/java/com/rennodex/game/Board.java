/*
 * Runs a grid puzzle board whose tiles sit in one flat row-major array, drawn in an isometric
 * layout. Each frame, update advances every tile and calls matchAt for a tile flagged done, but
 * only once no tile is animating. Match tests use the tiles' hidden flags as shared flood-fill
 * marks: callers clear every flag, hide the start tile, then run countConnected. Harvesting,
 * removal and matching also change Inventory.stock, the score and the lake shore variants, while
 * processTurn handles regrowth and achievements once per turn.
 */
package com.rennodex.game;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.c.engine.GameGlobals;
import com.game.graphics.Easing;
import com.game.graphics.TweenableFloat;
import com.game.util.Config;
import com.game.util.GameUtils;
import com.game.util.GridPoint;
import com.rennodex.setup.AssetLoader;

public class Board {
	/**
	 * Set only by showHint(2), to the first of four cells near the corner that holds Trees.
	 */
	GridPoint hintCell;
	
	/**
	 * Static, so every Board shares them and each constructor overwrites them; the loops use
	 * these, while getTile checks bounds against the instance's cols and rows.
	 */
	public static int boardWidth;
	public static int boardHeight;
	
	/**
	 * Row-major: the tile for (x, y) sits at index cols * y + x, and the typed Array lets code
	 * index items directly.
	 */
	Array<Tile> tiles = new Array<Tile>(Tile.class);
	
	/**
	 * Vertical offset that draw adds to baseY each frame, moving the whole board.
	 */
	TweenableFloat wobble = new TweenableFloat(0);

	/**
	 * matchAt picks one of these by an index from GameUtils.randomInt(0, 3).
	 */
	Sound[] matchSounds = new Sound[4];

	public Board(int width, int height) {
		
		matchSounds[0] = GameGlobals.audioManager.loadSound("match1");
		matchSounds[1] = GameGlobals.audioManager.loadSound("match2");
		matchSounds[2] = GameGlobals.audioManager.loadSound("match3");
		matchSounds[3] = GameGlobals.audioManager.loadSound("match4");

		originX = 0;
		// Scaled to the screen, for example a screenScale of 2 gives -500.
		baseY = (int) (-250 * GameGlobals.screenScale);
		originY = baseY;

		boardWidth = width;
		boardHeight = height;
		cols = width;
		rows = height;

		for (int y = 0; y < boardHeight; y++) {
			for (int x = 0; x < boardWidth; x++) {
				// Adding with y outer and x inner gives the same order that getTile's index
				// formula expects.
				tiles.add(new Tile(TileType.Grid, x, y, this));
			}
		}
		tiles.shrink();
		
		selectionSprite = GameGlobals.resources.createScaledSprite(AssetLoader.gameAtlasPath, "selection", Tile.getScale());
		errorSprite = GameGlobals.resources.createScaledSprite(AssetLoader.gameAtlasPath, "error", Tile.getScale());
		
		// (-1, -1) matches no cell, which is also what tileAt returns on a miss.
		hoverCell = new GridPoint(-1, -1);
	}

	/**
	 * Flood fill by repeated sweeps. Any hidden, plantable, non-Grid tile hides each visible
	 * orthogonal neighbour of the same type and counts it, and sweeps repeat until one adds
	 * nothing. Each tile is hidden at most once, so the loop ends. For example, a start tile with
	 * two same-type tiles in a line beside it returns 3, whatever order they are reached in.
	 */
	private int countConnected() {
		boolean done = false;
		int count = 1;	// the current tile is connected to itself

		// check for matches in each direction
		while (!done) {
			done = true;

			for (int y = 0; y < boardHeight; y++) {
				for (int x = 0; x < boardWidth; x++) {
					Tile tile = getTile(x, y);
					// Only plantable tiles spread, so a non-plantable start tile always yields 1.
					if (tile.type != TileType.Grid && TileType.isPlantable(tile.type) && tile.hidden) {
						// get tile in each direction
						for (int direction = 0; direction < 4; direction++) {
							int checkX = x, checkY = y;

							switch (direction) {
							case 0:
								checkX = x + 1;
								break;
							case 1:
								checkX = x - 1;
								break;
							case 2:
								checkY = y + 1;
								break;
							case 3:
								checkY = y - 1;
								break;
							}

							// check if the two match
							Tile matchTile = getTile(checkX, checkY);
							if (matchTile != null && matchTile.type == tile.type && !matchTile.hidden) {
								count++;
								matchTile.hidden = true;

								done = false;
							}
						}
					}
				}
			}
		}
		return count;
	}

	/**
	 * Runs the same connection test as matchAt but changes no tile types. All hidden flags are
	 * cleared both before and after, so no marks are left behind.
	 */
	public boolean canMatchAt(int x, int y) {
		
		Tile current = getTile(x, y);
		
		if (TileType.isBuilding(current.type)) {
			return false;
		}

		// un-hide all tiles
		for (int checkY = 0; checkY < boardHeight; checkY++) {
			for (int checkX = 0; checkX < boardWidth; checkX++) {
				getTile(checkX, checkY).hidden = false;
			}
		}

		// count how many similar tiles are connected
		current.hidden = true;
		int connected = countConnected();

		// un-hide all tiles again
		for (int checkY = 0; checkY < boardHeight; checkY++) {
			for (int checkX = 0; checkX < boardWidth; checkX++) {
				getTile(checkX, checkY).hidden = false;
			}
		}

		// With a TilesMatching value of 3, for example, the tile and two connected neighbours are
		// enough.
		if (connected >= Config.getInstance().getInt("TilesMatching")) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasForest() {
		for (int y = 0; y < boardHeight; y++) {
			for (int x = 0; x < boardWidth; x++) {
				if (getTile(x, y).type == TileType.Forest) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Copies types cell by cell. Cells that are Broken or Grid on the source board keep this
	 * board's own tile. The two update passes that follow also let any tile flagged done resolve
	 * its match.
	 */
	public void copyTilesFrom(Board board) {
		for (int y = 0; y < boardHeight; y++) {
			for (int x = 0; x < boardWidth; x++) {
				Tile tile = board.getTile(x, y);
				if (tile != null && tile.type != TileType.Broken && tile.type != TileType.Grid) {
					Tile ourTile = getTile(x, y);
					ourTile.setType(tile.type, true);
				}
			}			
		}
		update(2.0f);
		update(0.1f);
	}
	
	/**
	 * Fills from the last row backwards, then fixes lake variants so random lakes show the right
	 * shores.
	 */
	public void fillAll() {
		for (int y = rows - 1; y >= 0; y--) {
			for (int x = cols - 1; x >= 0; x--) {
				getTile(x, y).setType(TileType.randomTerrain(), true);
			}
		}
		updateShores();
	}

	/**
	 * A tile flagged done is matched only while isAnimating is false, so a match waits until
	 * running animations finish. isAnimating scans the whole board on each such call.
	 */
	public void update(float delta) {
		for (int y = rows - 1; y >= 0; y--) {
			for (int x = cols - 1; x >= 0; x--) {
				Tile tile = getTile(x, y);
				
				// Marks each type currently on the board as unlocked, indexed by TileType ordinal.
				SaveGame.getInstance().unlocked[tile.type.ordinal()] = true;

				tile.update(delta);

				if (tile.done && !isAnimating()) {
					matchAt(x, y);
				}
			}
		}
		wobble.update(delta);
	}

	public void draw(SpriteBatch batch) {
		// tileY reads originY, so setting it here shifts every tile drawn this frame together.
		originY = (int) (baseY + wobble.getValue());

		// reverse order is used so upper tiles are drawn over lower ones
		for (int y = boardHeight - 1; y >= 0; y--) {
			for (int x = boardWidth - 1; x >= 0; x--) {
				Tile tile = getTile(x, y);				
				
				int tx = tileX(x, y);
				int ty = tileY(x, y);
				
				int offsetX = tx - Tile.tileWidth/2;
				int offsetY = ty - Tile.tileWidth/2;
				
				// Tiles that cannot be harvested are drawn at alpha 0.6 while this mode is on.
				if (dimUnharvestable && !canHarvest(x, y)) {
					tile.draw(batch, offsetX, offsetY, 0.6f);
				} else {
					tile.draw(batch, offsetX, offsetY, 1.0f);
				}
				
				if (hoverCell != null && hoverCell.x == x && hoverCell.y == y) {
					
					TileType type = tile.type;
					
					// The error sprite shows when the player's stock does not cover the cost.
					if (TileCosts.isHarvestable(type) && canHarvest(x, y)) {
						
						// A null cost means the harvest is free, so the selection sprite is shown.
						Inventory harvestCost = TileCosts.harvestCostOf(type);
						if (harvestCost == null || Inventory.stock.covers(harvestCost)) {
							
							selectionSprite.setPosition(offsetX, offsetY);
							selectionSprite.draw(batch);
							
						} else {
							
							errorSprite.setPosition(offsetX, offsetY);
							errorSprite.draw(batch);
						}

					} else {

						// For tiles that cannot be harvested, the selection always shows and the
						// error overlay is added only while showError is set.
						selectionSprite.setPosition(offsetX, offsetY);
						selectionSprite.draw(batch);

						if (showError) {
							errorSprite.setPosition(offsetX, offsetY);
							errorSprite.draw(batch);
						}
					}
					
				}
			}
		}
	}

	/**
	 * Returns false for cells off the board and for tiles still regrowing. The cost is not checked
	 * here; draw and harvest check it separately.
	 */
	public boolean canHarvest(int x, int y) {
		
		Tile tile = getTile(x, y);
		
		if (tile == null) {
			return false;
		}
		
		if (tile.growth != 0) {
			return false;
		}
		
		TileType type = tile.type;
		
		// berries and farms can be harvested even without a harvest gain entry
		if (!TileCosts.isHarvestable(type) && type != TileType.Berries && type != TileType.Farm) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Applies the same checks as canHarvest, plus the stock covering any harvest cost. It then
	 * spends the cost, downgrades the tile, starts a fade, adds the gain and score, and may spread
	 * to lakes.
	 */
	public void harvest(int x, int y) {
		Tile tile = getTile(x, y);
		
		if (tile == null) {
			return;
		}
		
		if (tile.growth != 0) {
			return;
		}
		
		TileType type = tile.type;
		
		// berries and farms can be harvested even without a harvest gain entry
		Inventory harvestCost = TileCosts.harvestCostOf(type);
		if ((TileCosts.isHarvestable(type) || type == TileType.Berries || type == TileType.Farm) 
				&& (harvestCost == null || Inventory.stock.covers(harvestCost))) {
			
			// These locals hide the fields of the same name and hold the tile's screen position,
			// used for icons and score popups.
			int originX = tileX(x, y);
			int originY = tileY(x, y);
			
			if (harvestCost != null) {
				Inventory.stock.spendAll(harvestCost, originX, originY);
			}
			
			Inventory gain = TileCosts.harvestGainOf(type);
			
			TileType newType = TileType.getDowngrade(type);
			
			// tiles that stay the same or become stumps have to regrow first
			if (newType == type || newType == TileType.TreeStump) {
				// processTurn lowers growth once per turn when there is enough energy, and
				// canHarvest refuses the tile until it reaches 0.
				tile.growth = Config.getInstance().getInt("RegrowthTurns");
			}
			
			tile.setType(newType, false);
			
			GameHud.getInstance().unlockBuilding(newType);
			
			float fadeTime = GameUtils.randomFloat(0.5f, 0.6f);

			tile.fadeTween.start(0.0f, 1.0f, fadeTime, Easing.Linear);
			
			Inventory.stock.gainAll(gain, originX, originY);
			
			// score for harvesting content
			int newTier = newType.getTier();
			// Scores the tier after the downgrade, for example a new tier of 2 gives 200.
			int score = newTier * 100;

			GameHud.getInstance().addScore(score, originX, originY, 0);
			
			if (GameGlobals.audioManager.sfxEnabled) {
				harvestSound.play(1.0f);
			}
		}
		
		// connected lakes are harvested together
		if (TileType.isLake(type)) {
			// Neighbours are visited right, left, top, bottom, each through a full recursive
			// harvest call that applies its own checks. This spread runs even when the block above
			// did not harvest this tile.
			if (Inventory.stock.covers(harvestCost)) {
				Tile right = getTile(x + 1, y);
				if (right != null && TileType.isLake(right.type)) {
					harvest(x + 1, y);
				}
				
				Tile left = getTile(x - 1, y);
				if (left != null && TileType.isLake(left.type)) {
					harvest(x - 1, y);
				}
				
				Tile top = getTile(x, y + 1);
				if (top != null && TileType.isLake(top.type)) {
					harvest(x, y + 1);
				}
				
				Tile bottom = getTile(x, y - 1);
				if (bottom != null && TileType.isLake(bottom.type)) {
					harvest(x, y - 1);
				}
			}
		}

	}

	/**
	 * On a large enough connection, upgrades the tile, animates and scores the absorbed tiles and
	 * plays a sound. Otherwise it only clears done. Both paths then refresh the lake shores, while
	 * buildings return early without doing so.
	 */
	public void matchAt(int x, int y) {
		
		Tile center = getTile(x, y);

		if (TileType.isBuilding(center.type)) {
			// Clearing done stops update from calling matchAt for this building again on every
			// frame.
			center.hidden = false;
			center.done = false;
			return;
		}

		// un-hide all tiles
		for (int checkY = 0; checkY < boardHeight; checkY++) {
			for (int checkX = 0; checkX < boardWidth; checkX++) {
				getTile(checkX, checkY).hidden = false;
			}
		}

		// count how many similar tiles are connected
		center.hidden = true;
		int connected = countConnected();

		if (connected >= Config.getInstance().getInt("TilesMatching")) {
			float tileDelay = 0;

			// animate all matches, and remove their contents
			int originX = tileX(x, y);
			int originY = tileY(x, y);

			// Read before the upgrade, so the per-tile score uses the old tier.
			int tier = center.type.getTier();
			
			// play a match sound if they are enabled
			if (GameGlobals.audioManager.sfxEnabled) {
				matchSounds[GameUtils.randomInt(0, 3)].play(0.6f);
			}

			// upgrade the center tile
			TileType newType = TileType.getUpgrade(center.type);
			
			center.setType(newType, false);
			
			GameHud.getInstance().unlockBuilding(newType);
			
			float fadeTime = GameUtils.randomFloat(0.5f, 0.6f);

			center.fadeTween.start(0.0f, 1.0f, fadeTime, Easing.Linear);
			
			// center tile is no longer hidden
			center.hidden = false;
			
			// gain resources from upgrading to a new building
			if (TileType.isBuilding(newType)) {
				int magic = Config.getInstance().getInt("UpgradeToMaximumLevelMagicGain");
				ResourceType magicType = ResourceType.Magic;
				
				Inventory.stock.add(magicType, magic);
				GameHud.getInstance().spawnIcons(magicType, magic, originX, originY);

			}
			
			// iterate over the matched tiles
			for (int checkY = 0; checkY < boardHeight; checkY++) {
				for (int checkX = 0; checkX < boardWidth; checkX++) {
					Tile tile = getTile(checkX, checkY);
					if (tile.hidden) {
						// start a fade animation for all matched tiles
						float pulseTime = fadeTime / 1.2f;

						tile.pulseTween.start(1.0f, 0.0f, pulseTime, Easing.Linear);
						
						// set the direction particles should fly off
						tile.offsetDirection = Direction.fromOffset(x - checkX, y - checkY);

						// For example, 3 connected tiles of tier 2 give 3 * 25 * 2 = 150 for each
						// absorbed tile, with popups staggered 0.2 s apart.
						float score = connected * 25;
						score = score * tier;

						GameHud.getInstance().addScore((int) score, originX, originY, tileDelay);
						tileDelay += 0.2f;
					}
				}
			}

			// The upgrade bonus comes after all the per-tile popups, for example 300 for a new
			// tier of 3.
			float score = newType.getTier() * 100;
			GameHud.getInstance().addScore((int) score, originX, originY, tileDelay);
			tileDelay += 0.2f;
		} else {
			// the requirements for a match were not met, so reset finished
			// status
			center.done = false;
		}
		
		updateShores();
	}
	
	// pick the lake variant that matches the neighbouring lakes
	private void updateShores() {
		for (int y = 0; y < boardHeight; y++) {
			for (int x = 0; x < boardWidth; x++) {
				Tile tile = getTile(x, y);
				if (TileType.isLake(tile.type)) {
					Tile north = getTile(x, y + 1);
					Tile east = getTile(x + 1, y);
					Tile south = getTile(x, y - 1);
					Tile west = getTile(x - 1, y);
					// North adds 8, east 4, south 2 and west 1, and the sum is added to Lake's
					// ordinal. This relies on the 16 lake variants following Lake in order. For
					// example, lakes to the north and west give 9.
					int bitmask = 0;
					if (north != null && TileType.isLake(north.type)) {
						bitmask += 8;
					}
					if (east != null && TileType.isLake(east.type)) {
						bitmask += 4;
					}
					if (south != null && TileType.isLake(south.type)) {
						bitmask += 2;
					}
					if (west != null && TileType.isLake(west.type)) {
						bitmask += 1;
					}
					tile.setType(TileType.fromOrdinal(bitmask + TileType.Lake.ordinal()), false);
				}
			}
		}
	}

	// access to the tiles grid
	public Tile getTile(int x, int y) {
		// Bounds use this instance's cols and rows. Neighbour checks throughout rely on the null
		// returned here.
		if (x < 0 || x >= cols || y < 0 || y >= rows) {
			return null;
		}

		// For example, with 5 columns, (2,3) is at index 17.
		int index = cols * y + x;
		return tiles.items[index];
	}

	public boolean isEmptyAt(int x, int y, int tileID) {
		Tile currentTile = getTile(x, y);
		// True only for a cell on the board that holds a Grid tile.
		return currentTile != null && currentTile.type == TileType.Grid;
	}

	public int tileX(int x, int y) {
		// Isometric projection: each x step moves half a tile right and each y step half a tile
		// left. With a tileWidth of 64, (1,0) gives originX + 32 and (0,1) gives originX - 32.
		return originX + Tile.tileWidth * x / 2 - Tile.tileWidth * y / 2;
	}

	public int tileY(int x, int y) {
		// Both x and y raise the screen position, so (1,1) lies one full tileHeight above (0,0).
		return originY + Tile.tileHeight * x / 2 + Tile.tileHeight * y / 2;
	}

	/**
	 * A non-Grid tile whose pulse or fade is running makes the board animating at once. A tile
	 * that is only sliding counts only if canMatchAt says it would match, and that call clears
	 * every hidden flag.
	 */
	public boolean isAnimating() {
		boolean animating = false;
		for (int y = 0; y < boardHeight; y++) {
			for (int x = 0; x < boardWidth; x++) {
				Tile tile = getTile(x, y);
				if (tile.type != TileType.Grid) {
					// are the three animations finished?
					boolean pulseFinished = tile.pulseTween.isComplete();
					boolean slideFinished = tile.slideTween.isComplete();
					boolean fadeFinished = tile.fadeTween.isComplete();

					if (!pulseFinished || !slideFinished || !fadeFinished) {
						// a tile that is only sliding counts as animating if it forms a match;
						// otherwise the scan goes on to the other tiles
						if (pulseFinished && !slideFinished && fadeFinished) {
							animating = animating || canMatchAt(x, y);
						} else {
							return true;
						}
					}
				}
			}
		}

		return animating;
	}

	public void processTurn() {
		// regrow harvested tiles and check achievements
		
		int energy = 0;
		
		// update energy
		for (int y = 0; y < boardHeight; y++) {
			for (int x = 0; x < boardWidth; x++) {
				Tile tile = getTile(x, y);
				if (TileType.isLake(tile.type)) {
					// Each lake tile adds 3 energy and each pond adds 1, for example two lakes and
					// one pond give 7.
					energy += 3;
				} else if (tile.type == TileType.Pond) {
					energy += 1;
				}
			}
		}
		
		int magicTrees = 0;
		int mountains = 0;
		int lakes = 0;
		int matches = 0;
		
		for (int y = 0; y < boardHeight; y++) {
			for (int x = 0; x < boardWidth; x++) {
				Tile tile = getTile(x, y);
				
				// A regrowing non-Farm tile needs at least 3 energy and uses 5, so energy can go
				// negative: 3 becomes -2 and blocks later tiles. Farms regrow whatever the energy
				// is.
				if (tile.growth > 0 && (energy >= 3 || tile.type == TileType.Farm)) {
					if (tile.type != TileType.Farm) {
						energy -= 5;
					}
					tile.growth--;
					// A stump that finishes regrowing becomes a MagicTree.
					if (tile.type == TileType.TreeStump && tile.growth == 0) {
						tile.setType(TileType.MagicTree, false);
					} else {
						tile.setType(tile.type, false);
					}
				}
				
				// The chained else-if means each tile adds to at most one count. matches counts
				// Grid cells, so 0 means the board has no empty cell. Each achievement is guarded
				// by a SaveGame flag that is set when it unlocks, so it unlocks only once; a full board
				// ends the game every time.
				if (tile.type == TileType.Wonder && !SaveGame.getInstance().fastForward) {
					SaveGame.getInstance().fastForward = true;
					GameGlobals.gameServices.trackEvent("YOUR_ACHIEVEMENT_ID_1");
				} else if (TileType.isLake(tile.type)) {
					lakes++;
				} else if (tile.type == TileType.MagicTree) {
					magicTrees++;
				} else if (tile.type == TileType.Mountain) {
					mountains++;
				} else if (tile.type == TileType.Grid) {
					matches++;
				}
			}
		}
		
		if (lakes > 12 && !SaveGame.getInstance().paused) {
			SaveGame.getInstance().paused = true;
			GameGlobals.gameServices.trackEvent("YOUR_ACHIEVEMENT_ID_2");
		}
		
		if (magicTrees > 5 && !SaveGame.getInstance().hintShown) {
			SaveGame.getInstance().hintShown = true;
			GameGlobals.gameServices.trackEvent("YOUR_ACHIEVEMENT_ID_3");
		}
		
		if (mountains > 5 && !SaveGame.getInstance().soundOn) {
			SaveGame.getInstance().soundOn = true;
			GameGlobals.gameServices.trackEvent("YOUR_ACHIEVEMENT_ID_4");
		}
		
		if (matches == 0 && !SaveGame.getInstance().tutorialDone) {
			SaveGame.getInstance().tutorialDone = true;
			GameGlobals.gameServices.trackEvent("YOUR_ACHIEVEMENT_ID_5");
		}
		if (matches == 0) {
			// boardFull is set here whenever no Grid cell is left and is never cleared in this
			// class.
			boardFull = true;
		}
		
	}

	/**
	 * Diamond hit test: a point hits when |dx| + 2|dy| is at most tileWidth / 2. The first hit in
	 * row-major order wins. With a tileWidth of 64, a point 10 px right of and 8 px above a tile
	 * centre scores 26, which is a hit.
	 */
	public GridPoint tileAt(float x, float y) {
		for (int checkY = 0; checkY < boardHeight; checkY++) {
			for (int checkX = 0; checkX < boardWidth; checkX++) {

				int pixelX = tileX(checkX, checkY);
				int pixelY = tileY(checkX, checkY);
				float distance = Math.abs(x - pixelX) + Math.abs(y - pixelY) * 2.0f;
				if (distance <= Tile.tileWidth / 2) {
					return new GridPoint(checkX, checkY);
				}
			}
		}

		return new GridPoint(-1, -1);
	}

	/**
	 * The constructor builds Grid tiles and loads sounds and sprites, then the tiles are rebuilt
	 * from this board's types. Only the types carry over; hidden, growth and tween state start
	 * fresh, and the static board size is rewritten.
	 */
	public Board copy() {
		Board board = new Board(cols, rows);

		board.tiles.clear();

		for (int y = 0; y < boardHeight; y++) {
			for (int x = 0; x < boardWidth; x++) {
				board.tiles.add(new Tile(this.getTile(x, y).type, x, y, board));
			}
		}

		return board;
	}

	// fields
	public boolean locked = false;

	/**
	 * Read by draw to show tiles that cannot be harvested at reduced alpha.
	 */
	public boolean dimUnharvestable = false;

	int originX;

	/**
	 * baseY stays fixed after construction, while originY is recomputed from it and the wobble on
	 * every draw.
	 */
	int baseY;
	int originY;
	
	int cols;
	int rows;
	
	/**
	 * Set by processTurn once a turn ends with no Grid cell left.
	 */
	boolean boardFull = false;
	
	Sprite selectionSprite;
	Sprite errorSprite;
	
	GridPoint hoverCell;
	/**
	 * Adds the error overlay on a hovered tile that cannot be harvested.
	 */
	boolean showError;

	/**
	 * Hint 1 breaks a tile beside the first non-Grid tile in row-major order. Hint 2 records the
	 * first of (1,1), (0,0), (1,0), (0,1) that holds Trees. Any other value does nothing.
	 */
	public void showHint(int hintType) {
		if (hintType == 1) {
			
			// break a tile next to the first placed one
			for (int y = 0; y < boardHeight; y++) {
				for (int x = 0; x < boardWidth; x++) {
					Tile tile = getTile(x, y);
					
					if (tile.type != TileType.Grid) {
						// (x-1, y+1) is tried first; if it is off the board, the row index
						// advances and (x+1, y) is tried instead.
						Tile right = getTile (x - 1, y + 1);
						
						if (right == null) {
							y++;
							right = getTile (x + 1,  y);
						}
						
						// A first tile in the last row has neither neighbour, and nothing breaks.
						if (right != null) {
							right.setType(TileType.Broken, true);
						}
						
						// Returns after the first non-Grid tile found, whether or not anything was
						// broken.
						return;
					}
				}
			}
		} else if (hintType == 2) {
			Tile center = getTile(1, 1);
			if (center.type == TileType.Trees) {
				hintCell = new GridPoint(1, 1);
			} else {
				center = getTile(0, 0);
				if (center.type == TileType.Trees) {
					hintCell = new GridPoint(0, 0);
				} else {
					center = getTile(1, 0);
					if (center.type == TileType.Trees) {
						hintCell = new GridPoint(1, 0);
					} else {
						center = getTile(0, 1);
						if (center.type == TileType.Trees) {
							hintCell = new GridPoint(0, 1);
						}
					}
				}
			}
		}
	}

	public void replaceWithGrid(int x, int y) {
		
		int tier = getTile(x, y).type.getTier();
		// The cost grows with the cube of the tier. For example, tier 3 gives 27 / 2 = 13, within
		// 1..50, so 1300 points are taken from the score.
		int removalCost = tier * tier * tier / 2;
		removalCost = GameUtils.clampInt(removalCost, 1, 50);

		int newTileX = tileX(x, y);
		int newTileY = tileY(x, y);

		GameHud.getInstance().addScore(-100 * removalCost, newTileX, newTileY, 0);
		
		// Replaces the Tile object itself, so the old tile's growth and tweens are dropped.
		tiles.items[y * cols + x] = new Tile(TileType.Grid, x, y, this);
		updateShores();
	}

	/**
	 * Field initializers run before the constructor body, so this sound loads as the board is
	 * built.
	 */
	Sound harvestSound = GameGlobals.audioManager.loadSound("harvest");
}
