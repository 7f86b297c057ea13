// Stand-in for the host app's analytics event service (the real one ships with the host).
package com.netease.tech.baseservice;

public interface EventWatcherService {

    void addEvent(String id, String label);

    void addEvent(String id, CharSequence label);

    void addEvent(String id, String label, String extra);
}
