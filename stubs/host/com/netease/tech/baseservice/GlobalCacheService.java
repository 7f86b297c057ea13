// Stand-in for the host app's process-wide cache service (the real one ships with the host).
package com.netease.tech.baseservice;

public interface GlobalCacheService {

    Object get(String key);

    void put(String key, Object value);
}
