/*
 * Runs a billing inventory query after the delay returned by GameUtils.randomInt(100, 1000) in
 * milliseconds. It then sets the ads and intro flags from whether each of the two SKUs is
 * purchased.
 */
package com.rennodex.promisedlands;

import com.c.engine.GameGlobals;
import com.game.util.GameUtils;
import com.rennodex.error.BillingHelper;
import com.rennodex.error.CodedException;
import com.rennodex.error.Inventory;
import com.rennodex.setup.StartupFlags;

class InventoryCheck implements Runnable {
	private final BillingHelper billing;

	InventoryCheck(BillingHelper billing) {
		this.billing = billing;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(GameUtils.randomInt(100, 1000));
			Inventory inv = billing.queryInventory(false,
			      null,
			      null);

			// Unlike onInventoryLoaded, this also sets the flags back when an item is not
			// purchased.
			GameGlobals.adsEnabled = !inv.getItem(GameSetup.getSkuOne())
			      .isPurchased();
			
			StartupFlags.skipIntro = inv.getItem(GameSetup.getSkuTwo())
			      .isPurchased();
		} catch (CodedException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
