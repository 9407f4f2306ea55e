/*
 * Holds one item use as five values fixed at construction: item id, count, version, timestamp and
 * level, with no price as PropItem has.
 */
package com.baidu.mtjstatsdk.game.data;

/**
 * 一次道具消耗
 */
public class UseItem {

    private String id;

    private int count;

    private String version;

    private long timestamp;

    private int level;

    /**
     * Stores every argument as given, with no checks.
     */
    public UseItem(String id, int count, String version, long timestamp, int level) {
        this.id = id;
        this.count = count;
        this.version = version;
        this.timestamp = timestamp;
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getVersion() {
        return version;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getLevel() {
        return level;
    }
}
