// Stand-in for the e-pay SDK's result event, posted on the default EventBus (the real one ships with the SDK).
package com.netease.epay.sdk.event;

public class EpayEvent {

    /** 11 = success, 12 = failure. */
    public int msg;
}
