/*
 * Plays sound effects and one background track through libGDX, and keeps the player's music and
 * effects switches in preferences under the application's log tag. Sounds are loaded once by name
 * into a map and played from it, while the music track is replaced only when a new name arrives.
 * Whether music actually plays also depends on the platform bridge reporting other background
 * music, which is checked when a track starts and when music is toggled. dispose releases the
 * track and every cached sound.
 */
package com.game.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.c.engine.GameApplication;
import com.c.engine.GameGlobals;

import java.util.HashMap;
import java.util.Map;

public class AudioManager
{
	Music music = null;
	
	public Boolean musicEnabled = true;
	public Boolean sfxEnabled = true;
	
	String currentMusicName = "";
	
	Map<String, Sound> sounds = new HashMap<String, Sound>();
	
	public AudioManager()
	{
		// Both switches default to on when nothing has been saved yet.
		Preferences prefs = Gdx.app.getPreferences(GameApplication.logTag);

		musicEnabled = prefs.getBoolean("MusicEnabled", true);
		sfxEnabled = prefs.getBoolean("SfxEnabled", true);
	}
	
	/**
	 * Resumes the current background music, if any.
	 */
	private void resumeMusic()
	{
		if (music != null)
		{
			music.play();
		}
	}
	
	/**
	 * Disposes resources used by the {@link AudioManager}.
	 */
	public void dispose()
	{
		if (music != null)
		{
			music.dispose();
		}
		
		music = null;
		
		for (Sound sound : sounds.values())
		{
			sound.dispose();
		}
		sounds.clear();
	}
	
	public void setMusicVolume(float volume)
	{
		if (music != null)
		{
			music.setVolume(volume);
		}
	}
	
	public Sound loadSound(String soundName)
	{
		// The name maps to Sounds/<name>.wav, and that name is the key playSound looks up. Each
		// file is loaded once and shared by every caller until dispose.
		if (!sounds.containsKey(soundName))
		{
			Sound sound = Gdx.audio.newSound(Gdx.files.internal("Sounds/" + soundName + ".wav"));
			sounds.put(soundName, sound);
		}
		return sounds.get(soundName);
	}
	
	/**
	 * The name must already have been loaded through loadSound, because this only looks it up in
	 * the cache; nothing plays while effects are switched off.
	 */
	public void playSound(String soundName, float volume)
	{
		if (sfxEnabled)
		{
			Sound sound = sounds.get(soundName);
			sound.play(volume);
		}
	}
	
	public void playMusic(String trackName, boolean looped)
	{
		// Names compare case-insensitively, so asking for "Theme" while "theme" is current keeps
		// the track running instead of restarting it.
		if (!currentMusicName.equalsIgnoreCase(trackName))
		{
			currentMusicName = trackName;
			// The track being replaced is stopped and released first.
			if (music != null)
			{
				music.dispose();
			}
			music = Gdx.audio.newMusic(Gdx.files.internal("Sounds/" + trackName + ".mp3"));
			music.setLooping(looped);
			
			// With music switched off the track is still loaded, so toggleMusic can start it later
			// through resumeMusic.
			if (!GameGlobals.platform.isBackgroundMusicPlaying() && musicEnabled)
			{
				music.play();
			}
		}
	}
	
	public void pauseMusic()
	{
		if (music != null)
		{
			music.pause();
		}
	}
	
	public void toggleSfx()
	{
		sfxEnabled = !sfxEnabled;
		
		Preferences prefs = Gdx.app.getPreferences(GameApplication.logTag);
		prefs.putBoolean("SfxEnabled", sfxEnabled);
		prefs.flush();
	}
	
	public void toggleMusic()
	{
		musicEnabled = !musicEnabled;
		
		// While the platform reports its own background music, turning music on leaves the track
		// silent, but turning it off still pauses it.
		if (!GameGlobals.platform.isBackgroundMusicPlaying())
		{
			if (!musicEnabled)
			{
				pauseMusic();
			}
			else
			{
				resumeMusic();
			}
		}
		else
		{
			if (!musicEnabled)
			{
				pauseMusic();
			}
		}
		
		// Each toggle is flushed at once, so the choice survives a restart.
		Preferences prefs = Gdx.app.getPreferences(GameApplication.logTag);
		prefs.putBoolean("MusicEnabled", musicEnabled);
		prefs.flush();
	}
}
