/*
 * Loads place costs, harvest costs and harvest gains from three text files into static tables, one
 * Inventory per TileType ordinal. loadCosts has to run before the lookups, which read the tables
 * as filled. Board uses the gain table both to decide whether a type can be harvested and to
 * credit the stock, and the cost table to block or charge a harvest.
 */
package com.rennodex.game;

import com.badlogic.gdx.utils.Array;
import com.game.util.GameUtils;

/**
 * Cost tables indexed by TileType ordinal: line i of each file belongs to the type with ordinal i,
 * and a null entry means no cost or gain. A line is the type's name, a space and its entries split
 * by commas, or the name alone for a null entry.
 */
public class TileCosts {
	
	private static Array<Inventory> placeCosts = new Array<Inventory>(Inventory.class);
	private static Array<Inventory> harvestCosts = new Array<Inventory>(Inventory.class);
	private static Array<Inventory> harvestGains = new Array<Inventory>(Inventory.class);
	
	public static Inventory placeCostOf(TileType type) {
		// Unlike the harvest lookups, this one is bounds-checked, so types past the last loaded
		// line have no place cost.
		return (type.ordinal() >= placeCosts.size ? null : placeCosts.items[type.ordinal()]);
	}
	
	public static void loadCosts() {
		Array<String> placeLines = GameUtils.readLines("PlaceCosts.txt", true);
		Array<String> harvestLines = GameUtils.readLines("HarvestCosts.txt", true);
		Array<String> gainLines = GameUtils.readLines("HarvestGains.txt", true);
		
		for (int i = 0; i < placeLines.size; ++i) {
			String line = placeLines.items[i];
			String[] parts = line.split(" ");
			// A line needs exactly one space to have entries; any other split gives a null entry,
			// so the ordinal alignment is kept.
			if (parts.length == 2) {
				parts = parts[1].split(",");
				
				Inventory cost = new Inventory();
				for (int j = 0; j < parts.length; ++j) {
					String[] costDef = parts[j].split(":");
					// Each entry is amount:resourceOrdinal, for example "2:0,1:3" gives 2 of
					// resource 0 and 1 of resource 3.
					int amount = Integer.parseInt(costDef[0]);
					// Entries are combined with add, so a resource listed twice adds up, for
					// example "1:0,2:0" gives 3.
					cost.add(ResourceType.fromOrdinal(Integer.parseInt(costDef[1])), amount);
				}
				placeCosts.add(cost);
			} else {
				placeCosts.add(null);
			}
		}
		
		for (int i = 0; i < harvestLines.size; ++i) {
			String line = harvestLines.items[i];
			String[] parts = line.split(" ");
			if (parts.length == 2) {
				parts = parts[1].split(",");
				
				Inventory cost = new Inventory();
				for (int j = 0; j < parts.length; ++j) {
					String[] costDef = parts[j].split(":");
					int amount = Integer.parseInt(costDef[0]);
					cost.add(ResourceType.fromOrdinal(Integer.parseInt(costDef[1])), amount);
				}
				harvestCosts.add(cost);
			} else {
				harvestCosts.add(null);
			}
		}
		
		for (int i = 0; i < gainLines.size; ++i) {
			String line = gainLines.items[i];
			String[] parts = line.split(" ");
			if (parts.length == 2) {
				parts = parts[1].split(",");
				
				Inventory gain = new Inventory();
				for (int j = 0; j < parts.length; ++j) {
					String[] costDef = parts[j].split(":");
					int amount = Integer.parseInt(costDef[0]);
					gain.add(ResourceType.fromOrdinal(Integer.parseInt(costDef[1])), amount);
				}
				harvestGains.add(gain);
			} else {
				harvestGains.add(null);
			}
		}
		
		placeCosts.shrink();
		harvestGains.shrink();
	}

	public static Inventory harvestCostOf(TileType type) {
		// Not bounds-checked, so it relies on the file having a line for every ordinal that is
		// asked for.
		return harvestCosts.items[type.ordinal()];
	}
	
	public static Inventory harvestGainOf(TileType type) {
		return harvestGains.items[type.ordinal()];
	}
	
	public static boolean isHarvestable(TileType type) {
		// Harvestability depends only on the gain table; a type with a cost but no gain counts as
		// not harvestable.
		return harvestGains.items[type.ordinal()] != null;
	}
	
	
}
