package com.brirovo.createyourrobotfriend;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
