package com.netease.plugin.luckybuy.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PartakeKeyListener implements android.content.DialogInterface.OnKeyListener {

    final NowPayConfirmPartakeActivity activity;

    PartakeKeyListener(NowPayConfirmPartakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the press of the back key closes the page and consumes the event.
        if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            this.activity.finish(); // 按下返回键时关闭页面
            return true;
        }
        return false;
    }
}
