// Stands in for the host app's online config service: the host keeps the switches and texts it downloads from its
// config server; here they are read from the app's "online_config" preferences, so a key nobody set is unset (null).
package com.netease.caipiao.publicservice;

import android.content.Context;
import android.content.SharedPreferences;

public class OnlineConfigServiceImpl implements OnlineConfigService {

    private final SharedPreferences values;

    public OnlineConfigServiceImpl(Context context) {
        values = context.getSharedPreferences("online_config", Context.MODE_PRIVATE);
    }

    @Override
    public String getOnlineConfigByKey(String key) {
        return values.getString(key, null);
    }
}
