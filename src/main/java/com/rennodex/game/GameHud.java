/*
 * Draws and updates the game's on-screen HUD: a row of selectable buildings near the top right,
 * resource icons down the left edge with their counts, a cost readout beside the pointer, the
 * score with its milestone bar, and hint and bulldozer dialogs. One lazily created instance is
 * shared. update(delta) must run each frame before draw(batch), because it builds the score text
 * and milestone key, advances every tween and particle, lays out the resource icons and turns a
 * released touch into a building selection. Other game code feeds it through addScore, spawnIcons,
 * spawnSpendIcons, unlockBuilding, setCosts and syncCounts.
 */
package com.rennodex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.c.engine.GameGlobals;
import com.game.input.Pointer;
import com.game.graphics.FontManager;
import com.game.graphics.TweenableFloat;
import com.game.graphics.Easing;
import com.game.util.Config;
import com.game.util.GameUtils;
import com.game.util.Geometry;
import com.rennodex.setup.AssetLoader;

/**
 * Draws the ui elements and handles the interactions of the user. The origin of the coordinate
 * system is in the center of the screen.
 */
public class GameHud {

	/**
	 * Shared instance created by getInstance; reset sets it back to null.
	 */
	private static GameHud instance;
	
	/**
	 * Particles flying between a tile and a resource icon; when each one finishes, update adjusts
	 * resourceCounts and removes it.
	 */
	Array<Particle> flyingIcons = new Array<Particle>(Particle.class);
	/**
	 * One bounce tween per resource type, indexed by ordinal; its value multiplies the icon size
	 * in repositionResourceIcons.
	 */
	Array<TweenableFloat> resourceScales = new Array<TweenableFloat>(TweenableFloat.class);
	/**
	 * Displayed count per resource, indexed by ordinal; it moves by one for each arriving
	 * particle, so it lags the real stock until syncCounts.
	 */
	Array<Integer> resourceCounts = new Array<Integer>(Integer.class);
	/**
	 * Fade-in value for each building entry, at the same index as in buildings; every add or
	 * insert on one list is matched on the other.
	 */
	Array<TweenableFloat> buildingScales = new Array<TweenableFloat>(true, 16, TweenableFloat.class);
	/**
	 * Selectable buildings, drawn right to left, so the last entry sits nearest the right edge.
	 */
	Array<TileType> buildings = new Array<TileType>(true, 16, TileType.class);
	Array<FloatingText> scorePopups = new Array<FloatingText>(FloatingText.class);
	
	float bounceTime = 0.0f;
	int iconWidth = 0;
	int iconHeight = 0;
	/**
	 * Entries at or below this index skip the fade overlay; it is reset to 0 once an entry is
	 * fully faded in.
	 */
	int threshold = 0;
	
	/**
	 * Each of these one-shot flags starts true and is cleared the first time its unlock runs, so
	 * each unlock adds its buildings at most once.
	 */
	boolean magicUnlocked = true;
	boolean foodUnlocked = true;
	boolean coinsUnlocked = true;
	boolean fertileHintShown = true;
	boolean castleUnlocked = true;
	boolean grassAdded = true;
	boolean berriesUnlocked = true;
	boolean hidden = false;
	/**
	 * Set only in the frame a touch is released (touched last frame, not now), and that frame is
	 * treated as a tap.
	 */
	boolean dragging = false;
	boolean wasTouched = false;
	boolean bulldozerUnlocked;
	
	DialogBox hint;
	BulldozerPrompt popup = null;
	
	public TileType selected = TileType.Broken;
	public int pendingBonus = 0;
	public int milestone = 1;
	/**
	 * Score earned but not yet shown; update moves it into score over several frames.
	 */
	public int pendingScore = 0;
	public int score = 0;
	/**
	 * Both stay null until the first update, which fills them before anything reads them.
	 */
	String scoreText = null;
	String milestoneKey = null;
	Inventory costs;
	
	boolean selectedThisFrame = false;
	Sprite selectionHighlight;
	Sprite fadingHighlight;
	Sprite scoreBar;
	Sprite scoreBarBackground;
	
	Sound countSound;
	Sound scoreSound;
	Sound clickSound;

