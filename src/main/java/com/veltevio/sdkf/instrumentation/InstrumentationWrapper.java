/*
 * Routes framework calls on an Instrumentation to one of two delegates that are set through the
 * two setters before use. Test, monitor, profiling and input methods go straight to
 * originalInstrumentation. Application and activity creation, the activity lifecycle callbacks and
 * the four execStartActivity overloads each take a numbered slot in the shared callGuard. When
 * tryEnter on that slot returns true the call goes to hookedInstrumentation, otherwise to
 * originalInstrumentation, and exit on the same slot follows the call. The execStartActivity
 * overloads reach the delegate through reflection and rethrow what the delegate threw.
 */
package com.veltevio.sdkf.instrumentation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.veltevio.sdkf.guard.ReentryGuard;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * As an Instrumentation subclass, any framework method not overridden here runs the base class
 * code on this wrapper itself, not on either delegate.
 */
public class InstrumentationWrapper extends Instrumentation {

    /**
     * Target for every unguarded method, and for guarded methods whenever tryEnter returns false.
     * It is null until setOriginalInstrumentation runs, so any forwarded call made before then
     * throws NullPointerException.
     */
    private Instrumentation originalInstrumentation;
    /**
     * Only the guarded methods read this, and only on the branch where tryEnter returns true; it
     * is null until setHookedInstrumentation runs.
     */
    private Instrumentation hookedInstrumentation;
    // Per-call guard that decides whether a call goes to the hooked or the original instrumentation
    private ReentryGuard callGuard = new ReentryGuard(20);

    /**
     * No null check; a later call replaces the delegate for every call made after it.
     */
    public void setHookedInstrumentation(Instrumentation instrumentation){
        hookedInstrumentation = instrumentation;
    }

    public void setOriginalInstrumentation(Instrumentation originalInstrumentation) {
        this.originalInstrumentation = originalInstrumentation;
    }

    /**
     * Constant false, so logException prints nothing; being public and non-final, a subclass can
     * override it to turn printing on.
     */
    public boolean isDebug(){
        return false;
    }

    /**
     * Rethrows what the delegate threw inside a reflective execStartActivity call, such as
     * ActivityNotFoundException, so that the caller sees it as it would without the wrapper.
     */
    private static void rethrowDelegateFailure(Exception e) {
        // Only InvocationTargetException carries the delegate's own throwable.
        // NoSuchMethodException or IllegalAccessException give a null cause, and so does a checked
        // cause, since it is neither RuntimeException nor Error; in those cases this returns
        // normally. For example, ActivityNotFoundException inside the delegate arrives as
        // InvocationTargetException, its cause is a RuntimeException, and it is thrown unchanged.
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : null;
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
    }

    /**
     * Lifecycle callbacks route their caught Throwables here before rethrowing them; the stack
     * trace is printed only when isDebug() is true.
     */
    private void logException(Throwable e){
        if (isDebug()){
            e.printStackTrace();
        }
    }

    /**
     * This and the other unguarded overrides forward their arguments and result unchanged to
     * originalInstrumentation, with no slot taken, so hookedInstrumentation never sees these
     * calls.
     */
    @Override
    public void onCreate(Bundle arguments) {
        originalInstrumentation.onCreate(arguments);
    }

    @Override
    public void start() {
        originalInstrumentation.start();
    }

    @Override
    public void onStart() {
        originalInstrumentation.onStart();
    }

    @Override
    public boolean onException(Object obj, Throwable e) {
        return originalInstrumentation.onException(obj, e);
    }

    @Override
    public void sendStatus(int resultCode, Bundle results) {
        originalInstrumentation.sendStatus(resultCode, results);
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        originalInstrumentation.finish(resultCode, results);
    }

    @Override
    public void setAutomaticPerformanceSnapshots() {
        originalInstrumentation.setAutomaticPerformanceSnapshots();
    }

    @Override
    public void startPerformanceSnapshot() {
        originalInstrumentation.startPerformanceSnapshot();
    }

