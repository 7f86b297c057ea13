// Stand-in for the host app's pay result callback (the real one ships with the host).
package com.netease.caipiao.publicservice.payservice;

public interface IPayResultService {

    void onPaySuccess(String result);

    void onPayFailed(String result);
}