	private GameHud() {
		//Set defaults
		buildings.add(TileType.Bulldozer);
		// Each starting entry fades in from 0 to 1 over 0.6 time units.
		buildingScales.add(new TweenableFloat(0.0f));
		buildingScales.get(0).retarget(1.0f, 0.6f, Easing.Linear);
		buildings.add(TileType.Broken);
		buildingScales.add(new TweenableFloat(0.0f));
		buildingScales.get(1).retarget(1.0f, 0.6f, Easing.Linear);
		
		// One scale and one count per resource type, so both lists can be indexed by ordinal.
		for (int i = 0; i < ResourceType.count(); ++i) {
			resourceScales.add(new TweenableFloat(1.0f));
			resourceCounts.add(0);
		}

		// The base icon size is taken from the Magic icon and applied to every resource icon,
		// scaled by its bounce.
		iconWidth = (int) ResourceType.Magic.getIconSprite().getWidth();
		iconHeight = (int) ResourceType.Magic.getIconSprite().getHeight();
		bounceTime = Config.getInstance().getFloat("ResourceBounceTime");
		if (GameGlobals.errorCode != 0x7fff) { GameGlobals.analytics.logEvent("Pirated"); };
		
		// Tinted highlight drawn behind the selected building: half a tile wide plus 2, and two
		// tiles tall.
		selectionHighlight = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "blackpixel", true);
		selectionHighlight.setSize(Tile.tileWidth / 2 + 2, Tile.tileHeight * 2);
		selectionHighlight.setColor(1.0f, 0.5f, 0.5f, 0.5f);
		
