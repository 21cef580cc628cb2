/*
 * Queues the four texture atlases on a libGDX AssetManager at construction and logs any asset that
 * fails to load by its file name. Loading only finishes when reset is called, which blocks until
 * nothing is left in the queue.
 */
package com.rennodex.setup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.game.util.ContentManager;

public class AssetLoader extends ContentManager implements AssetErrorListener{
    public static String splashAtlasPath = "Textures/Splash/pack";
    public static String gameAtlasPath = "Textures/Game/pack";
    public static String sharedAtlasPath = "Textures/Shared/pack";
    public static String particlesAtlasPath = "Textures/Particles/pack";
    public static String fontPath = "Fonts/font.fnt";

    public AssetLoader() {
        assets = new AssetManager();
        // The listener is set before queuing, so failures in these loads reach error().
        assets.setErrorListener(this);
        loadAtlases();
        
    }
    
    private void loadAtlases() {
        assets.load(sharedAtlasPath, TextureAtlas.class);
        assets.load(splashAtlasPath, TextureAtlas.class);
        assets.load(gameAtlasPath, TextureAtlas.class);
        assets.load(particlesAtlasPath, TextureAtlas.class);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void reset() {
        // Blocks until every queued asset has been loaded
        while (!assets.update());
    }

    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        // Only the file name is logged; the throwable itself is not printed.
        Gdx.app.log("Error", "Couldn't load " + asset.fileName);
    }
}
