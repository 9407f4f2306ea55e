/*
 * Launches the app through the package's launcher intent and lets the main looper run past the
 * splash delay. It then checks that the splash screen finishes and starts sg, and creates sg in
 * turn.
 */
package com.fenromex.zgagj.cyqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, from the manifest's launcher, and prints each screen shown:
 * the splash, then the game's main screen sg.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent is expected to name the splash screen, which later hands over to sg.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = show(launch);

        // Three seconds of looper time passes the two-second splash delay, so onSplashStop runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue("the splash finishes", splash.isFinishing());
        // Robolectric records started activities instead of launching them, so the next screen is
        // created by hand below.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(sg.class.getName(), next.getComponent().getClassName());
        show(next);
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent, so the same helper can show any screen an intent
        // names.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so sg's onCreate initializes the SDK and starts the
        // notification service.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("screen: " + screen.getName());
        return activity;
    }
}
