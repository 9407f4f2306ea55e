package com.fenromex.zgagj.cyqq.test;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.example.sg.yxmc.test";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "arm";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
