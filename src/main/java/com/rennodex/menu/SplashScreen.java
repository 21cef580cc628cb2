/*
 * Main menu screen: on show it reloads the save, decides whether the start button leads to the
 * tutorial or the game, builds a camera centred on the origin, the buttons and the sign-in icons,
 * and starts tweens that slide the logo down and fade the buttons in. Each update advances the
 * tweens, raises the music volume, and treats a touch that was held on the previous frame and is
 * now released as a click. Hover is computed at the end of update and read by the next frame's
 * release check and by draw for highlighting. The start button only sets a flag, so its state
 * switch happens on the following update.
 */
package com.rennodex.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.c.engine.GameApplication;
import com.c.engine.GameGlobals;
import com.c.engine.GameState;
import com.c.ads.AdManager;
import com.game.graphics.Easing;
import com.game.graphics.FontManager;
import com.game.graphics.TweenableFloat;
import com.game.input.Pointer;
import com.game.util.Geometry;
import com.game.util.GameUtils;
import com.rennodex.game.GameScreen;
import com.rennodex.game.SaveGame;
import com.rennodex.game.Tile;
import com.rennodex.game.TileCosts;
import com.rennodex.screens.MenuButton;
import com.rennodex.setup.AssetLoader;

public class SplashScreen extends GameState {
    OrthographicCamera camera;
    Sprite logoSprite;
    Sprite blackPixel;

    MenuButton startButton, helpButton, moreGamesButton, optionsButton;
    Sprite gplusActiveSprite;
    Sprite gplusInactiveSprite;
    Sprite achievementActiveSprite;
    Sprite achievementInactiveSprite;
    Sprite leaderboardActiveSprite;
    Sprite leaderboardInactiveSprite;
    Sprite creditsSprite;

    boolean transitioning = false, touchHeld;
    float elapsed = 0;
    /**
     * State name opened by the start button, chosen in show from whether a save was loaded.
     */
    String nextState = "GameState";
    /**
     * Id of the button under the pointer, or -1 for none, recomputed at the end of every
     * non-transitioning update.
     */
    int hoveredButton = -1;
    /**
     * Music volume, ramped from 0 by delta/3 and capped at 0.4, so it reaches the cap after 1.2
     * seconds.
     */
    float musicFade = 0;

    TweenableFloat logoPulse = new TweenableFloat(0);
    /**
     * Starts at screenHeight, above the visible area, which ends at half the screen height because
     * the camera is centred on the origin.
     */
    TweenableFloat logoSlide = new TweenableFloat(GameGlobals.screenHeight);
    TweenableFloat buttonFade = new TweenableFloat(0);


