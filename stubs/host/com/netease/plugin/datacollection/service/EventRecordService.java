// Stand-in for the data collection plug-in's event recorder (the real one ships with that plug-in).
package com.netease.plugin.datacollection.service;

public interface EventRecordService {

    void addEvent(BusinessEvent event);
}
