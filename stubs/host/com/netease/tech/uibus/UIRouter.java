// Stand-in for the host app's URI router type (the real one ships with the host).
package com.netease.tech.uibus;

public interface UIRouter {
}
