/*
 * Records a level reached, with its name and a timestamp that defaults to the current time in
 * milliseconds when none is given.
 */
package com.baidu.mtjstatsdk.game.data;

/**
 * 到达的等级
 */
public class LevelItem {

    private int level;

    private String name;

    private long timestamp;

    /**
     * Stamped with the current time.
     */
    public LevelItem(int level, String name) {
        this(level, name, System.currentTimeMillis());
    }

    /**
     * Keeps the timestamp exactly as passed, with no check against the clock.
     */
    public LevelItem(int level, String name, long timestamp) {
        this.level = level;
        this.name = name;
        this.timestamp = timestamp;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
