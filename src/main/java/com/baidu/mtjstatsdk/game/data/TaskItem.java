/*
 * Holds one task: version, id and level are fixed at construction, while the start and end times,
 * success flag, message and count are filled in later through setters.
 */
package com.baidu.mtjstatsdk.game.data;

/**
 * 任务
 */
public class TaskItem {

    private String version;

    private String id;

    private int level;

    /**
     * startTime and endTime stay 0 until set, and nothing checks that the end comes after the
     * start.
     */
    private long startTime;

    private long endTime;

    /**
     * success stays false and message stays null until their setters are called.
     */
    private boolean success;

    private String message;

    /**
     * count starts at 0, and setCount replaces it rather than adding to it.
     */
    private int count;

    public TaskItem(String version, String id, int level) {
        this.version = version;
        this.id = id;
        this.level = level;
    }

    public String getVersion() {
        return version;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
