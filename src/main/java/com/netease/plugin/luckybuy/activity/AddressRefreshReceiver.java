/*
 * Reacts to "refreshList" broadcasts for an AddressListActivity. When the activity has a marked
 * address id, the "addressDetail" JSON extra is parsed into an AddressInfo and handed to the
 * activity's list adapter. The title bar is then refreshed, whether or not an address was updated.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import plugin.luckybuy.AddressInfo;
import plugin.luckybuy.JsonMapper;

/**
 * Receiver that updates the address list when it is asked to refresh.
 *
 */
final class AddressRefreshReceiver extends BroadcastReceiver {
    final AddressListActivity activity;

    AddressRefreshReceiver(AddressListActivity addresslistactivity) {
        super();
        activity = addresslistactivity;
    }

	@Override
	public void onReceive(Context ctx, Intent intent) {
        if ("refreshList".equals(intent.getAction())) {
            // copy the changed address to the list adapter
            final String detailJson = intent.getStringExtra("addressDetail");
            // Without a marked id the extra is not parsed at all, and a null parse result is
            // skipped so the adapter never receives null.
            if (!TextUtils.isEmpty(activity.markedAddressId)) {
                AddressInfo modifiedAddress = JsonMapper.getInstance().fromJson(detailJson, AddressInfo.class);
                if (modifiedAddress != null) {
                    activity.addressListAdapter.updateAddress(modifiedAddress);
                }
            }

            activity.ensureTitleBar();
        }
	}
}
