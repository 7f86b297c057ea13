package com.netease.plugin.luckybuy.activity;

final class AddressListDismissTask2 implements Runnable {
    /**
     * Runnable that dismisses the address list's loading dialog when run.
     */
    public final void run() {
        this.activity.loadingDialog.dismiss();
    }

    private final AddressListActivity activity;

    AddressListDismissTask2(AddressListActivity addresslistactivity) {
        this.activity = addresslistactivity;
    }
}
