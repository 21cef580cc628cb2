/*
 * Represents one board cell: its type, its ground, grid and main sprites, and tweens that slide a
 * new tile in, crossfade a changed sprite and pulse a tile away. The board calls update each frame
 * to advance the tweens, play the place sound and wobble the board. It then calls draw with the
 * cell's screen position. setType swaps the sprite and chooses which animation to start. Static
 * tileWidth and tileHeight come from the snapped sprite scale and are shared by every tile.
 */
package com.rennodex.game;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.c.engine.GameGlobals;
import com.game.graphics.Easing;
import com.game.graphics.ParticleEmitter;
import com.game.graphics.TweenableFloat;
import com.game.util.Config;
import com.game.util.GameUtils;
import com.rennodex.setup.AssetLoader;

public class Tile {
    /**
     * The base 44×22 tile is multiplied by the snapped scale; at scale 3 a tile is 132×66 pixels.
     */
    public static int tileWidth = (int)(44 * getScale());
    public static int tileHeight = (int)(22 * getScale());

    static boolean scaleComputed = false;
    static float scale = 0;
    static boolean animateGrowth = true;

    Board grid;
    TileType type;

    /**
     * Pixel position from the board, used to move a new particle effect onto this cell.
     */
    int offsetX, offsetY;

    Sprite mainSprite;
    Sprite gridSprite;
    Sprite groundSprite;

    Sound placeSound;

    boolean hidden = false;
    /**
     * Starts at -100×screenScale and is tweened to 0, so a sliding tile is drawn offset from its
     * resting y until it lands.
     */
    TweenableFloat slideTween = new TweenableFloat(-100 * GameGlobals.screenScale);
    TweenableFloat fadeTween = new TweenableFloat(0);
    TweenableFloat pulseTween = new TweenableFloat(0);
    /**
     * Set once the crossfade ends.
     */
    boolean done = false;
    Sprite previousSprite;
    Direction offsetDirection;

    ParticleEmitter effect;
    ParticleEmitter oldEffect;

    /**
     * Turn counter for growing types; setType maps it to a growth sprite.
     */
    int growth;

    public Tile(TileType type, final int col, final int row, Board grid) {
        offsetX = grid.tileX(col, row);
        offsetY = grid.tileY(col, row);

        this.grid = grid;
        this.type = type;
        this.mainSprite = type.getSprite(false);
        this.gridSprite = TileType.Grid.getSprite(false);

        updateGridSprite(col, row);

        // An even draw uses "ground" and an odd one uses "ground2", so neighbouring cells get
        // varied soil.
        if (GameUtils.randomInt(0, 10) % 2 == 0) {
            this.groundSprite = GameGlobals.resources.createScaledSprite(AssetLoader.gameAtlasPath, "ground", getScale());
        }
        else {
            this.groundSprite = GameGlobals.resources.createScaledSprite(AssetLoader.gameAtlasPath, "ground2", getScale());
        }

        // A sound file is chosen at random; tiles with the same file share its Sound.
        placeSound = GameGlobals.audioManager.loadSound("place" + GameUtils.randomInt(1, 4));
    }

    public static float getScale() {
        if (!scaleComputed) {
            // The config factor times screenScale is snapped to a whole step from 2 to 6; for
            // example 3.7 becomes 4 and 1.8 becomes 2.
            scale = Config.getInstance().getFloat("SpriteScale") * GameGlobals.screenScale;

            if (scale >= 2.5f && scale < 3.5f) {
                scale = 3f;
            }
            else if (scale >= 3.5f && scale < 4.5f) {
                scale = 4f;
            }
            else if (scale < 2.5f) {
                scale = 2f;
            }
            else if (scale >= 4.5f && scale < 5.5f) {
                scale = 5f;
            }
            else if (scale >= 5.5f) {
                scale = 6f;
            }
        }
        return scale;
    }

    private void updateGridSprite(int col, int row) {
        float scale = getScale();
        // Left-column cells get the bottom-left frame, and top-row cells (row boardHeight-1) get
        // the top-left frame. The corner cell that is both gets the whole frame. All other cells
        // keep Grid's shared base sprite.
        if (col == 0) {
            if (row == Board.boardHeight - 1) {
                this.gridSprite = GameGlobals.resources.createScaledSprite(AssetLoader.gameAtlasPath, "grid-whole", scale);
            }
            else {
                this.gridSprite = GameGlobals.resources.createScaledSprite(AssetLoader.gameAtlasPath, "grid-bottomleft", scale);
            }
        }
        else if (row == Board.boardHeight - 1) {
            this.gridSprite = GameGlobals.resources.createScaledSprite(AssetLoader.gameAtlasPath, "grid-topleft", scale);
        }
    }

    public void update(float delta) {
        slideTween.update(delta);
        pulseTween.update(delta);

        // The crossfade only advances after the slide has finished.
        if (slideTween.isComplete()) {
            fadeTween.update(delta);
        }

        // A finished pulse turns the cell back into empty Grid without animation.
        if (pulseTween.justFinished()) {
            setType(TileType.Grid, false);
        }

        if (fadeTween.justFinished()) {
            this.done = true;
        }

        if (!slideTween.isComplete()) {
            // wasBouncing makes the place sound play once per slide, when progress first passes
            // 0.73. When setType has already set it, no sound plays for that slide.
            if (slideTween.getProgress() > 0.73f && !wasBouncing) {
                wasBouncing = true;
                if (GameGlobals.audioManager.sfxEnabled) {
                    placeSound.play(0.4f);
                }
            }
            else if (slideTween.getProgress() > 0.9f) {
                grid.wobble.start(0f, -5f * GameGlobals.screenScale, 0.25f, Easing.LinearAndBack);
            }
        }
        else {
            wasBouncing = false;
        }

        // Update particle effects
        if (oldEffect != null) {
            oldEffect.update(delta);
        }
        if (effect != null) {
            effect.update(delta);
        }
    }