    @Override
    public void endPerformanceSnapshot() {
        originalInstrumentation.endPerformanceSnapshot();
    }

    @Override
    public void onDestroy() {
        originalInstrumentation.onDestroy();
    }

    @Override
    public Context getContext() {
        return originalInstrumentation.getContext();
    }

    @Override
    public ComponentName getComponentName() {
        return originalInstrumentation.getComponentName();
    }

    @Override
    public Context getTargetContext() {
        return originalInstrumentation.getTargetContext();
    }

    @Override
    public boolean isProfiling() {
        return originalInstrumentation.isProfiling();
    }

    @Override
    public void startProfiling() {
        originalInstrumentation.startProfiling();
    }

    @Override
    public void stopProfiling() {
        originalInstrumentation.stopProfiling();
    }

    @Override
    public void setInTouchMode(boolean inTouch) {
        originalInstrumentation.setInTouchMode(inTouch);
    }

    @Override
    public void waitForIdle(Runnable recipient) {
        originalInstrumentation.waitForIdle(recipient);
    }

    @Override
    public void waitForIdleSync() {
        originalInstrumentation.waitForIdleSync();
    }

    @Override
    public void runOnMainSync(Runnable runner) {
        originalInstrumentation.runOnMainSync(runner);
    }

    @Override
    public Activity startActivitySync(Intent intent) {
        return originalInstrumentation.startActivitySync(intent);
    }

    @Override
    public void addMonitor(ActivityMonitor monitor) {
        originalInstrumentation.addMonitor(monitor);
    }

    @Override
    public ActivityMonitor addMonitor(IntentFilter filter, ActivityResult result, boolean block) {
        return originalInstrumentation.addMonitor(filter, result, block);
    }

    @Override
    public ActivityMonitor addMonitor(String cls, ActivityResult result, boolean block) {
        return originalInstrumentation.addMonitor(cls, result, block);
    }

    @Override
    public boolean checkMonitorHit(ActivityMonitor monitor, int minHits) {
        return originalInstrumentation.checkMonitorHit(monitor, minHits);
    }

    @Override
    public Activity waitForMonitor(ActivityMonitor monitor) {
        return originalInstrumentation.waitForMonitor(monitor);
    }

    @Override
    public Activity waitForMonitorWithTimeout(ActivityMonitor monitor, long timeOut) {
        return originalInstrumentation.waitForMonitorWithTimeout(monitor, timeOut);
    }

    @Override
    public void removeMonitor(ActivityMonitor monitor) {
        originalInstrumentation.removeMonitor(monitor);
    }

    @Override
    public boolean invokeMenuActionSync(Activity targetActivity, int id, int flag) {
        return originalInstrumentation.invokeMenuActionSync(targetActivity, id, flag);
    }

    @Override
    public boolean invokeContextMenuAction(Activity targetActivity, int id, int flag) {
        return originalInstrumentation.invokeContextMenuAction(targetActivity, id, flag);
    }

    @Override
    public void sendStringSync(String text) {
        originalInstrumentation.sendStringSync(text);
    }

    @Override
    public void sendKeySync(KeyEvent event) {
        originalInstrumentation.sendKeySync(event);
    }

    @Override
    public void sendKeyDownUpSync(int keyCode) {
        originalInstrumentation.sendKeyDownUpSync(keyCode);
    }

    @Override
    public void sendCharacterSync(int keyCode) {
        originalInstrumentation.sendCharacterSync(keyCode);
    }

    @Override
    public void sendPointerSync(MotionEvent event) {
        originalInstrumentation.sendPointerSync(event);
    }

    @Override
    public void sendTrackballEventSync(MotionEvent event) {
        originalInstrumentation.sendTrackballEventSync(event);
    }

