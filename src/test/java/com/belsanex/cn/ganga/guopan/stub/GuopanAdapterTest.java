/*
 * Drives the channel adapter the way the game does once its main screen sg has started the SDK:
 * login and re-login through GuopanUserManager, payments through GuopanPayExtend and role uploads
 * through GuopanRoleManager. Login and payment callbacks append short strings to a shared events
 * list, and messages logged under the guopan tag are read back. Each test therefore checks both
 * what the game is told and what the SDK was handed, read from the SDK's lastPayment and
 * lastPlayerInfo fields.
 */
package com.belsanex.cn.ganga.guopan.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belsanex.cn.ganga.base.PayCallback;
import com.belsanex.cn.ganga.base.PayExtendInfo;
import com.belsanex.cn.ganga.guopan.role.GuopanRoleHolder;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.fenromex.zgagj.cyqq.sg;
import com.veltevio.sdk.access.GPApi;
import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The channel adapter driven as the game drives it, from its main screen sg, which initializes the
 * SDK (the stand-in in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
public class GuopanAdapterTest {

    /**
     * Role JSON keyed by RoleInfo's field names; %d fills in the level as a string, so
     * String.format(ROLE, 3) gives level "3".
     */
    static final String ROLE = "{\"playerId\":\"p-42\",\"nickName\":\"Hero\",\"serverId\":\"s1\","
            + "\"serverName\":\"East\",\"level\":\"%d\"}";

    /**
     * The SDK object from GPApiFactory, checked after each call.
     */
    private final GPApi sdk = GPApiFactory.getGPApi();
    private final List<String> events = new ArrayList<String>();
    private Activity game;

    /**
     * Starting sg through its full lifecycle runs GuopanSdk.init, which login and payment need, as
     * GuopanBeforeInitTest shows.
     */
    @Before
    public void startMainScreen() {
        game = Robolectric.buildActivity(sg.class).setup().get();
    }

    @Test
    public void logsInThenLogsInAgainThenLogsOut() {
        List<SFOnlineUser> users = new ArrayList<SFOnlineUser>();
        GuopanUserManager manager = new GuopanUserManager();
        manager.setUserListener(game, listener(users, events));

        // The first login reports one user whose id, name and token equal what the SDK holds.
        manager.login(game, null);
        SFOnlineUser first = users.get(0);
        assertEquals(sdk.getLoginUin(), first.getId());
        assertEquals(sdk.getAccountName(), first.getUserName());
        assertEquals(sdk.getLoginToken(), first.getToken());

        // A second login must give a new user with a different uin, and it is logged as reLogin,
        // not login.
        manager.login(game, null);
        SFOnlineUser second = users.get(1);
        assertEquals(sdk.getLoginUin(), second.getId());
        assertNotEquals(first.getId(), second.getId());

        // logout passes its info on to onLogout, which records it as logout:bye.
        manager.logout(game, "bye");
        assertEquals(Arrays.asList("success", "success", "logout:bye"), events);
        // The log holds init success from sg, then login and reLogin; logout writes nothing under
        // the tag.
        assertEquals(Arrays.asList("init success", "login", "reLogin"), guopanLog());
    }

    @Test
    public void paysWithTheUploadedRoleAndReportsEachResult() {
        // The uploaded role is kept and read when paying, which gives the payment its player and
        // server fields.
        new GuopanRoleManager().uploadRole("createrole", String.format(ROLE, 3));

        // 600 fen times 2 is 1200 fen, which the payment carries as a price of 12.0 yuan; remain
        // "10" becomes a rate of 10.0.
        pay(600, 2);
        // No pay result is set before this first call, and the events show it reported as
        // PAY_RESULT_NOT_PAID.
        GPSDKGamePayment unpaid = sdk.lastPayment;
        assertEquals(12.0f, unpaid.mItemPrice, 0f);
        assertEquals(10.0f, unpaid.mRate, 0f);
        assertEquals("gems", unpaid.mItemName);
        assertEquals("cb-1", unpaid.mReserved);
        assertEquals("p-42", unpaid.mPlayerId);
        assertEquals("Hero", unpaid.mPlayerNickName);
        assertEquals("s1", unpaid.mServerId);
        assertEquals("East", unpaid.mServerName);
        assertSame(game, unpaid.mCurrentActivity);
        // Each payment carries a non-empty serial number, and the next payment's serial number
        // differs.
        assertFalse(unpaid.mSerialNumber.isEmpty());

        // Result 0 is expected to be reported as success.
        sdk.setNextPayResult(0);
        pay(600, 2);
        assertNotEquals(unpaid.mSerialNumber, sdk.lastPayment.mSerialNumber);
        // Result 7 is also expected as success with the same message, so only the first call
        // fails.
        sdk.setNextPayResult(7);
        pay(600, 2);
        assertEquals(Arrays.asList("failed:" + GPApi.PAY_RESULT_NOT_PAID, "success:pay success",
                "success:pay success"), events);
    }

    @Test
    public void orderWithoutAmountFailsAndBuysNothing() {
        GPSDKGamePayment before = sdk.lastPayment;
        // A count of 0 makes the amount zero, so createOrder fails before the SDK is called:
        // lastPayment stays the same object and one failure event carries createOrder's message.
        pay(600, 0);
        assertSame(before, sdk.lastPayment);
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("failed:create order failed"));
    }

    @Test
    public void uploadsCreatedRoleThenLevelUpAndNothingForOtherActions() {
        GuopanRoleManager roles = new GuopanRoleManager();
        // createrole is expected to upload with type 102 and levelup with 101, and both update the
        // kept role.
        roles.uploadRole("createrole", String.format(ROLE, 1));
        assertUploaded(102, "1");

        roles.uploadRole("levelup", String.format(ROLE, 2));
        GPSDKPlayerInfo levelUp = assertUploaded(101, "2");

        // An unknown action uploads nothing and leaves the kept role at level 2.
        roles.uploadRole("rename", String.format(ROLE, 3));
        assertSame(levelUp, sdk.lastPlayerInfo);
        assertEquals("2", GuopanRoleHolder.getRoleInfo().level);
    }

    /**
     * Checks the latest uploaded player info and the kept role against ROLE's fields, and returns
     * the info so a later call can be compared by identity.
     */
    private GPSDKPlayerInfo assertUploaded(int type, String level) {
        GPSDKPlayerInfo info = sdk.lastPlayerInfo;
        assertEquals(type, info.mType);
        assertEquals("p-42", info.mPlayerId);
        assertEquals("Hero", info.mPlayerNickName);
        assertEquals("s1", info.mServerId);
        assertEquals("East", info.mServerName);
        assertEquals(level, info.mGameLevel);
        assertEquals(level, GuopanRoleHolder.getRoleInfo().level);
        return info;
    }

    /**
     * Builds a new adapter for each payment, with the game activity as both the context and the
     * current activity.
     */
    private void pay(int unitPriceFen, int count) {
        PayExtendInfo info = payInfo(unitPriceFen, count, events);
        new GuopanPayExtend(game, info).payExtend(game, info);
    }

    /**
     * Shared with GuopanBeforeInitTest; remain 10 and callbackInfo cb-1 are what the payment
     * checks expect as the rate and the reserved field.
     */
    static PayExtendInfo payInfo(int unitPriceFen, int count, final List<String> events) {
        PayExtendInfo info = new PayExtendInfo();
        info.itemName = "gems";
        info.unitPrice = unitPriceFen;
        info.defaultCount = count;
        info.remain = "10";
        info.callbackInfo = "cb-1";
        info.payCallback = new PayCallback() {
            @Override
            public void onSuccess(String msg) {
                events.add("success:" + msg);
            }

            @Override
            public void onFailed(String msg) {
                events.add("failed:" + msg);
            }
        };
        return info;
    }

    /**
     * Also shared; each callback appends to events, so tests can compare the order of outcomes.
     */
    static SFOnlineLoginListener listener(final List<SFOnlineUser> users, final List<String> events) {
        return new SFOnlineLoginListener() {
            @Override
            public void onLoginSuccess(SFOnlineUser user, Object info) {
                users.add(user);
                events.add("success");
            }

            @Override
            public void onLoginFailed(String msg, Object info) {
                events.add("failed");
            }

            @Override
            public void onLogout(Object info) {
                events.add("logout:" + info);
            }
        };
    }

    /**
     * Collects only the messages logged under the guopan tag, in the order they were written.
     */
    static List<String> guopanLog() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("guopan")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
