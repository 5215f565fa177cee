/*
 * Exposes an update method that takes the time elapsed per frame.
 */
package com.bc.bcstudios.gameworld;

public class GameWorld {

	public void GameWorld() 
	{
		
	}

	public void update(float delta)
	{
	}

}
