/*
 * Static holders for the Android context and the handler that AdManager posts ad calls to.
 */
package com.c.engine;

import android.content.Context;

public class AppContext {

	public static Context context;
	
	public static UiHandler uiHandler;
}
