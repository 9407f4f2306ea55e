/*
 * Shows a full-screen splash image drawn over the subclass's background color, then after two
 * seconds calls the subclass's onSplashStop on the main thread.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.fenromex.zgagj.cyqq.guopan.R;

/**
 * 闪屏：显示闪屏图片，短暂停留后调用 onSplashStop。
 */
public abstract class SFOnlineSplashActivity extends Activity {

	/** 闪屏停留时间（毫秒） */
	private static final long SPLASH_TIME = 2000;

	/**
	 * The color drawn behind the splash image, as an ARGB int passed to setBackgroundColor.
	 */
	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = new ImageView(this);
		splash.setBackgroundColor(getBackgroundColor());
		splash.setImageResource(R.drawable.sfonlie_splash_image_0);
		setContentView(splash);
		// Posting to the main looper keeps onSplashStop on the UI thread, where the subclass can
		// start the next screen, as the app's launch does.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_TIME);
	}
}
