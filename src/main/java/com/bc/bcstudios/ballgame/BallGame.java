/*
 * Starts the game by showing the splash screen as the first screen.
 */
package com.bc.bcstudios.ballgame;

import com.badlogic.gdx.Game;
import com.bc.bcstudios.srcreens.SplashScreen;

public class BallGame extends Game {

    @Override
    public void create()
    {
        setScreen(new SplashScreen());
    }
}
