/*
 * Shows a pause overlay with five actions: continue, start over, share a screenshot, exit to the
 * splash state and a bulldozer purchase. show() requests an interstitial ad and builds the camera,
 * the dim overlay and the buttons. update() uses the same touch-release pattern as the options
 * menu. It logs an analytics event for each button and changes the saved game, the state stack or
 * both. draw() either captures a screenshot for sharing or renders the menu, never both in the
 * same call.
 */
package com.rennodex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.c.ads.AdManager;
import com.c.ads.AdType;
import com.c.engine.GameGlobals;
import com.c.engine.GameState;
import com.game.input.Pointer;
import com.game.graphics.ScreenshotCapture;
import com.game.util.Config;
import com.rennodex.game.Board;
import com.rennodex.game.GameHud;
import com.rennodex.game.GameScreen;
import com.rennodex.game.Inventory;
import com.rennodex.game.SaveGame;
import com.rennodex.setup.AssetLoader;
import com.rennodex.setup.StartupFlags;

public class PauseMenu extends GameState
{
	OrthographicCamera camera;
	Sprite background;
	Sprite pixel;
	MenuButton continueButton;
	MenuButton startOverButton;
	MenuButton shareButton;
	MenuButton unlockButton;
	MenuButton exitButton;
	
	float elapsed = 0;
	final float textScale = 0.66f;
	int selected = -1;
	boolean wasTouched = false;
	/**
	 * Set by the share button and consumed by the next draw(), which captures the screen instead
	 * of drawing.
	 */
	boolean shareRequested = false;
	
	@Override
	public void show()
	{		
		// An interstitial is requested every time this menu opens, and again on exit.
		AdManager.showInterstitial(AdType.Interstitial);		
		
		camera = new OrthographicCamera();
    	camera.viewportHeight = GameGlobals.screenHeight; 
    	camera.viewportWidth = GameGlobals.screenWidth;
    	camera.position.set(0, 0, 0);
    	camera.update();
    	    	
    	pixel = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "blackpixel", false);		
		pixel.setSize(3, 3);		
		
		// create background
		background = GameGlobals.resources.createSprite(AssetLoader.gameAtlasPath, "blackpixel", false);		
		background.setSize(GameGlobals.screenWidth, GameGlobals.screenHeight);
		
		background.setPosition(-GameGlobals.screenCenterX, -GameGlobals.screenCenterY);		
		background.setColor(0.2f, 0.2f, 0.2f, 0.5f);

		// continue, unlock and exit each take a full row at scale 1. start over and share split
		// the y = 100 row at scale 0.48, offset 218 units left and right.
		continueButton = new MenuButton(GameGlobals.screenScale * 250, "continue", 1);
		startOverButton = new MenuButton(GameGlobals.screenScale * 100, "start over", 0.48f);
		startOverButton.offsetX = GameGlobals.screenScale * -218;
		shareButton = new MenuButton(GameGlobals.screenScale * 100, "share world", 0.48f);
		shareButton.offsetX = GameGlobals.screenScale * 218;
		
		// The label depends on StartupFlags.skipIntro, but case 4 starts the same purchase either way.
		String s = (StartupFlags.skipIntro == true ? "bulldozer is ready!" : "unlock bulldozer");
		
