/*
 * Tests CCNotifitionService's static message list: checkPushStatue takes due messages in list
 * order and drops those that don't repeat, and the started service posts each due message once, as
 * a notification that opens sg. Messages are shared through static state, so tests run in name
 * order and the list is cleared after each. Times are built from the clock relative to now, so
 * results depend on whole seconds passing.
 */
package com.fenromex.zgagj.cyqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The service's polling thread lives on once started, so the rules run first, before it does.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CCNotifitionServiceTest {

    /**
     * The list is static, so clearing it keeps one test's messages out of the next.
     */
    @After
    public void clearMessages() {
        CCNotifitionService.clearMessage();
    }

    @Test
    public void a_checkPushStatueTakesTheDueMessageAndDropsItUnlessItRepeats() throws Exception {
        CCNotifitionService service = new CCNotifitionService();
        // Waits until early in a second, so messages set for now still match when they are checked
        // a few milliseconds later.
        awaitStartOfSecond();
        NotificationMessage later = at(60, "later", "not yet", false);
        NotificationMessage once = at(0, "once", "energy is full", false);
        NotificationMessage daily = at(0, "daily", "gift is ready", true);
        CCNotifitionService.addMessage(later);
        CCNotifitionService.addMessage(once);
        CCNotifitionService.addMessage(daily);

        // once is due and comes before daily, so the first check takes it and drops it because it
        // does not repeat.
        assertTrue(service.checkPushStatue());
        assertEquals("once", service.title);
        assertEquals("energy is full", service.mmessage);
        // daily is taken next but stays, leaving later and daily in their original order.
        assertTrue(service.checkPushStatue());
        assertEquals("daily", service.title);
        assertEquals(Arrays.asList(later, daily), CCNotifitionService.mMessageList);

        CCNotifitionService.clearMessage();
        CCNotifitionService.addMessage(later);
        // later is a minute away, so nothing is due.
        assertFalse(service.checkPushStatue());
        // With a null entry ahead of a due message the check still returns false, so entries
        // behind the null are not reached.
        CCNotifitionService.addMessage(null);
        CCNotifitionService.addMessage(at(0, "behind null", "not reached", false));
        assertFalse(service.checkPushStatue());
    }

    @Test
    public void b_startedServicePostsEachDueMessageOnceWithIntentToMainScreen() throws Exception {
        NotificationMessage once = at(2, "Once", "energy is full", false);
        NotificationMessage daily = at(3, "Daily", "gift is ready", true);
        NotificationMessage later = at(3600, "Later", "not yet", false);
        CCNotifitionService.addMessage(once);
        CCNotifitionService.addMessage(daily);
        CCNotifitionService.addMessage(later);

        // Starting the service starts its polling thread, which posts the notifications, so the
        // test waits until two are posted or eight seconds pass.
        CCNotifitionService service =
                Robolectric.buildService(CCNotifitionService.class).create().startCommand(0, 1).get();
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        long deadline = System.currentTimeMillis() + 8000;
        while (notifications.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        // An extra 1.5 seconds lets a second post of the same message show up if one would happen.
        Thread.sleep(1500);

        List<Notification> posted = notifications.getAllNotifications();
        // Exactly two posts: Later is an hour away, and Once and Daily each post only once within
        // their second.
        assertEquals(2, posted.size());
        assertPosted("Once", "energy is full", notifications.getNotification(0));
        assertPosted("Daily", "gift is ready", notifications.getNotification(1));
        // Once was dropped after posting; Daily repeats, so it stays, ahead of Later.
        assertEquals(Arrays.asList(daily, later), CCNotifitionService.mMessageList);
    }

    private static void assertPosted(String title, String text, Notification notification) {
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Each notification uses the app icon and opens sg through its content intent.
        assertEquals(R.drawable.icon, notification.icon);
        assertEquals(sg.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Keeps only the hour, minute and second of now plus the offset, so the date is lost and an
     * offset past midnight wraps to early clock values.
     */
    private static NotificationMessage at(int secondsFromNow, String title, String text, boolean repeat) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.SECOND, secondsFromNow);
        return new NotificationMessage(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND), title, text, repeat);
    }

    /** Leaves most of a second before the clock's second changes. */
    private static void awaitStartOfSecond() throws InterruptedException {
        // Polls every 10 ms until the millisecond part is 300 or less.
        while (System.currentTimeMillis() % 1000 > 300) {
            Thread.sleep(10);
        }
    }
}
