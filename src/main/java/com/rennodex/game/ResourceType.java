/*
 * Names the resource kinds and lazily builds a scaled sprite and an icon sprite from the game
 * atlas for each constant. Both are cached in static maps, so later calls reuse the same Sprite
 * objects.
 */
package com.rennodex.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.c.engine.GameGlobals;
import com.game.util.Config;
import com.game.util.GameUtils;
import com.rennodex.setup.AssetLoader;

import java.util.HashMap;
import java.util.Map;

public enum ResourceType {
    Magic,
    Wood,
    Stone,
    Fire,
    Water,
    Food,
    Coins;

    /**
     * Cached once because values() returns a new array on each call; fromOrdinal throws for
     * indexes outside 0 to count()-1.
     */
    private static final ResourceType[] VALUES = values();

    private static Map<ResourceType, Sprite> sprites = new HashMap<ResourceType, Sprite>();
    private static Map<ResourceType, Sprite> iconSprites = new HashMap<ResourceType, Sprite>();

    public static int count() {
        return VALUES.length;
    }

    public static ResourceType fromOrdinal(int ordinal) {
        return VALUES[ordinal];
    }

    Sprite getSprite() {
        if (!sprites.containsKey(this)) {
            // Scale is the config factor times screenScale, clamped to the range 2 to 5; for
            // example 1.5 × 4 = 6 becomes 5.
            float scale = GameUtils.clampFloat(Config.getInstance().getFloat("MaterialSpriteScale") * GameGlobals.screenScale, 2f, 5f);
            Sprite sprite = GameGlobals.resources.createScaledSprite(AssetLoader.gameAtlasPath, this.toString().toLowerCase(), scale);

            sprites.put(this, sprite);
        }
        return sprites.get(this);
    }

    Sprite getIconSprite() {
        if (!iconSprites.containsKey(this)) {
            float scale = GameUtils.clampFloat(Config.getInstance().getFloat("MaterialIconScale") * GameGlobals.screenScale, 2f, 5f);
            // The frame name is the lowercased constant name plus "icon", for example "woodicon".
            Sprite sprite = GameGlobals.resources.createScaledSprite(AssetLoader.gameAtlasPath, this.toString().toLowerCase() + "icon", scale);
            // Icons start fully transparent, so callers must raise their alpha before they show.
            sprite.setColor(1f, 1f, 1f, 0f);

            iconSprites.put(this, sprite);
        }
        return iconSprites.get(this);
    }
}