    @Override
    public void show() {
        Preferences p = Gdx.app.getPreferences(GameApplication.logTag);
        // Signs in to game services at once when the stored preference asks for it.
        if (p.getBoolean("GPlus", false)) GameGlobals.gameServices.signIn();

        FontManager.getInstance().reset();

        GameGlobals.audioManager.playMusic("music", true);
        GameGlobals.audioManager.setMusicVolume(musicFade);   // Raised gradually in update()
        GameGlobals.audioManager.playSound("click2", 0.7f);

        // Clears every unlocked flag before reloading, so the array holds only what this load
        // sets.
        for (int i = 0; i < SaveGame.getInstance().unlocked.length; i++)
            SaveGame.getInstance().unlocked[i] = false;
        SaveGame.getInstance().load(null);
        // No loaded save means a first run, which sends the start button to the tutorial and
        // labels it "start".
        boolean firstRun = !SaveGame.getInstance().loaded;
        if (firstRun) nextState = "TutorialState";
        else nextState = "GameState";

        // The camera sits at the origin, so world x and y run from minus to plus half the screen
        // size, and the layout below offsets from screenCenterX and screenCenterY.
        camera = new OrthographicCamera();
        camera.viewportHeight = GameGlobals.screenHeight;
        camera.viewportWidth = GameGlobals.screenWidth;
        camera.position.set(0, 0, 0);
        camera.update();


        String startLabel;
        if (firstRun) startLabel = "start";
        else startLabel = "continue";
        // Buttons are stacked by scaled y offsets; help and options share one row and sit 218
        // scaled units left and right of centre.
        startButton = new MenuButton(100 * GameGlobals.screenScale, startLabel, 1);
        helpButton = new MenuButton(-50 * GameGlobals.screenScale, "help", 0.48f);
        helpButton.offsetX = -218 * GameGlobals.screenScale;
        optionsButton = new MenuButton(-50 * GameGlobals.screenScale,
                "options", 0.48f);
        optionsButton.offsetX = 218 * GameGlobals.screenScale;
        moreGamesButton = new MenuButton(-200 * GameGlobals.screenScale, "more games", 1);

        // Tile scale minus 3, held between 1 and 2; a tile scale of 4.5 gives 1.5, and anything at
        // 3 or below gives 1.
        float sprScale = GameUtils.clampFloat(Tile.getScale() - 3, 1, 2);
        int pad = (int) (20 * GameGlobals.screenScale);


        creditsSprite = GameGlobals.resources.createScaledSprite(AssetLoader.sharedAtlasPath,
                "credits", sprScale);
        // Credits sit pad units in from the bottom-left corner.
        creditsSprite.setPosition(-GameGlobals.screenCenterX + pad, -GameGlobals.screenCenterY + pad);
        logoSprite = GameGlobals.resources.createScaledSprite(AssetLoader.sharedAtlasPath,
                "logo", sprScale);
        // Centred horizontally and placed off screen, to be moved down by logoSlide.
        logoSprite.setPosition(-logoSprite.getWidth() / 2, GameGlobals.screenHeight);

        gplusActiveSprite = GameGlobals.resources.createSprite(AssetLoader.splashAtlasPath, "gplusactive", true);
        gplusInactiveSprite = GameGlobals.resources.createSprite(AssetLoader.splashAtlasPath, "gplusinactive", true);
        // The sign-in icon goes in the top-right corner, with leaderboard below it and
        // achievements below leaderboard; active and inactive copies share positions so draw can
        // swap them.
        gplusActiveSprite.setPosition(GameGlobals.screenCenterX - gplusActiveSprite.getWidth(),
                GameGlobals.screenCenterY - gplusActiveSprite.getHeight());
        gplusInactiveSprite.setPosition(GameGlobals.screenCenterX - gplusInactiveSprite.getWidth(),
                GameGlobals.screenCenterY - gplusInactiveSprite.getHeight());

        achievementActiveSprite = GameGlobals.resources.createSprite(AssetLoader.splashAtlasPath, "achievementactive", true);
        achievementInactiveSprite = GameGlobals.resources.createSprite(AssetLoader.splashAtlasPath, "achievementinactive", true);

        leaderboardActiveSprite = GameGlobals.resources.createSprite(AssetLoader.splashAtlasPath, "leaderboardactive", true);
        leaderboardInactiveSprite = GameGlobals.resources.createSprite(AssetLoader.splashAtlasPath, "leaderboardinactive", true);
        leaderboardActiveSprite.setPosition(gplusActiveSprite.getX(), gplusActiveSprite.getY() - leaderboardActiveSprite.getHeight());
        leaderboardInactiveSprite.setPosition(gplusActiveSprite.getX(), gplusActiveSprite.getY() - leaderboardInactiveSprite.getHeight());
        achievementActiveSprite.setPosition(leaderboardActiveSprite.getX(), leaderboardActiveSprite.getY() - achievementActiveSprite.getHeight());
        achievementInactiveSprite.setPosition(leaderboardActiveSprite.getX(), leaderboardActiveSprite.getY() - achievementInactiveSprite.getHeight());

        // Clears transition state, so a menu shown again does not jump straight to the next state.
        transitioning = false;
        elapsed = 0;
        blackPixel = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "blackpixel", true);

        // A failure to load tile costs is only printed; the menu still opens.
        try {
            TileCosts.loadCosts();
        } catch (Exception e) {
            e.printStackTrace();
        }

