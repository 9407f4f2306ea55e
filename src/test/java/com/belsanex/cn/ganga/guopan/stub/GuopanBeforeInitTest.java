/*
 * Runs a login and a payment on a plain Activity, where nothing calls GuopanSdk.init, and expects
 * both to stay silent: no callback fires, the SDK holds no login uin and no payment, and the only
 * guopan log line is the login refusal.
 */
package com.belsanex.cn.ganga.guopan.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.veltevio.sdk.access.GPApiFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Before the SDK is initialized (sg not started), the adapter refuses login and buys nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GuopanBeforeInitTest {

    @Test
    public void loginAndPaymentAreRefusedWithoutCallback() {
        List<String> callbacks = new ArrayList<String>();
        // A plain Activity, so nothing in this test calls GuopanSdk.init.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuopanUserManager users = new GuopanUserManager();
        users.setUserListener(activity, GuopanAdapterTest.listener(new ArrayList<SFOnlineUser>(), callbacks));
        users.login(activity, null);
        PayExtendInfo info = GuopanAdapterTest.payInfo(600, 2, callbacks);
        // 600 fen times 2 is a valid amount, so the refusal comes from the missing init and not
        // from createOrder.
        new GuopanPayExtend(activity, info).payExtend(activity, info);

        // Neither the login listener nor the payment callback is told of the refusal.
        assertTrue(callbacks.isEmpty());
        assertNull(GPApiFactory.getGPApi().getLoginUin());
        assertNull(GPApiFactory.getGPApi().lastPayment);
        // Only the login refusal is logged; the refused payment writes nothing under the tag.
        assertEquals(Arrays.asList("init failed ,login refused"), GuopanAdapterTest.guopanLog());
    }
}
