package com.bc.bcstudios.helpers;

import com.badlogic.gdx.InputAdapter;

/**
 * The base of the game's input processors, with libGDX's do-nothing defaults.
 */
public class InputHandler extends InputAdapter {
}
