// Stand-in for the host app's pay validation callback (the real one ships with the host).
package com.netease.caipiao.publicservice.payservice;

public interface IPayValidation {
}
