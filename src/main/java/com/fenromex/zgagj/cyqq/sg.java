package com.fenromex.zgagj.cyqq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belsanex.cn.ganga.guopan.stub.GuopanSdk;

/**
 * The game's main screen. The game's engine view is not part of this source: this screen starts
 * what the app's own code needs, the channel SDK and the notification service.
 */
public class sg extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SDK first, because login and payment are refused until this init succeeds. The
		// notification service starts after it.
		GuopanSdk.init(this);
		startService(new Intent(this, CCNotifitionService.class));
	}
}
