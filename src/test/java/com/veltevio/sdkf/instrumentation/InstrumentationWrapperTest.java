/*
 * Checks, under Robolectric, how InstrumentationWrapper routes calls between two Recorder
 * instrumentations that log each call into one shared list. The hooked recorder calls the wrapper
 * again from inside newActivity, callActivityOnCreate and callActivityOnResume, so the expected
 * logs show the outer call reaching the hooked delegate and the inner call reaching the original.
 * The hookedFails flag is read by both recorders and makes the hooked paths throw, so the tests
 * can check that exceptions reach the caller and that routing afterwards is unchanged.
 */
package com.veltevio.sdkf.instrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstrumentationWrapperTest {

    /**
     * Each recorder call, logged as name:method in call order; each test compares the whole list
     * at once.
     */
    private final List<String> calls = new ArrayList<String>();
    private final InstrumentationWrapper wrapper = new InstrumentationWrapper();
    /**
     * Only the hooked recorder's execStartActivity returns this object, so assertSame proves which
     * delegate answered.
     */
    private final Instrumentation.ActivityResult hookedResult = new Instrumentation.ActivityResult(1, null);
    /**
     * When true, callApplicationOnCreate and execStartActivity throw in either recorder, and the
     * hooked callActivityOnCreate throws before it calls the wrapper again.
     */
    private boolean hookedFails;

    /** The caller's instrumentation: the hooked one calls the wrapper again from inside. */
    private class Recorder extends Instrumentation {
        private final String name;
        private final boolean hooked;

        Recorder(String name, boolean hooked) {
            this.name = name;
            this.hooked = hooked;
        }

        @Override
        public Activity newActivity(ClassLoader cl, String className, Intent intent)
                throws InstantiationException, IllegalAccessException, ClassNotFoundException {
            calls.add(name + ":newActivity");
            if (hooked) {
                // The outer wrapper call is still running here; the expected log shows this inner
                // call going to the original recorder.
                wrapper.newActivity(cl, className, intent);
            }
            return null;
        }

        @Override
        public void callApplicationOnCreate(Application app) {
            calls.add(name + ":applicationOnCreate");
            if (hookedFails) {
                throw new IllegalStateException("application failure");
            }
        }

        @Override
        public void callActivityOnCreate(Activity activity, Bundle icicle) {
            calls.add(name + ":onCreate");
            if (hooked) {
                // Throwing before the call back into the wrapper means the original never sees
                // this onCreate, which is why the failure test's log has no original entry for it.
                if (hookedFails) {
                    throw new IllegalStateException("hooked failure");
                }
                wrapper.callActivityOnCreate(activity, icicle);
            }
        }

        @Override
        public void callActivityOnResume(Activity activity) {
            calls.add(name + ":onResume");
            if (hooked) {
                wrapper.callActivityOnResume(activity);
            }
        }

        @Override
        public void onStart() {
            calls.add(name + ":onStart");
        }

        @Override
        public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            calls.add(name + ":execStartActivity");
            if (hookedFails) {
                throw new ActivityNotFoundException("no activity for " + intent);
            }
            // The original returns null, so a non-null result can only come from the hooked
            // delegate.
            return hooked ? hookedResult : null;
        }
    }

    @Before
    public void wrap() {
        // JUnit makes a new test object per method, so each test starts with a fresh wrapper, an
        // empty log and both delegates set here.
        wrapper.setOriginalInstrumentation(new Recorder("original", false));
        wrapper.setHookedInstrumentation(new Recorder("hooked", true));
    }

    @Test
    public void guardedCallsGoToHookedAndTheirReentryToOriginal() throws Exception {
        wrapper.newActivity(getClass().getClassLoader(), Activity.class.getName(), new Intent());
        // A null activity is enough, since the recorders only log the call.
        wrapper.callActivityOnResume(null);
        assertSame(hookedResult, wrapper.execStartActivity(null, null, null, (Activity) null,
                new Intent(), 0, null));
        // Recorder.onStart never calls the wrapper, and the expected log has this call reach the
        // original alone.
        wrapper.onStart();

        assertEquals(Arrays.asList("hooked:newActivity", "original:newActivity",
                "hooked:onResume", "original:onResume", "hooked:execStartActivity",
                "original:onStart"), calls);
    }

    @Test
    public void delegateFailuresReachTheCallerAndReleaseTheirSlots() {
        hookedFails = true;
        try {
            wrapper.callApplicationOnCreate(null);
            fail("application onCreate failure was dropped");
        } catch (IllegalStateException expected) {
        }
        try {
            wrapper.callActivityOnCreate(null, null);
            fail("activity onCreate failure was dropped");
        } catch (IllegalStateException expected) {
        }
        try {
            wrapper.execStartActivity(null, null, null, (Activity) null, new Intent("none"), 0, null);
            fail("start of a missing activity looked successful");
        } catch (ActivityNotFoundException expected) {
        }
        hookedFails = false;
        // With failures off, this call must go to the hooked delegate and then, through its call
        // back, to the original, showing the three throws left the routing as it was.
        wrapper.callActivityOnCreate(null, null);

        // Each failing call appears once, for the hooked delegate only, because none of them
        // reached a call back into the wrapper.
        assertEquals(Arrays.asList("hooked:applicationOnCreate", "hooked:onCreate",
                "hooked:execStartActivity", "hooked:onCreate", "original:onCreate"), calls);
    }
}
