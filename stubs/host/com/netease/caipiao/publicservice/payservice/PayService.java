// Stand-in for the host app's pay service (the real one ships with the host).
package com.netease.caipiao.publicservice.payservice;

public interface PayService {
}
