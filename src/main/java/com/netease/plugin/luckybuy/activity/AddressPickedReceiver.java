/*
 * Handles addressPicked broadcasts for a PrizeConfirmActivity by writing into that activity's
 * fields directly. A non-empty addressDetail extra is parsed as JSON into an AddressInfo, copied
 * onto prizeResult, and followed by a title bar update. An empty extra reloads the prize status
 * instead. Registration state is kept in a flag so register and unregister can each be called more
 * than once.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import plugin.luckybuy.AddressInfo;
import plugin.luckybuy.JsonMapper;

final class AddressPickedReceiver extends BroadcastReceiver {

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the addressPicked action is handled; every other action leaves the activity
        // untouched.
        if ("addressPicked".equals(action)) {
            String addressDetail = intent.getStringExtra("addressDetail");
            // An empty or missing extra means no address came back; the reload runs at once only
            // while the activity is resumed, otherwise needsRefresh defers it.
            if (!TextUtils.isEmpty(addressDetail)) {
                AddressInfo addressInfo = JsonMapper.getInstance().fromJson(
                        addressDetail, AddressInfo.class);
                // The address id, name, text, mobile and the province, city and area ids are all
                // copied, so prizeResult fully reflects the picked address.
                this.activity.prizeResult.setAddressId(addressInfo
                        .getAddressId());
                this.activity.prizeResult.setAddressName(addressInfo.getName());
                this.activity.prizeResult.setAddress(addressInfo.getAddress());
                this.activity.prizeResult.setMobile(addressInfo.getMobile());
                this.activity.prizeResult.setProvinceId(addressInfo
                        .getProvinceId());
                this.activity.prizeResult.setCityId(addressInfo.getCityId());
                this.activity.prizeResult.setAreaId(addressInfo.getAreaId());
                this.activity.cachedAddressText = addressInfo.getAreasInfo();
                this.activity.ensureTitleBar();
            } else if (!this.activity.resumed) {
                this.activity.needsRefresh = true;
            } else {
                this.activity.requestPrizeStatus();
                this.activity.needsRefresh = false;
            }
        }
    }

    private final PrizeConfirmActivity activity;
    /**
     * 当前Receiver是否已注册的标识
     */
    private boolean registered;

    private AddressPickedReceiver(PrizeConfirmActivity prizeConfirmactivity) {
        this.registered = false;
        this.activity = prizeConfirmactivity;
    }

    /**
     * The byte argument is ignored; this overload only exposes the private constructor inside the
     * package.
     */
    AddressPickedReceiver(PrizeConfirmActivity prizeConfirmactivity, byte unused) {
        this(prizeConfirmactivity);
    }

    /**
     * Guarded by registered, so repeated calls register at most once until unregister clears the
     * flag.
     */
    public final void register() {
        if (!registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("addressPicked");
            this.activity.registerReceiver(this.activity.dataLoader, intentFilter);
            registered = true;
        }
    }

    /**
     * Unregisters only while the flag is set, because Android throws when a receiver that is not
     * registered is unregistered.
     */
    public final void unregister() {
        if (registered) {
            this.activity.unregisterReceiver(this);
            registered = false;
        }
    }
}
