/*
 * Tests ContactHandler through real Box2D steps. A ball leaving a side wall of its own colour
 * should start one particle effect at the ball's new position, tinted in its colour. Walls of
 * another colour and clear sensors start nothing. An effect that has finished is dropped, and its
 * texture freed, when the next effect starts. Each test counts effects through the
 * ParticleHandler's list.
 */
package com.bc.bcstudios.helpers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.bc.bcstudios.entities.Ball;
import com.bc.bcstudios.entities.WallSensor;
import org.junit.Test;

import static com.bc.bcstudios.GameRunner.assertColor;
import static com.bc.bcstudios.GameRunner.run;
import static org.junit.Assert.assertEquals;

public class ContactHandlerTest {

    private World world;
    private ParticleHandler particleHandler;
    private Ball ball;

    /**
     * Joins them as GameScreen.show() does: a spawned ball, a side wall of its colour on the left,
     * one of another colour on the right, clear sensors at the top and bottom, and a
     * ContactHandler with its ParticleHandler as the world's contact listener.
     */
    private void setUp()
    {
        world = new World(new Vector2(0f, 0f), true);
        particleHandler = new ParticleHandler();
        // The camera is a fixed 43 by 76 units, not taken from the window; the ball only needs to
        // exist.
        BallHandler ballHandler = new BallHandler(world, null, new OrthographicCamera(43, 76), 1.5f, -2.5f);
        ballHandler.update(1.5f);
        ball = ballHandler.getBalls().first();
        // Either branch gives a colour different from the ball's.
        Color other = ball.getColor() == Color.BLUE ? Color.PINK : Color.BLUE;

        Array<WallSensor> wallSensors = new Array<WallSensor>();
        // The last four numbers hold each wall's end x values, then its end y values. This left
        // wall runs along x = -21.5 from y = 38 down to -38, and the top sensor runs along y = 38.
        wallSensors.add(new WallSensor(world, null, ball.getColor(), -21.5f, -21.5f, 38f, -38f));
        wallSensors.add(new WallSensor(world, null, other, 21.5f, 21.5f, 38f, -38f));
        wallSensors.add(new WallSensor(world, null, Color.CLEAR, -21.5f, 21.5f, 38f, 38f));
        wallSensors.add(new WallSensor(world, null, Color.CLEAR, -21.5f, 21.5f, -38f, -38f));
        world.setContactListener(new ContactHandler(wallSensors, particleHandler));
    }

    /** Puts the ball on a wall at (x, y), then out at (outX, outY), stepping the world as GameScreen does. */
    private int leave(float x, float y, float outX, float outY)
    {
        ball.getBody().setTransform(x, y, 0);
        // Two steps while the ball overlaps the wall let Box2D register the contact before the
        // ball is moved away.
        world.step(1 / 60f, 8, 3);
        world.step(1 / 60f, 8, 3);
        // The single step after the move ends the contact; the effect count is read only after
        // leaving.
        ball.getBody().setTransform(outX, outY, 0);
        world.step(1 / 60f, 8, 3);
        return particleHandler.getParticleEffectList().size;
    }

    @Test
    public void ballLeavingAWallOfItsColourStartsTheEffectThereInItsColour() throws Exception
    {
        run(() ->
        {
            setUp();
            assertEquals(1, leave(-21.5f, 0f, -30f, 0f));
            ParticleEmitter emitter = particleHandler.getParticleEffectList().first().getEmitters().first();
            // The effect starts where the ball is after leaving, (-30, 0), not on the wall at x =
            // -21.5.
            assertEquals(-30f, emitter.getX(), 0.01f);
            assertEquals(0f, emitter.getY(), 0.01f);
            // The first three values are the red, green and blue of the first tint stop.
            float[] tint = emitter.getTint().getColors();
            assertColor(ball.getColor(), new Color(tint[0], tint[1], tint[2], 1f));
            return null;
        });
    }

    @Test
    public void wallsOfAnotherColourAndClearSensorsStartNoEffect() throws Exception
    {
        run(() ->
        {
            setUp();
            // The first call uses the other-coloured right wall; the second uses the clear top
            // sensor.
            assertEquals(0, leave(21.5f, 0f, 30f, 0f));
            assertEquals(0, leave(0f, 38f, 0f, 45f));
            return null;
        });
    }

    @Test
    public void finishedEffectIsDroppedWhenTheNextStarts() throws Exception
    {
        run(() ->
        {
            setUp();
            leave(-21.5f, 0f, -30f, 0f);
            // The first effect's texture is kept so the test can check later that it was freed.
            Texture first = particleHandler.getParticleEffectList().first().getEmitters().first().getSprites().first().getTexture();
            // The first effect is still running, so a second exit makes two.
            assertEquals(2, leave(-21.5f, 0f, -30f, 0f));
            for (ParticleEffect effect : particleHandler.getParticleEffectList())
            {
                // The test expects 4 seconds of updates to finish both effects, so the next exit
                // drops them and leaves only its own.
                effect.update(2f);
                effect.update(2f);
            }
            assertEquals(1, leave(-21.5f, 0f, -30f, 0f));
            // The dropped effect's texture is freed.
            assertEquals(0, first.getTextureObjectHandle());
            return null;
        });
    }
}
