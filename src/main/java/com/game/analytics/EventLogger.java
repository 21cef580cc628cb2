/*
 * Contract for recording one named analytics event given as a plain string.
 */
package com.game.analytics;

public interface EventLogger
{
    public void logEvent(String event);
}
