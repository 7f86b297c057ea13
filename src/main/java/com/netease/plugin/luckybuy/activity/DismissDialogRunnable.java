/*
 * Runnable that dismisses the AddressDetailActivity's loading dialog when it runs, so the
 * dismissal can be scheduled as a task.
 */
package com.netease.plugin.luckybuy.activity;

final class DismissDialogRunnable implements Runnable {
	
	final AddressDetailActivity activity;

	DismissDialogRunnable(AddressDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.loadingDialog.dismiss();
	}
}
