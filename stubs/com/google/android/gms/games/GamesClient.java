package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Google Play Games client, a sign-in service that can't be reached here.
 * Connecting always succeeds; it keeps the best score of each leaderboard and the achievements
 * unlocked, and its screens are intents nobody answers.
 */
public class GamesClient {
    public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
    public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    public final Map<String, Long> scores = new LinkedHashMap<String, Long>();
    public final Set<String> achievements = new LinkedHashSet<String>();
    private boolean connected = false;

    public GamesClient(Context context) {
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void submitScore(String leaderboardId, long score) {
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
    }

    public void unlockAchievement(String id) {
        achievements.add(id);
    }

    public Intent getAllLeaderboardsIntent() {
        return new Intent(ACTION_LEADERBOARDS);
    }

    public Intent getAchievementsIntent() {
        return new Intent(ACTION_ACHIEVEMENTS);
    }
}
