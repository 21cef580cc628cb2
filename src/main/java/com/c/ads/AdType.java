package com.c.ads;

/** Types of advertisements that can be shown. */
public enum AdType {
	/**
	 * The only type, and the only one showInterstitial acts on.
	 */
	Interstitial
}
