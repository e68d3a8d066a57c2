package com.vallerio.ghostbusters;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
