// Stand-in for the host app's account service (the real one ships with the host).
package com.netease.tech.baseservice;

public interface AccountInfoService {

    AccountInfo getAccountInfo();
}