        logoPulse.start(0.5f, 1, 1, Easing.LinearAndBack);
        // Target y puts the logo's top edge pad units below the top of the screen; clicks on the
        // buttons are ignored until this tween completes.
        logoSlide.retarget(GameGlobals.screenCenterY - logoSprite.getHeight() - pad, 0.4f, Easing.Cubic);
        buttonFade.retarget(1, 0.4f, Easing.Linear);
    }

    @Override
    public void reset() {

    }

    @Override
    public void update(float delta) {
        // Tweens advance on every frame, including the frame that performs a transition.
        logoPulse.update(delta);
        logoSlide.update(delta);
        buttonFade.update(delta);

        musicFade += delta / 3f;
        if (musicFade > 0.4f) musicFade = 0.4f;
        GameGlobals.audioManager.setMusicVolume(musicFade);

        // Restarts the pulse each time it finishes, so it keeps repeating with the new settings.
        if (logoPulse.justFinished()) logoPulse.start(0.33f, 1, 1.5f, Easing.LinearAndBack);

        // Used for state transition
        if (transitioning) {
            // Set before the switch; the state is removed and nextState is shown, one update after
            // the start button set transitioning.
            ParticleBackground.fastFall = true;
            GameGlobals.stateManager.queueRemoval();
            GameGlobals.stateManager.setState(nextState);
        } else {
            // If backbutton was pressed
            if (Gdx.input.isKeyPressed(Keys.BACK)) {
                // Back key quits the app from this menu.
                Gdx.app.exit();
            }

            elapsed += delta;
            // Credits and buttons share one fade value.
            creditsSprite.setColor(1, 1, 1, buttonFade.getValue());
            logoSprite.setPosition(logoSprite.getX(), logoSlide.getValue());

            startButton.setAlpha(buttonFade.getValue());
            helpButton.setAlpha(buttonFade.getValue());
            optionsButton.setAlpha(buttonFade.getValue());
            moreGamesButton.setAlpha(buttonFade.getValue());

            // touchHeld and hoveredButton still hold last frame's values here, so a release
            // selects the button the pointer was on while it was held.
            if (touchHeld && !Gdx.input.isTouched() && hoveredButton >= 0 && logoSlide.isComplete()) {
                // Button ids are 0 start, 1 help, 2 more games and 3 options. draw highlights
                // with the same ids, so keep both in step.
                switch (hoveredButton) {
                    case 0:
                        GameGlobals.analytics.logEvent("SplashState_Button_0");
                        // Only marks the transition; the switch runs at the top of the next
                        // update.
                        transitioning = true;
                        GameScreen.ended = false;
                        GameGlobals.audioManager.playSound("click2", 0.7f);
                        break;
                    case 1:
                        GameGlobals.analytics.logEvent("SplashState_Button_1");
                        // Help and options switch state immediately, in this same update.
                        GameGlobals.stateManager.queueRemoval();
                        GameGlobals.stateManager.setState("HelpMenu");
                        GameGlobals.audioManager.playSound("click2", 0.7f);
                        break;
                    case 2:
                        GameGlobals.analytics.logEvent("SplashState_Button_2");
                        AdManager.showMoreGames();
                        GameGlobals.audioManager.playSound("click2", 0.7f);
                        break;
                    case 3:
                        GameGlobals.analytics.logEvent("SplashState_Button_3");
                        GameGlobals.stateManager.queueRemoval();
                        GameGlobals.stateManager.setState("OptionsMenu");
                        GameGlobals.audioManager.playSound("click2", 0.7f);
                        break;
                }
            }

            // The icons use their own release test with Pointer.getPosition, treating each icon as
            // a circle of half its width around its centre; else-if means one release hits at most
            // one icon.
            if (touchHeld && !Gdx.input.isTouched()) {
                Vector2 pos = Pointer.getPosition();
                if (Geometry.circlesIntersect(gplusActiveSprite.getX() + gplusActiveSprite.getWidth() / 2, gplusActiveSprite.getY() + gplusActiveSprite.getHeight() / 2, pos.x, pos.y, gplusActiveSprite.getWidth()/2, 1)) {
                    // The sign-in icon toggles: sign out when services are ready, sign in
                    // otherwise.
                    if (GameGlobals.gameServices.isReady())
                        GameGlobals.gameServices.signOut();
                    else
                        GameGlobals.gameServices.signIn();
                } else if (Geometry.circlesIntersect(leaderboardActiveSprite.getX() + leaderboardActiveSprite.getWidth() / 2, leaderboardActiveSprite.getY() + leaderboardActiveSprite.getHeight() / 2, pos.x, pos.y, leaderboardActiveSprite.getWidth()/2, 1)) {
                    // Leaderboards and achievements open only while services are ready; otherwise
                    // the tap does nothing.
                    if (GameGlobals.gameServices.isReady())
                        GameGlobals.gameServices.showLeaderboards();
                } else if (Geometry.circlesIntersect(achievementActiveSprite.getX() + achievementActiveSprite.getWidth() / 2, achievementActiveSprite.getY() + achievementActiveSprite.getHeight() / 2, pos.x, pos.y, achievementActiveSprite.getWidth()/2, 1)) {
                    if (GameGlobals.gameServices.isReady())
                        GameGlobals.gameServices.showAchievements();
                }
            }

            Vector2 pos2 = Pointer.toWorld(camera.position);
            // Later checks override earlier ones, so if buttons overlapped, more games would win
            // over options, options over help, and help over start.
            hoveredButton = -1;
            if (startButton.contains(pos2.x, pos2.y)) hoveredButton = 0;
            if (helpButton.contains(pos2.x, pos2.y)) hoveredButton = 1;
            if (optionsButton.contains(pos2.x, pos2.y)) hoveredButton = 3;
            if (moreGamesButton.contains(pos2.x, pos2.y)) hoveredButton = 2;

            // Saved for the next frame's release check, so it must stay the last step.
            touchHeld = Gdx.input.isTouched();
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Uses the centred camera, so sprites drawn here use the same coordinates as the layout in
        // show.
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        logoSprite.draw(batch);
        creditsSprite.draw(batch);

        // Highlight ids must match the ids set in update.
        startButton.draw(batch, hoveredButton == 0);
        helpButton.draw(batch, hoveredButton == 1);
        optionsButton.draw(batch, hoveredButton == 3);
        moreGamesButton.draw(batch, hoveredButton == 2);

        // The active icons are shown only while services are ready; the same test gates taps in
        // update.
        if (GameGlobals.gameServices.isReady()) {
            gplusActiveSprite.draw(batch);
            leaderboardActiveSprite.draw(batch);
            achievementActiveSprite.draw(batch);
        } else {
            gplusInactiveSprite.draw(batch);
            leaderboardInactiveSprite.draw(batch);
            achievementInactiveSprite.draw(batch);
        }
        batch.end();
    }

    @Override
    public void hide() {
        // Hiding the menu clears the transition state.
        transitioning = false;
        elapsed = 0;
    }

    @Override
    public void dispose() {

    }
}
