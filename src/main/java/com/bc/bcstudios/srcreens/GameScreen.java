/*
 * Runs one game screen: show() builds a gravity-free Box2D world walled by ten coloured sensor
 * segments, a ball handler, particle effects and a contact handler that links them, then routes
 * keys and scrolls through an input multiplexer. Each render() frame lets the ball handler update,
 * advances physics by one fixed step, and draws every body carrying a Sprite plus each particle
 * effect in a single SpriteBatch pass. The world and camera are static, so they are shared by all
 * instances and replaced on each show(). hide() disposes everything, so the screen needs show()
 * again before it renders.
 */
package com.bc.bcstudios.srcreens;

import box2dLight.RayHandler;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.bc.bcstudios.entities.Ball;
import com.bc.bcstudios.entities.Car;
import com.bc.bcstudios.entities.WallSensor;
import com.bc.bcstudios.helpers.BallHandler;
import com.bc.bcstudios.helpers.ContactHandler;
import com.bc.bcstudios.helpers.ParticleHandler;

public class GameScreen implements Screen
{
	/**
	 * World units; the walls sit at half these, x = ±21.5 and y = ±38, around the origin.
	 */
	private static final float GAMEWIDTH = 43f, GAMEHEIGHT = 76f;

	/**
	 * Static, so each show() on any GameScreen replaces the world every instance sees.
	 */
	private static World world;
	private static OrthographicCamera camera;
	private Box2DDebugRenderer debugRenderer;

	private SpriteBatch batch;
	private Sprite circleSprite;
	private Body box;
	private Car car;
	private Ball ball;
	private WallSensor wallRight1, wallRight2, wallRight3, wallRight4;
	private WallSensor wallLeft1, wallLeft2, wallLeft3, wallLeft4;
	private WallSensor wallTop, wallBottom;

	private float speed = 500f;
	private Vector2 movement = new Vector2();

	private Array<Body> tmpBodies = new Array<Body>();

	private final float PIXELS_TO_METER = 32f;
	/**
	 * Fixed physics step, used once per frame together with 8 velocity and 3 position solver
	 * iterations.
	 */
	private final float TIMESTEP = 1/60f;
	private final int VELOCITYITERATIONS = 8, POSITIONITERATIONS = 3;

	private BallHandler ballHandler;
	private ParticleHandler particleHandler;
	private RayHandler rayHandler;
	private ContactHandler contactHandler;

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
    	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    	// Runs before the physics step, so whatever it changes in the world is simulated in this
    	// frame.
    	ballHandler.update(delta);

        // Advances exactly 1/60 s per rendered frame whatever delta is, so at 30 frames per second
        // the simulation moves at half real speed.
        world.step(TIMESTEP, VELOCITYITERATIONS, POSITIONITERATIONS);
    	batch.begin();
    	// Set every frame, so scroll zoom and resize take effect on the next draw.
    	batch.setProjectionMatrix(camera.combined);
    	// getBodies clears and refills the reused array, so no new list is built each frame.
    	world.getBodies(tmpBodies);
		for (Body body : tmpBodies)
		{
		    if (body.getUserData() != null && body.getUserData() instanceof Sprite)
		    {
		    	// chain-shaped bodies draw their sprite where it already is
		    	if(body.getFixtureList().first().getShape() instanceof ChainShape)
		    	{
		    		Sprite sprite = (Sprite) body.getUserData();
		    		sprite.draw(batch);
		    	}
		    	else
		    	{
			        Sprite sprite = (Sprite) body.getUserData();
			        // Centres the sprite on the body: a 2 by 2 sprite on a body at (5, 3) gets its
			        // corner at (4, 2).
			        sprite.setPosition(body.getPosition().x - sprite.getWidth() / 2,
			                body.getPosition().y - sprite.getHeight() / 2);
			        // Box2D angles are in radians, Sprite rotation in degrees.
			        sprite.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
			        sprite.draw(batch);
			    }
		    }
		}

        for(ParticleEffect e : particleHandler.getParticleEffectList())
        {
        	// Null slots in the handler's list are skipped; drawing with delta also advances each
        	// effect.
        	if(e != null)
        	{
        		e.draw(batch, delta);
        	}
        }

