package com.ixvelor.knife;

public final class BuildConfig {
    public final static boolean DEBUG = false;

}
