/*
 * Clears the screen and draws outlines of every body in the given Box2D world with a debug
 * renderer. The constructor also adds a test circle body to that world, so creating the renderer
 * changes the world it draws.
 */
package com.bc.bcstudios.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class GameRenderer {
    private World gameWorld;
    private OrthographicCamera cam;
    private Box2DDebugRenderer debugRenderer;
    private BodyDef bodyDef;
    private Body body;

    public GameRenderer(World gameWorld) {
        this.gameWorld = gameWorld;

        cam = new OrthographicCamera();
        // Y-down camera sized to the current window, so one world unit maps to one pixel.
        cam.setToOrtho(true);

        debugRenderer = new Box2DDebugRenderer();

        bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // Position here and the radius below are in camera units, which are pixels with this
        // camera.
        bodyDef.position.set(100, 100);

        body = gameWorld.createBody(bodyDef);

        CircleShape circle = new CircleShape();
        circle.setRadius(10f);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circle;
        fixtureDef.density = 0.5f;
        fixtureDef.friction = 0.4f;
        fixtureDef.restitution = 0.6f;

        body.createFixture(fixtureDef);

        circle.dispose();
    }

    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Uses the camera's combined projection-view matrix so the outlines line up with the
        // camera.
        debugRenderer.render(gameWorld, cam.combined);
    }
}
