/*
 * Listens to Box2D contacts and, when a body stops touching a coloured wall sensor, starts a
 * particle effect at that body if the wall and ball colours match. Only endContact does work; the
 * other callbacks are empty. The ball colour is read from the sprite stored as the other body's
 * user data.
 */
package com.bc.bcstudios.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;
import com.bc.bcstudios.entities.WallSensor;

public class ContactHandler implements ContactListener {

    /**
     * Static, so every instance shares the wall list and each new ContactHandler replaces it for
     * all of them.
     */
    private static Array<WallSensor> wallSensors;
    private ParticleHandler particleHandler;

    public ContactHandler(Array<WallSensor> walls, ParticleHandler particleHandler)
    {
        wallSensors = walls;
        this.particleHandler = particleHandler;
    }

    @Override
    public void beginContact(Contact contact) { }

    @Override
    public void endContact(Contact contact) {
        for(WallSensor wall : wallSensors)
        {
            // Walls are matched by fixture reference and only as fixture A; fixture B is then
            // treated as the ball.
            if(contact.getFixtureA() == wall.getFixture())
            {
                Gdx.app.log("blah", wall.getColor() + " contact ended" + wall.getColor().a);

                // Reference comparison against the Color.CLEAR constant, so only walls built with
                // that exact object are skipped.
                if(wall.getColor() != Color.CLEAR) {
                    Color wallColor = wall.getColor();
                    // Requires fixture B's body to carry a Sprite as user data; any other type
                    // throws ClassCastException.
                    Color ballColor = ((Sprite)contact.getFixtureB().getBody().getUserData()).getColor();

                    // Compare colour channels as bytes
                    if (((int)(wallColor.r * 255)) == ((int)(ballColor.r * 255)) && ((int)(wallColor.g * 255)) == ((int)(ballColor.g * 255)) && ((int)(wallColor.b * 255)) == ((int)(ballColor.b * 255))) {
                        // Reached when truncating each channel to a byte gives equal values, e.g.
                        // 0.5 and 0.5015 both become 127; alpha is not compared.
                        particleHandler.newParticleEffect(ballColor, contact.getFixtureB().getBody().getPosition().x, contact.getFixtureB().getBody().getPosition().y);
                    }
                }
            }
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) { }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) { }
}
