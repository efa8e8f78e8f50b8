package com.norrovel.dating.spark.event;

/**
 * Posted by the cooling view's Start: the user starts a Spark round.
 */
public class LeetsmeetCoolingEvent {
    public int type;

    public LeetsmeetCoolingEvent(int type) {
        this.type = type;
    }
}
