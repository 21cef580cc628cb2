package com.game.util;

/**
 * Indicates whether you want to read from a file or write to one.
 */
public enum FileMode
{
	/**
	 * Selects which stream SaveFile opens.
	 */
	Read,
	Write
}
