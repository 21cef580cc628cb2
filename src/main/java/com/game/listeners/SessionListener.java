/*
 * Contract for an online game-services session: sign-in, reporting, leaderboards and achievements.
 */
package com.game.listeners;

public interface SessionListener
{
    boolean isReady();
    void reportResult(int score, String buffer);
    void signOut();
    void resumeServices();
    void pauseServices();
    void signIn();
    void trackEvent(String event);
    void showLeaderboards();
    void showAchievements();
}
