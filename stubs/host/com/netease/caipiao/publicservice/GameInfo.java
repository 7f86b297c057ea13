// Stand-in for the host app's game bean (the real one ships with the host).
package com.netease.caipiao.publicservice;

public class GameInfo {
}
