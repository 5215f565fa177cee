/*
 * Builds a static Box2D body holding one two-point chain segment as a sensor fixture, and
 * remembers the colour that contact handling compares balls against. When the segment is vertical,
 * it also builds a one-unit-wide tinted sprite covering the segment and stores it as the body's
 * user data. The fixture and colour getters let contact handling recognise this wall by fixture
 * identity and read its colour.
 */
package com.bc.bcstudios.entities;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class WallSensor {

    private World world;
    private Body body;
    private BodyDef bodyDef;
    private Fixture fixture;
    private FixtureDef fixtureDef;
    private ChainShape wallShape;
    private RayHandler rayHandler;
    private Color wallColor;
    private Sprite boxSprite;

    public WallSensor(World _world, RayHandler _rayHandler, Color _color, float _x1, float _x2, float _y1, float _y2)
    {
        world = _world;
        wallColor = _color;

        bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;

        wallShape = new ChainShape();
        wallShape.createChain(new Vector2[] { new Vector2(_x1, _y1), new Vector2(_x2, _y2) });

        fixtureDef = new FixtureDef();
        fixtureDef.shape = wallShape;
        // A sensor reports contacts to the world's listener but produces no collision response, so
        // balls pass through it.
        fixtureDef.isSensor = true;

        body = world.createBody(bodyDef);

        // Kept because contact handling finds the wall by comparing fixture references.
        fixture = body.createFixture(fixtureDef);

        // The fixture holds its own copy of the chain, so the shape is freed right after the
        // fixture is made.
        wallShape.dispose();

        // TEST BOX SPRITE STUFF:
        // IF WANT TO SEE SPRITE, JUST SET X, Y TO SAME VALUE

        if(_x1  == _x2) {
            if(_x1 < 0 ){
                boxSprite = new Sprite(new Texture("img/WhitePixel.png"));
                // Height spans the segment whichever end is higher, e.g. y1 10 and y2 -6 give 16.
                boxSprite.setSize(1, Math.abs(_y1 - _y2));
                boxSprite.setOrigin(0.5f, Math.abs(_y1 - _y2) / 2);
                boxSprite.setOriginCenter();
                // Centre y is y1 minus half the signed span, which is the midpoint: 10 - 16 / 2 =
                // 2.
                boxSprite.setCenter(_x1, _y1 - (_y1 - _y2) / 2);
                boxSprite.setColor(_color);

                // The user data is how other code reaches this wall's sprite from its body.
                body.setUserData(boxSprite);
            }
            else {
                boxSprite = new Sprite(new Texture("img/WhitePixel.png"));
                boxSprite.setSize(1, Math.abs(_y1 - _y2));
                boxSprite.setOrigin(0.5f, Math.abs(_y1 - _y2) / 2);
                boxSprite.setOriginCenter();
                boxSprite.setCenter(_x1, _y1 - (_y1 - _y2) / 2);
                boxSprite.setColor(_color);

                body.setUserData(boxSprite);
            }
        }

    }

    public Color getColor() { return wallColor; }
    public Fixture getFixture() { return fixture; }
    public Body getBody() { return body; }
}
