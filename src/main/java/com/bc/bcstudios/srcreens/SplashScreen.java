/*
 * Draws one image stretched over the whole window. Once the frame deltas passed to render() add up
 * to two seconds, it makes the running Game switch to a new LevelScreen. show() loads the batch
 * and sprite, and hide() frees them with the sprite's texture.
 */
package com.bc.bcstudios.srcreens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SplashScreen implements Screen
{
	private final float DURATION = 2f;

	private SpriteBatch batch;
	private Sprite splash;
	private float time;

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		splash.draw(batch);
		batch.end();

		// The time is added after drawing, so the frame that crosses two seconds is still drawn
		// before the switch.
		time += delta;
		// setScreen calls this screen's hide(), which disposes the batch, so the switch must stay
		// the last step of render().
		if(time >= DURATION)
		{
			((Game) Gdx.app.getApplicationListener()).setScreen(new LevelScreen());
		}
	}

	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void show()
	{
		batch = new SpriteBatch();
		// The splash art is missing, so splash.png is a blank placeholder stretched over the window.
		splash = new Sprite(new Texture("img/splash.png"));
		// The size is set only here and resize() does nothing, so the sprite keeps the window size
		// it had at show time.
		splash.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void hide()
	{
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
		batch.dispose();
		splash.getTexture().dispose();
	}
}
