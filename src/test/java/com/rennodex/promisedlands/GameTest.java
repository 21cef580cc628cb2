package com.rennodex.promisedlands;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.vending.billing.BillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.Array;
import com.c.engine.GameGlobals;
import com.c.engine.StateManager;
import com.chartboost.sdk.a_2;
import com.flurry.android.FlurryAgent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import device.Gpu;

/**
 * Starts GameActivity as Android does and drives its renderer frame by frame: 1280x720, 16 ms a
 * frame. World coordinates have the origin at the screen's centre, y up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public abstract class GameTest {
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;
    protected AndroidGraphics graphics;

    @Before
    public void prepare() {
        ShadowLog.stream = System.out;
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        FlurryAgent.events.clear();
        a_2.a().sessionStarted = false;
        a_2.a().open = false;
        BillingService.clearPurchases();
    }

    protected GameActivity launch() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        Gdx.gl = Gdx.gl20 = Gpu.gl20;
        graphics.onSurfaceChanged(Gpu.gl10, 1280, 720);
        // The atlases load on a thread of their own: wait for them, as AssetLoader.reset does.
        GameGlobals.resources.reset();
        return activity;
    }

    private List<String> shown = new ArrayList<String>();

    /** Runs frames; each change of the active states is printed. */
    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            graphics.onDrawFrame(Gpu.gl10);
            shadowOf(Looper.getMainLooper()).idle();
            if (!states().equals(shown)) {
                shown = states();
                System.out.println("States: " + shown);
            }
        }
    }

    /** Runs frames until the state is on top, for at most maxFrames. */
    protected void until(String state, int maxFrames) {
        for (int i = 0; i < maxFrames && !state.equals(top()); i++) {
            frames(1);
        }
    }

    /** The state registered under the name. */
    @SuppressWarnings("unchecked")
    protected <T> T state(String name) {
        return (T) GameTest.<Map<?, ?>>field(StateManager.class, "states").get(name);
    }

    /** Launches and waits at the splash menu until its buttons take taps. */
    protected void toSplash() {
        launch();
        until("SplashState", 400);
        frames(30);
    }

    /** First run from the splash: start, the tutorial's four steps tapped away, then the game. */
    protected void play() {
        tap(0, 100);
        for (int i = 0; i < 4; i++) {
            frames(45);
            tap(0, 0);
        }
        until("GameState", 100);
        frames(30);
    }

    protected String top() {
        List<String> states = states();
        return states.isEmpty() ? null : states.get(states.size() - 1);
    }

    /** The names of the active states, bottom first. */
    protected List<String> states() {
        Map<?, ?> registered = field(StateManager.class, "states");
        Array<?> active = field(StateManager.class, "activeStates");
        List<String> names = new ArrayList<String>();
        for (Object state : active) {
            for (Map.Entry<?, ?> entry : registered.entrySet()) {
                if (entry.getValue() == state) {
                    names.add((String) entry.getKey());
                }
            }
        }
        return names;
    }

    /** A finger down at world (x, y) for a few frames, then up. */
    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(3);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(3);
    }

    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x + 640, 360 - y, 0));
    }

    protected void press(int keyCode) {
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frames(1);
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(2);
    }

    /** Follows a dotted path of fields from the owner, e.g. "startButton.text". */
    @SuppressWarnings("unchecked")
    protected static <T> T read(Object owner, String path) {
        try {
            for (String name : path.split("\\.")) {
                Field field = owner.getClass().getDeclaredField(name);
                field.setAccessible(true);
                owner = field.get(owner);
            }
            return (T) owner;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(type == StateManager.class ? GameGlobals.stateManager : null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
