// Stand-in for the circle plug-in's participation record service (the real one ships with that plug-in).
package com.netease.plugin.circle.service;

import android.content.Context;

public interface CircleDuoBaoService {

    DuoBaoRecordAction getDuoBaoAction(Context context, String accountId);
}
