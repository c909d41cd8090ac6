package com.handmark.friendcaster.plugin.aviary;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
