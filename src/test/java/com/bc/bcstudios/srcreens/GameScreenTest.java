/*
 * Renders a GameScreen in the shared window and reads back framebuffer pixels. The tests check the
 * coloured side walls, the zoom on scrolling, and how the view follows resize(). Pixel rows count
 * up from the bottom, so each row is (world y + 38.4) × 25. For example, y = 28.5 gives 1680.
 */
package com.bc.bcstudios.srcreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import org.junit.Test;

import static com.bc.bcstudios.GameRunner.assertColor;
import static com.bc.bcstudios.GameRunner.game;
import static com.bc.bcstudios.GameRunner.pixel;
import static com.bc.bcstudios.GameRunner.run;

public class GameScreenTest {

    @Test
    public void sideWallsStandAtTheWindowEdgesInFourColours() throws Exception
    {
        // Window pixel rows of world y = 28.5, 9.5, -9.5 and -28.5, counted up from the bottom.
        int[] rows = { 1680, 1200, 720, 240 };
        // Colours from top to bottom, matched to the rows above.
        Color[] colours = { Color.BLUE, Color.ORANGE, Color.GREEN, Color.PINK };
        Color[][] seen = run(() ->
        {
            game().setScreen(new GameScreen());
            // One frame is rendered before reading, since pixel() reads what has been drawn so
            // far.
            game().render();
            Color[][] walls = new Color[4][];
            for (int i = 0; i < 4; i++)
            {
                // Columns 5 and 1074 each lie 5 pixels in from the left and right edges of the
                // 1080-pixel window.
                walls[i] = new Color[] { pixel(5, rows[i]), pixel(1074, rows[i]) };
            }
            return walls;
        });
        for (int i = 0; i < 4; i++)
        {
            assertColor(colours[i], seen[i][0]);
            assertColor(colours[i], seen[i][1]);
        }
    }

    @Test
    public void wheelZoomsAndResizeSetsTheViewFromTheWindowSize() throws Exception
    {
        Color[] seen = run(() ->
        {
            game().setScreen(new GameScreen());
            game().render();
            // At the starting zoom, column 25 is past the left wall, so it shows the black
            // background.
            Color before = pixel(25, 240);
            // One notch zooms out to 1.04: the left wall moves in to pixels 11.2 to 35.2.
            Gdx.input.getInputProcessor().scrolled(0, 1);
            game().render();
            Color zoomedLeft = pixel(13, 240);
            Color zoomedRight = pixel(33, 240);
            // A fresh GameScreen leaves the zoomed one behind, so the resize check does not start
            // from the zoomed view.
            game().setScreen(new GameScreen());
            // A view 1280 / 25 = 51.2 units wide, drawn in the 1080-pixel window, puts the left wall at
            // pixels 76 to 97.
            game().resize(1280, 1920);
            game().render();
            Color resized = pixel(86, 240);
            // Restoring the window's own size keeps later tests on the shared game at 1080 by
            // 1920.
            game().resize(1080, 1920);
            return new Color[] { before, zoomedLeft, zoomedRight, resized };
        });
        assertColor(Color.BLACK, seen[0]);
        assertColor(Color.PINK, seen[1]);
        assertColor(Color.PINK, seen[2]);
        assertColor(Color.PINK, seen[3]);
    }
}
