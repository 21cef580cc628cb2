/*
 * Shows a score change as white text that waits out a start delay, then rises and fades. update
 * advances it and returns true once the fade has finished, and draw paints it with the current
 * alpha. Both use the shared "font01" font, and draw overwrites that font's colour.
 */
package com.rennodex.game;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.c.engine.GameGlobals;
import com.game.graphics.Easing;
import com.game.graphics.FontManager;
import com.game.graphics.TweenableFloat;

public class FloatingText {
    int amount;
    String text;
    float x, y;
    TweenableFloat alphaTween = new TweenableFloat(1f);
    float delay;
    public boolean finished;

    public FloatingText(int amount, float x, float y, float delay) {
        this.amount = amount;
        // Positive amounts get a leading "+", so 5 shows "+5", while 0 and -3 show as "0" and
        // "-3".
        if (amount > 0)
            this.text = "+" + amount;
        else
            this.text = "" + amount;

        // Shifts x left by half the rendered text width so the text is centred on the given point.
        this.x = x - new GlyphLayout(FontManager.getInstance().getFont("font01"), text).width / 2;
        this.y = y;
        this.delay = delay;

        alphaTween.retarget(0.0f, 0.9f, Easing.Linear);
    }

    public void draw(SpriteBatch sb) {
        if (delay > 0)
            return;

        BitmapFont font = FontManager.getInstance().getFont("font01");
        font.setColor(1f, 1f, 1f, alphaTween.getValue());

        font.draw(sb, text, x, y);
    }

    boolean isDelayOver() {
        return (delay <= 0);
    }

    public boolean update(float delta) {
        if (delay > 0) {
            delay -= delta;
            return false;
        }

        alphaTween.update(delta);

        // The text rises a fixed 2×screenScale on each call once the delay is over, not scaled by
        // delta.
        y += 2 * GameGlobals.screenScale;

        return alphaTween.isComplete();
    }
}
