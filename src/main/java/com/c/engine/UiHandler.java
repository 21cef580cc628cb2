package com.c.engine;

import android.os.Handler;

/**
 * Handler used to post work to the UI thread.
 */
public class UiHandler extends Handler {
	
	public UiHandler () { super(); }

}
