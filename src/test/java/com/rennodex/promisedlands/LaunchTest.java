/*
 * Checks start-up by the names of the active states. After one frame only Logo runs, and within
 * 400 frames SplashState sits on top of Logo and BackgroundParticles.
 */
package com.rennodex.promisedlands;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class LaunchTest extends GameTest {
    @Test
    public void startsThroughTheLogoToTheSplashMenu() {
        launch();
        frames(1);
        assertEquals(Arrays.asList("Logo"), states());
        until("SplashState", 400);
        assertEquals(Arrays.asList("Logo", "BackgroundParticles", "SplashState"), states());
    }
}
