/*
 * Checks under Robolectric that GameConfig builds one shared instance from its asset and keeps
 * empty defaults when no context is set, and that StoragePaths.initDirs creates every folder it
 * names on disk. The reset before each test clears the cached instance and sets the application
 * context again.
 */
package com.veltevio.sdkf.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veltevio.sdkf.util.ContextHolder;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** GameConfig reads its asset once per process: each test starts without it. */
    @Before
    public void forgetConfig() throws Exception {
        // Setting the private static field to null makes the next getInstance build a new object,
        // so the no-context test isn't served one built by an earlier test.
        Field instance = GameConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ContextHolder.setContext(context);
    }

    @Test
    public void gameConfigReadsItsAssetOnce() {
        GameConfig config = GameConfig.getInstance();
        assertEquals(GameConfig.GameSource.NORMAL, config.getGameSource());
        assertEquals("placeholder-app-id", config.getAppId());
        assertEquals("placeholder-app-key", config.getAppKey());
        assertEquals(1, config.getSdkType());
        // A second call returning the very same reference shows the instance is cached rather than
        // rebuilt.
        assertTrue(config == GameConfig.getInstance());
    }

    @Test
    public void gameConfigKeepsDefaultsWithoutContext() {
        // The context is cleared after the reset, so getInstance has to build without it; the
        // expected defaults are an empty app id and sdk type 0.
        ContextHolder.setContext(null);
        GameConfig config = GameConfig.getInstance();
        assertEquals("", config.getAppId());
        assertEquals(0, config.getSdkType());
    }

    @Test
    public void initDirsCreatesEveryFolderUnderTheSdkTypesName() {
        StoragePaths.initDirs(context);

        String[] dirs = {StoragePaths.sdkDir, StoragePaths.logDir, StoragePaths.pluginBackupDir,
                StoragePaths.gameRootDir, StoragePaths.sdkRoot, StoragePaths.pluginDir,
                StoragePaths.dexDir, StoragePaths.optDir, StoragePaths.libDir};
        for (String dir : dirs) {
            // The path is the assertion message, so a failure names the folder that is missing.
            assertTrue(dir, new File(dir).isDirectory());
        }
        assertTrue(StoragePaths.sdkDir.endsWith("/funbox/sdk/" + context.getPackageName()));
        assertTrue(StoragePaths.gameRootDir.endsWith("/funbox"));
        // getDir("images", 0) returns a folder inside the app's private data directory, so its
        // parent plus funbox/sdk is where sdkRoot is expected to sit.
        assertEquals(new File(context.getDir("images", 0).getParentFile(), "funbox/sdk").getPath(),
                StoragePaths.sdkRoot);
    }
}
