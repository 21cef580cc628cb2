package com.game.listeners;

/**
 * Callbacks for session start, stop, pause and resume, result reporting and event tracking.
 */
public interface SessionListener
{
    boolean isReady();
    void reportResult(int score, String buffer);
    void onStop();
    void onResume();
    void onPause();
    void onStart();
    void trackEvent(String event);
}
