package com.ixratix;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
