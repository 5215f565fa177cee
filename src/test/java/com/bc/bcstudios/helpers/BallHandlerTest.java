/*
 * Tests BallHandler on the game's GL thread against a Box2D world with no gravity. The tests cover
 * spawning on a timer into colour lanes, the list of live balls, and flicks made from a press on a
 * ball and a release elsewhere. Each test builds fresh objects through setUp(). Their assertions
 * expect a ball after each 1.5 seconds of updates and a starting y velocity of -2.5, the two
 * numbers passed to the handler.
 */
package com.bc.bcstudios.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.bc.bcstudios.entities.Ball;
import org.junit.Test;

import static com.bc.bcstudios.GameRunner.assertColor;
import static com.bc.bcstudios.GameRunner.pixel;
import static com.bc.bcstudios.GameRunner.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class BallHandlerTest {

    private World world;
    private OrthographicCamera camera;
    private BallHandler ballHandler;

    /** Builds the world, camera and BallHandler as GameScreen.show() does, on the GL thread. */
    private void setUp()
    {
        // With zero gravity, a ball's velocity changes only through the handler; true lets Box2D
        // put resting bodies to sleep.
        world = new World(new Vector2(0f, 0f), true);
        // For the 1080 by 1920 window, this gives 43.2 by 76.8 units, with world (0, 0) at the
        // window centre.
        camera = new OrthographicCamera(Gdx.graphics.getWidth() / 25f, Gdx.graphics.getHeight() / 25f);
        ballHandler = new BallHandler(world, null, camera, 1.5f, -2.5f);
    }

    private static float lane(Color color)
    {
        // Lane x for each colour, 4.75 units apart. Any colour other than orange, blue or green
        // gets 2.375. The == compares identity, so a ball must hold the Color constants
        // themselves.
        return color == Color.ORANGE ? -2.375f : color == Color.BLUE ? -7.125f : color == Color.GREEN ? 7.125f : 2.375f;
    }

    /** Presses at the ball's centre and releases at the given world point. */
    private void flick(Body body, float toX, float toY)
    {
        // project() gives window pixels with y counted up from the bottom.
        Vector3 press = camera.project(new Vector3(body.getPosition(), 0));
        Vector3 release = camera.project(new Vector3(toX, toY, 0));
        int height = Gdx.graphics.getHeight();
        // Touch events count y down from the top, so y is flipped. For example, a world point at
        // the centre projects to y 960 and stays 960 in a 1920-pixel window.
        ballHandler.touchDown(Math.round(press.x), height - Math.round(press.y), 0, 0);
        ballHandler.touchUp(Math.round(release.x), height - Math.round(release.y), 0, 0);
    }

    @Test
    public void ballsSpawnEachRateInTheLaneOfTheirColourAsDiscs() throws Exception
    {
        run(() ->
        {
            setUp();
            // 1.4 seconds is short of the 1.5-second spawn time, so no body exists yet.
            ballHandler.update(1.4f);
            assertEquals(0, world.getBodyCount());
            // Counted after the first ball exists, so the shared texture is already loaded.
            int textures = Texture.getNumManagedTextures();
            for (int i = 0; i < 20; i++)
            {
                ballHandler.update(1.5f);
            }
            // The balls share one texture, loaded before the first.
            assertEquals(textures, Texture.getNumManagedTextures());
            for (Ball ball : ballHandler.getBalls())
            {
                assertEquals(lane(ball.getColor()), ball.getBody().getPosition().x, 0.001f);
                // Every ball starts at y = 16, whatever its lane.
                assertEquals(16f, ball.getBody().getPosition().y, 0.001f);
                assertEquals(-2.5f, ball.getBody().getLinearVelocity().y, 0.001f);
                // The sprite kept as the body's user data is tinted the ball's colour.
                assertColor(ball.getColor(), ((Sprite) ball.getBody().getUserData()).getColor());
            }

            // Drawn at the window's centre, a ball is its colour there and clear in the corners
            // of its 3 by 3 box.
            Ball ball = ballHandler.getBalls().first();
            Sprite sprite = (Sprite) ball.getBody().getUserData();
            // The 3 by 3 sprite placed at (-1.5, -1.5) is centred on world (0, 0), which is window
            // pixel (540, 960).
            sprite.setPosition(-1.5f, -1.5f);
            SpriteBatch batch = new SpriteBatch();
            batch.setProjectionMatrix(camera.combined);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            batch.begin();
            sprite.draw(batch);
            batch.end();
            assertColor(ball.getColor(), pixel(540, 960));
            // Pixel (505, 925) is 35 pixels, or 1.4 units, left of and below the centre. That is
            // inside the 3 by 3 box, whose corner is 1.5 units out, but about 1.98 units from the
            // centre, outside a disc of radius 1.5, so black there shows the ball is round.
            assertColor(Color.BLACK, pixel(505, 925));
            return null;
        });
    }

    @Test
    public void getBallsHoldsEachSpawnedBallUntilItIsRemoved() throws Exception
    {
        run(() ->
        {
            setUp();
            ballHandler.update(1.5f);
            ballHandler.update(1.5f);
            Array<Ball> balls = ballHandler.getBalls();
            // Two updates of 1.5 seconds spawn two balls.
            assertEquals(2, balls.size);
            assertEquals(balls.first().getBody().getPosition().x, lane(balls.first().getColor()), 0.001f);
            Ball second = balls.get(1);
            ballHandler.removeBall(balls.first());
            // The size is read from the array fetched before removal, so getBalls() hands out the
            // live list rather than a copy.
            assertEquals(1, balls.size);
            // Removal keeps the order, so the second ball moves to the front.
            assertSame(second, balls.first());
            return null;
        });
    }

    @Test
    public void flickReplacesTheMotionWithAnImpulseTowardTheRelease() throws Exception
    {
        run(() ->
        {
            setUp();
            ballHandler.update(1.5f);
            Body body = ballHandler.getBalls().first().getBody();
            // The release is 3 right and 4 up, so the direction is (0.6, 0.8).
            flick(body, body.getPosition().x + 3f, body.getPosition().y + 4f);
            // The speed expected is 100 divided by the mass, that is, an impulse of 100 along the
            // unit direction. The old (0, -2.5) must be cleared first, or it would add to the
            // result.
            float speed = 100f / body.getMass();
            assertEquals(0.6f * speed, body.getLinearVelocity().x, 0.02f * speed);
            assertEquals(0.8f * speed, body.getLinearVelocity().y, 0.02f * speed);
            return null;
        });
    }

    @Test
    public void releaseAfterAPressOnNoBallDoesNothing() throws Exception
    {
        run(() ->
        {
            setUp();
            ballHandler.update(1.5f);
            Body body = ballHandler.getBalls().first().getBody();
            // Pixel (5, 5) is the top-left corner, far from the ball's lane at y = 16, so the
            // press hits no ball.
            ballHandler.touchDown(5, 5, 0, 0);
            ballHandler.touchUp(540, 960, 0, 0);
            // The release alone leaves the spawn velocity unchanged.
            assertEquals(new Vector2(0f, -2.5f), body.getLinearVelocity());

            // After a flick, a press on no ball does not flick that ball again.
            flick(body, body.getPosition().x - 4f, body.getPosition().y);
            Vector2 flicked = new Vector2(body.getLinearVelocity());
            // The earlier flick's ball must not stay selected, or this release at (1000, 5) would
            // flick it again.
            ballHandler.touchDown(5, 5, 0, 0);
            ballHandler.touchUp(1000, 5, 0, 0);
            assertEquals(flicked, body.getLinearVelocity());
            return null;
        });
    }
}
