/*
 * Static helpers shared across the game: random numbers from one shared generator, clamping,
 * reading a text file into lines, and easing curves that map progress t in [0,1] between two
 * values. TweenableFloat uses lerp and the out curves to drive its tweens.
 */
package com.game.util;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

public class GameUtils
{
	public static boolean debugEnabled = false;
    /**
     * One shared generator; replacing it with a seeded Random makes every random helper here
     * repeatable.
     */
    public static Random random = new Random();
	
	public static float randomFloat(float min, float max)
    {
		// The result lies in [min, max) because nextFloat is below 1, so randomFloat(2, 6) spans 2
		// up to just under 6.
		return (random.nextFloat() * (max - min)) + min;
    }
	public static float clampFloat(float value, float min, float max)
    {
		if (value < min) return min;
		if (value > max) return max;
		return value;
    }
	
	public static int randomInt(int min, int max)
    {
		// Rounding makes both ends reachable but half as likely as inner values: for randomInt(0,
		// 2), 0 comes from [0, 0.5), 1 from [0.5, 1.5) and 2 from [1.5, 2).
		return (int)(Math.round((random.nextFloat() * (max - min))) + min);
    }
	public static int clampInt(int value, int min, int max)
    {
		if (value < min) return min;
		if (value > max) return max;
		return value;
    }
	
	/**
	 * Reads an internal file line by line, and any error ends the read quietly, so a missing or
	 * unreadable file yields the lines read so far, possibly none.
	 */
	public static Array<String> readLines(String fileName, boolean ignoreBlankLines)
	{
		Array<String> result = new Array<String>(String.class);
        FileHandle file;
		BufferedReader reader = null;
		try
		{
			file = Gdx.files.getFileHandle(fileName, FileType.Internal);
			Gdx.files.getLocalStoragePath();
			reader = new BufferedReader(new InputStreamReader(file.read()));
			String nextLine;
			nextLine = reader.readLine();
			while (nextLine != null)
			{
				if (ignoreBlankLines && isBlank(nextLine))
				{
					nextLine = reader.readLine();
					continue;
				}
				if (debugEnabled) Gdx.app.log("PrintFileIO", nextLine);
				result.add(nextLine);
				nextLine = reader.readLine();
			}
		}
		catch (Exception ex)
		{ }
		finally
		{
			try
			{
				// the reader is null when the file could not be opened
				if (reader != null) reader.close();
			}
			catch (IOException ex)
			{ }
		}
		// Trims the backing array down to the number of lines kept.
		result.shrink();
		return result;
	}
	
	public static boolean isBlank(String string)
	{
		return string == null || string.isEmpty() || string.trim().isEmpty();
	}
	
	// On range [0,1], where 0 -> a and 1 -> b. 
	public static float lerp(float a, float b, float t)
	{
		// Clamping keeps the result between a and b even if t overshoots.
		t = clampFloat(t, 0, 1);
		return a + (t * (b - a));
	}
	
	// Interpolate on the range [0,1].
	public static float cubicIn(float a, float c, float t)
	{
		return (c - a) * (float)Math.pow(t, 3) + a;
	}

	public static float quadraticOut(float b, float c, float t)
	{
		// Here c is the change, not the end value: the result runs from b at t = 0 to b + c at t =
		// 1.
		return b + -c * (t) * (t -2);
	}
	
	// Interpolate on the range [0,1].
	public static float elasticOut(float b, float c, float t)
	{
		float result;
		float change = c - b;

		// Returns the end value exactly at t = 1, where the decaying sine would otherwise leave a
		// small residue.
		if (t == 1)
		{
			result = b + change;
		}
		else
		{
			double e = change * Math.pow(2, -10 * t);
	        
	        double a = Math.PI * 2.0;
	        // The sine has period 0.3 and is shifted by a quarter of it, so at t = 0 it is -1 and
	        // the result starts at b.
	        double r = (t - .3f / 4);
	        double n = r * a;
	        double e2 = Math.sin(n / .3f);
	        
	        result = (float)(e*e2+change+b);
		}
		
		return result;
	}
	
	// Input in range [0,1]. 
	public static float bounceOut(float b, float c, float t)
	{
		float result;
		float change = c - b;
		// Four parabolic arcs with breakpoints at 1, 2 and 2.5 over 2.75; each reaches the end
		// value at its breakpoints and dips back only to 0.75, 0.9375 and 0.984375 of the change,
		// so the bounces shrink.
		if (t < (1/2.75f))
		{
			result = b + change * (7.5625f * t * t);
		}
		else if (t < (2/2.75f))
		{
			t -= (1.5f / 2.75f);
			result = b + change * (7.5625f * t * t + .75f);
		}
		else if (t < (2.5f/2.75f))
		{
			t -= (2.25f / 2.75f);
			result = b + change * (7.5625f * t * t + 0.9375f);
		}
		else
		{
			t -= (2.625f / 2.75f);
			result = b + change * (7.5625f * t * t  + .984375f);
		}
		return result;
	}
	
	// Input in range [0,1]. 
	public static float cubicOut(float b, float c, float t)
	{
		// (t - 1)^3 + 1 rises fast and then flattens: at t = 0.5 it is 0.875, seven eighths of the
		// way.
		return (float)(b + (c - b) * (Math.pow(t - 1, 3) + 1));
	}
}
