/*
 * Exercises the board rules directly on a 4 by 4 board, without input. The tests cover matching
 * and upgrades, lake shores and joint harvests, harvest costs and regrowth, the cost tables,
 * hints, sprite variants, HUD font sizing, milestones, a save round trip and the state stack.
 * Before each test, setup launches the game, loads the cost tables and resets the shared stock and
 * HUD, so no test sees another's resources or score.
 */
package com.rennodex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.c.engine.GameGlobals;
import com.game.graphics.FontManager;
import com.game.util.BoardHolder;
import com.game.util.Config;
import com.game.util.GameUtils;
import com.rennodex.promisedlands.GameTest;

public class BoardRulesTest extends GameTest {
    Board board;

    @Before
    public void start() {
        launch();
        frames(1);
        TileCosts.loadCosts();
        Inventory.stock = new Inventory();
        GameHud.getInstance().reset();
        board = new Board(4, 4);
    }

    /**
     * Cells come as x, y pairs, so put(type, 0, 0, 1, 0) sets two tiles; passing false to setType
     * is used throughout the tests when setting tiles directly.
     */
    void put(TileType type, int... cells) {
        for (int i = 0; i < cells.length; i += 2) {
            board.getTile(cells[i], cells[i + 1]).setType(type, false);
        }
    }

    TileType at(int x, int y) {
        return board.getTile(x, y).type;
    }

    @Test
    public void threeOrthogonallyConnectedAlikePlantableTilesMatch() {
        // Two Broken tiles side by side do not match; adding (1, 1), which touches (1, 0)
        // orthogonally, makes three connected and a match.
        put(TileType.Broken, 0, 0, 1, 0);
        assertFalse(board.canMatchAt(0, 0));
        put(TileType.Broken, 1, 1);
        assertTrue(board.canMatchAt(0, 0));

        // These Rocks touch only diagonally, so they do not match; Church and Berries do not match
        // even in a straight row of three.
        put(TileType.Rocks, 3, 0, 2, 1, 3, 2);
        assertFalse(board.canMatchAt(3, 0));
        put(TileType.Church, 0, 3, 1, 3, 2, 3);
        assertFalse(board.canMatchAt(1, 3));
        put(TileType.Berries, 0, 2, 1, 2, 2, 2);
        assertFalse(board.canMatchAt(1, 2));
    }

    @Test
    public void aMatchUpgradesTheCentreClearsTheRestAndABuildingGivesMagic() {
        put(TileType.Puddle, 0, 0, 1, 0, 2, 0);
        // The matched centre is upgraded at once, while the other two only become Grid after two
        // one-second updates.
        board.matchAt(1, 0);
        assertEquals(TileType.Pond, at(1, 0));
        board.update(1f);
        board.update(1f);
        assertEquals(TileType.Grid, at(0, 0));
        assertEquals(TileType.Grid, at(2, 0));

        // The Pond left at (1, 0) by the first match makes the third; an upgrade to Lake also adds
        // the configured magic to a stock that started empty.
        put(TileType.Pond, 0, 1, 1, 1);
        board.matchAt(1, 1);
        assertEquals(TileType.Lake, at(1, 1));
        assertEquals(Config.getInstance().getInt("UpgradeToMaximumLevelMagicGain"), Inventory.stock.amountOf(ResourceType.Magic));
        assertEquals(TileType.Grid, TileType.getUpgrade(TileType.Church));
        assertEquals(TileType.Broken, TileType.getDowngrade(TileType.Trees));
    }

    @Test
    public void lakesTakeTheirShoreFromTheirNeighboursAndAreHarvestedTogether() {
        // The match at the empty (3, 3) still gives each of the four joined lakes the variant that
        // fits its lake neighbours.
        put(TileType.Lake, 0, 1, 1, 1, 2, 1, 1, 2);
        board.matchAt(3, 3);
        assertEquals(TileType.Lake04, at(0, 1));
        assertEquals(TileType.Lake13, at(1, 1));
        assertEquals(TileType.Lake01, at(2, 1));
        assertEquals(TileType.Lake02, at(1, 2));

        // One harvest clears all four joined lakes, taking the stock from 4 wood to 0 and adding
        // 12 water.
        Inventory.stock.add(ResourceType.Wood, 4);
        board.harvest(0, 1);
        for (int[] cell : new int[][] { { 0, 1 }, { 1, 1 }, { 2, 1 }, { 1, 2 } }) {
            assertEquals(TileType.Grid, at(cell[0], cell[1]));
        }
        assertEquals(0, Inventory.stock.amountOf(ResourceType.Wood));
        assertEquals(12, Inventory.stock.amountOf(ResourceType.Water));
    }

