// Stand-in for the host app's action callback type (the real one ships with the host).
package com.netease.caipiao.publicservice;

public interface ActionDoneListener {
}