    @Override
    public Application newApplication(ClassLoader cl, String className, Context context)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        try {
            // Slot 0. On the hooked branch the result is returned directly and the finally block
            // still calls exit; no catch, so the three declared checked exceptions reach the
            // caller.
            if (callGuard.tryEnter(0)) {
                return hookedInstrumentation.newApplication(cl, className, context);
            } else {
                Application application = originalInstrumentation.newApplication(cl, className, context);
                callGuard.exit(0);
                return application;
            }
        } finally {
            callGuard.exit(0);
        }
    }

    @Override
    public void callApplicationOnCreate(Application app) {
        // No catch, so any Throwable from either delegate, including one from the application's own
        // onCreate, reaches the framework as it would without the wrapper.
        try {
            // Slot 1. The finally block releases the slot whether either delegate returns or
            // throws.
            if (callGuard.tryEnter(1)){
                hookedInstrumentation.callApplicationOnCreate(app);
            }else{
                originalInstrumentation.callApplicationOnCreate(app);
            }
        } finally {
            callGuard.exit(1);
        }
    }

    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application, Intent intent, ActivityInfo info, CharSequence title, Activity parent, String id, Object
            lastNonConfigurationInstance) throws InstantiationException, IllegalAccessException {

        try {
            // Slot 2, for the overload that is handed an already resolved class and the activity's
            // attach arguments; the arguments pass through in the same order.
            if (callGuard.tryEnter(2)) {
                return hookedInstrumentation.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
            } else {
                Activity activity = originalInstrumentation.newActivity(clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance);
                callGuard.exit(2);
                return activity;
            }
        } finally {
            callGuard.exit(2);
        }
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        try {
            // Slot 3, for the overload that loads the activity by class name through the given
            // class loader.
            if (callGuard.tryEnter(3)) {
                return hookedInstrumentation.newActivity(cl, className, intent);
            } else {
                Activity activity = originalInstrumentation.newActivity(cl, className, intent);
                callGuard.exit(3);
                return activity;
            }
        } finally {
            callGuard.exit(3);
        }
    }

    /**
     * Lifecycle callbacks from here to callActivityOnUserLeaving share one shape. The chosen
     * delegate runs, any Throwable goes to logException and is rethrown, and finally releases
     * the slot on every path. Slot 4.
     */
    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        try {
            if (callGuard.tryEnter(4)){
                hookedInstrumentation.callActivityOnCreate(activity, icicle);
            }else{
                originalInstrumentation.callActivityOnCreate(activity, icicle);
            }
        }catch (Throwable e){
            logException(e);
            // Rethrowing a caught Throwable compiles in a method without a throws clause because
            // the try body can only throw unchecked exceptions, so the precise rethrow keeps that
            // type.
            throw e;
        }finally {
            callGuard.exit(4);
        }
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        try {
            // Slot 6. Each lifecycle callback uses its own slot number, so the guard tracks each
            // callback separately from the others.
            if (callGuard.tryEnter(6)){
                hookedInstrumentation.callActivityOnDestroy(activity);
            }else{
                originalInstrumentation.callActivityOnDestroy(activity);
            }
        }catch (Throwable e){
            logException(e);
            throw e;
        }finally {
            callGuard.exit(6);
        }
    }

    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        try {
            if (callGuard.tryEnter(7)){
                hookedInstrumentation.callActivityOnRestoreInstanceState(activity, savedInstanceState);
            }else{
                originalInstrumentation.callActivityOnRestoreInstanceState(activity, savedInstanceState);
            }
        }catch (Throwable e){
            logException(e);
            throw e;
        }finally {
            callGuard.exit(7);
        }
    }

    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle icicle) {
        try {
            if (callGuard.tryEnter(9)){
                hookedInstrumentation.callActivityOnPostCreate(activity, icicle);
            }else{
                originalInstrumentation.callActivityOnPostCreate(activity, icicle);
            }
        }catch (Throwable e){
            logException(e);
            throw e;
        }finally {
            callGuard.exit(9);
        }
    }

    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        try {
            if (callGuard.tryEnter(11)){
                hookedInstrumentation.callActivityOnNewIntent(activity, intent);
            }else{
                originalInstrumentation.callActivityOnNewIntent(activity, intent);
            }
        }catch (Throwable e){
            logException(e);
            throw e;
        }finally {
            callGuard.exit(11);
        }
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        try {
            // Slot 12; same shape as the callbacks above, only the slot and the delegated method
            // differ.
            if (callGuard.tryEnter(12)){
                hookedInstrumentation.callActivityOnStart(activity);
            }else{
                originalInstrumentation.callActivityOnStart(activity);
            }
        }catch (Throwable e){
            logException(e);
            throw e;
        }finally {
            callGuard.exit(12);
        }
    }

    @Override
    public void callActivityOnRestart(Activity activity) {
        try {
            if (callGuard.tryEnter(13)){
                hookedInstrumentation.callActivityOnRestart(activity);
            }else{
                originalInstrumentation.callActivityOnRestart(activity);
            }
        }catch (Throwable e){
            logException(e);
            throw e;
        }finally {
            callGuard.exit(13);
        }
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        try {
            if (callGuard.tryEnter(14)){
                hookedInstrumentation.callActivityOnResume(activity);
            }else{
                originalInstrumentation.callActivityOnResume(activity);
            }
        }catch (Throwable e){
            logException(e);
            throw e;
        }finally {
            callGuard.exit(14);
        }
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        try {
            if (callGuard.tryEnter(15)){
                hookedInstrumentation.callActivityOnStop(activity);
            }else{
                originalInstrumentation.callActivityOnStop(activity);
            }
        }catch (Throwable e){
            logException(e);
            throw e;
        }finally {
            callGuard.exit(15);
        }
    }

    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        try {
            // Slot 16. outState is passed to the chosen delegate as is, so whatever the delegate
            // writes into it is what the framework later saves.
            if (callGuard.tryEnter(16)){
                hookedInstrumentation.callActivityOnSaveInstanceState(activity, outState);
            }else{
                originalInstrumentation.callActivityOnSaveInstanceState(activity, outState);
            }
        }catch (Throwable e){
            logException(e);
            throw e;
        }finally {
            callGuard.exit(16);
        }
    }

    @Override
    public void callActivityOnPause(Activity activity) {
        try {
            if (callGuard.tryEnter(18)){
                hookedInstrumentation.callActivityOnPause(activity);
            }else{
                originalInstrumentation.callActivityOnPause(activity);
            }
        }catch (Throwable e){
            logException(e);
            throw e;
        }finally {
            callGuard.exit(18);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public void callActivityOnUserLeaving(Activity activity) {
        try {
            // Slot 19. The TargetApi annotation only affects lint checks and adds no runtime
            // version test.
            if (callGuard.tryEnter(19)){
                hookedInstrumentation.callActivityOnUserLeaving(activity);
            }else{
                originalInstrumentation.callActivityOnUserLeaving(activity);
            }
        }catch (Throwable e){
            logException(e);
            throw e;
        }finally {
            callGuard.exit(19);
        }
    }

    /**
     * Allocation and binder counting go to originalInstrumentation with no slot.
     */
    @Override
    public void startAllocCounting() {
        originalInstrumentation.startAllocCounting();
    }

    @Override
    public void stopAllocCounting() {
        originalInstrumentation.stopAllocCounting();
    }

    @Override
    public Bundle getAllocCounts() {
        return originalInstrumentation.getAllocCounts();
    }

    @Override
    public Bundle getBinderCounts() {
        return originalInstrumentation.getBinderCounts();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public UiAutomation getUiAutomation() {
        // Forwarded unguarded; the TargetApi annotation performs no runtime check, so the
        // platform's own behaviour on older releases applies.
        return originalInstrumentation.getUiAutomation();
    }

    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, android.app.Fragment target, Intent intent, int requestCode) {
        // Stays null if the lookup fails, so the caller gets null in that case as well as when the
        // delegate itself returns null; what the delegate throws is rethrown.
        ActivityResult result = null;
        try {
            Instrumentation realInstrumentation = null;
            // The choice of delegate is stored rather than called directly because the call below
            // goes through reflection.
            if (callGuard.tryEnter(20)) {
                realInstrumentation = hookedInstrumentation;
            } else {
                realInstrumentation = originalInstrumentation;
            }
            // The method is looked up on Instrumentation by exact parameter types on every call,
            // and invoke on realInstrumentation dispatches to that object's override if it has
            // one. If the platform has no such method, NoSuchMethodException lands in the catch
            // and the result stays null.
            Method execStartActivity = Instrumentation.class.getDeclaredMethod("execStartActivity",
                    Context.class, IBinder.class, IBinder.class, android.app.Fragment.class, Intent.class, int.class);
            // An exception thrown inside the delegate arrives wrapped in InvocationTargetException
            // and lands in the catch below, which rethrows its cause.
            result = (ActivityResult) execStartActivity.invoke(realInstrumentation, who, contextThread, token, target, intent, requestCode);
            // On success the slot is released here; the catch releases it on the failure path, so
            // the slot is freed on both paths before the method returns or throws.
            callGuard.exit(20);
        }catch (Exception e){
            // Printed on every failure regardless of isDebug, including delegate exceptions that
            // are rethrown just after.
            e.printStackTrace();
            callGuard.exit(20);
            // Runs after exit, so the slot is already released when a delegate exception leaves;
            // if nothing is rethrown, control falls through to return null.
            rethrowDelegateFailure(e);
        }
        return result;
    }

    /**
     * Fragment target with an options Bundle, slot 21. options is passed through unchanged, null
     * included.
     */
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, android.app.Fragment target, Intent intent, int requestCode, Bundle options) {
        ActivityResult result = null;
        try {
            Instrumentation realInstrumentation = null;
            if (callGuard.tryEnter(21)) {
                realInstrumentation = hookedInstrumentation;
            } else {
                realInstrumentation = originalInstrumentation;
            }
            // The extra Bundle.class in the parameter list selects the seven-argument method; the
            // list must match the platform signature exactly or the lookup fails.
            Method execStartActivity = Instrumentation.class.getDeclaredMethod("execStartActivity",
                    Context.class, IBinder.class, IBinder.class, android.app.Fragment.class, Intent.class, int.class, Bundle.class);
            result = (ActivityResult) execStartActivity.invoke(realInstrumentation, who, contextThread, token, target, intent, requestCode, options);
            callGuard.exit(21);
        }catch (Exception e){
            e.printStackTrace();
            callGuard.exit(21);
            rethrowDelegateFailure(e);
        }
        return result;
    }

    /**
     * Activity target without options, slot 22. Activity.class in place of Fragment.class selects
     * a different overload on Instrumentation.
     */
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode) {
        ActivityResult result = null;
        try {
            Instrumentation realInstrumentation = null;
            if (callGuard.tryEnter(22)) {
                realInstrumentation = hookedInstrumentation;
            } else {
                realInstrumentation = originalInstrumentation;
            }
            Method execStartActivity = Instrumentation.class.getDeclaredMethod("execStartActivity",
                    Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class);
            result = (ActivityResult) execStartActivity.invoke(realInstrumentation, who, contextThread, token, target, intent, requestCode);
            callGuard.exit(22);
        }catch (Exception e){
            e.printStackTrace();
            callGuard.exit(22);
            rethrowDelegateFailure(e);
        }
        return result;
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
        ActivityResult result = null;
        try {
            Instrumentation realInstrumentation = null;
            if (callGuard.tryEnter(23)) {
                realInstrumentation = hookedInstrumentation;
            } else {
                realInstrumentation = originalInstrumentation;
            }
            Method execStartActivity = Instrumentation.class.getDeclaredMethod("execStartActivity",
                    Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class, Bundle.class);
            // Same path as the other overloads: the delegate's result is cast to ActivityResult,
            // and a null return from the delegate is returned as null.
            result = (ActivityResult) execStartActivity.invoke(realInstrumentation, who, contextThread, token, target, intent, requestCode, options);
            callGuard.exit(23);
        }catch (Exception e){
            e.printStackTrace();
            callGuard.exit(23);
            rethrowDelegateFailure(e);
        }
        return result;
    }
}
