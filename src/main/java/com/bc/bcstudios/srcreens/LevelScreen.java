/*
 * Shows a black screen with a centred text prompt and, on a touch, makes the running Game switch
 * to a new GameScreen. show() builds the batch and font that render() uses and installs the touch
 * listener. hide() frees them through dispose(), so the switch also releases this screen's
 * resources.
 */
package com.bc.bcstudios.srcreens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

public class LevelScreen implements Screen
{
	private SpriteBatch batch;
	private BitmapFont font;

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		// The text box is the full window width with centre alignment, so the prompt is centred
		// horizontally; the y sets its top at half the window height.
		font.draw(batch, "Level 1 - touch to play", 0, Gdx.graphics.getHeight() / 2, Gdx.graphics.getWidth(), Align.center, false);
		batch.end();
	}

	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void show()
	{
		batch = new SpriteBatch();
		font = new BitmapFont();
		font.getData().setScale(3f);

		Gdx.input.setInputProcessor(new InputAdapter()
		{
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button)
			{
				((Game) Gdx.app.getApplicationListener()).setScreen(new GameScreen());
				// Returning true marks the touch as handled by this listener.
				return true;
			}
		});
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
		font.dispose();
	}
}
