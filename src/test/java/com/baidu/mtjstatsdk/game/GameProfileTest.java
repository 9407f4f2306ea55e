/*
 * Checks GameProfile's JSON against a profile holding two of each record: writing it, reading it
 * back and writing again must give the same text. It also checks that a repeated change order,
 * level or task id leaves the JSON unchanged, that percent and level are capped, that the account
 * id falls back to the one stored for the app key, and that one malformed section empties only
 * itself.
 */
package com.baidu.mtjstatsdk.game;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.mtjstatsdk.game.data.ChangeItem;
import com.baidu.mtjstatsdk.game.data.GameProfile;
import com.baidu.mtjstatsdk.game.data.PropItem;
import com.baidu.mtjstatsdk.game.data.TaskItem;
import com.baidu.mtjstatsdk.game.data.UseItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameProfileTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void writtenProfileReadsBackToTheSameJson() throws Exception {
        JSONObject written = fullProfile().toJson(context, "app-key");
        // Reading the written JSON into a new profile and writing it again must give identical
        // text, so every field and record survives the round trip.
        JSONObject again = new GameProfile(written).toJson(context, "app-key");

        assertEquals(written.toString(), again.toString());
        // Two of each record kind come from the loop in fullProfile, and two levels because
        // setLevel is called twice there.
        assertEquals(2, written.getJSONArray("chg").length());
        assertEquals(2, written.getJSONArray("pch").length());
        assertEquals(2, written.getJSONArray("use").length());
        assertEquals(2, written.getJSONArray("lev").length());
        assertEquals(2, written.getJSONArray("tsk").length());
    }

    @Test
    public void repeatsAreIgnoredAndPercentAndLevelAreCapped() throws Exception {
        GameProfile profile = fullProfile();
        String before = profile.toJson(context, "app-key").toString();
        // order-1 is already held; this repeat with other values is expected to leave the JSON
        // unchanged.
        profile.addChange(new ChangeItem("order-1", "other", 1.0, 1, 1, "1.0", 9L, 0, 1));
        // Level 2 is already reached, so a repeat with another name and time is expected to be
        // dropped.
        profile.addLevel(2, "other name", 9L);
        // task-1 again, at another level, is also expected to be ignored.
        profile.addTask(new TaskItem("1.0", "task-1", 9));
        assertEquals(before, profile.toJson(context, "app-key").toString());

        // 150 is above the cap, and the JSON is expected to hold 100.
        profile.setPercent(150);
        // Level 1500 is expected to be cut to 1000, both in the top-level l key and in the new
        // level entry.
        profile.setLevel(1500, "max", 3000L);
        JSONObject json = profile.toJson(context, "app-key");
        assertEquals(100, json.getInt("a"));
        assertEquals(1000, json.getInt("l"));
        // Index 2 is the third level entry, the one added by the setLevel above, after the two
        // from fullProfile.
        assertEquals(1000, json.getJSONArray("lev").getJSONObject(2).getInt("l"));
    }

    @Test
    public void accountIdComesFromStoreWhenNoneIsHeld() throws Exception {
        // Stores an account id for the app key stored-key under the same preference file and key
        // prefix that BDGStoreTools reads.
        context.getSharedPreferences(BDGStoreTools.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(BDGStoreTools.ACCOUNT_ID_PREFIX + "stored-key", "account-7").commit();

        // A new profile holds no account id, so d comes from the store; for a key with nothing
        // stored, d is an empty string rather than missing.
        assertEquals("account-7", new GameProfile().toJson(context, "stored-key").getString("d"));
        assertEquals("", new GameProfile().toJson(context, "unknown-key").getString("d"));
    }

    @Test
    public void malformedSectionLeavesOnlyThatSectionEmpty() throws Exception {
        JSONObject written = fullProfile().toJson(context, "app-key");
        JSONObject broken = new JSONObject(written.toString());
        // pch now holds a string where a list is expected.
        broken.put("pch", "not a list");

        JSONObject read = new GameProfile(broken).toJson(context, "app-key");

        // The bad section reads back as an empty list instead of failing the whole read.
        assertEquals(0, read.getJSONArray("pch").length());
        // Putting the original list back and comparing the whole text shows every other section
        // was read unchanged.
        read.put("pch", written.getJSONArray("pch"));
        assertEquals(written.toString(), read.toString());
    }

    private static GameProfile fullProfile() {
        GameProfile profile = new GameProfile();
        profile.setAccountId("account-1");
        profile.setName("Hero");
        profile.setPercent(40);
        profile.setType(2);
        profile.setGold(300);
        // Two levels with rising times give the level list its two entries.
        profile.setLevel(1, "start", 1000L);
        profile.setLevel(2, "forest", 2000L);
        for (int i = 1; i <= 2; i++) {
            // For i = 1 and 2 the amount is 6.5 and 13.0, the virtual amount 60 and 120 and the
            // timestamp 1000 and 2000, so no two records are alike.
            ChangeItem change = new ChangeItem("order-" + i, "pay-" + i, 6.5 * i, 60 * i, i, "1.0",
                    1000L * i, 1, 2);
            // Payments read back are marked as stored (1); these are stored ones.
            change.setState(1);
            profile.addChange(change);
            profile.addProp(new PropItem("prop-" + i, i, 10 * i, "1.0", 1100L * i, 2));
            profile.addUse(new UseItem("prop-" + i, i, "1.0", 1200L * i, 2));
            TaskItem task = new TaskItem("1.0", "task-" + i, 2);
            task.setStartTime(1300L * i);
            task.setEndTime(1400L * i);
            // Only the first task succeeds, so both values of the flag are written and read back.
            task.setSuccess(i == 1);
            task.setMessage("message " + i);
            task.setCount(i);
            profile.addTask(task);
        }
        return profile;
    }
}
