package com.bc.bcstudios.ballgame.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
