package com.rennodex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

import com.c.engine.GameGlobals;
import com.rennodex.promisedlands.GameTest;

public class GameFlowTest extends GameTest {
    GameScreen game;

    /** First run: the splash's start, the tutorial's four steps tapped away, then the game. */
    void toGame() {
        toSplash();
        tap(0, 100);
        for (int i = 0; i < 4; i++) {
            frames(45);
            tap(0, 0);
        }
        until("GameState", 100);
        frames(30);
        game = state("GameState");
    }

    /** Taps the cell, then lets its animation and the turn play out. */
    void tapCell(int x, int y) {
        tap(66 * (x - y), -250 + 33 * (x + y));
        frames(90);
    }

    Tile tile(int x, int y) {
        return game.board.getTile(x, y);
    }

    @Test
    public void firstStartGoesThroughTheTutorialAndTheNextContinues() {
        toSplash();
        tap(0, 100);
        frames(5);
        assertEquals("TutorialState", top());
        for (int i = 0; i < 4; i++) {
            frames(45);
            tap(0, 0);
        }
        until("GameState", 100);
        assertEquals(Arrays.asList("Logo", "BackgroundParticles", "GameState"), states());

        launch();
        until("SplashState", 400);
        frames(30);
        assertEquals("continue", read(state("SplashState"), "startButton.text"));
        tap(0, 100);
        frames(5);
        assertEquals("GameState", top());
    }

    @Test
    public void aTapPlacesTheSelectedTileAndSpendsItsCost() {
        toGame();
        Inventory.EMPTY.add(ResourceType.Magic, 2);
        // Magic arriving puts Puddle and Rocks in the bar, right of Bulldozer and Broken.
        GameHud.getInstance().spawnIcons(ResourceType.Magic, 0, 0, 0);
        tap(503, 327);
        assertEquals(TileType.Puddle, GameHud.getInstance().selected);
        tapCell(2, 2);
        assertEquals(TileType.Puddle, tile(2, 2).type);
        assertEquals(1, Inventory.EMPTY.amountOf(ResourceType.Magic));
    }

    @Test
    public void threeConnectedAlikeTilesUpgradeAndScore() {
        toGame();
        tapCell(0, 0);
        tapCell(1, 0);
        tapCell(2, 0);
        assertEquals(TileType.Grid, tile(0, 0).type);
        assertEquals(TileType.Grid, tile(1, 0).type);
        assertEquals(TileType.Grass, tile(2, 0).type);
        // two matched tiles at 3 * 25 * tier 1, and 100 * tier 2 for the upgrade
        assertEquals(350, GameHud.getInstance().score);
    }

    @Test
    public void aHarvestSpendsAndGainsAndALaterTurnRegrows() {
        toGame();
        tile(3, 3).setType(TileType.Mountain, false);
        frames(40);
        Inventory.EMPTY.add(ResourceType.Wood, 1);
        tapCell(3, 3);
        assertEquals(TileType.Rocks, tile(3, 3).type);
        assertEquals(0, Inventory.EMPTY.amountOf(ResourceType.Wood));
        assertEquals(3, Inventory.EMPTY.amountOf(ResourceType.Stone));

        tile(4, 4).setType(TileType.Farm, false);
        frames(40);
        tapCell(4, 4);
        assertEquals(3, Inventory.EMPTY.amountOf(ResourceType.Food));
        assertEquals(6, tile(4, 4).growth);
        tapCell(0, 0);
        assertEquals(5, tile(4, 4).growth);
    }

    @Test
    public void thePauseMenuContinuesStartsOverAndExitsWithASave() {
        toGame();
        tapCell(0, 0);
        tap(608, -328);
        assertEquals("PauseMenu", top());
        tap(0, 250);
        frames(2);
        assertEquals(Arrays.asList("Logo", "BackgroundParticles", "GameState"), states());
        assertEquals(TileType.Broken, tile(0, 0).type);

        tap(608, -328);
        tap(-218, 100);
        frames(30);
        game = state("GameState");
        assertEquals(Arrays.asList("Logo", "BackgroundParticles", "GameState"), states());
        assertEquals(TileType.Grid, tile(0, 0).type);

        tapCell(5, 5);
        tap(608, -328);
        tap(0, -200);
        frames(2);
        assertEquals("SplashState", top());
        tap(0, 100);
        frames(30);
        assertEquals(TileType.Broken, tile(5, 5).type);
    }

    @Test
    public void optionsToggleSoundAndMusicAndTheSettingsHold() {
        toSplash();
        tap(218, -50);
        assertEquals("OptionsMenu", top());
        tap(0, 100);
        tap(0, -50);
        assertFalse(GameGlobals.viewManager.sfxEnabled);
        assertFalse(GameGlobals.viewManager.musicEnabled);
        assertEquals("enable sfx", read(state("OptionsMenu"), "sfxButton.text"));
        assertEquals("enable music", read(state("OptionsMenu"), "musicButton.text"));
        tap(0, -200);
        assertEquals("SplashState", top());

        launch();
        assertFalse(GameGlobals.viewManager.sfxEnabled);
        assertFalse(GameGlobals.viewManager.musicEnabled);
    }

    @Test
    public void helpOpensFromTheSplashAndGoesBack() {
        toSplash();
        tap(-218, -50);
        assertEquals(Arrays.asList("Logo", "BackgroundParticles", "HelpMenu"), states());
        tap(0, -250);
        assertEquals(Arrays.asList("Logo", "BackgroundParticles", "SplashState"), states());
    }

    @Test
    public void aFullBoardEndsTheGameWithItsScoreAndGoesBackToTheSplash() {
        toGame();
        for (int y = 0; y < 6; y++) {
            for (int x = 0; x < 6; x++) {
                if (x + y > 0) {
                    tile(x, y).setType(TileType.Church, false);
                }
            }
        }
        GameHud.getInstance().score = 900;
        frames(40);
        tapCell(0, 0);
        until("GameOver", 200);
        assertEquals("GameOver", top());
        assertEquals("game over\nscore: 900", read(state("GameOver"), "scoreText"));
        tap(0, -200);
        frames(2);
        assertEquals(Arrays.asList("BackgroundParticles", "SplashState"), states());
    }
}