		fadingHighlight = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "blackpixel", true);
		fadingHighlight.setSize(Tile.tileWidth / 2 + 2, Tile.tileHeight * 2);
		
		scoreBar = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "blackpixel", false);
		scoreBar.setSize(Tile.tileWidth, 8.0f * GameGlobals.screenScale);
		scoreBar.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// Centred at the bottom, with its lower edge one bar height above the screen bottom;
		// update later sets the width from milestone progress.
		scoreBar.setPosition(-scoreBar.getWidth() / 2, -GameGlobals.screenCenterY + scoreBar.getHeight());
		
		scoreBarBackground = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "blackpixel", false);
		scoreBarBackground.setSize(Tile.tileWidth, 8.0f * GameGlobals.screenScale);
		// The full-width grey background sits under the bar and is drawn first, so the unfilled
		// part stays visible.
		scoreBarBackground.setColor(0.5f, 0.5f, 0.5f, 0.5f);
		scoreBarBackground.setPosition(-scoreBarBackground.getWidth() / 2, -GameGlobals.screenCenterY + scoreBarBackground.getHeight());
		
		countSound = GameGlobals.audioManager.loadSound("count");
		scoreSound = GameGlobals.audioManager.loadSound("score");
		clickSound = GameGlobals.audioManager.loadSound("click2");
	}
	
	/**
	 * Builds the HUD on first use; after reset the next call creates a fresh one with the default
	 * buildings and flags.
	 */
	public static GameHud getInstance() {
		if (instance == null) {
			instance = new GameHud();
		}
		return instance;
	}
	
	private void drawBuildings(SpriteBatch batch) {
		BitmapFont font = FontManager.getInstance().getFont("font01");
		// With fewer than two entries the row is not drawn at all.
		if (buildings.size <= 1) {
			return;
		}
		
		// The rightmost slot starts one tile in from the right edge and 1.5 tiles below the top;
		// each slot moves left by half a tile plus 5 scaled pixels, e.g. 69 for a 128-wide tile at
		// scale 1.
		float x = -Tile.tileWidth + GameGlobals.screenCenterX;
		float y = -Tile.tileHeight * 1.5f + GameGlobals.screenCenterY;
		float step = -Tile.tileWidth / 2 - 5 * GameGlobals.screenScale;
		for (int i = buildings.size - 1; i >= 0; --i, x += step) {
			TileType tile = buildings.get(i);
			Inventory placeCost = TileCosts.placeCostOf(tile);
			float transparency = buildingScales.get(i).getValue();
			// While an entry fades in, a white overlay is drawn with alpha 1 minus the fade, e.g.
			// 0.75 at a fade of 0.25.
			if (transparency < 1.0f && i > threshold) {
				fadingHighlight.setPosition(Tile.tileWidth / 4 + x, Tile.tileHeight / 2 + y);
				fadingHighlight.setColor(1.0f, 1.0f, 1.0f, 1.0f - transparency);
				fadingHighlight.draw(batch);
			} else {
				threshold = 0;
			}
			if (tile == selected) {
				selectionHighlight.setPosition(Tile.tileWidth / 4 + x, Tile.tileHeight / 2 + y);
				selectionHighlight.draw(batch);
			}
			Sprite sprite = tile.getSprite(false);
			sprite.setPosition(x, y);
			sprite.setScale(0.5f);
			// Greyed out when the stock cannot cover the place cost.
			if (placeCost != null && !Inventory.stock.covers(placeCost)) {
				sprite.setColor(0.4f, 0.4f, 0.4f, transparency);
			} else {
				sprite.setColor(1.0f, 1.0f, 1.0f, transparency);
			}
			// The bulldozer's tint follows only its lock state and overrides the cost tint above.
			if (tile == TileType.Bulldozer && !bulldozerUnlocked) {
				sprite.setColor(0.4f, 0.4f, 0.4f, transparency);
			} else if (tile == TileType.Bulldozer && bulldozerUnlocked) {
				sprite.setColor(1.0f, 1.0f, 1.0f, transparency);
			}
			sprite.draw(batch);
			// Returns the sprite to full scale and white after drawing it half-size and tinted.
			sprite.setScale(1.0f);
			sprite.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			// Only the selected entry gets the cost and name readout below.
			if (tile != selected) {
				continue;
			}
			float descriptionY = y + Tile.tileHeight / 2;
			int descriptionX = GameGlobals.screenCenterX - Tile.tileWidth / 2;
			float offset = 0;
			boolean canAfford = true;
			
			// Cost entries are laid out right to left from descriptionX. With screenScale 1 and a
			// 32-wide icon, the first count is drawn at descriptionX, its icon is centred 25 to the
			// left, and the next entry starts 82 further left.
			if (placeCost != null && tile != TileType.Bulldozer) {
				for (int k = 0; k < placeCost.amounts.size; ++k) {
					if (placeCost.amounts.get(k) > 0) {
						String count = String.valueOf(placeCost.amounts.get(k));
						GlyphLayout bounds = new GlyphLayout(font, count);
						Sprite icon = ResourceType.fromOrdinal(k).getSprite();
						if (Inventory.stock.canAfford(ResourceType.fromOrdinal(k), placeCost.amounts.get(k))) {
							font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						} else {
							font.setColor(0.33f, 0.33f, 0.33f, 1.0f);
							canAfford = false;
						}
						font.draw(batch, count, descriptionX - offset, descriptionY - bounds.height / 2.0f);
						float icon_offset = (25.0f * GameGlobals.screenScale) + offset;
						icon.setPosition(descriptionX - icon_offset - icon.getWidth() / 2, descriptionY - icon.getHeight());
						icon.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						icon.draw(batch);
						offset = icon_offset + icon.getWidth() + (25.0f * GameGlobals.screenScale);
					}
				}
			font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
			
			// The name is centred on descriptionX and greyed if any single cost was unaffordable.
			descriptionX = GameGlobals.screenCenterX - Tile.tileWidth / 2;
			if (canAfford) {
				font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			} else {
				font.setColor(0.33f, 0.33f, 0.33f, 1.0f);
			}
			String label = tile.toString();
			// Broken is labelled "Wasteland".
			if (tile == TileType.Broken) {
				label = "Wasteland";
			}
			GlyphLayout bounds = new GlyphLayout(font, label);
			font.draw(batch, label, descriptionX - bounds.width / 2.0f, descriptionY - bounds.height * 2.0f);
			y = descriptionY - Tile.tileHeight / 2;
		}
	}
	
	private void repositionResourceIcons() {
		// Icons are stacked down the left edge, 64 scaled pixels below the top, and only owned
		// resources take a slot; e.g. an 800-wide screen with seven types gives a space of 100
		// between slots.
		int space = GameGlobals.screenWidth / (ResourceType.count() + 1);
		float currentPosition = -64.0f * GameGlobals.screenScale + GameGlobals.screenCenterY;
		for (int i = 0; i < ResourceType.count(); ++i) {
			ResourceType resource = ResourceType.fromOrdinal(i);
			if (Inventory.stock.amountOf(resource) > 0) {
				Sprite sprite = resource.getIconSprite();
				TweenableFloat scale = resourceScales.get(resource.ordinal());
				float actualWidth = iconWidth * scale.getValue();
				float actualHeight = iconHeight * scale.getValue();
				sprite.setSize(actualWidth, actualHeight);
				sprite.setPosition(
					-GameGlobals.screenCenterX + (60.0f * GameGlobals.screenScale) - sprite.getWidth() / 2,
					currentPosition - sprite.getHeight() / 2);
				currentPosition -= space;
			}
			// An extra gap always follows the fourth type, whether or not it is owned.
			if (i == 3) {
				currentPosition -= space;
			}
		}
	}
	
	public void update(float delta) {
		if (scoreText == null) {
			scoreText = String.valueOf(score);
			milestoneKey = "ScoreMileStone" + String.valueOf(milestone);
		}
		selectedThisFrame = false;
		// hint.update returning true means the dialog is done, so it is dropped.
		if (hint != null && hint.update(delta)) {
			hint = null;
		}
		for (int i = flyingIcons.size - 1; i >= 0; --i) {
			if (flyingIcons.get(i).update(delta)) {
				int pos = flyingIcons.get(i).resource.ordinal();
				TweenableFloat resource = resourceScales.get(pos);
				// Settled particles are earnings arriving at the icon; unsettled ones are spends,
				// so they lower the displayed count.
				if (flyingIcons.get(i).settled) {
					resourceCounts.set(pos, resourceCounts.get(pos) + 1);
				} else {
					resourceCounts.set(pos, resourceCounts.get(pos) - 1);
				}
				// The bounce only restarts once the previous one is complete, so rapid arrivals do
				// not keep cutting it short.
				if (resource.isComplete()) {
					resource.start(1.0f, 1.3f, bounceTime, Easing.LinearAndBack);
				}
				if (GameGlobals.audioManager.sfxEnabled) { countSound.play(1.0f); };
				flyingIcons.removeIndex(i);
			}
		}
		for (int i = scorePopups.size - 1; i >= 0; --i) {
			if (scorePopups.get(i).update(delta)) {
				scorePopups.removeIndex(i);
			} else if (scorePopups.get(i).isDelayOver() && !scorePopups.get(i).finished) {
				scorePopups.get(i).finished = true;
			}
		}
		int count = flyingIcons.size;
		for (int i = 0; i < ResourceType.count(); ++i) {
			ResourceType resource = ResourceType.fromOrdinal(i);
			if (Inventory.stock.amountOf(resource) > 0) {
				Sprite icons = resource.getIconSprite();
				float alpha = icons.getColor().a;
				// Fades an owned icon in at one alpha unit per unit of delta, so going from 0 to 1
				// takes one second's worth.
				if (alpha < 1.0f) {
					icons.setColor(1.0f, 1.0f, 1.0f, GameUtils.clampFloat(alpha + delta, 0.0f, 1.0f));	
				}
			}
		}
		for (int i = 0; i < ResourceType.count(); ++i) {
			TweenableFloat scale = resourceScales.get(i);
			scale.update(delta);
		}
		// Building fades advance only once there are two entries, matching the check in
		// drawBuildings.
		if (buildings.size > 1) {
			for (int i = 0; i < buildingScales.size; ++i) {
				TweenableFloat scale = buildingScales.get(i);
				scale.update(delta);
			}
		}
		
		// Re-laid out every frame so bounce sizes and newly owned resources move the stack.
		repositionResourceIcons();
		
		//Handle touch events
		if (wasTouched && !(Gdx.input.isTouched())) {
			dragging = true;
		} else {
			dragging = false;
		}
		// Taps are ignored while the bulldozer prompt is open.
		if (dragging && popup == null) {
			if (hint != null && hint.isFinished()) {
				hint.dismiss();
			}
			float pointerX = Pointer.getLastPosition().x;
			float pointerY = Pointer.getLastPosition().y;
			// Walks the same right-to-left slots as drawBuildings; a slot counts as hit when the
			// pointer is within a quarter tile of its centre.
			if (buildings.size > 1) {
				float x = -Tile.tileWidth + GameGlobals.screenCenterX;
				float y = -Tile.tileHeight + GameGlobals.screenCenterY;
				float step = Tile.tileWidth / 2 + 5 * GameGlobals.screenScale;
				for (int i = buildings.size - 1; i >= 0; --i) {
					TileType tile = buildings.get(i);
					if (Geometry.circlesIntersect(
							pointerX,
							pointerY,
							Tile.tileWidth / 2 + x,
							Tile.tileHeight / 2 + y,
							1.0f,
							Tile.tileWidth / 4)) {
						//Select building, show a visual indication of this.
						TileType temp = selected;
						selected = tile;
						if (GameGlobals.audioManager.sfxEnabled) { clickSound.play(); }
						selectedThisFrame = true;
						// A locked bulldozer opens the prompt, blocks the menu and restores the
						// previous selection instead of selecting.
						if (!bulldozerUnlocked && tile == TileType.Bulldozer) {
							GameGlobals.analytics.logEvent("Clicked_Bulldozer");
							popup = new BulldozerPrompt("Unlock the bulldozer to destroy \ntiles which are in the way!");
							//Temporarily disable the selection
							GameScreen.inMenu = true;
							selected = temp;
						}
					}
					x -= step;
				}
			}
		}
		
		// Small amounts within 100 either way are applied at once. Larger ones move a tenth per
		// frame, e.g. 1000 pending adds 100 and leaves 900, then 90 leaves 810, until the rest is
		// 100 or less.
		if (pendingScore <= 100 && pendingScore >= -100) {
			if (pendingScore != 0) {
				score += pendingScore;
				pendingScore = 0;
				if (GameGlobals.audioManager.sfxEnabled) { countSound.play(); };
				scoreText = "" + score;
			}
		} else {
			int part = pendingScore / 10;
			score += part;
			pendingScore -= part;
			if (GameGlobals.audioManager.sfxEnabled) { countSound.play(); };
			scoreText = "" + score;
		}
		
		// Progress is score divided by the current milestone's configured target; reaching 1
		// advances to the next milestone key and shows its target in a hint.
		int max = Config.getInstance().getInt(milestoneKey);
		float percentage = score / (float) max;
		if (percentage >= 1.0f) {
			// Each of these save flags is set once, depending on the score range at the time a
			// milestone is reached.
			if (score > 10000 && score < 50000 && !SaveGame.getInstance().showGrid) {
				SaveGame.getInstance().showGrid = true;
				GameGlobals.gameServices.trackEvent("ACHIEVEMENT_ID_PLACEHOLDER_1");
			}
			if (score > 50000 && !SaveGame.getInstance().debugMode) {
				SaveGame.getInstance().debugMode = true;
				GameGlobals.gameServices.trackEvent("ACHIEVEMENT_ID_PLACEHOLDER_2");
			}
			milestone += 1;
			int pending = Config.getInstance().getInt("ScoreMileStone" + milestone);
			hint = new DialogBox("Good job, now try reaching for\n" + String.valueOf(pending) + "\npoints!");
			// Analytics events are sent only for milestones below 10.
			if (milestone < 10) {
				GameGlobals.analytics.logEvent("Reached_Milestone_" + String.valueOf(milestone));
			}
			milestoneKey = "ScoreMileStone" + milestone;
		}
		// The bar width is the progress fraction of a tile width, e.g. half a tile at 0.5.
		scoreBar.setSize(percentage * Tile.tileWidth, scoreBar.getHeight());
		
		// Closing the popup lifts the menu block set when it was opened.
		if (popup != null && popup.update(delta)) {
			popup = null;
			GameScreen.inMenu = false;
		}
		
		// Stored last so the next frame can detect a release.
		wasTouched = Gdx.input.isTouched();
	}
	
	/**
	 * The reward is queued for gradual counting in update, and a floating number is shown at the
	 * given spot after the delay.
	 */
	public void addScore(int reward, float x, float y, float delay) {
		pendingScore += reward;
		scorePopups.add(new FloatingText(reward, x, y, delay));
	}
	
	public void draw(SpriteBatch batch) {
		BitmapFont font = FontManager.getInstance().getFont("font01");
		// Base text scale for the HUD; the cost loop changes it, and the score section sets it
		// back.
		font.getData().setScale(0.33f * GameGlobals.screenScale);

		if (!hidden) {
			drawBuildings(batch);
		}
		for (int i = 0; i < ResourceType.count(); ++i) {
			ResourceType resource = ResourceType.fromOrdinal(i);
			if (Inventory.stock.amountOf(resource) > 0) {
				Sprite sprite = resource.getIconSprite();
				sprite.draw(batch);
				// The count is drawn to the right of the icon only while it is positive.
				if (resourceCounts.get(i) > 0) {
					float height = sprite.getHeight() / 2;
					float width = sprite.getWidth() / 2;
					float x_adjust = 50.0f * GameGlobals.screenScale;
					float y_adjust = 5.0f * GameGlobals.screenScale + height;
					String label = resourceCounts.get(i).toString();
					font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
					font.draw(batch, label, width + sprite.getX() + x_adjust, sprite.getY() + y_adjust);
				}
			}
		}
		
		//Draw the costs ui
		if (costs != null) {
			// Cost entries run left to right, up and to the right of the pointer; each one
			// advances pos.x by its icon width times costScale plus the text width.
			Vector2 pos = Pointer.getLastPosition();
			float startX = 40.0f * GameGlobals.screenScale;
			float startY = 70.0f * GameGlobals.screenScale;
			for (int i = 0; i < costs.amounts.size; ++i) {
				if (costs.amounts.get(i) > 0) {
					// Costs are drawn at the tile scale minus one, e.g. 0.5 when Tile.getScale()
					// is 1.5.
					float costScale = Tile.getScale() - 1.0f;
					Sprite sprite = ResourceType.fromOrdinal(i).getSprite();
					float savedScale = sprite.getScaleX();
					sprite.setScale(costScale);
					sprite.setPosition(pos.x + startX, pos.y + startY);
					sprite.draw(batch);
					pos.x += sprite.getWidth() * costScale;
					String s = costs.amounts.get(i).toString();
					// Each number is costScale times the HUD's text size, and is measured at that size.
					font.getData().setScale(costScale * 0.33f * GameGlobals.screenScale);
					GlyphLayout bounds = new GlyphLayout(font, s);
					font.draw(batch, s, pos.x + startX, pos.y + startY + sprite.getHeight());
					pos.x += bounds.width;
					// Puts back the sprite's own scale after the shrunken cost draw.
					sprite.setScale(savedScale);
				}
			}
		}

		for (int i = flyingIcons.size - 1; i >= 0; --i) {
			flyingIcons.get(i).render(batch);
		}
		if (scoreText != null && !hidden) {
			font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			font.getData().setScale(0.33f * GameGlobals.screenScale);
			GlyphLayout bounds = new GlyphLayout(font, scoreText);
			font.draw(batch, scoreText, -bounds.width / 2.0f, -GameGlobals.screenCenterY + 40.0f * GameGlobals.screenScale);
			for (int i = 0; i < scorePopups.size; ++i) {
				scorePopups.get(i).draw(batch);
			}
			scoreBarBackground.draw(batch);
			scoreBar.draw(batch);
		}
		// Dialogs are drawn last so they sit on top of everything else.
		if (hint != null) {
			hint.draw(batch);
		}
		if (popup != null) {
			popup.draw(batch);
		}
	}

	/**
	 * Passing null hides the cost readout.
	 */
	public void setCosts(Inventory costs) {
		this.costs = costs;
	}

	public void spawnIcons(ResourceType resource, int amount, int tile_x, int tile_y) {
		// Repositioning first makes each particle fly from the tile to the icon's current centre.
		repositionResourceIcons();
		for (int j = 0; j < amount; ++j) {
			float x = resource.getIconSprite().getX() + resource.getIconSprite().getWidth() / 2;
			float y = resource.getIconSprite().getY() + resource.getIconSprite().getHeight() / 2;
			Particle particle = new Particle(resource, new Vector2(tile_x, tile_y), new Vector2(x, y));
			flyingIcons.add(particle);
		}
		// The first Magic, Food and Coins earnings each add new buildings, fading in like the
		// starting ones.
		if (resource == ResourceType.Magic && magicUnlocked) {
			magicUnlocked = false;
			//Add puddle event
			buildings.add(TileType.Puddle);
			buildingScales.add(new TweenableFloat(0.0f));
			buildingScales.get(buildingScales.size - 1).retarget(1.0f, 0.6f, Easing.Linear);
			buildings.add(TileType.Rocks);
			buildingScales.add(new TweenableFloat(0.0f));
			buildingScales.get(buildingScales.size - 1).retarget(1.0f, 0.6f, Easing.Linear);
		}
		if (resource == ResourceType.Food && foodUnlocked) {
			foodUnlocked = false;
			buildings.add(TileType.Hut);
			buildingScales.add(new TweenableFloat(0.0f));
			buildingScales.get(buildingScales.size - 1).retarget(1.0f, 0.6f, Easing.Linear);
		}
		if (resource == ResourceType.Coins && coinsUnlocked) {
			coinsUnlocked = false;
			buildings.add(TileType.Tower);
			buildingScales.add(new TweenableFloat(0.0f));
			buildingScales.get(buildingScales.size - 1).retarget(1.0f, 0.6f, Easing.Linear);
		}
	}

	/**
	 * Only one branch runs per call, and each can fire only once because it clears its flag.
	 */
	public void unlockBuilding(TileType building) {
		if (building == TileType.Fertile && fertileHintShown) {
			fertileHintShown = false;
			buildings.add(TileType.Berries);
			buildingScales.add(new TweenableFloat(0.0f));
			buildingScales.get(buildingScales.size - 1).retarget(1.0f, 0.6f, Easing.Linear);
			hint = new DialogBox("Farms and berries can only be \ngrown on fertile land. Volcano's \nleave fertile land behind.");
		} else if (building == TileType.Berries && berriesUnlocked) {
			berriesUnlocked = false;
			buildings.add(TileType.Farm);
			buildingScales.add(new TweenableFloat(0.0f));
			buildingScales.get(buildingScales.size - 1).retarget(1.0f, 0.6f, Easing.Linear);
		} else if (building == TileType.Castle && castleUnlocked) {
			castleUnlocked = false;
			buildings.add(TileType.Statue);
			buildingScales.add(new TweenableFloat(0.0f));
			buildingScales.get(buildingScales.size - 1).retarget(1.0f, 0.6f, Easing.Linear);
		} else if (TileType.isLake(building) && grassAdded) {
			grassAdded = false;
			// Grass goes right after Bulldozer and Broken when Bulldozer is first, otherwise after
			// the first entry; e.g. [Bulldozer, Broken, Puddle] gives index 2.
			int pos = (buildings.get(0) == TileType.Bulldozer ? 2 : 1);
			buildings.insert(pos, TileType.Grass);
			// The fade is inserted at the same index to keep both lists aligned.
			buildingScales.insert(pos, new TweenableFloat(0.0f));
			buildingScales.get(pos).retarget(1.0f, 0.6f, Easing.Linear);
		}
	}

	/**
	 * Only clears the shared reference; the next getInstance builds a new HUD in its default
	 * state.
	 */
	public void reset() {
		instance = null;
	}

	public void spawnSpendIcons(ResourceType resource, int amount, int tile_x, int tile_y) {
		repositionResourceIcons();
		int pos = resource.ordinal();
		TweenableFloat scale = resourceScales.get(pos);
		// A spend bounces the icon immediately, unlike earnings, which bounce when their particles
		// arrive.
		scale.start(1.0f, 1.3f, bounceTime, Easing.LinearAndBack);
		for (int j = 0; j < amount; ++j) {
			float x = resource.getIconSprite().getX() + resource.getIconSprite().getWidth() / 2;
			float y = resource.getIconSprite().getY() + resource.getIconSprite().getHeight() / 2;
			Particle particle = new Particle(resource, new Vector2(x, y), new Vector2(tile_x, tile_y));
			// Marked unsettled so each particle lowers the displayed count when it reaches the
			// tile.
			particle.settled = false;
			flyingIcons.add(particle);
		}
	}

	public void enableBulldozer() {
		// The lock state controls both the bulldozer's tint and whether tapping it selects it or
		// opens the prompt.
		bulldozerUnlocked = true;
	}

	public void disableBulldozer() {
		bulldozerUnlocked = false;
	}

	/**
	 * Overwrites the displayed counts with the real stock by index; particles still in flight will
	 * change them again when they land.
	 */
	public void syncCounts() {
		// Assumes Inventory.stock has no more amounts than there are resource types, the size of
		// resourceCounts.
		for (int i = 0; i < Inventory.stock.amounts.size; ++i) {
			resourceCounts.set(i, Inventory.stock.amounts.get(i));
		}
	}
	
}
