/*
 * Stand-in for the channel SDK, whose sign-in and billing service can't be had here: only the
 * members that the channel adapter calls.
 */
package com.veltevio.sdk.access;

public final class GPApiFactory {

    private static final GPApi api = new GPApi();

    public static GPApi getGPApi() {
        return api;
    }
}
