/*
 * Shows a dimmed overlay with four buttons: the ad purchase, sound effects, music and back. show()
 * builds the camera, the overlay and the buttons, with labels matching the current audio and ad
 * settings. update() tracks which button lies under the pointer and fires the previous update's
 * choice when a touch is released. draw() renders the buttons and marks the chosen one. The BACK
 * key and the back button both call queueRemoval and then request "SplashState".
 */
package com.rennodex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.c.engine.GameGlobals;
import com.c.engine.GameState;
import com.game.input.Pointer;
import com.rennodex.setup.AssetLoader;

public class OptionsMenu extends GameState
{
	OrthographicCamera camera;
	Sprite background;
	Sprite pixel;
	MenuButton adButton;
	MenuButton sfxButton;
	MenuButton musicButton;
	MenuButton backButton;
	
	float elapsed = 0;
	final float textScale = 0.66f;
	/**
	 * Index of the button under the pointer: 0 for ads, 1 for sfx, 2 for music, 3 for back, or -1
	 * for none.
	 */
	int selected = -1;
	/**
	 * Touch state from the previous update, compared with the current state to detect the update
	 * in which the finger lifts.
	 */
	boolean wasTouched = false;
	
	@Override
	public void show()
	{
		camera = new OrthographicCamera();
    	camera.viewportHeight = GameGlobals.screenHeight; 
    	camera.viewportWidth = GameGlobals.screenWidth;
    	camera.position.set(0, 0, 0);
    	camera.update();
    	    	
    	pixel = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "blackpixel", false);		
		pixel.setSize(3, 3);		
		
		// create background
		background = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "blackpixel", false);		
		// A black pixel stretched across the whole viewport and tinted grey at half alpha forms a
		// translucent dark overlay.
		background.setSize(GameGlobals.screenWidth, GameGlobals.screenHeight);
		
		background.setPosition(-GameGlobals.screenCenterX, -GameGlobals.screenCenterY);		
		background.setColor(0.2f, 0.2f, 0.2f, 0.5f);

		// Each label names the action a tap will take, so it shows the opposite of the current
		// setting.
		String sfxString = (GameGlobals.audioManager.sfxEnabled != true ? "enable sfx" : "disable sfx");
		String musicString = (GameGlobals.audioManager.musicEnabled != true ? "enable music" : "disable music");
		String adString = (GameGlobals.adsEnabled == true ? "remove advertisement" : "thanks for supporting me!");
		
		// The buttons are spaced 150 units apart vertically, scaled by screenScale.
		adButton = new MenuButton(GameGlobals.screenScale * 250, adString, 1);
		sfxButton = new MenuButton(GameGlobals.screenScale * 100, sfxString, 1);		
		musicButton = new MenuButton(GameGlobals.screenScale * -50, musicString, 1);		
		backButton = new MenuButton(GameGlobals.screenScale * -200, "back", 1);		
	}

	@Override
	public void hide()
	{
		
	}

	@Override
	public void update(float delta)
	{
		elapsed += delta;
		
		if (Gdx.input.isKeyPressed(Keys.BACK))
		{			
			// return to the splash screen
			GameGlobals.stateManager.queueRemoval();
			GameGlobals.stateManager.setState("SplashState");		
		}	
        else
        {
        	// A button fires on release: the previous update had a touch, this one has none, and
        	// selected still holds the button that was under the pointer at that time.
        	if (wasTouched == true && Gdx.input.isTouched() == false && selected >= 0)
        	{   	
        		switch (selected)
        		{
        		// Starts the purchase. The label is not changed here.
        		case 0: // remove ads        			
        			GameGlobals.audioManager.playSound("click2", 0.7f);
        			GameGlobals.platform.startInAppPurchase("remove_ingame_ads");
        			break;
        			
        		case 1: // sfx enable/disable					
    				GameGlobals.audioManager.toggleSfx();
    				// The label is rebuilt from the toggled flag so it names the next action.
    				String sfxString = (GameGlobals.audioManager.sfxEnabled != true ? "enable sfx" : "disable sfx");
    				sfxButton.setText(sfxString);
    				GameGlobals.audioManager.playSound("click2", 0.7f);
    				break;
        			
        		case 2: // music enable/disable    				
    				GameGlobals.audioManager.toggleMusic();
    				String musicString = (GameGlobals.audioManager.musicEnabled != true ? "enable music" : "disable music");
    				musicButton.setText(musicString);
    				GameGlobals.audioManager.playSound("click2", 0.7f);
    				break;    			
        			
        		case 3: // exit        			
        			// This is the same exit path as the BACK key, plus a click sound.
        			GameGlobals.stateManager.queueRemoval();
    				GameGlobals.stateManager.setState("SplashState");
        			GameGlobals.audioManager.playSound("click2", 0.7f);
        			break;
        		}
        	}
        	
        	// map touch coords from screen to world and check against buttons
			Vector2 v = Pointer.toWorld(camera.position);
			
			// Selection is recomputed on every update. If buttons overlap, the later check wins,
			// so back has priority.
			selected = -1;
			if (adButton.contains(v.x, v.y))
			{ 
				selected = 0;
			}            			
            
			if (sfxButton.contains(v.x, v.y))
			{ 
				selected = 1;
			}            			
            
			if (musicButton.contains(v.x, v.y))
			{ 
				selected = 2;
			}
			
			if (backButton.contains(v.x, v.y))
			{ 
				selected = 3;
			}
            
            // Recorded after the action step, so the next update can detect the release.
            wasTouched = Gdx.input.isTouched();
        }		
	}

	@Override
	public void draw(SpriteBatch batch)
	{
    	// render background objects
		batch.setProjectionMatrix(camera.combined);
		
		batch.begin();		
		{
			background.draw(batch);
						
			// Each button receives whether it is the hovered one.
			adButton.draw(batch, selected == 0);
			sfxButton.draw(batch, selected == 1);
			musicButton.draw(batch, selected == 2);				
			backButton.draw(batch, selected == 3);
		}
		batch.end();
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
