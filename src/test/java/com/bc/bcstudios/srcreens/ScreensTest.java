/*
 * Drives the screen flow on the shared running game, from splash to level screen to game and back.
 * Each run() call executes on the render thread. Screen switches happen inside those calls, while
 * frames render between them.
 */
package com.bc.bcstudios.srcreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import org.junit.Test;

import static com.bc.bcstudios.GameRunner.game;
import static com.bc.bcstudios.GameRunner.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScreensTest {

    @Test
    public void startShowsTheSplashThenTheLevelScreenByItself() throws Exception
    {
        // create() is called again on the running game to start over from the splash screen.
        assertTrue(run(() -> { game().create(); return game().getScreen(); }) instanceof SplashScreen);
        Screen screen = null;
        // Each check is its own run(), so frames render between polls and the splash can count its
        // two seconds. The loop gives up after 100 polls of 100 ms, about 10 seconds.
        for (int i = 0; i < 100 && !(screen instanceof LevelScreen); i++)
        {
            Thread.sleep(100);
            screen = run(() -> game().getScreen());
        }
        assertTrue(screen instanceof LevelScreen);
    }

    @Test
    public void touchOnTheLevelScreenStartsAGame() throws Exception
    {
        Screen screen = run(() ->
        {
            game().setScreen(new LevelScreen());
            // The touch goes to the listener LevelScreen installed when setScreen showed it.
            Gdx.input.getInputProcessor().touchDown(540, 960, 0, 0);
            return game().getScreen();
        });
        assertTrue(screen instanceof GameScreen);
    }

    @Test
    public void escapeInAGameGoesBackToTheLevelScreenAndFreesTheGame() throws Exception
    {
        int[] textures = new int[2];
        Screen screen = run(() ->
        {
            game().setScreen(new LevelScreen());
            // Counted after the level screen is shown but before the game loads anything.
            textures[0] = Texture.getNumManagedTextures();
            Gdx.input.getInputProcessor().touchDown(540, 960, 0, 0);
            // Escape reaches the GameScreen's own input processor, which replaced the level
            // screen's listener on the touch.
            Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE);
            textures[1] = Texture.getNumManagedTextures();
            return game().getScreen();
        });
        assertTrue(screen instanceof LevelScreen);
        // The game freed its walls' and balls' textures, and the first level screen its font's.
        assertEquals(textures[0], textures[1]);
    }
}