		unlockButton = new MenuButton(GameGlobals.screenScale * -50, s, 1);
		exitButton = new MenuButton(GameGlobals.screenScale * -200, "exit", 1);		
	}

	@Override
	public void hide()
	{
		
	}

	@Override
	public void update(float delta)
	{
		elapsed += delta;
		
		// BACK acts like continue but plays no sound and logs no event.
		if (Gdx.input.isKeyPressed(Keys.BACK))
		{			
			GameGlobals.stateManager.queueRemoval();
			GameScreen.ended = false;
		}	
        else
        {        
        	// Actions fire on touch release, for the button that was under the pointer on the
        	// previous update.
        	if (wasTouched == true && Gdx.input.isTouched() == false && selected >= 0)
        	{
        		switch (selected)
        		{
        		case 0: // continue
					GameGlobals.analytics.logEvent("Pause_Menu_Button_0");
        			GameGlobals.stateManager.queueRemoval();
        			GameScreen.ended = false;
        			GameGlobals.audioManager.playSound("click2", 0.7f);
        			break;
        			
        		case 1: // start over        			
					GameGlobals.analytics.logEvent("Pause_Menu_Button_1");
        			
        			// The current game's scores are submitted first. Then a Board sized from the
        			// BoardSizeX and BoardSizeY config values is saved, with the HUD reset and
        			// inventory stock cleared.
        			GameScreen.submitScores();
        			
        			GameScreen.ended = false;
        			
        			Board board = new Board(Config.getInstance().getInt("BoardSizeX"), Config.getInstance().getInt("BoardSizeY"));
    				GameHud.getInstance().reset();
    				Inventory.stock.clear();
    				SaveGame.getInstance().save(board);
    				
    				// Two removals are queued before "GameState" is requested, one more than
    				// continue uses.
    				GameGlobals.stateManager.queueRemoval();
        			GameGlobals.stateManager.queueRemoval();
        			GameGlobals.stateManager.setState("GameState");
        			
        			GameGlobals.audioManager.playSound("click2", 0.7f);
        			break;
        			
        		case 2: // share
					GameGlobals.analytics.logEvent("Pause_Menu_Button_2");
        						
        			// The capture is deferred to the next draw call. That call skips drawing this
        			// menu, so the buttons are not drawn in the captured frame.
        			shareRequested = true;     			    			
        			GameGlobals.audioManager.playSound("click2", 0.7f);
        			break;
        			
        		case 3: // exit        			       			
        			AdManager.showInterstitial(AdType.Interstitial);		
        			
        			// Unlike start over, exit saves the current grid rather than a new board
        			// before submitting scores.
        			GameScreen.saveGrid();        			
        			GameScreen.submitScores();
        			
        			GameGlobals.stateManager.queueRemoval();
        			GameGlobals.stateManager.queueRemoval();
        			GameGlobals.stateManager.setState("SplashState");
        			        			
					GameGlobals.analytics.logEvent("Pause_Menu_Button_3");
					
        			GameGlobals.audioManager.playSound("click2", 0.7f);
        			break;
        			
        		case 4: // unlock bulldozer
        			// Starts the purchase without changing the button label, which is chosen only
        			// in show().
        			GameGlobals.platform.startInAppPurchase("remove_tiles_1");
        			
					GameGlobals.analytics.logEvent("Pause_Menu_Button_4");
        			
        			GameGlobals.audioManager.playSound("click2", 0.7f);
        			break;
        		}
        	}

			// Selection is rebuilt on every update. unlock is checked last, so it wins any
			// overlap.
			Vector2 v = Pointer.toWorld(camera.position);
			
			selected = -1;
			if (continueButton.contains(v.x, v.y))
			{ 
				selected = 0;
			}            			
            
			if (startOverButton.contains(v.x, v.y))
			{ 
				selected = 1;
			}            			
            
			if (shareButton.contains(v.x, v.y))
			{ 
				selected = 2;
			}
			            
			if (exitButton.contains(v.x, v.y))
			{ 
				selected = 3;
			}
            
			if (unlockButton.contains(v.x, v.y))
			{ 
				selected = 4;
			}
			
            // Recorded after the action step, so the next update can detect the release.
            wasTouched = Gdx.input.isTouched();
        }		
	}

	@Override
	public void draw(SpriteBatch batch)
	{
    	// render background objects
		if (shareRequested == true)
		{			
			// capture the screen and pass it to the share dialog
			GameGlobals.platform.shareScreenshot(ScreenshotCapture.captureScreen());
			
			shareRequested = false;			 
		}
		else
		{
			batch.setProjectionMatrix(camera.combined);
			
			batch.begin();		
			{
				background.draw(batch);
							
				continueButton.draw(batch, selected == 0);
				startOverButton.draw(batch, selected == 1);
				shareButton.draw(batch, selected == 2);
				exitButton.draw(batch, selected == 3);
				unlockButton.draw(batch, selected == 4);
				
				if (GameGlobals.errorCode != 32767)
				{
					// small green marker in the bottom right corner
					pixel.setPosition(GameGlobals.screenCenterX - 5, -GameGlobals.screenCenterY + 5);
					// The marker pixel is resized to 5x5 here, replacing the 3x3 size set in
					// show().
					pixel.setSize(5, 5);
					pixel.setColor(0, 1, 0, 0.5f);
					pixel.draw(batch);
				}
			}
			batch.end();	
		}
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
