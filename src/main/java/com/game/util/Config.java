/*
 * Parses "key value" lines into a string map and converts the values only when they are looked up;
 * a shared instance comes from getInstance. A missing key reads as an empty string or zero.
 */
package com.game.util;

import com.badlogic.gdx.utils.Array;
import lombok.SneakyThrows;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration file reader / structure, of the format
 * 
 * NAME_OF_THING 3
 * OTHER_NAME_OF_THING 3.5
 * ANOTHER_NAME "string data"
 * THISONE 123456
 */
public class Config
{
	private static Config instance;
	
	// Key/value pairs therein.
	private Map<String, String> values;
	
	public Config()
	{
		values = new HashMap<String, String>();
	}
	
	public static Config getInstance()
	{
		if (instance == null) instance = new Config();
		return instance;
	}
	
	@SneakyThrows
	public void load(String fullyQualifiedFilename)
	{
		Array<String> lines = GameUtils.readLines(fullyQualifiedFilename, true);
		for (String line : lines)
		{
			// A line with more than one space is read as a quoted value: ANOTHER_NAME "string
			// data" splits on quotes into the key part and string data.
			String[] tokens = line.split(" ");
			if (tokens.length > 2)
			{
				String[] stringTokens = line.split("\"");
				// Any other shape, such as a single token or an extra quote, ends the load with an
				// exception that @SneakyThrows passes on unchecked; pairs stored from earlier
				// lines remain.
				if (stringTokens.length != 2) throw new Exception();
				String key = stringTokens[0].split(" ")[0];
				String value = stringTokens[1];
				values.put(key, value);
			}
			else if (tokens.length == 2)
			{
				values.put(tokens[0], tokens[1]);
			}
			else
			{
				throw new Exception();
			}
		}
	}

	public String getString(String name)
	{
		return (values.containsKey(name) ? values.get(name) : "");
	}
	public int getInt(String name)
	{
		return (values.containsKey(name) ? Integer.parseInt(values.get(name)) : 0);
	}
	public float getFloat(String name)
	{
		return (values.containsKey(name) ? Float.parseFloat(values.get(name)) : 0);
	}
	public long getLong(String name)
	{
		// Long.decode also accepts prefixes such as 0x for hex, which the int and float readers do
		// not.
		return (values.containsKey(name) ? Long.decode(values.get(name)) : 0);
	}
}
