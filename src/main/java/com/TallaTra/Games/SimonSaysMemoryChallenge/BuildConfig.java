package com.TallaTra.Games.SimonSaysMemoryChallenge;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
