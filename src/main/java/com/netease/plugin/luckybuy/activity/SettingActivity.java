/*
 * Shows the settings screen with a title bar and three rows, and routes every tap through onClick.
 * The back button closes the screen, the address row opens the address list for a logged-in
 * account, the recharge row opens a coin-detail web page, and the agreement row opens the
 * configured agreement address. Before opening the coin page, the activity registers itself with
 * the web container service, so the container's onActivityCreate callback reaches this activity
 * and adds a recharge button to that page's title bar.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.webcontainer.service.WebViewEventListener;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.tech.baseservice.AccountInfo;

import java.util.HashMap;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.ToastUtil;
import plugin.luckybuy.UrlBuilder;

public class SettingActivity extends BaseActivity implements View.OnClickListener, WebViewEventListener {

    /**
     * Row views found in onCreate; each sends its taps to onClick, which tells them apart by view
     * id.
     */
    private RelativeLayout myAddressRow;
    private RelativeLayout rechargeRecordRow;
    private RelativeLayout serviceAgreementRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        getTitleView().setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setTitle(R.string.setting);
        getLeftButton().setVisibility(View.VISIBLE);
        getTitleBar().setVisibility(View.VISIBLE);
        getRightButton().setVisibility(View.GONE);

        getLeftButton().setOnClickListener(this);

        // 初始化我的地址
        myAddressRow = (RelativeLayout)findViewById(R.id.my_address);
        myAddressRow.setOnClickListener(this);
        
        rechargeRecordRow = (RelativeLayout)findViewById(R.id.recharge_record);
        rechargeRecordRow.setOnClickListener(this);
        
        serviceAgreementRow = (RelativeLayout)findViewById(R.id.service_agreement);
        serviceAgreementRow.setOnClickListener(this);
    }

    public void onClick(View v) {
        // The left button is matched by identity before the id switch, so a tap on it closes the
        // screen and skips the row cases.
        if (v == getLeftButton()) {
            finish();
            return;
        }
        switch (v.getId()) {
            case R.id.my_address:
                // With no logged-in account the address list is not opened; an automatic login
                // starts and a toast asks the user to log in first, so the user has to tap the row
                // again afterwards.
                if (PluginUtils.getLoggedInAccount() != null) {
                    Intent it = new Intent(this, AddressListActivity.class);
                    // With SINGLE_TOP, a launch while the address list is already on top does not
                    // stack a second copy.
                    it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(it);
                } else {
                    PluginUtils.autoLogin();
                    ToastUtil.showToastRes(this, R.string.login_first);
                }
                break;
            case R.id.recharge_record:
                AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
                // A missing account or an empty user name makes this row do nothing, with no
                // message shown.
                if ((accountInfo != null) && (!PluginUtils.isNullOrEmpty(accountInfo.getUserName()))) {
                    HashMap<String, String> temp = new HashMap<String, String>();
                    // These entries go to UrlBuilder with the page address: a title flag of 1 and
                    // the user name as the account id.
                    temp.put("useTitle", "1");
                    temp.put("accountId", accountInfo.getUserName());
                    // The web container puts the recharge button on the page through this listener.
                    ServiceLocator.loadAndStartBundle("com.netease.plugin.webcontainer");
                    // The bundle is started before its service is looked up, and the listener is
                    // set before the page opens, so the page's creation callback can reach this
                    // activity; if the lookup returns null the page still opens, but without this
                    // activity as its listener.
                    WebViewService webViewService = (WebViewService) ServiceLocator.getServiceByName(WebViewService.class.getName());
                    if (webViewService != null) {
                        webViewService.setWebViewEventListener(this);
                    }
                    PluginUtils.openUri(
                        UrlBuilder.buildUrl("http://coins.example/coin_detail.html",
                            temp), null);
                }
                break;
            case R.id.service_agreement:
                String luckybuyServicePath = AppConfig.getInstance().getAgreementUrl();
                PluginUtils.openUri(luckybuyServicePath, null);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onActivityCreate(TextView tvTitle, Button btnRight, WebView webView) {
        // The web container calls this with its own title bar widgets; the right button is
        // relabelled, shown and given a RechargeClickListener bound to this activity.
        btnRight.setText(getString(R.string.recharge));
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(new RechargeClickListener(this));
    }

    /**
     * The remaining web-page callbacks need no action on this screen.
     */
    @Override
    public void onActivityDestroy() {
    }

    @Override
    public void onPageStarted(TextView tvTitle, Button btnRight, WebView webView, String url) {
    }

    @Override
    public void onPageFinished(TextView tvTitle, Button btnRight, WebView webView, String url) {
    }
}
