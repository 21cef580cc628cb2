/*
 * Plays the game through simulated taps in a screen-sized world, with the origin at the centre and
 * y up. The tests follow the first run through the tutorial and a continued game, then placing,
 * matching, harvesting and regrowth. They also cover the pause, options and help menus, the game
 * ending by a full board or by a win, loading each sound once, font size and which sprites buttons
 * draw. Many checks read the game's shared singletons and the state stack, so most tests begin
 * from the splash screen or a started game.
 */
package com.rennodex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import android.view.MotionEvent;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.c.engine.StateManager;
import com.game.graphics.FontManager;
import com.rennodex.setup.AssetLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.c.engine.GameGlobals;
import com.rennodex.promisedlands.GameTest;

public class GameFlowTest extends GameTest {
    GameScreen game;

    void toGame() {
        toSplash();
        play();
        game = state("GameState");
    }

    /** Taps the cell, then lets its animation and the turn play out. */
    void tapCell(int x, int y) {
        // The board is drawn diamond-wise: cell (x, y) is at 66 * (x - y) across and -250 + 33 *
        // (x + y) up, so (0, 0) is at (0, -250) and (2, 2) at (0, -118).
        tap(66 * (x - y), -250 + 33 * (x + y));
        frames(120);
    }

    Tile tile(int x, int y) {
        return game.board.getTile(x, y);
    }

    @Test
    public void firstStartGoesThroughTheTutorialAndTheNextContinues() {
        toSplash();
        // On a first run, start at (0, 100) opens the tutorial; each of the four taps, 45 frames
        // apart, dismisses one step, after which the game replaces the tutorial.
        tap(0, 100);
        frames(5);
        assertEquals("TutorialState", top());
        for (int i = 0; i < 4; i++) {
            frames(45);
            tap(0, 0);
        }
        until("GameState", 100);
        assertEquals(Arrays.asList("Logo", "BackgroundParticles", "GameState"), states());

        // The tutorial marked the save loaded, so after a relaunch the splash offers continue, and
        // start goes straight to the game.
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
        // Two magic lets the placement go through and leaves one, which shows that placing a
        // puddle costs one magic.
        Inventory.stock.add(ResourceType.Magic, 2);
        // Magic arriving puts Puddle and Rocks in the bar, right of Bulldozer and Broken.
        GameHud.getInstance().spawnIcons(ResourceType.Magic, 0, 0, 0);
        // The Puddle icon, the third in the bar, sits at (503, 327).
        tap(503, 327);
        assertEquals(TileType.Puddle, GameHud.getInstance().selected);
        tapCell(2, 2);
        assertEquals(TileType.Puddle, tile(2, 2).type);
        assertEquals(1, Inventory.stock.amountOf(ResourceType.Magic));
    }

    @Test
    public void aTapAtTheCentreOfADrawnBarIconOrCellHitsIt() {
        toGame();
        Inventory.stock.add(ResourceType.Magic, 2);
        GameHud.getInstance().spawnIcons(ResourceType.Magic, 0, 0, 0);
        frames(40);
        // Tapping the centres of sprites where they were drawn checks that hit tests agree with
        // drawing, whatever the layout.
        tapCentreOf(TileType.Puddle.getSprite(false));
        assertEquals(TileType.Puddle, GameHud.getInstance().selected);
        // A cell of the left column has its own outline sprite, where the board last drew it.
        tapCentreOf(tile(0, 2).gridSprite);
        frames(120);
        assertEquals(TileType.Puddle, tile(0, 2).type);
    }

    void tapCentreOf(Sprite sprite) {
        tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
    }

