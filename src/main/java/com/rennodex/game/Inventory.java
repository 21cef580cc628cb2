/*
 * Keeps integer amounts per resource, indexed by ResourceType ordinal. The static stock is the
 * player's shared supply, and other instances serve as cost and gain tables that TileCosts fills
 * with add. Board checks a cost with covers, then calls spendAll and gainAll, passing a screen
 * point so the HUD can spawn icons.
 */
package com.rennodex.game;

import com.badlogic.gdx.utils.Array;

public class Inventory {

	public static Inventory stock = new Inventory();

	Array<Integer> amounts = new Array<Integer>(Integer.class);

	/**
	 * Initialized before the constructor body runs, so the fill loop sees the resource count.
	 */
	private int count = ResourceType.count();

	public Inventory() {
		for (int i = 0; i < count; ++i) {
			amounts.add(0);
		}
		amounts.shrink();
	}

	public int amountOf(ResourceType type) {
		return amounts.items[type.ordinal()];
	}

	public void clear() {
		for (int i = 0; i < count; ++i) {
			amounts.items[i] = 0;
		}
	}

	public void gainAll(Inventory gain, int x, int y) {
		for (int i = 0; i < count; ++i) {
			// Only positive entries are added and get icons spawned, so zero entries in a gain
			// stay silent.
			if (gain.amounts.items[i] > 0) {
				amounts.items[i] = amounts.items[i] + gain.amounts.items[i];

				GameHud.getInstance().spawnIcons(ResourceType.fromOrdinal(i), gain.amounts.items[i], x, y);
			}
		}
	}

	public void add(ResourceType type, int amount) {
		amounts.items[type.ordinal()] = amounts.items[type.ordinal()] + amount;
	}

	public boolean covers(Inventory cost) {
		for (int i = 0; i < count; ++i) {
			// Every resource must be covered, for example a cost of 3 wood against 2 in stock
			// fails.
			if (cost.amounts.items[i] > amounts.items[i]) {
				return false;
			}
		}

		return true;
	}

	public boolean spendAll(Inventory cost, int x, int y) {
		boolean spent = false;

		// All-or-nothing: nothing is deducted unless every entry is covered, and the return value
		// reports whether spending happened.
		if (covers(cost)) {
			for (int i = 0; i < count; ++i) {
				if (cost.amounts.items[i] > 0) {
					amounts.items[i] = amounts.items[i] - cost.amounts.items[i];

					GameHud.getInstance().spawnSpendIcons(ResourceType.fromOrdinal(i), cost.amounts.items[i],
							x, y);
				}
			}
			spent = true;
		}

		return spent;
	}

	public boolean canAfford(ResourceType type, int amount) {
		// True when the amount held is at least the amount asked for, for example 5 held and 3
		// asked.
		return amounts.items[type.ordinal()] - amount >= 0;
	}
}