    @Test
    public void aHarvestNeedsItsCostAndRegrowthNeedsLakeEnergyButFarmsDoNot() {
        // With an empty stock the mountain's harvest fails, leaving both the tile and the stone
        // unchanged.
        put(TileType.Mountain, 3, 3);
        board.harvest(3, 3);
        assertEquals(TileType.Mountain, at(3, 3));
        assertEquals(0, Inventory.stock.amountOf(ResourceType.Stone));

        // A magic tree can be harvested from an empty stock; its stump waits the configured number
        // of regrowth turns and cannot be harvested meanwhile.
        put(TileType.MagicTree, 0, 0);
        board.harvest(0, 0);
        assertEquals(TileType.TreeStump, at(0, 0));
        assertEquals(Config.getInstance().getInt("RegrowthTurns"), board.getTile(0, 0).growth);
        assertFalse(board.canHarvest(0, 0));

        put(TileType.TreeStump, 1, 0);
        put(TileType.Farm, 2, 0);
        put(TileType.Lake, 0, 3, 3, 0);
        board.getTile(0, 0).growth = 1;
        board.getTile(1, 0).growth = 1;
        board.getTile(2, 0).growth = 2;
        // With lakes at (0, 3) and (3, 0), one turn regrows the stump at (0, 0) but leaves the one
        // at (1, 0) at 1, while the farm counts down from 2 to 1.
        board.processTurn();
        assertEquals(TileType.MagicTree, at(0, 0));
        assertEquals(1, board.getTile(1, 0).growth);
        assertEquals(1, board.getTile(2, 0).growth);
    }

    @Test
    public void theTablesGiveCostsAndGainsAndSpendingIsAllOrNothing() {
        // Broken has no placement cost at all (null), unlike a zero cost.
        assertNull(TileCosts.placeCostOf(TileType.Broken));
        assertEquals(1, TileCosts.placeCostOf(TileType.Puddle).amountOf(ResourceType.Magic));
        assertEquals(1, TileCosts.harvestCostOf(TileType.Lake07).amountOf(ResourceType.Wood));
        assertEquals(3, TileCosts.harvestGainOf(TileType.Forest).amountOf(ResourceType.Wood));
        assertFalse(TileCosts.isHarvestable(TileType.Grass));

        Inventory cost = TileCosts.placeCostOf(TileType.Hut);
        Inventory.stock.add(ResourceType.Wood, 1);
        // The hut needs wood and food, so with wood alone spendAll fails and the wood stays; once
        // food is added it succeeds and the wood goes.
        assertFalse(Inventory.stock.spendAll(cost, 0, 0));
        assertEquals(1, Inventory.stock.amountOf(ResourceType.Wood));
        Inventory.stock.add(ResourceType.Food, 1);
        assertTrue(Inventory.stock.spendAll(cost, 0, 0));
        assertEquals(0, Inventory.stock.amountOf(ResourceType.Wood));
    }

    @Test
    public void aHintBreaksATileNextToTheFirstPlacedOneWhereThereIsOne() {
        // With trees at (1, 0), the hint breaks (0, 1); with trees at (0, 3) on a new board,
        // nothing changes.
        put(TileType.Trees, 1, 0);
        board.showHint(1);
        assertEquals(TileType.Broken, at(0, 1));

        board = new Board(4, 4);
        put(TileType.Trees, 0, 3);
        board.showHint(1);
        assertEquals(TileType.Trees, at(0, 3));
    }

    @Test
    public void aBoardTileMayShowTheVariantWhileTheBarKeepsTheBaseSprite() {
        // Seeding the shared random source makes the variant draws repeatable: eight board draws
        // with seed 1 give at least one variant, and the bar's sprite stays the same object.
        GameUtils.random = new Random(1);
        Sprite base = TileType.Volcano.getSprite(false);
        boolean variantSeen = false;
        for (int i = 0; i < 8; i++) {
            variantSeen |= TileType.Volcano.getSprite(true) != base;
        }
        assertTrue(variantSeen);
        assertSame(base, TileType.Volcano.getSprite(false));
    }

