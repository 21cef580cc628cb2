/*
 * Runs a stack of named game states. registerState stores states by name, setState queues one for
 * activation, and queueRemoval queues the topmost not-yet-queued state for removal. Each update
 * applies removals (hide), then activations (show), then updates the active states in order. While
 * assets load, update switches to nextStateName once progress passes 0.9 and nothing is active.
 * pause and resume forward dispose and reset to listeners and active states.
 */
package com.c.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.c.ads.AdManager;
import com.game.lifecycle.Lifecycle;
import com.game.util.Config;

import java.util.HashMap;
import java.util.Map;

public class StateManager 
{
	protected Color clearColor = new Color(1,1,1,1);
	protected Map<String, GameState> states = new HashMap<String, GameState>();
	/**
	 * activeStates order is both update and draw order. Pending and removed states are applied
	 * only at the next update, so changes made mid-frame take effect on the following frame.
	 */
	protected Array<GameState> activeStates = new Array<GameState>(true, 2, GameState.class);
	protected Array<GameState> pendingStates = new Array<GameState>(true, 2, GameState.class);
	protected Array<GameState> removedStates = new Array<GameState>(true, 2, GameState.class);
	protected Array<Lifecycle> inputListeners = new Array<Lifecycle>(true,2,Lifecycle.class);
	/**
	 * Must name a registered state before loading finishes; update asserts it is non-empty.
	 */
	public String nextStateName = "";
	FPSLogger fpsLogger = new FPSLogger();


	protected SpriteBatch batch;
	protected boolean loading;

	public void pause() {
		for (int i = 0; i < inputListeners.size; i++) {
			inputListeners.items[i].dispose();
		}
		for(int i = 0; i < activeStates.size; i++) {
			activeStates.items[i].dispose();
		}
	}
	
	public void update(float dt) {

		// Clamp the frame time
		if (dt > .05F) {
			// For example, a 0.2 s stall is passed on as 0.05 s, and totalTime also grows by only
			// 0.05.
			dt = .05F;
		}

		// assets.update returns true once loading is finished, hence the negation.
		boolean isLoading = !GameGlobals.resources.assets.update();
		
		// Entered on every frame while loading and on the frame loading state changes; the else
		// branch covers later frames with no active state.
		if(isLoading != loading || isLoading)
		{
			loading = isLoading;

			// Loading is nearly done; if no state is active yet, switch to the first one
			if( GameGlobals.resources.assets.getProgress() > .9F ){
        		if(activeStates.size == 0) {
        			assert(this.nextStateName.length() != 0);

        	    	// switchState only queues the change. The new state is shown and activated
        	    	// further down in this same update.
        	    	switchState(this.nextStateName);
        		}
			}
		} else if (activeStates.size == 0) {
			switchState(nextStateName);
		}    
		
		GameGlobals.deltaTime = dt;
		GameGlobals.totalTime += dt;
				
		// Remove any gamestates pending removal
		for(int i = removedStates.size - 1; i >= 0; i--) {
			// Walking backwards keeps removeIndex from shifting entries not yet visited;
			// removeValue with false compares by equals.
			removedStates.items[i].hide();
			activeStates.removeValue(removedStates.items[i], false);
			removedStates.removeIndex(i);
		}
		
		// Add any gamestates pending activation
		for(int i = 0; i < pendingStates.size; i++) {
			// show runs before the state joins activeStates, so it is set up before its first
			// update.
			pendingStates.items[i].show();
            activeStates.add(pendingStates.items[i]);
		}
		pendingStates.clear();
		
		// Call update on all active gamestates
		for(int i = 0; i < activeStates.size; i++) {

                activeStates.items[i].update(dt);

		}
		
	}

	/**
	 * Sets the color to clear the screen buffer with every frame. 
	 * @param r Red component (0-1)
	 * @param g Green component (0-1)
	 * @param b Blue component (0-1)
	 */
	public void setClearColor(float r, float g, float b) {
		clearColor.r = r;
		clearColor.g = g;
		clearColor.b = b;
	}
	
	public void init(GameApplication app) {
		batch = new SpriteBatch();
		GameGlobals.stateManager = this;
		GameGlobals.input = Gdx.input;
		try {
			// A failure to load constants is printed and ignored, and init continues.
			Config.getInstance().load("constants.txt");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void addListener(Lifecycle listener) {
		inputListeners.add(listener);
	}
	
	public void setState(String state)
	{
		GameState gameState = states.get(state);
		if(gameState==null)
		{
			Gdx.app.log("StateManager", "State '" + state + "' not found!");
			Gdx.app.log("StateManager", "States available: ");
			for(String name : states.keySet())
			{
				Gdx.app.log("StateManager", name);
			}
		}
		pendingStates.add(gameState);
	}
	
	public void registerState(String name, GameState state)
	{
		states.put(name,state);
	}
	
	public void resume() {
		// Clearing the flag before the resets lets the states see that the more-games screen is no
		// longer open.
		AdManager.moreGamesOpened = false;
		for (int i = 0; i < inputListeners.size; i++) {
			inputListeners.items[i].reset();
		}
		for(int i = 0; i < activeStates.size; i++) {
			activeStates.items[i].reset();
		}
	}
	
	/**
	 * Each queueRemoval call queues one active state, top first. With active [A, B], the first
	 * call queues B, the second A, and the third returns false, ending the loop.
	 */
	public void switchState(String newState) {
		
		// try to remove all current states
		while(queueRemoval()) {}
		
		// add new state
		setState(newState);
	}
	
	public void draw() {
		
		Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);

		//Clear the buffer to the color set above.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Call draw on all active gamestates
		for(int i = 0; i < activeStates.size; i++) {
			activeStates.items[i].draw(batch);
		}
	}
	
	public boolean queueRemoval() {
		boolean stateWasRemoved = false;
		if(removedStates.size < activeStates.size) {
			// The index counts down from the top past states already queued. With 2 active and 0
			// queued it picks index 1; with 1 queued it picks index 0.
			removedStates.add(activeStates.get(activeStates.size-(removedStates.size+1)));
			stateWasRemoved = true;
		}		
		return stateWasRemoved;
	}
}
