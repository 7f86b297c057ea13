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
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so only the press closes the
        // page and consumes the event.
        if(keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 0) {
            this.activity.finish(); // 按下返回键时关闭页面
            return true;
        }
        return false;
    }
}
