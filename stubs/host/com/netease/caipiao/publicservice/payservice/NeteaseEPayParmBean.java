// Stand-in for the host app's e-pay parameters bean (the real one ships with the host).
package com.netease.caipiao.publicservice.payservice;

public class NeteaseEPayParmBean {
}
