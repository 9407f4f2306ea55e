/*
 * Shows a white-backed splash screen, then starts sg and closes itself once the splash stops.
 */
package com.fenromex.zgagj.cyqq.test;

import android.content.Intent;
import android.graphics.Color;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;
import com.fenromex.zgagj.cyqq.sg;

public class ShanPingActivity extends SFOnlineSplashActivity {
	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		Intent intent = new Intent(ShanPingActivity.this, sg.class);
		startActivity(intent);
		// Finishing keeps Back from returning to the splash.
		ShanPingActivity.this.finish();
	}
}
