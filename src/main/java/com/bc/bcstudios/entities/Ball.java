/*
 * Creates a circular dynamic Box2D body in the given world and keeps the draw colour that matches
 * its BallColor. The constructor does all the work; afterwards the ball only hands out its body
 * and colour.
 */
package com.bc.bcstudios.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.bc.bcstudios.helpers.BallHandler;

public class Ball {

    private World world;
    private OrthographicCamera camera;
    private Body ball;
    private Color color;
    private BallHandler.BallColor ballColor;
    private BodyDef bodyDef;

    /**
     * The body is created in and owned by the passed world; nothing in this class destroys it.
     */
    public Ball(World world, BallHandler.BallColor ballColor, float x, float y, float r, float velocity)
    {
        this.world = world;
        this.ballColor = ballColor;

        // Maps each of the four BallColor values to the libGDX colour constant of the same name.
        switch(ballColor) {
            case BLUE:
                color = Color.BLUE;
                break;
            case ORANGE:
                color = Color.ORANGE;
                break;
            case GREEN:
                color = Color.GREEN;
                break;
            case PINK:
                color = Color.PINK;
                break;
            default:
                break;
        }

        bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(x, y);
        bodyDef.linearVelocity.set(0, velocity);

        CircleShape ballShape = new CircleShape();
        ballShape.setRadius(r);

        FixtureDef ballFixture = new FixtureDef();
        ballFixture.shape = ballShape;
        // With density 1 the mass equals the circle's area, e.g. radius 1.5 gives about 7.07.
        ballFixture.density = 1f;

        ball = world.createBody(bodyDef);
        ball.createFixture(ballFixture);

        // The fixture keeps its own copy of the shape, so the native shape is freed once the
        // fixture exists.
        ballShape.dispose();
    }

    public Body getBody() {
        return ball;
    }

    public Color getColor() {
        return color;
    }
}
