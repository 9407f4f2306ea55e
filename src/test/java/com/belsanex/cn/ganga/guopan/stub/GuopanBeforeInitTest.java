package com.belsanex.cn.ganga.guopan.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belsanex.cn.ganga.base.PayCallback;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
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

    private final List<String> callbacks = new ArrayList<String>();

    @Test
    public void loginAndPaymentAreRefusedWithoutCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuopanUserManager users = new GuopanUserManager();
        users.setUserListener(activity, new SFOnlineLoginListener() {
            @Override
            public void onLoginSuccess(SFOnlineUser user, Object info) {
                callbacks.add("login success");
            }

            @Override
            public void onLoginFailed(String msg, Object info) {
                callbacks.add("login failed");
            }

            @Override
            public void onLogout(Object info) {
                callbacks.add("logout");
            }
        });
        users.login(activity, null);

        PayExtendInfo info = new PayExtendInfo();
        info.unitPrice = 600;
        info.defaultCount = 2;
        info.remain = "10";
        info.payCallback = new PayCallback() {
            @Override
            public void onSuccess(String msg) {
                callbacks.add("pay success");
            }

            @Override
            public void onFailed(String msg) {
                callbacks.add("pay failed");
            }
        };
        new GuopanPayExtend(activity, info).payExtend(activity, info);

        assertTrue(callbacks.isEmpty());
        assertNull(GPApiFactory.getGPApi().getLoginUin());
        assertNull(GPApiFactory.getGPApi().lastPayment);
        assertEquals(Arrays.asList("init failed ,login refused"), GuopanAdapterTest.guopanLog());
    }
}
