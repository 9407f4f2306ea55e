/*
 * Holds one item purchase as six values fixed at construction: item id, count, price, version,
 * timestamp and the player's level.
 */
package com.baidu.mtjstatsdk.game.data;

/**
 * 一次道具购买
 */
public class PropItem {

    private String id;

    private int count;

    /**
     * price is an int, while ChangeItem keeps its amount as a double.
     */
    private int price;

    private String version;

    private long timestamp;

    private int level;

    /**
     * No value is checked, so a zero or negative count is stored as given.
     */
    public PropItem(String id, int count, int price, String version, long timestamp, int level) {
        this.id = id;
        this.count = count;
        this.price = price;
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

    public int getPrice() {
        return price;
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