    @Test
    public void threeConnectedAlikeTilesUpgradeAndScore() {
        toGame();
        // Three placements in a row match at the last one tapped, so (2, 0) is upgraded to Grass
        // and the other two are cleared.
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
        Inventory.stock.add(ResourceType.Wood, 1);
        // The mountain's harvest spends the one wood, yields 3 stone and leaves Rocks.
        tapCell(3, 3);
        assertEquals(TileType.Rocks, tile(3, 3).type);
        assertEquals(0, Inventory.stock.amountOf(ResourceType.Wood));
        assertEquals(3, Inventory.stock.amountOf(ResourceType.Stone));

        tile(4, 4).setType(TileType.Farm, false);
        frames(40);
        // A farm's harvest yields 3 food and sets growth to 6; the placement at (0, 0) plays a
        // turn that lowers it to 5.
        tapCell(4, 4);
        assertEquals(3, Inventory.stock.amountOf(ResourceType.Food));
        assertEquals(6, tile(4, 4).growth);
        tapCell(0, 0);
        assertEquals(5, tile(4, 4).growth);
    }

    @Test
    public void thePauseMenuContinuesStartsOverAndExitsWithASave() {
        toGame();
        tapCell(0, 0);
        // (608, -328) opens the pause menu; from there, (0, 250) continues with the placed tile
        // intact.
        tap(608, -328);
        assertEquals("PauseMenu", top());
        tap(0, 250);
        frames(2);
        assertEquals(Arrays.asList("Logo", "BackgroundParticles", "GameState"), states());
        assertEquals(TileType.Broken, tile(0, 0).type);

        tap(608, -328);
        // Start over at (-218, 100) rebuilds the game in place, leaving the stack as it was and
        // the board empty.
        tap(-218, 100);
        frames(30);
        game = state("GameState");
        assertEquals(Arrays.asList("Logo", "BackgroundParticles", "GameState"), states());
        assertEquals(TileType.Grid, tile(0, 0).type);

        tapCell(5, 5);
        Board played = game.board;
        tap(608, -328);
        // Exit at (0, -200) saves and returns to the splash; continue then loads a new board
        // object that keeps the tile placed at (5, 5).
        tap(0, -200);
        frames(30);
        assertEquals("SplashState", top());
        tap(0, 100);
        frames(30);
        assertEquals("GameState", top());
        assertNotSame(played, game.board);
        assertEquals(TileType.Broken, tile(5, 5).type);
    }

