/*
 * Handles the partake-status response for the confirm-partake screen after hiding its progress
 * view. Status 1 shows the result dialog as success and status -1 as failure. Status 2 hands off
 * to the auto-participate page and finishes the activity. Any other status, or a failed request,
 * shows the waiting dialog.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.View;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ProductResult;

final class PartakeStatusCallback implements LotteryCompletionListener{
	
	final ConfirmPartakeActivity activity;
	
	PartakeStatusCallback(ConfirmPartakeActivity confirmPartakeActivity) {
		this.activity=confirmPartakeActivity;
	}

	public void onLotteryRequestCompleted(BaseResponse baseresponse) {
    	activity.progressView.setVisibility(View.GONE);
        if(baseresponse.isSuccessful()){
        	ProductResult result= (ProductResult) baseresponse;			
    		if(result.getStatus()==1){
    			ConfirmPartakeActivity.showResultDialog(activity,true);
    		}else if(result.getStatus()==-1){
    			ConfirmPartakeActivity.showResultDialog(activity,false);
    		}else if(result.getStatus()==2){
    			// The hand-off reuses the activity's stored product id, order id, countdown
    			// seconds and current page.
    			PluginUtils.openAutoParticipate(activity.productId, activity.orderId, activity.countdownSeconds, activity.currentPage);
    			activity.finish();
    			// 未参与，提示错误
    		}else{
    			ConfirmPartakeActivity.showWaitingDialog(activity);
    		}
        }else{
        	ConfirmPartakeActivity.showWaitingDialog(activity);
        }
    }
}
