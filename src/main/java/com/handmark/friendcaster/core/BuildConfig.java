package com.handmark.friendcaster.core;

public class BuildConfig {
    public static final boolean DEBUG = true;
    public static final int BUILD_AMAZON_APPSTORE = 1;
    public static final int BUILD_ANDROID_MARKET = 0;
    public static final int BUILD_DEBUG = -1;

    public static final int BUILD_TYPE = BUILD_DEBUG;
}
