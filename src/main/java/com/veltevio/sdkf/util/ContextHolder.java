package com.veltevio.sdkf.util;

import android.content.Context;

/**
 * The context that the framework's caller hands in before GameConfig is first used.
 */
public class ContextHolder {
    /**
     * Null until setContext is called. The last call wins.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }
}
