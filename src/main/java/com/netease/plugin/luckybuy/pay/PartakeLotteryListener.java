/*
 * Receives the partake request's result for NowPayConfirmPartakeActivity and first hides its
 * progress view. A failed response, or a status other than 1 or -1, just finishes the activity.
 * Status 1 shows the result dialog as a success and -1 as a failure, and both then send
 * broadcasts.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.Intent;
import android.view.View;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.ProductResult;

final class PartakeLotteryListener implements LotteryCompletionListener {

    final NowPayConfirmPartakeActivity activity;

    PartakeLotteryListener(NowPayConfirmPartakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        this.activity.progressView.setVisibility(View.GONE);
        if(response.isSuccessful()) {
            ProductResult productResult = (ProductResult) response;
            boolean partakeSuccess = false;
            if(productResult.getStatus() != 1 && productResult.getStatus() != -1) {
                this.activity.finish();
            } else {
                // 状态为 1 或 -1 时显示对话框
                partakeSuccess = productResult.getStatus() == 1;
                NowPayConfirmPartakeActivity.showResultDialog(this.activity, partakeSuccess);
                // Both broadcasts carry this app's package, so only its own receivers get them.
                // The pay-success broadcast also goes out when the status is -1.
                this.activity.sendBroadcast(new Intent(BroadcastActions.ACTION_PARTAKE_FINISHED).setPackage(this.activity.getPackageName()));
                // 发送支付成功广播
                Intent intent = new Intent();
                intent.setPackage(this.activity.getPackageName());
                intent.setAction(BroadcastActions.ACTION_PAY_SUCCESS);
                this.activity.sendBroadcast(intent);
            }
        } else {
            this.activity.finish();
        }
    }
}
