/*
 * Lists every tile kind, including the growth stages and Bulldozer, and encodes the board's rules
 * as static lookups: upgrade and downgrade chains, tiers, placement and building checks, and
 * random terrain. Sprites for each kind, random variant and growth stage are built lazily and kept
 * in one static cache keyed by an integer, so tiles of the same kind share Sprite objects.
 * Ordinals double as save-file values and cache keys, so reordering the constants changes both.
 */
package com.rennodex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.c.engine.GameGlobals;
import com.game.util.GameUtils;
import com.rennodex.setup.AssetLoader;

import java.util.HashMap;
import java.util.Map;

public enum TileType {
    Grid,
    Broken,
    Grass,
    Berries,
    BigRock,
    Castle,
    Farm,
    Fertile,
    Forest,
    Hut,
    Keep,
    Lake,
    /**
     * Lake01 to Lake15 must stay contiguous after Lake, because isLake tests an ordinal range.
     */
    Lake01,
    Lake02,
    Lake03,
    Lake04,
    Lake05,
    Lake06,
    Lake07,
    Lake08,
    Lake09,
    Lake10,
    Lake11,
    Lake12,
    Lake13,
    Lake14,
    Lake15,
    MagicTree,
    Mountain,
    Pond,
    Puddle,
    Rocks,
    Ruin,
    Statue,
    Temple,
    Tower,
    Town,
    Trees,
    TreeStump,
    Village,
    Volcano,
    Wonder,
    Graveyard,
    Mausoleum,
    Church,
    /**
     * The growth stages are reached by adding to the ordinals of BerriesGrowth1, FarmGrowth1 and
     * TreeStumpGrowth1, so each pair must stay in this order.
     */
    BerriesGrowth1,
    BerriesGrowth2,
    FarmGrowth1,
    FarmGrowth2,
    TreeStumpGrowth1,
    TreeStumpGrowth2,
    Bulldozer;

    /**
     * Keys are ordinals for base sprites and growth stages, and ordinal plus 52 (Bulldozer's
     * ordinal plus one) for the second variant.
     */
    private static Map<Integer, Sprite> spriteCache = new HashMap<Integer, Sprite>();
    private static final TileType[] VALUES = values();

    public static boolean isBuilding(TileType type) {
        // Every lake counts as a building, alongside the landmarks listed.
        return type == MagicTree
                || isLake(type)
                || type == Volcano
                || type == Town
                || type == Castle
                || type == Wonder
                || type == Church;
    }

    public static TileType randomTerrain() {
        // Values with no case, such as 4 and 5, fall to Grass, so Grass and MagicTree each come
        // from more than one value.
        switch (GameUtils.randomInt(0, 12)) {
            case 0:
                return TileType.Graveyard;
            case 1:
                return TileType.Grass;
            case 2:
                return TileType.MagicTree;
            case 3:
                return TileType.Forest;
            case 6:
                return TileType.MagicTree;
            case 7:
                return TileType.Puddle;
            case 8:
                return TileType.Rocks;
            case 9:
                return TileType.Trees;
            case 10:
                return TileType.Hut;
            case 11:
                return TileType.Ruin;
            default:
                return TileType.Grass;
        }
    }

    public static TileType fromOrdinal(int ordinal) {
        return VALUES[ordinal];
    }

    public static boolean isLake(TileType type) {
        int ordinal = type.ordinal();
        return ordinal >= Lake.ordinal() && ordinal <= Lake15.ordinal();
    }

    public static boolean isPlantable(TileType type) {
        return type != TileType.TreeStump && type != TileType.Berries && type != TileType.Farm && type != TileType.Fertile;
    }

    public static TileType getUpgrade(TileType type) {
        // The chains are Broken→Grass→Trees→Forest→MagicTree, Puddle→Pond→Lake,
        // Rocks→BigRock→Mountain→Volcano, Hut→Village→Town, Ruin→Tower→Keep→Castle,
        // Statue→Temple→Wonder and Graveyard→Mausoleum→Church. Any other type, including the top
        // of a chain, yields Grid.
        return type == Broken ? Grass : type == Grass ? Trees : type == Trees ? Forest : type == Forest ? MagicTree : type == Puddle ? Pond :
                type == Pond ? Lake : type == Rocks ? BigRock : type == BigRock ? Mountain : type == Mountain ? Volcano : type == Hut ? Village :
                        type == Village ? Town : type == Ruin ? Tower : type == Tower ? Keep : type == Keep ? Castle : type == Statue ? Temple :
                                type == Temple ? Wonder : type == Graveyard ? Mausoleum : type == Mausoleum ? Church : Grid;
    }

