/*
 * Wraps the default EventBus. Registering checks isRegistered first, while unregistering and
 * posting pass straight through, so a posted event reaches the subscribers registered on that
 * default bus.
 */
package com.norrovel.dating.lib.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus helpers; registering twice is a no-op.
 */
public class EventUtils {

    public static void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregisterEventBus(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
