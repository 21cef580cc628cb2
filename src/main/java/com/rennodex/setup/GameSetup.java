/*
 * Startup for the state manager: it creates the asset loader, loads the click sound, sets a 1280
 * by 720 design size and updates scale, registers every screen under a name and starts at "Logo".
 */
package com.rennodex.setup;

import com.badlogic.gdx.graphics.Color;
import com.c.engine.GameApplication;
import com.c.engine.GameGlobals;
import com.c.engine.StateManager;
import com.rennodex.game.GameScreen;
import com.rennodex.game.TutorialState;
import com.rennodex.menu.LogoIntro;
import com.rennodex.menu.ParticleBackground;
import com.rennodex.menu.SplashScreen;
import com.rennodex.screens.GameOverState;
import com.rennodex.screens.HelpState;
import com.rennodex.screens.OptionsMenu;
import com.rennodex.screens.PauseMenu;

public class GameSetup extends StateManager {

    @Override
    public void init(GameApplication google) {
        // Created before the screens, which take their sprites from GameGlobals.resources.
        GameGlobals.resources = new AssetLoader();
        GameGlobals.audioManager.loadSound("click2");
        GameGlobals.designWidth = 1280;
        GameGlobals.designHeight = 720;

        // Runs after the design size is assigned.
        google.updateScale();

        // These names are what setState receives elsewhere, such as "HelpMenu", "OptionsMenu",
        // "GameState" and "TutorialState" in the splash screen, so they must match exactly.
        registerState("Logo", new LogoIntro());
        registerState("SplashState", new SplashScreen());
        registerState("TutorialState", new TutorialState());
        registerState("BackgroundParticles", new ParticleBackground());
        registerState("GameState", new GameScreen());
        registerState("GameOver", new GameOverState());
        registerState("PauseMenu", new PauseMenu());
        registerState("HelpMenu", new HelpState());
        registerState("OptionsMenu", new OptionsMenu());

        nextStateName = "Logo";

        clearColor = new Color(0, 0, 0, 255);
        // Called last, after every state and the first state name are set.
        super.init(google);
    }
}
