/*
 * Dialog button handler that first dismisses the dialog and then opens the certificate URL held by
 * the given PayInfo, passing no Bundle. Afterwards it finishes the pay activity only if the pay
 * handler's shouldShowFastPay() returns true; otherwise the activity stays behind the opened page.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.DialogInterface;
import android.os.Bundle;

import plugin.luckybuy.PayInfo;
import plugin.luckybuy.PluginUtils;

final class CertificatePayClickListener implements DialogInterface.OnClickListener{

	final HYGPayActivity activity;
	final PayInfo payInfo;
	
	CertificatePayClickListener(HYGPayActivity hygpayActivity, PayInfo payinfo) {
		activity=hygpayActivity;
		payInfo=payinfo;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        PluginUtils.openUri(payInfo.getCertificateUrl(), (Bundle) null);
        if(activity.payHandler.shouldShowFastPay())
        	activity.finish();
    }
}
