/*
 * Plays a splash animation: four sprites from the splash atlas fly in and meet around the screen
 * centre, pulse briefly, fade out, and then hand over to the "BackgroundParticles" state. show()
 * creates the camera and sprites and starts all nine tweens with staggered delays. update()
 * advances every tween each frame and turns their values into position, scale and alpha. draw()
 * only renders. show() must run before update() or draw(), because the camera and sprites are
 * created there.
 */
package com.rennodex.menu;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.c.engine.GameGlobals;
import com.c.engine.GameState;
import com.game.graphics.Easing;
import com.game.graphics.TweenableFloat;
import com.game.util.GameUtils;
import com.game.util.GridPoint;
import com.rennodex.setup.AssetLoader;

public class LogoIntro extends GameState
{
	/**
	 * Centred on the origin, so world (0,0) is the middle of the screen and every corner position
	 * below is measured from it.
	 */
	OrthographicCamera camera;
	
	Sprite topLeftSprite;
	Sprite topRightSprite;
	Sprite bottomLeftSprite;
	Sprite bottomRightSprite;
	
	/**
	 * Slide progress for each sprite, running from 0 to 1; update() feeds it to lerp between the
	 * sprite's start point and its final corner.
	 */
	TweenableFloat tweenTopLeft;
	TweenableFloat tweenTopRight;
	TweenableFloat tweenBottomLeft;
	TweenableFloat tweenBottomRight;

	/**
	 * Scale factors that run from 1 to 1.1 and back, giving each piece a short pulse after it
	 * lands.
	 */
	TweenableFloat topLeftScale;
	TweenableFloat topRightScale;
	TweenableFloat bottomLeftScale;
	TweenableFloat bottomRightScale;
	
	/**
	 * Shared alpha for all four sprites, running from 1 down to 0; the moment it finishes ends the
	 * intro.
	 */
	TweenableFloat fadeTween;
	
	float delay = 0;
	
	/**
	 * Timings in seconds: animTime is the slide length, delayStep lags the top-right piece,
	 * landStep lags both bottom pieces, and squishDelay separates a landing from its pulse.
	 */
	float animTime = 0.5f;
	float delayStep = 0.1f;
	float landStep = 0.3f;
	float squishDelay = 0.2f;
	
	public LogoIntro()
	{
		this.tweenTopLeft = new TweenableFloat(0);
		this.tweenTopRight = new TweenableFloat(0);
		this.tweenBottomLeft = new TweenableFloat(0);
		this.tweenBottomRight = new TweenableFloat(0);
		
		this.topLeftScale = new TweenableFloat(0);
		this.topRightScale = new TweenableFloat(0);
		this.bottomLeftScale = new TweenableFloat(0);
		this.bottomRightScale = new TweenableFloat(0);
		
		this.fadeTween = new TweenableFloat(0);
	}
	
	@Override
	public void show()
	{
		camera = new OrthographicCamera();
    	camera.viewportHeight = GameGlobals.screenHeight; 
    	camera.viewportWidth = GameGlobals.screenWidth;
    	camera.position.set(0, 0, 0);
    	camera.update();
    	
		this.topLeftSprite = GameGlobals.resources.createSprite(AssetLoader.splashAtlasPath, "g", false);
		this.topRightSprite = GameGlobals.resources.createSprite(AssetLoader.splashAtlasPath, "l", false);
		this.bottomLeftSprite = GameGlobals.resources.createSprite(AssetLoader.splashAtlasPath, "h", false);
		this.bottomRightSprite = GameGlobals.resources.createSprite(AssetLoader.splashAtlasPath, "f", false);

		// These starting spots are off screen, but the first update() overwrites them with
		// positions lerped from the tween values.
		this.topLeftSprite.setPosition(-GameGlobals.screenWidth, (GameGlobals.screenHeight));
		this.topRightSprite.setPosition(GameGlobals.screenWidth, (GameGlobals.screenHeight));
		this.bottomLeftSprite.setPosition(-GameGlobals.screenWidth, -GameGlobals.screenHeight);
		this.bottomRightSprite.setPosition(GameGlobals.screenWidth, -GameGlobals.screenHeight);		
		
		// Slide delays are 0 s for top-left, 0.1 s for top-right and 0.3 s for both bottom pieces;
		// every slide lasts 0.5 s.
		this.tweenTopLeft.startWithDelay(0, 1, animTime, 0, Easing.Cubic);
		this.tweenTopRight.startWithDelay(0, 1, animTime, 0 + delayStep, Easing.Cubic);
		this.tweenBottomLeft.startWithDelay(0, 1, animTime, 0 + landStep, Easing.Cubic);
		this.tweenBottomRight.startWithDelay(0, 1, animTime, 0 + landStep, Easing.Cubic);
		
		// Each pulse starts 0.2 s after a slide would end: 0.5+0.2 = 0.7 s, then 0.8 s, 1.0 s and
		// 1.1 s. The last pulse lasts 0.2 s, so it ends at 1.3 s.
		this.topLeftScale.startWithDelay(1, 1.1f, 0.2f, animTime + squishDelay, Easing.LinearAndBack);
		this.topRightScale.startWithDelay(1, 1.1f, 0.2f, animTime + squishDelay + delayStep, Easing.LinearAndBack);
		this.bottomLeftScale.startWithDelay(1, 1.1f, 0.2f, animTime + squishDelay + landStep, Easing.LinearAndBack);
		this.bottomRightScale.startWithDelay(1, 1.1f, 0.2f, animTime + squishDelay + 0.4f, Easing.LinearAndBack);
		
		// The fade begins at 0.5+0.2+1 = 1.7 s and runs 1.2 s, so the state switch comes about 2.9
		// s after show().
		this.fadeTween.startWithDelay(1, 0, 1.2f, animTime + squishDelay + (1f), Easing.Cubic);
	}
	