    @Test
    public void everyNumberOfACostIsDrawnAtTheSameSize() {
        Inventory cost = new Inventory();
        cost.add(ResourceType.Wood, 1);
        cost.add(ResourceType.Water, 2);
        GameHud.getInstance().setCosts(cost);
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        // Before its first update the HUD draws no score, which would set the scale back.
        GameHud.getInstance().draw(batch);
        batch.end();
        // The scale the cost numbers leave on the font; with Tile.getScale() at 2 and screenScale
        // 1 it would be 0.33.
        float size = (Tile.getScale() - 1) * 0.33f * GameGlobals.screenScale;
        assertEquals(size, FontManager.getInstance().getFont("font01").getScaleX(), 1e-4f);
    }

    @Test
    public void aMilestoneAdvancesOnceWhenTheScoreReachesItUpToTheLast() {
        GameHud hud = GameHud.getInstance();
        // One point short of the first milestone leaves the milestone at 1; the point that reaches
        // it moves the milestone to 2 and sets a hint, and a further update does not move it
        // again.
        hud.score = Config.getInstance().getInt("ScoreMileStone1") - 1;
        hud.update(0.016f);
        assertEquals(1, hud.milestone);
        hud.score += 1;
        hud.update(0.016f);
        assertEquals(2, hud.milestone);
        assertNotNull(hud.hint);
        hud.update(0.016f);
        assertEquals(2, hud.milestone);

        int last = 1;
        // The last milestone is the highest-numbered ScoreMileStone key whose value is positive.
        while (Config.getInstance().getInt("ScoreMileStone" + (last + 1)) > 0) {
            last++;
        }
        // Starting one below the last with the score at its threshold, two updates stop at the
        // last milestone instead of going past it.
        hud.milestone = last - 1;
        hud.milestoneKey = "ScoreMileStone" + hud.milestone;
        hud.score = Config.getInstance().getInt(hud.milestoneKey);
        hud.update(0.016f);
        hud.update(0.016f);
        assertEquals(last, hud.milestone);
    }

    @Test
    public void aSaveLoadsBackBoardScoreStockAndBar() {
        Board saved = new Board(5, 5);
        saved.getTile(1, 2).setType(TileType.Forest, false);
        saved.getTile(3, 4).growth = 2;
        saved.getTile(3, 4).setType(TileType.Farm, false);
        GameHud.getInstance().score = 1234;
        GameHud.getInstance().unlockBuilding(TileType.Fertile);
        Inventory.stock.add(ResourceType.Coins, 7);
        // Saving captures the board, the score, the stock and the bar of buildings together.
        SaveGame.getInstance().save(saved);

        Inventory.stock = new Inventory();
        GameHud.getInstance().reset();
        BoardHolder<Board> holder = new BoardHolder<Board>(board);
        // Loading puts a new board into the holder instead of changing the one it held.
        SaveGame.getInstance().load(holder);
        Board loaded = holder.get();
        assertNotSame(board, loaded);
        assertEquals(TileType.Forest, loaded.getTile(1, 2).type);
        assertEquals(TileType.Farm, loaded.getTile(3, 4).type);
        assertEquals(2, loaded.getTile(3, 4).growth);
        assertEquals(1234, GameHud.getInstance().score);
        assertEquals(7, Inventory.stock.amountOf(ResourceType.Coins));
        // After Fertile was unlocked, the bar comes back as Bulldozer, Broken and Berries, in that
        // order.
        assertEquals(Arrays.asList(TileType.Bulldozer, TileType.Broken, TileType.Berries),
                Arrays.asList(GameHud.getInstance().buildings.toArray()));
    }

    @Test
    public void statesStackAndQueuedRemovalsTakeTheTopOnePerCall() {
        until("SplashState", 400);
        // Each queued removal takes the top state, so two removals followed by setState drop
        // SplashState and BackgroundParticles and push HelpMenu onto Logo.
        GameGlobals.stateManager.queueRemoval();
        GameGlobals.stateManager.queueRemoval();
        GameGlobals.stateManager.setState("HelpMenu");
        frames(1);
        assertEquals(Arrays.asList("Logo", "HelpMenu"), states());
        // switchState leaves only the named state on the stack.
        GameGlobals.stateManager.switchState("OptionsMenu");
        frames(1);
        assertEquals(Arrays.asList("OptionsMenu"), states());
    }
}