        batch.end();
	}

	@Override
	public void resize(int width, int height)
	{
		// 25 pixels per world unit on both axes. For example, a width of 810 gives 32.4 world
		// units, and the full 43-unit game width needs 1075 pixels.
		camera.viewportWidth = width/25f;
		camera.viewportHeight = height/25f;
		camera.update();
	}

	@Override
	public void show()
	{
		if(Gdx.app.getType() == Application.ApplicationType.Desktop)
		{
		}
		batch = new SpriteBatch();

		// Zero gravity, with sleeping bodies allowed.
		world = new World(new Vector2(0f, 0f), true);
    	debugRenderer = new Box2DDebugRenderer();
    	// Same 25 pixels per unit as resize; the camera keeps its default position at the origin,
    	// the centre of the walled field.
    	camera = new OrthographicCamera(Gdx.graphics.getWidth()/25f, Gdx.graphics.getHeight()/25f);
    	particleHandler = new ParticleHandler();

		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();

		FixtureDef wallFDef = new FixtureDef();

		ballHandler = new BallHandler(world, rayHandler, camera, 1.5f, -2.5f);
		// Each side wall is split at y = 19, 0 and -19 into four coloured segments covering y from
		// 38 down to -38.
		wallRight1 = new WallSensor(world, rayHandler, Color.BLUE, GAMEWIDTH / 2, GAMEWIDTH / 2, GAMEHEIGHT / 2, 19f);
		wallRight2 = new WallSensor(world, rayHandler, Color.ORANGE, GAMEWIDTH / 2, GAMEWIDTH / 2, 19f, 0f);
		wallRight3 = new WallSensor(world, rayHandler, Color.GREEN, GAMEWIDTH / 2, GAMEWIDTH / 2, 0f, -19f);
		wallRight4 = new WallSensor(world, rayHandler, Color.PINK, GAMEWIDTH / 2, GAMEWIDTH / 2, -19f, -GAMEHEIGHT / 2);

		wallLeft1 = new WallSensor(world, rayHandler, Color.BLUE, -GAMEWIDTH / 2, -GAMEWIDTH / 2, GAMEHEIGHT / 2, 19f);
		wallLeft2 = new WallSensor(world, rayHandler, Color.ORANGE, -GAMEWIDTH / 2, -GAMEWIDTH / 2, 19f, 0f);
		wallLeft3 = new WallSensor(world, rayHandler, Color.GREEN, -GAMEWIDTH / 2, -GAMEWIDTH / 2, 0f, -19f);
		wallLeft4 = new WallSensor(world, rayHandler, Color.PINK, -GAMEWIDTH / 2, -GAMEWIDTH / 2, -19f, -GAMEHEIGHT / 2);

		// Top and bottom are single horizontal sensors spanning the full width, from x = -21.5 to
		// 21.5.
		wallTop = new WallSensor(world, rayHandler, Color.CLEAR, -GAMEWIDTH / 2, GAMEWIDTH / 2, GAMEHEIGHT / 2, GAMEHEIGHT / 2);
		wallBottom = new WallSensor(world, rayHandler, Color.CLEAR, -GAMEWIDTH / 2, GAMEWIDTH / 2, -GAMEHEIGHT / 2, -GAMEHEIGHT / 2);

		Array<WallSensor> wallSensors = new Array<WallSensor>();
		wallSensors.add(wallRight1);
		wallSensors.add(wallRight2);
		wallSensors.add(wallRight3);
		wallSensors.add(wallRight4);
		wallSensors.add(wallLeft1);
		wallSensors.add(wallLeft2);
		wallSensors.add(wallLeft3);
		wallSensors.add(wallLeft4);
		wallSensors.add(wallTop);
		wallSensors.add(wallBottom);
		// The handler gets all ten sensors and the particle handler, and becomes the world's
		// contact listener at the end of show().
		contactHandler = new ContactHandler(wallSensors, particleHandler);

		InputAdapter keyHandler = new InputAdapter()
		{
			@Override
			public boolean keyDown(int keycode)
			{
				switch(keycode)
				{
					case Keys.ESCAPE:
					{
						((Game) Gdx.app.getApplicationListener()).setScreen(new LevelScreen());
						// Returning false lets the multiplexer still pass the key on to
						// ballHandler.
						return false;
					}
				}
				return false;
			}

			@Override
			public boolean scrolled(float amountX, float amountY)
			{
			    // One scroll notch changes the zoom by 1/25 = 0.04, down to no less than 0.04.
			    // Returning true keeps scrolls from reaching ballHandler.
			    camera.zoom = Math.max(camera.zoom + amountY/25f, 1/25f);
			    camera.update();
			    return true;
			}
		};
		// keyHandler comes first, so it sees each event before ballHandler and can consume
		// scrolls.
		Gdx.input.setInputProcessor(new InputMultiplexer(keyHandler, ballHandler));
		world.setContactListener(contactHandler);
	}

	@Override
	public void hide()
	{
		// Leaving the screen ends this game; show() builds everything anew.
		dispose();
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		// Frees each wall sprite's own texture and the one the balls share. A second dispose of a
		// texture does nothing, and ballHandler frees its texture even before the first ball.
		world.getBodies(tmpBodies);
		for (Body body : tmpBodies)
		{
			if (body.getUserData() instanceof Sprite)
			{
				((Sprite) body.getUserData()).getTexture().dispose();
			}
		}
		ballHandler.dispose();
		for(ParticleEffect e : particleHandler.getParticleEffectList())
		{
			e.dispose();
		}
		world.dispose();
		batch.dispose();
		debugRenderer.dispose();
		if(rayHandler != null)
		{
			rayHandler.dispose();
		}
	}
}