	@Override
	public void hide()
	{
		
	}

	@Override
	public void update(float delta)
	{
		delay -= delta;
		if (delay > 0)
		{
			return;
		}
		
		this.tweenTopLeft.update(delta);
		this.tweenTopRight.update(delta);
		this.tweenBottomLeft.update(delta);
		this.tweenBottomRight.update(delta);
		
		this.topLeftScale.update(delta);
		this.topRightScale.update(delta);
		this.bottomLeftScale.update(delta);
		this.bottomRightScale.update(delta);
		
		this.fadeTween.update(delta);
		
		// Final corners: each piece sits 10 units away from both axes, so the four meet around the
		// centre with a 20-unit gap. For example, a 200-wide top-left sprite ends with its origin
		// at (-210, 10).
		float padding = 10;
		GridPoint startTopLeft = new GridPoint((-topLeftSprite.getWidth() - padding), 0 + padding);
		GridPoint startTopRight = new GridPoint(0 + padding, 0 + padding);
		GridPoint startBottomLeft = new GridPoint((-bottomLeftSprite.getWidth() - padding), -bottomLeftSprite.getHeight() - padding);
		GridPoint startBottomRight = new GridPoint(0 + padding, -bottomRightSprite.getHeight() - padding);
		
		// The top pieces drop from the top-edge height and keep their final x. The bottom pieces
		// slide in horizontally from one screen width away and keep their final y.
		GridPoint startPosTopLeft = new GridPoint(startTopLeft.x, GameGlobals.screenHeight);
		GridPoint startPosTopRight = new GridPoint(startTopRight.x, GameGlobals.screenHeight);
		GridPoint startPosBottomLeft = new GridPoint(-GameGlobals.screenWidth, startBottomLeft.y);
		GridPoint startPosBottomRight = new GridPoint(GameGlobals.screenWidth, startBottomRight.y);
		
		// Each coordinate is lerped with the sprite's 0..1 tween value, from its start point to
		// its final corner.
		this.topLeftSprite.setPosition(GameUtils.lerp(startPosTopLeft.x, startTopLeft.x, this.tweenTopLeft.getValue()), GameUtils.lerp(startPosTopLeft.y, startTopLeft.y, this.tweenTopLeft.getValue()));
		this.topRightSprite.setPosition(GameUtils.lerp(startPosTopRight.x, startTopRight.x, this.tweenTopRight.getValue()), GameUtils.lerp(startPosTopRight.y, startTopRight.y, this.tweenTopRight.getValue()));
		this.bottomLeftSprite.setPosition(GameUtils.lerp(startPosBottomLeft.x, startBottomLeft.x, this.tweenBottomLeft.getValue()), GameUtils.lerp(startPosBottomLeft.y, startBottomLeft.y, this.tweenBottomLeft.getValue()));
		this.bottomRightSprite.setPosition(GameUtils.lerp(startPosBottomRight.x, startBottomRight.x, this.tweenBottomRight.getValue()), GameUtils.lerp(startPosBottomRight.y, startBottomRight.y, this.tweenBottomRight.getValue()));
		
		this.topLeftSprite.setScale(this.topLeftScale.getValue());
		this.topRightSprite.setScale(this.topRightScale.getValue());
		this.bottomLeftSprite.setScale(this.bottomLeftScale.getValue());
		this.bottomRightSprite.setScale(this.bottomRightScale.getValue());
		
		// Alpha is left untouched until the bottom-right pulse, the last one scheduled, has
		// completed.
		if (this.bottomRightScale.isComplete())
		{
			this.topLeftSprite.setColor(1, 1, 1, this.fadeTween.getValue());
			this.topRightSprite.setColor(1, 1, 1, this.fadeTween.getValue());
			this.bottomLeftSprite.setColor(1, 1, 1, this.fadeTween.getValue());
			this.bottomRightSprite.setColor(1, 1, 1, this.fadeTween.getValue());
		}
		
		if (this.fadeTween.justFinished())
		{
			GameGlobals.stateManager.setState("BackgroundParticles");
		}
	}

	@Override
	public void draw(SpriteBatch batch)
	{				
		// All four sprites use the origin-centred camera; draw order puts the bottom-right piece
		// on top wherever pieces overlap.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();		
		{		
			this.topLeftSprite.draw(batch);
			this.topRightSprite.draw(batch);
			this.bottomLeftSprite.draw(batch);
			this.bottomRightSprite.draw(batch);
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
