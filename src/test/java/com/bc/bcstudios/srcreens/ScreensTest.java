package com.bc.bcstudios.srcreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import org.junit.Test;

import static com.bc.bcstudios.GameRunner.game;
import static com.bc.bcstudios.GameRunner.run;
import static org.junit.Assert.assertTrue;

public class ScreensTest {

    @Test
    public void startShowsTheSplashThenTheLevelScreenByItself() throws Exception
    {
        assertTrue(run(() -> { game().create(); return game().getScreen(); }) instanceof SplashScreen);
        Screen screen = null;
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
            Gdx.input.getInputProcessor().touchDown(540, 960, 0, 0);
            return game().getScreen();
        });
        assertTrue(screen instanceof GameScreen);
    }

    @Test
    public void escapeInAGameGoesBackToTheLevelScreen() throws Exception
    {
        Screen screen = run(() ->
        {
            game().setScreen(new GameScreen());
            Gdx.input.getInputProcessor().keyDown(Keys.ESCAPE);
            return game().getScreen();
        });
        assertTrue(screen instanceof LevelScreen);
    }
}