    boolean wasBouncing = false;

    public void draw(SpriteBatch sb, int x, int y, float opacity) {
        if (type != TileType.Grid) {
            // The grid stays visible under a tile that is still sliding or pulsing.
            if (!slideTween.isComplete() || !pulseTween.isComplete()) {
                gridSprite.setColor(1f, 1f, 1f, opacity);
                gridSprite.setPosition(x, y);
                gridSprite.draw(sb);
            }

            int drawY = (int)(y + slideTween.getValue());
            // Opacity leads slide progress by 0.15; for example, progress 0.5 gives 0.65 ×
            // opacity, and full opacity is reached at progress 0.85.
            float drawOpacity = opacity * GameUtils.clampFloat(slideTween.getProgress() + 0.15f, 0f, 1f);

            if (!pulseTween.isComplete()) {
                // While pulsing, the pulse value replaces the opacity outright.
                drawOpacity = pulseTween.getValue();
                if (offsetDirection != Direction.None) {
                    // The lower the pulse value, the closer the offset gets to 1, moving the tile
                    // up to half a tile width and height along offsetDirection.
                    float pulseOffset = GameUtils.quadraticOut(0f, 1f, 1 - pulseTween.getValue());
                    x = x + (int)(offsetDirection.dx * pulseOffset * this.tileWidth * 0.5f);
                    drawY = drawY + (int)(offsetDirection.dx * pulseOffset * this.tileHeight * 0.5f);
                    x = x - (int)(offsetDirection.dy * pulseOffset * this.tileWidth * 0.5f);
                    drawY = drawY + (int)(pulseOffset * offsetDirection.dy * this.tileHeight * 0.5f);
                }
            }

            groundSprite.setColor(1f, 1f, 1f, drawOpacity);
            groundSprite.setPosition(x, drawY);
            groundSprite.draw(sb);

            if (!fadeTween.isComplete() && slideTween.isComplete()) {
                drawOpacity = fadeTween.getValue() * opacity;
            }

            // During the crossfade the previous sprite is drawn first with the inverse alpha, so
            // the new sprite fades in over it.
            if (!fadeTween.isComplete() && slideTween.isComplete()) {
                previousSprite.setColor(1f, 1f, 1f, 1 - fadeTween.getValue());
                previousSprite.setPosition(x, drawY);
                previousSprite.draw(sb);
            }

            mainSprite.setColor(1f, 1f, 1f, drawOpacity);
            mainSprite.setPosition(x, drawY);
            mainSprite.draw(sb);
        }
        else {
            gridSprite.setPosition(x, y);
            gridSprite.draw(sb);
        }
    }

    public void setType(TileType newType, boolean animate) {
        TileType oldType = type;

        type = newType;
        // The old sprite is kept for the crossfade that draw performs.
        previousSprite = mainSprite;
        mainSprite = newType.getSprite(true);
        mainSprite.setScale(1f);

        // The running effect is stopped but kept in oldEffect, so update keeps advancing it while
        // it winds down.
        oldEffect = effect;
        if (oldEffect != null) {
            oldEffect.stop();
        }
        effect = TileEffects.createEffect(newType);
        if (effect != null) {
            effect.x += offsetX;
            effect.y += offsetY;
            effect.start();
        }

        // Farm, Berries and TreeStump always take this branch, even when the type is unchanged, so
        // their growth sprite is refreshed.
        boolean isGrowing = newType == TileType.Farm || newType == TileType.Berries || newType == TileType.TreeStump;
        if (isGrowing || oldType != type) {
            if (isGrowing) {
                int regrowTurns = Config.getInstance().getInt("RegrowthTurns");
                // For example, with RegrowthTurns 6, growth 4 to 6 shows growth sprite 1, growth 1
                // to 3 shows sprite 2, and 0 keeps the normal sprite. A TreeStump at exactly 6
                // also keeps it.
                int growthLevel1 = regrowTurns/2;
                if (growth != regrowTurns || newType != TileType.TreeStump) {
                    if (growth > growthLevel1) {
                        mainSprite = newType.getGrowthSprite(1);
                    }
                    else if (growth > 0) {
                        mainSprite = newType.getGrowthSprite(2);
                    }
                }
                if (animate && animateGrowth) {
                    // Growing tiles slide in after a random delay of up to 0.3, and only when both
                    // animate and animateGrowth are set.
                    slideTween.startWithDelay(slideTween.getInitialValue(), 0f, GameUtils.randomFloat(0.6f, 0.8f), GameUtils.randomFloat(0f, 0.3f), Easing.Cubic);
                }
            }
            else if (animate && (!isGrowing || slideTween.getValue() < 0)) {
                // Other type changes slide in; with animateGrowth off, the slide is shorter and
                // starts at once.
                float time = GameUtils.randomFloat(0.55f, 0.65f);
                if (animateGrowth) {
                    wasBouncing = true;
                    time = GameUtils.randomFloat(0.6f, 0.8f);
                    slideTween.startWithDelay(slideTween.getInitialValue(), 0f, time, GameUtils.randomFloat(0f, 0.3f), Easing.Cubic);
                }
                else {
                    slideTween.start(slideTween.getInitialValue(), 0f, time, Easing.Cubic);
                }
            }
            else if (mainSprite != previousSprite && fadeTween.isComplete() && type != TileType.Grid) {
                fadeTween.start(0f, 1f, 0.5f, Easing.Linear);
            }
        }
    }
}
