package com.syvalia.ducati;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