    public static TileType getDowngrade(TileType type) {
        // Unlisted types fall back to Broken, while Berries and Farm map to themselves; for
        // example, Town becomes Graveyard and Volcano becomes Fertile.
        return  type == TileType.Forest ? TileType.Broken :
                type == TileType.MagicTree ? TileType.TreeStump :
                type == TileType.Pond ? TileType.Grid :
                TileType.isLake(type) ? TileType.Grid :
                type == TileType.BigRock ? TileType.Grid :
                type == TileType.Mountain ? TileType.Rocks :
                type == TileType.Volcano ? TileType.Fertile :
                type == TileType.Village ? TileType.Graveyard :
                type == TileType.Town ? TileType.Graveyard :
                type == TileType.Keep ? TileType.Ruin :
                type == TileType.Castle ? TileType.Ruin :
                type == TileType.Wonder ? TileType.Grid :
                type == TileType.Berries ? TileType.Berries :
                type == TileType.Farm ? TileType.Farm :
                type == TileType.Church ? TileType.Grid :
                TileType.Broken;
    }

    public int getTier() {
        // Ranks kinds from 1 to 5 by depth in their chain; unlisted types such as Grid, Bulldozer
        // and the growth stages get 0.
        return this == TileType.Broken
                || this == TileType.Puddle
                || this == TileType.Rocks
                || this == TileType.Hut
                || this == TileType.Tower
                || this == TileType.Ruin ? 1
                : this == TileType.Grass
                || this == TileType.Pond
                || this == TileType.BigRock
                || this == TileType.Village
                || this == TileType.Keep
                || this == TileType.Berries
                || this == TileType.Farm
                || this == TileType.TreeStump
                ? 2
                : this == TileType.Fertile
                || this == TileType.Trees
                || this == TileType.Statue
                || this == TileType.Graveyard
                ? 3
                : this == TileType.Forest
                || this == TileType.Mountain
                || this == TileType.Town
                || this == TileType.Temple
                || TileType.isLake(this)
                || this == TileType.Mausoleum
                ? 4
                : this == TileType.MagicTree
                || this == TileType.Volcano
                || this == TileType.Castle
                || this == TileType.Wonder
                || this == TileType.Church
                ? 5 : 0;
    }

    Sprite getGrowthSprite(int level) {
        TileType type = this;
        String name = this.toString();
        String frameName = name + "-growth-" + level;
        // For the three growing kinds, level 1 maps to the Growth1 constant and level 2 to the
        // next one, whose ordinal becomes the cache key. For example, Farm at level 2 uses
        // FarmGrowth2's key with the frame "farm-growth-2".
        if (type == TileType.Berries) {
            type = TileType.BerriesGrowth1;
            type = TileType.fromOrdinal(type.ordinal() + (level - 1));
        }
        else if (type == TileType.Farm) {
            type = TileType.FarmGrowth1;
            type = TileType.fromOrdinal(type.ordinal() + (level - 1));
        }
        else if (type == TileType.TreeStump) {
            type = TileType.TreeStumpGrowth1;
            type = TileType.fromOrdinal(type.ordinal() + (level - 1));
        }

        // The frame name comes from the growth level, while the cache key comes from the mapped
        // type.
        if (!spriteCache.containsKey(type.ordinal())) {
            Sprite sprite = GameGlobals.resources.createScaledSprite(AssetLoader.gameAtlasPath, frameName.toLowerCase(), Tile.getScale());
            spriteCache.put(type.ordinal(), sprite);
        }

        return spriteCache.get(type.ordinal());
    }

    public Sprite getSprite(boolean allowVariants) {
        int randomVariant = GameUtils.randomInt(1, 2);
        // Graveyard never uses a variant; other kinds may pick one only when allowVariants is
        // true.
        int variant = (this == TileType.Graveyard) ? 1 : allowVariants ? randomVariant : 1;
        // Variants beyond the first use cache keys past the last ordinal
        int ordinal = this.ordinal() + (variant >= 2 ? Bulldozer.ordinal() + 1 : 0) * (variant - 1);

        // For example, Grass variant 2 uses key 2 + 52 = 54 and the frame "grass2".
        if (!spriteCache.containsKey(ordinal)) {
            String name = this.toString().toLowerCase();
            if (variant >= 2) {
                name += variant;
            }
            Sprite sprite = GameGlobals.resources.createScaledSprite(AssetLoader.gameAtlasPath, name, Tile.getScale());
            // A missing variant frame falls back to the base frame, which is still stored under
            // the variant key.
            if (sprite == null && variant >= 2) {
                name = this.toString().toLowerCase();
                sprite = GameGlobals.resources.createScaledSprite(AssetLoader.gameAtlasPath, name, Tile.getScale());
            }

            // A frame missing altogether is logged and null is cached, so later calls return null
            // without another lookup.
            if (sprite == null) {
                Gdx.app.log("Sprite", "Could not find sprite: " + name + " ordinal " + ordinal);
            }

            // Each variant is stored under its own key, so the base and the variant stay apart.
            spriteCache.put(ordinal, sprite);
        }

        return spriteCache.get(ordinal);
    }

    public boolean canPlaceOn(TileType target) {
        // Fertile goes only onto Berries or Farm, Grid goes onto anything except those two, and
        // every other kind goes onto nothing.
        return  (this == TileType.Fertile && (target == TileType.Berries || target == TileType.Farm)) ||
                (this == TileType.Grid && (target != TileType.Berries && target != TileType.Farm));
    }

    @Override
    public String toString() {
        // Sprite lookups lowercase this name to form atlas frame names.
        return super.toString();
    }
}
