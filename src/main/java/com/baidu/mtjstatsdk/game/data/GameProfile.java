/*
 * Holds one player's game profile: account id, name, progress percent, type, level and gold, plus
 * five lazily created lists of change, prop, use, level and task records. The JSON constructor and
 * toJson use the same short keys ("d", "n", "a", "t", "l", "g", "chg", "pch", "use", "lev",
 * "tsk"), so a profile can be written and read back. Loading sends every list entry through the
 * matching add method, so the same duplicate rules apply to loaded and new data. Changes are
 * deduplicated by order id, tasks by id and levels by level number, while props and uses keep
 * every entry.
 */
package com.baidu.mtjstatsdk.game.data;

import android.content.Context;

import com.baidu.mtjstatsdk.game.BDGStoreTools;
import com.baidu.mtjstatsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameProfile {

    /**
     * 用户的帐户信息
     */
    private String accountId;

    private String name;

    private ArrayList<ChangeItem> changes;

    private ArrayList<PropItem> props;

    /**
     * 任务
     */
    private ArrayList<TaskItem> tasks;

    private ArrayList<LevelItem> levels;

    private ArrayList<UseItem> uses;

    /**
     * 百分比
     */
    private int percent = 0;

    private int type = 0;

    private int level = 0;

    private int gold = 0;

    public GameProfile() {

    }

    /**
     * The six scalar keys are read in one try, so a missing key leaves it and every later scalar
     * at its default. For example, a missing "t" keeps type, level and gold at 0 while accountId,
     * name and percent are set. Each list has its own try, so a bad list does not stop the others
     * from loading.
     */
    public GameProfile(JSONObject jo) {
        try {
            accountId = jo.getString("d");
            name = jo.getString("n");
            percent = jo.getInt("a");
            type = jo.getInt("t");
            level = jo.getInt("l");
            gold = jo.getInt("g");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            parseChanges(jo.getJSONArray("chg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            parseProps(jo.getJSONArray("pch"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            parseLevels(jo.getJSONArray("lev"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            parseTasks(jo.getJSONArray("tsk"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            parseUses(jo.getJSONArray("use"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将任务列表转为jsonarray
     */
    public static JSONArray tasksToJson(List<TaskItem> tasks) throws JSONException {
        // Returns null, not an empty array, for a null list; toJson swaps that null for an empty
        // array. A null message is written as "", and success is written as 1 or 0 under "r".
        JSONArray result = null;

        if (tasks != null) {
            result = new JSONArray();
            int count = tasks.size();
            for (int i = 0; i < count; i++) {
                TaskItem task = tasks.get(i);
                JSONObject jo = new JSONObject();
                jo.put("v", task.getVersion());
                jo.put("i", task.getId());
                jo.put("s", task.getStartTime());
                jo.put("e", task.getEndTime());
                jo.put("r", task.isSuccess() ? 1 : 0);
                jo.put("m", task.getMessage() == null ? "" : task.getMessage());
                jo.put("l", task.getLevel());
                jo.put("c", task.getCount());
                LogUtil.debug("statsdk", "taskListToJsonArray=" + jo.toString());

                result.put(jo);
            }
        }

        return result;
    }

    /**
     * Inverse of tasksToJson; tasks must not be null. A missing key or a non-object element throws
     * and drops the whole list.
     */
    public static List<TaskItem> jsonArrayToTasks(JSONArray tasks) throws JSONException {
        // Unlike parseTasks, entries are not deduplicated by id, and the result is a new list that
        // does not touch any profile.
        List<TaskItem> result = new ArrayList<TaskItem>();
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject item = (JSONObject) tasks.get(i);
            TaskItem task = new TaskItem(item.getString("v"), item.getString("i"), item.getInt("l"));
            task.setEndTime(item.getLong("e"));
            task.setStartTime(item.getLong("s"));
            task.setMessage(item.getString("m"));
            task.setSuccess(item.getInt("r") != 0);
            task.setCount(item.getInt("c"));
            result.add(task);
        }

        return result;
    }

    /**
     * A record whose order id matches one already stored is dropped, so the first record with an
     * id wins and the list keeps insertion order.
     */
    public void addChange(ChangeItem item) {
        if (changes == null) {
            changes = new ArrayList<ChangeItem>();
        }

        int num = changes.size();

        for (int i = 0; i < num; i++) {
            if (changes.get(i).getOrderId().equals(item.getOrderId())) {
                return;
            }
        }

        changes.add(item);
    }

    /**
     * Props are not deduplicated, so each call adds one more entry.
     */
    public void addProp(PropItem item) {
        if (props == null)
            props = new ArrayList<PropItem>();

        props.add(item);
    }

    /**
     * Scans from the newest entry back and skips null entries. Returns null when the list was
     * never created or no order id matches.
     */
    public ChangeItem findChange(String orderId) {
        if (this.changes != null) {
            for (int i = changes.size() - 1; i >= 0; i--) {
                ChangeItem item = changes.get(i);
                if (item != null && item.getOrderId().equals(orderId)) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Gives null when no change was ever added; toJson turns that into an empty "chg" array.
     */
    public JSONArray changesToJson() throws JSONException {
        JSONArray result = null;

        if (changes != null) {
            result = new JSONArray();
            int count = changes.size();
            for (int i = 0; i < count; i++) {
                ChangeItem item = changes.get(i);
                JSONObject jo = new JSONObject();
                jo.put("o", item.getOrderId());
                jo.put("i", item.getId());
                jo.put("a", item.getAmount());
                jo.put("va", item.getVirtualAmount());
                jo.put("p", item.getPayType());
                jo.put("t", item.getTimestamp());
                jo.put("v", item.getVersion());
                jo.put("r", item.getResult());
                jo.put("l", item.getLevel());
                // State is written under "c", but parseChanges never reads "c" and sets every
                // loaded record to state 1.
                jo.put("c", item.getState());

                result.put(jo);
            }
        }

        return result;
    }

    public JSONArray propsToJson() throws JSONException {
        JSONArray result = null;

        if (props != null) {
            result = new JSONArray();
            int count = props.size();
            for (int i = 0; i < count; i++) {
                PropItem item = props.get(i);
                JSONObject jo = new JSONObject();
                jo.put("i", item.getId());
                jo.put("n", item.getCount());
                jo.put("p", item.getPrice());
                jo.put("t", item.getTimestamp());
                jo.put("v", item.getVersion());
                jo.put("l", item.getLevel());

                result.put(jo);
            }
        }

        return result;
    }

    public JSONArray usesToJson() throws JSONException {
        JSONArray result = null;

        if (uses != null) {
            result = new JSONArray();
            int count = uses.size();
            for (int i = 0; i < count; i++) {
                UseItem item = uses.get(i);
                JSONObject jo = new JSONObject();
                jo.put("i", item.getId());
                jo.put("n", item.getCount());
                jo.put("t", item.getTimestamp());
                jo.put("v", item.getVersion());
                jo.put("l", item.getLevel());

                result.put(jo);
            }
        }

        return result;
    }

    /**
     * The level name goes under "v" and the timestamp under "s", the same keys that parseLevels
     * reads back.
     */
    public JSONArray levelsToJson() throws JSONException {
        JSONArray result = null;

        if (levels != null) {
            result = new JSONArray();
            int count = levels.size();
            for (int i = 0; i < count; i++) {
                LevelItem item = levels.get(i);
                JSONObject jo = new JSONObject();
                jo.put("l", item.getLevel());
                jo.put("s", item.getTimestamp());
                jo.put("v", item.getName());

                result.put(jo);
            }
        }

        return result;
    }

    /**
     * Has a side effect: when accountId is null it is looked up by app key and kept in the field,
     * so later calls skip the lookup. Null id and name are written as "", and every list key is
     * always present, holding at least an empty array.
     */
    public JSONObject toJson(Context context, String appKey) throws JSONException {
        JSONObject json = new JSONObject();
        // The stored id is fetched only when memory has none; an id set through setAccountId or
        // the constructor takes priority.
        if(accountId == null){ // 当内存没有记录的时候，从存储中获取accountId
            accountId = BDGStoreTools.getInstance().getAccountIDWithAppKey(context, appKey);
        }
        json.put("d", accountId == null ? "" : accountId);
        json.put("n", name == null ? "" : name);
        json.put("a", percent);
        json.put("t", type);
        json.put("l", level);
        json.put("g", gold);

        JSONArray c = changesToJson();
        if (c == null) {
            json.put("chg", new JSONArray());
        } else {
            json.put("chg", c);
        }

        JSONArray p = propsToJson();
        if (p == null) {
            json.put("pch", new JSONArray());
        } else {
            json.put("pch", p);
        }

        JSONArray u = usesToJson();
        if (u == null) {
            json.put("use", new JSONArray());
        } else {
            json.put("use", u);
        }

        JSONArray l = levelsToJson();
        if (l == null) {
            json.put("lev", new JSONArray());
        } else {
            json.put("lev", l);
        }

        JSONArray t = tasksToJson(this.tasks);
        if (t == null) {
            json.put("tsk", new JSONArray());
        } else {
            json.put("tsk", t);
        }

        return json;
    }

    /**
     * Only the upper bound is clamped, so 150 becomes 100 while -5 is stored as it is.
     */
    public void setPercent(int percent) {
        if (percent > 100)
            percent = 100;

        this.percent = percent;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The level is clamped before it is recorded, so setLevel(1500, ...) records and stores 1000.
     * The current level is updated even when addLevel drops the entry as a duplicate.
     */
    public void setLevel(int level, String name, long timestamp) {
        if (level > 1000) {
            level = 1000;
        }

        addLevel(level, name, timestamp);
        this.level = level;

    }

    /**
     * Entries are unique by level number, and the first name and timestamp recorded for a level
     * are kept.
     */
    public void addLevel(int level, String name, long timestamp) {
        if (levels == null) {
            levels = new ArrayList<LevelItem>();
        }

        int count = levels.size();

        if (count != 0) {
            for (int i = 0; i < count; i++) {
                if (levels.get(i).getLevel() == level) {
                    LogUtil.info("statsdk", "level=" + level + "已经存在，不用重复添加");
                    return;
                }
            }
        }

        LevelItem item;
        // A timestamp of 0 selects the LevelItem constructor that takes no timestamp, so 0 also
        // works as "not given" in loaded data.
        if (timestamp == 0) {
            item = new LevelItem(level, name);
        } else {
            item = new LevelItem(level, name, timestamp);
        }

        levels.add(item);
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setAccountId(String id) {
        this.accountId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Entries are added one by one, so entries before a failing one stay in the list. Duplicate
     * order ids in the array collapse to the first one.
     */
    public void parseChanges(JSONArray changes) throws JSONException {
        for (int i = 0; i < changes.length(); i++) {
            JSONObject item = (JSONObject) changes.get(i);
            ChangeItem change = new ChangeItem(item.getString("o"), item.getString("i"),
                    item.getDouble("a"), item.getInt("va"), item.getInt("p"),
                    item.getString("v"), item.getLong("t"), item.getInt("r"),
                    item.getInt("l"));
            // Every record loaded from JSON is marked with state 1, whatever state it had when
            // written.
            change.setState(1);

            addChange(change);
        }
    }

    public void parseProps(JSONArray props) throws JSONException {
        for (int i = 0; i < props.length(); i++) {
            JSONObject item = (JSONObject) props.get(i);

            PropItem prop = new PropItem(item.getString("i"), item.getInt("n"),
                    item.getInt("p"), item.getString("v"), item.getLong("t"),
                    item.getInt("l"));

            addProp(prop);
        }
    }

    public void parseUses(JSONArray uses) throws JSONException {
        for (int i = 0; i < uses.length(); i++) {
            JSONObject item = (JSONObject) uses.get(i);

            UseItem use = new UseItem(item.getString("i"), item.getInt("n"),
                    item.getString("v"), item.getLong("t"), item.getInt("l"));

            addUse(use);
        }
    }

    /**
     * Passes through addLevel, so a level number that appears twice keeps only its first entry,
     * and a stored "s" of 0 takes the constructor without a timestamp.
     */
    public void parseLevels(JSONArray levels) throws JSONException {
        for (int i = 0; i < levels.length(); i++) {
            JSONObject item = (JSONObject) levels.get(i);

            addLevel(item.getInt("l"), item.getString("v"), item.getLong("s"));
        }
    }

    /**
     * Uses the same field mapping as jsonArrayToTasks, but adds into this profile through addTask,
     * which drops repeated ids.
     */
    public void parseTasks(JSONArray tasks) throws JSONException {
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject item = (JSONObject) tasks.get(i);

            TaskItem task = new TaskItem(item.getString("v"), item.getString("i"), item.getInt("l"));
            task.setEndTime(item.getLong("e"));
            task.setStartTime(item.getLong("s"));
            task.setMessage(item.getString("m"));
            task.setSuccess(item.getInt("r") != 0);
            task.setCount(item.getInt("c"));

            addTask(task);
        }
    }

    /**
     * Uses are not deduplicated, so each call adds one more entry.
     */
    public void addUse(UseItem item) {
        if (uses == null)
            uses = new ArrayList<UseItem>();

        uses.add(item);
    }

    /**
     * A task whose id matches one already stored is dropped, so the first task with an id is kept.
     */
    public void addTask(TaskItem item) {
        if (this.tasks == null) {
            this.tasks = new ArrayList<TaskItem>();
        }

        int num = this.tasks.size();

        for (int i = 0; i < num; i++) {
            if (this.tasks.get(i).getId().equals(item.getId())) {
                return;
            }
        }

        this.tasks.add(item);
    }

    /**
     * Scans from the newest entry back and skips nulls. Returns null when there are no tasks or no
     * id matches.
     */
    public TaskItem findTask(String id) {
        if (this.tasks != null) {
            for (int i = this.tasks.size() - 1; i >= 0; i--) {
                TaskItem item = this.tasks.get(i);
                if (item != null && item.getId().equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }
}
