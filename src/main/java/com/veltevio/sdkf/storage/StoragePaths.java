/*
 * Works out the SDK's directory layout, keeps each path in a public static field and creates the
 * directories. Shared paths sit on external storage and plugin paths sit under the app's private
 * data directory. Every field stays null until initDirs runs. The root folder name depends on
 * GameConfig's sdk type, so initDirs also triggers the config load.
 */
package com.veltevio.sdkf.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static String dexDir;
    public static String gameRootDir;
    public static String libDir;
    public static String logDir;
    public static String optDir;
    public static String pluginBackupDir;
    public static String pluginDir;
    public static String sdkDir;
    public static String sdkRoot;

    public static void initDirs(Context context) {
        String dirName = "acmeplay";
        // Only sdk type 1 switches the root name; every other value, including the default 0,
        // keeps "acmeplay".
        if (GameConfig.getInstance().getSdkType() == 1) {
            dirName = "funbox";
        }
        // With external root /storage/emulated/0 and package com.example.game, this gives
        // /storage/emulated/0/acmeplay/sdk/com.example.game.
        sdkDir = Environment.getExternalStorageDirectory().getPath() + File.separator + dirName + "/sdk/" + context.getPackageName();
        logDir = sdkDir + "/log";
        // Not tied to one package, so every app with the same root name shares this backup
        // directory.
        pluginBackupDir = Environment.getExternalStorageDirectory().getPath() + File.separator + dirName + "/sdk/plugin_backup";
        gameRootDir = Environment.getExternalStorageDirectory().getPath() + File.separator + dirName;
        ensureDir(sdkDir);
        ensureDir(logDir);
        ensureDir(pluginBackupDir);
        // getDir creates an "images" directory in the app's data directory, but only its parent is
        // used, so sdkRoot becomes <data dir>/acmeplay/sdk.
        sdkRoot = context.getDir("images", Context.MODE_PRIVATE).getParentFile().getAbsolutePath() + File.separator + dirName + "/sdk";
        pluginDir = sdkRoot + "/plugin";
        dexDir = pluginDir + "/dex";
        optDir = dexDir + "/opt";
        libDir = dexDir + "/lib";
        ensureDir(sdkRoot);
        ensureDir(pluginDir);
        ensureDir(dexDir);
        ensureDir(optDir);
        ensureDir(libDir);
        ensureDir(gameRootDir);
    }

    /**
     * The result of mkdirs is not checked, and exceptions are only printed, so the call never
     * throws and a directory may still be missing afterwards.
     */
    public static void ensureDir(String path) {
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
