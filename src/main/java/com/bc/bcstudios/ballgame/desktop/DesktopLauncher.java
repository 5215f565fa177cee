package com.bc.bcstudios.ballgame.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.bc.bcstudios.ballgame.BallGame;

public class DesktopLauncher {

    public static void main(String[] args)
    {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        // GameScreen shows 43.2 x 76.8 units at 25 pixels a unit, so its side walls sit just inside
        // the edges.
        config.setWindowedMode(1080, 1920);
        // GameScreen steps the world a fixed 1/60 s each frame.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new BallGame(), config);
    }
}
