/*
 * Draws a full-screen background with particles that rise from below the bottom edge, sway, pulse
 * in size and fade as they climb. show() builds the background, the camera and a particle pool,
 * with one random speed per particle kept in the parallel speeds array, and then requests the
 * "SplashState" state. update() moves each particle and derives its alpha from its height. draw()
 * paints the background and then the particles with additive blending. The static fastFall flag,
 * which update() clears at its end, stops respawning so particles can leave and the pool can be
 * emptied.
 */
package com.rennodex.menu;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.c.engine.GameGlobals;
import com.c.engine.GameState;
import com.game.util.GameUtils;
import com.rennodex.setup.AssetLoader;

public class ParticleBackground extends GameState
{
	/**
	 * Rise speed of each particle in units per second, indexed in step with particles; it also
	 * sets the phase of that particle's sway.
	 */
	float[] speeds;	
	/**
	 * Static, so once it is lowered to 0.3 it stays lowered for every instance.
	 */
	static float maxAlpha = 0.6f;
	/**
	 * Read once when the class is initialised, so later changes to GameGlobals.screenHeight are
	 * not seen here.
	 */
	static float screenHeight = GameGlobals.screenHeight;
	static boolean fastFall = false;
	OrthographicCamera camera;
	
	Sprite background;
	Array<Sprite> particles = new Array<Sprite>(Sprite.class);
	
	float time = 0;
	float timeScale = 1;
	
	@Override
	public void show()
	{
		background = GameGlobals.resources.createSprite(AssetLoader.sharedAtlasPath, "Background", true);
		background.setPosition(-GameGlobals.screenCenterX, -GameGlobals.screenCenterY);
		
		camera = new OrthographicCamera();
    	camera.viewportHeight = GameGlobals.screenHeight; 
    	camera.viewportWidth = GameGlobals.screenWidth;
    	camera.position.set(0, 0, 0);
    	camera.update();
    	
    	// generate one particle per 10 horizontal pixels, or 500, whichever is smaller
    	int count = GameGlobals.screenWidth / 10;
    	// A width of 1080 gives 108 particles; a width of 6000 gives 600, which is capped to 500.
    	if (count > 500)
    	{
    		count = 500;
    	}
    	    	    	
    	this.speeds = new float[count];
    	
    	this.particles.clear();
        for (int i = 0; i < count; i++)
        {        	        	
    		Sprite sprite = GameGlobals.resources.createSprite(AssetLoader.sharedAtlasPath, "particle", false);
    		
    		// x spans the full screen width. y lies between -screenHeight and -screenCenterY, at
    		// or below the bottom edge, so particles start hidden and rise into view.
    		float x = GameUtils.randomFloat(0, GameGlobals.screenWidth) - GameGlobals.screenCenterX;
    		float y = GameUtils.randomFloat(GameGlobals.screenCenterY, GameGlobals.screenHeight) * -1;
    		sprite.setPosition(x, y);
    		sprite.setColor(1, 1, 1, GameUtils.randomFloat(0.1f, 0.3f));
    		
    		// At 20 to 40 units per second, a particle takes about 48 to 96 seconds to cross a
    		// screen 1920 units high.
    		this.speeds[i] = GameUtils.randomFloat(20, 40);
    		
    		particles.add(sprite);
        }
        
        GameGlobals.stateManager.setState("SplashState");
	}

	@Override
	public void hide()
	{
		
	}

	@Override
	public void update(float delta)
	{	
		// Once fastFall has set timeScale to 10, every later update divides delta by 10.
		delta /= timeScale;
		
		if (fastFall)
		{
			timeScale = 10;
		}
		
		boolean clear = true;
		
		for (int i = 0; i < particles.size; i++)
		{
			Sprite sprite = particles.items[i];
			
			if (fastFall)
			{
				// During fast fall, particles already fully below the bottom edge are skipped, so
				// they stop moving.
				if (sprite.getY() < -GameGlobals.screenCenterY - sprite.getHeight())
				{
					continue;
				}
			}
			
			Vector2 pos = new Vector2(sprite.getX(), sprite.getY() + (delta * this.speeds[i]));			
			// Sway and scale both use sin(totalTime - speed), so particles with different speeds
			// move out of phase. x shifts by at most 0.06 per update, and scale ranges from 0.8 to
			// 1.2.
			float offset = (float) Math.sin(GameGlobals.totalTime - this.speeds[i]) * 0.06f;			
			pos.x += offset;
			sprite.setPosition(pos.x, pos.y);				
			sprite.setScale(1 + ((float) Math.sin(GameGlobals.totalTime - this.speeds[i]) * 0.2f));
									
			// A particle faded almost to nothing is sent back below the bottom edge. In fast fall
			// it is parked at -10000 instead, which keeps it below -screenHeight.
			if (sprite.getColor().a <= 0.01f)
			{
				float y = GameUtils.randomFloat(GameGlobals.screenCenterY, GameGlobals.screenHeight) * -1;
				
				if (fastFall)
				{
					y = -10000;
				}
				
				sprite.setPosition(sprite.getX(), y);
			}
			
			if (fastFall || this.timeScale > 1)
			{
				maxAlpha = 0.3f;
			}
			
			// Alpha is 1 at y = -screenCenterY - height and falls to 0 one screen height higher.
			// With height 1920 and a 10-high sprite, y = -970 gives 1, y = -10 gives 0.5 and y =
			// 950 gives 0.
			float alpha = 1 - (sprite.getY() + (GameGlobals.screenCenterY + sprite.getHeight())) / screenHeight;
			
			alpha = GameUtils.clampFloat(alpha, 0, 1);
			
			sprite.setColor(1, 1, 1, GameUtils.cubicIn(0, maxAlpha, alpha));
			
			// Any particle above -screenHeight keeps the pool alive; the array is emptied only
			// when every particle is at or below that line.
			if (sprite.getY() > -GameGlobals.screenHeight)
			{
				clear = false;
			}			    	
		}
		
		if (clear)
		{
			// remove all particles
			particles.clear();
		}
		// Cleared only after the loop, so the fast-fall branches above run for this update.
		fastFall = false;
	}

	@Override
	public void draw(SpriteBatch batch)
	{
		batch.begin();
			
		if (fastFall == true)
		{
			// This grey tint is never reset, so it stays after fastFall is cleared.
			background.setColor(0.7f, 0.7f, 0.7f, 1);
		}
			
		background.draw(batch);			
			
		// additive blending for the particles
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

		for (int i = 0; i < particles.size; i++)
		{
			Sprite sprite = particles.items[i];
			sprite.draw(batch);
		}
		
		batch.end();	
		
		// Restores normal alpha blending so later draws with this batch are not additive.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				
		batch.setProjectionMatrix(camera.combined);
	}

	@Override
	public void dispose()
	{
		
	}
	
	@Override
	public void reset()
	{
		
	}
}
