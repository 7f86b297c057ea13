/*
 * Click handler that opens the system Settings screen through the empty view's context; the
 * clicked view itself is ignored.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
	final EmptyView emptyView;
	
	OpenSettingsClickListener(EmptyView instance) {
		this.emptyView = instance;
	}

	@Override
	public final void onClick(View v) {
		emptyView.getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
	}
}
