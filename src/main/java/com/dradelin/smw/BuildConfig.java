package com.dradelin.smw;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
