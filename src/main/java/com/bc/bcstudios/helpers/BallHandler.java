/*
 * Spawns coloured balls into the physics world on a timer and lets the player flick one with a
 * touch. update accumulates frame time and calls spawn, which picks one of four colour and
 * position pairs, attaches a matching tinted circle sprite as the body's user data and records the
 * ball. touchDown finds the body under the touch point through a world query, and touchUp pushes
 * that body toward the release point with a fixed impulse. The touch methods share tmp, the
 * touched flag and touchBody, so a release acts only after a touch that hit a body.
 */
package com.bc.bcstudios.helpers;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.utils.Array;
import com.bc.bcstudios.entities.Ball;

public class BallHandler extends InputHandler {

    /**
     * The four colours a ball can have; each has its own spawn x position in spawn.
     */
    public static enum BallColor { BLUE, ORANGE, GREEN, PINK };

    private static final float GAMEHEIGHT = 32f;
    private static final float GAMEWIDTH = 19f;

    private Ball ball;
    private BallColor ballColor;
    private World world;
    private OrthographicCamera camera;
    private RayHandler rayHandler;
    private Array<Ball> balls;
    private float currentWindow;
    private Sprite circleSprite;
    private Texture circleTexture;

    /**
     * Impulse applied on release; the resulting change in speed is this divided by the ball's
     * mass.
     */
    private final float IMPULSE_SCALAR = 100f;

    private MouseJointDef mouseJointDef;
    private MouseJoint joint;

    private Body touchBody;

    /**
     * Physics radius; the 3 by 3 sprites in spawn match its diameter of 3.
     */
    private final float RADIUS = 1.5f;

    private float spawnRate;
    private float velocity;

    /**
     * Reused scratch vectors: tmp holds the touch point and is read by queryCallback, destPoint
     * holds the release point.
     */
    private Vector3 tmp = new Vector3();
    private Vector3 destPoint = new Vector3();
    private boolean touched = false;


    public BallHandler(World world, RayHandler rayHandler, OrthographicCamera camera, float spawnRate, float velocity)
    {
        this.spawnRate = spawnRate;
        this.velocity = velocity;

        this.world = world;
        this.camera = camera;
        this.rayHandler = rayHandler;
        currentWindow = 0f;
        balls = new Array<Ball>();
        // Every ball's sprite draws this one texture, which dispose() frees.
        circleTexture = new Texture("img/WhitePixelCircleTest.png");

        BodyDef bodyDef = new BodyDef();

        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(GAMEWIDTH, GAMEHEIGHT);
    }

    /**
     * Leftover time past spawnRate is dropped: with spawnRate 1 and two 0.6 frames, a ball spawns
     * at 1.2 and counting restarts from 0, not 0.2.
     */
    public void update(float delta)
    {
        currentWindow += delta;

        if(currentWindow >= spawnRate)
        {
            spawn();
            currentWindow = 0f;
        }
    }

