/*
 * Lets JUnit tests drive the real game. The first call to run() starts the desktop launcher on its
 * own thread, waits until libGDX has set Gdx.app, then posts each job to the application's render
 * thread and blocks for its result. pixel() and the GL calls in jobs must run inside run(), where
 * the GL context is current. Tests share one window and one Game, so anything a test changes, such
 * as the screen or the view size, carries over to the next.
 */
package com.bc.bcstudios;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.BufferUtils;
import com.bc.bcstudios.ballgame.desktop.DesktopLauncher;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Starts the game once with the desktop launcher, and runs test code on its GL thread.
 */
public class GameRunner {

    private static Thread thread;

    public static <T> T run(Callable<T> job) throws Exception
    {
        // The lock makes sure only one launcher thread starts, even when several tests call run()
        // at once.
        synchronized (GameRunner.class)
        {
            if (thread == null)
            {
                thread = new Thread(() -> DesktopLauncher.main(new String[0]));
                // As a daemon thread, the window does not keep the JVM alive once the tests
                // finish.
                thread.setDaemon(true);
                thread.start();
            }
        }
        // Gdx.app is set by the launcher thread, so the job cannot be posted until that thread has
        // created the application.
        while (Gdx.app == null)
        {
            Thread.sleep(50);
        }
        FutureTask<T> task = new FutureTask<T>(job);
        Gdx.app.postRunnable(task);
        // get() rethrows an exception from the job wrapped in an ExecutionException, and throws a
        // TimeoutException if the frame loop does not run the job within 30 seconds.
        return task.get(30, TimeUnit.SECONDS);
    }

    public static Game game()
    {
        return (Game) Gdx.app.getApplicationListener();
    }

    /** Reads one pixel of the frame drawn so far, with y counted up from the bottom. */
    public static Color pixel(int x, int y)
    {
        ByteBuffer rgba = BufferUtils.newByteBuffer(4);
        Gdx.gl.glReadPixels(x, y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, rgba);
        // Masking with 0xff turns each signed byte into 0 to 255 before scaling. For example, byte
        // -1 becomes 255 and then 1.0. Alpha is not read and is fixed at 1.
        return new Color((rgba.get(0) & 0xff) / 255f, (rgba.get(1) & 0xff) / 255f, (rgba.get(2) & 0xff) / 255f, 1f);
    }

    public static void assertColor(Color expected, Color actual)
    {
        // A tolerance of 0.02 per channel allows about 5 of 255 steps, enough for rounding in the
        // framebuffer.
        assertTrue(expected + " != " + actual, Math.abs(expected.r - actual.r) < 0.02f
                && Math.abs(expected.g - actual.g) < 0.02f && Math.abs(expected.b - actual.b) < 0.02f);
    }
}
