/*
 * Holds one recharge record whose values are all fixed in the constructor, except state, which
 * setState can change afterwards.
 */
package com.baidu.mtjstatsdk.game.data;

/**
 * 一次充值
 */
public class ChangeItem {

    private String orderId;

    private String id;

    /**
     * amount is a double, unlike the int virtualAmount; the profile test passes 6.5 * i here.
     */
    private double amount;

    private int virtualAmount;

    private int payType;

    private String version;

    private long timestamp;

    private int result;

    private int level;

    /**
     * Starts at 0 and is the only field a caller can change after construction.
     */
    private int state = 0;

    /**
     * Assigns every argument as given, with no checks, so null ids and zero or negative numbers
     * are kept.
     */
    public ChangeItem(String orderId, String id, double amount, int virtualAmount, int payType,
            String version, long timestamp, int result, int level) {
        this.orderId = orderId;
        this.id = id;
        this.amount = amount;
        this.virtualAmount = virtualAmount;
        this.payType = payType;
        this.version = version;
        this.timestamp = timestamp;
        this.result = result;
        this.level = level;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public int getVirtualAmount() {
        return virtualAmount;
    }

    public int getPayType() {
        return payType;
    }

    public String getVersion() {
        return version;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getResult() {
        return result;
    }

    public int getLevel() {
        return level;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