    @Test
    public void eachSoundFileIsLoadedOnceHoweverManyBoardsHudsAndGames() {
        toSplash();
        List<String> loaded = new ArrayList<String>();
        Audio audio = Gdx.audio;
        // The proxy records the path of every sound created and passes each call on to the real
        // audio, so the counts reflect the game's real loading.
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] { Audio.class }, (proxy, method, args) -> {
            if (method.getName().equals("newSound")) {
                loaded.add(((FileHandle) args[0]).path());
            }
            return method.invoke(audio, args);
        });
        play();
        tap(608, -328);
        tap(-218, 100);
        frames(30);
        assertTrue(loaded.size() > 0);
        // No path appears twice across starting a game and starting over.
        assertEquals(new HashSet<String>(loaded).size(), loaded.size());
    }

    @Test
    public void optionsToggleSoundAndMusicAndTheSettingsHold() {
        toSplash();
        // Options sits at (218, -50); inside it, (0, 100) toggles effects, (0, -50) toggles music,
        // and (0, -200) goes back.
        tap(218, -50);
        assertEquals("OptionsMenu", top());
        tap(0, 100);
        tap(0, -50);
        assertFalse(GameGlobals.audioManager.sfxEnabled);
        assertFalse(GameGlobals.audioManager.musicEnabled);
        assertEquals("enable sfx", read(state("OptionsMenu"), "sfxButton.text"));
        assertEquals("enable music", read(state("OptionsMenu"), "musicButton.text"));
        tap(0, -200);
        assertEquals("SplashState", top());

        // The settings still hold after a relaunch, so they are stored instead of kept only in
        // memory.
        launch();
        assertFalse(GameGlobals.audioManager.sfxEnabled);
        assertFalse(GameGlobals.audioManager.musicEnabled);
    }

    @Test
    public void helpOpensFromTheSplashAndGoesBack() {
        toSplash();
        // Help sits at (-218, -50), and its back button at (0, -250) matches HelpState's button at
        // -250 times the screen scale.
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
                // Every cell but (0, 0) is filled, so placing a tile there fills the board and
                // ends the game.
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
        // The text still reads 900, so the last placement added nothing to the score or to pending
        // points.
        assertEquals("game over\nscore: 900", read(state("GameOver"), "scoreText"));
        tap(0, -200);
        frames(2);
        // The menu button on the game over screen leaves only the particle background with the
        // splash on top.
        assertEquals(Arrays.asList("BackgroundParticles", "SplashState"), states());
    }

    @Test
    public void afterAWinTheNextStartIsAFreshGame() {
        toGame();
        tapCell(0, 0);
        GameHud.getInstance().score = 500;
        // A pending bonus equal to the win score ends the game through the win path instead of a
        // full board.
        GameHud.getInstance().pendingBonus = game.winScore;
        until("GameOver", 10);
        tap(0, -200);
        until("SplashState", 10);
        frames(30);
        tap(0, 100);
        until("GameState", 10);
        frames(30);
        assertEquals("GameState", top());
        // The game over screen saved a fresh game, so start shows score 0 and an empty board that
        // accepts placements again.
        assertEquals(0, GameHud.getInstance().score);
        assertEquals(TileType.Grid, tile(0, 0).type);
        tapCell(1, 1);
        assertEquals(TileType.Broken, tile(1, 1).type);
    }

    @Test
    public void theHudsTextIsTallEnoughToRead() {
        launch();
        BitmapFont font = FontManager.getInstance().getFont("font01");
        // At the HUD's 0.33 scale, a line must be at least 0.33 * 48 = 15.84 units high.
        font.getData().setScale(0.33f * GameGlobals.screenScale);
        // a line of at least 48 px at full size
        assertTrue(font.getLineHeight() >= 0.33f * 48);
    }

    /** Records every quad drawn: its texture and the texture coordinates of its first corner. */
    static class RecordingBatch extends SpriteBatch {
        final List<Object[]> quads = new ArrayList<Object[]>();

        @Override
        public void draw(Texture texture, float[] vertices, int offset, int count) {
            // SpriteBatch hands over 20 floats per quad, four corners of x, y, colour, u and v, so
            // offsets 3 and 4 hold the first corner's u and v.
            for (int i = offset; i < offset + count; i += 20) {
                quads.add(new Object[] { texture, vertices[i + 3], vertices[i + 4] });
            }
            // Calling through means the frame still draws as usual while being recorded.
            super.draw(texture, vertices, offset, count);
        }

        int count(TextureRegion region) {
            int found = 0;
            for (Object[] quad : quads) {
                // SpriteBatch puts a region's u and v2 on its first corner, so a quad belongs to
                // the region when its texture, u and v2 all match.
                found += quad[0] == region.getTexture() && (Float) quad[1] == region.getU() && (Float) quad[2] == region.getV2() ? 1 : 0;
            }
            return found;
        }

        int count(Texture texture) {
            int found = 0;
            for (Object[] quad : quads) {
                found += quad[0] == texture ? 1 : 0;
            }
            return found;
        }
    }

    @Test
    public void everyButtonDrawsItsLabelAndShowsUnderTheFinger() throws Exception {
        toSplash();
        RecordingBatch batch = new RecordingBatch();
        // The state manager's private batch is swapped by reflection, so every state draws into
        // the recorder.
        Field field = StateManager.class.getDeclaredField("batch");
        field.setAccessible(true);
        field.set(GameGlobals.stateManager, batch);
        // A finger held down over help, without release, highlights that button; after two frames
        // to register it, exactly one frame is recorded.
        touch(MotionEvent.ACTION_DOWN, -218, -50);
        frames(2);
        batch.quads.clear();
        frames(1);
        TextureAtlas atlas = GameGlobals.resources.assets.get(AssetLoader.gameAtlasPath, TextureAtlas.class);
        // One highlighted button plus three plain ones accounts for all four splash buttons.
        assertEquals(1, batch.count(atlas.findRegion("buttonactive")));
        assertEquals(3, batch.count(atlas.findRegion("button")));
        // the four labels, one glyph a character
        Texture font = FontManager.getInstance().getFont("font01").getRegion().getTexture();
        assertEquals(("start" + "help" + "options" + "more games").length(), batch.count(font));
    }
}
