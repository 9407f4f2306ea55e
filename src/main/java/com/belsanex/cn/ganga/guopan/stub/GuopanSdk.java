/*
 * Starts the SDK from an activity and keeps whether the last start succeeded, logging the outcome
 * under the guopan tag.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.util.Log;

import com.veltevio.sdk.access.GPApiFactory;

/**
 * 国盘 SDK 初始化
 */
public final class GuopanSdk {

	private static boolean initialized = false;

	public static boolean isInitialized() {
		return initialized;
	}

	public static void init(Activity activity) {
		// Stores the SDK's own init result, so a failed init leaves the flag false and a later
		// call can set it again.
		initialized = GPApiFactory.getGPApi().init(activity);
		Log.e("guopan", initialized ? "init success" : "init failed");
	}
}