    private void spawn()
    {
        // MathUtils.random(int) returns a whole number from 0 to 3 inclusive, so exactly one of
        // the four branches runs and each colour is equally likely.
        float ballPos = MathUtils.random(3);

        if(ballPos == 0)
        {
            // The colour given to Ball and the sprite tint must agree, because contact handling
            // reads the sprite's colour, not the Ball's.
            ball = new Ball(world, BallColor.ORANGE, -2.375f, 16f, RADIUS, velocity);

            circleSprite = new Sprite(circleTexture);
            circleSprite.setSize(3, 3);
            // Origin at the sprite centre so rotating the sprite turns it about the ball's centre.
            circleSprite.setOrigin(circleSprite.getWidth() / 2, circleSprite.getHeight() / 2);
            circleSprite.setColor(Color.ORANGE);

            ball.getBody().setUserData(circleSprite);
        }
        else if(ballPos == 1)
        {
            ball = new Ball(world, BallColor.BLUE, -7.125f, 16, RADIUS, velocity);

            circleSprite = new Sprite(circleTexture);
            circleSprite.setSize(3, 3);
            circleSprite.setOrigin(circleSprite.getWidth() / 2, circleSprite.getHeight() / 2);
            circleSprite.setColor(Color.BLUE);

            ball.getBody().setUserData(circleSprite);
        }
        else if(ballPos == 2)
        {
            ball = new Ball(world, BallColor.GREEN, 7.125f, 16f, RADIUS, velocity);

            circleSprite = new Sprite(circleTexture);
            circleSprite.setSize(3, 3);
            circleSprite.setOrigin(circleSprite.getWidth() / 2, circleSprite.getHeight() / 2);
            circleSprite.setColor(Color.GREEN);

            ball.getBody().setUserData(circleSprite);
        }
        else if(ballPos == 3)
        {
            ball = new Ball(world, BallColor.PINK, 2.375f, 16, RADIUS, velocity);

            circleSprite = new Sprite(circleTexture);
            circleSprite.setSize(3, 3);
            circleSprite.setOrigin(circleSprite.getWidth() / 2, circleSprite.getHeight() / 2);
            circleSprite.setColor(Color.PINK);

            ball.getBody().setUserData(circleSprite);
        }
        balls.add(ball);
    }

    public void removeBall(Ball ball)
    {
        // Matches by reference rather than equals and removes only the first occurrence; the body
        // itself stays in the world.
        balls.removeValue(ball, false);
    }

    public Array<Ball> getBalls() { return balls; }

    public void dispose()
    {
        circleTexture.dispose();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // unproject converts screen pixels to world units in place, so tmp must be set before the
        // query reads it.
        camera.unproject(tmp.set(screenX, screenY, 0));
        // A zero-size box at the touch point reports each fixture whose bounding box contains that
        // point; the callback then tests the exact shape.
        world.QueryAABB(
                queryCallback,
                tmp.x,
                tmp.y,
                tmp.x,
                tmp.y
        );

        // Returning true marks the event as handled.
        return true;
    }


    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // Does nothing unless the last touchDown hit a body; touched is cleared first so one touch
        // gives one push.
        if(touched == true)
        {
            touched = false;

            camera.unproject(destPoint.set(screenX, screenY, 0));

        // Vector from the body's centre to where the finger was lifted.
        Vector2 force = new Vector2(
                                     destPoint.x - touchBody.getWorldCenter().x,
                                     destPoint.y - touchBody.getWorldCenter().y
                  );

        // Direction from the ball's centre to the release point, as a unit vector
        float forceMagnitude = (float) Math.sqrt(Math.pow(force.x, 2.0) + Math.pow(force.y, 2.0));
        float normalisedForceX = force.x / forceMagnitude;
        float normalisedForceY = force.y / forceMagnitude;

            // Velocity is zeroed first so the push replaces the current motion rather than adding
            // to it; with radius 1.5 and density 1 the mass is about 7.07, so the ball leaves at
            // about 100 / 7.07 ≈ 14.1 units per second.
            touchBody.setLinearVelocity(0, 0);
            touchBody.applyLinearImpulse( IMPULSE_SCALAR * normalisedForceX, IMPULSE_SCALAR * normalisedForceY, touchBody.getWorldCenter().x, touchBody.getWorldCenter().y, true);

        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return true;
    }

    private QueryCallback queryCallback = new QueryCallback() {
        @Override
        public boolean reportFixture (final Fixture fixture) {
            // Chain shapes such as the wall sensors have no area, so testPoint is false for them
            // and only solid shapes can be picked.
            if (fixture.testPoint(tmp.x, tmp.y))
            {
                touched = true;
                touchBody = fixture.getBody();
                // Stop the query once the touched body is found
                return false;
            }
            // Keep searching the other fixtures in the box.
            return true;
        }
    };
}
