// Stand-in for the data collection plug-in's event base class (the real one ships with that plug-in).
package com.netease.plugin.datacollection.service;

import java.util.HashMap;
import java.util.Map;

public class BusinessEvent {

    private String eventName;
    private long time;
    private final Map<String, String> info = new HashMap<>();

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** Extra key/value pairs of the event; never null. */
    public Map<String, String> getInfo() {
        return info;
    }
}
