/*
 * Pays an order from the in-app account balance, with fallbacks to other payment channels or to a
 * WAP payment page. onCreate reads the order from the intent extras and builds one button per
 * channel in ensureTitleBar; onStart runs after it and on every return to the screen, refreshes
 * the balances and sets up the password fields. Tapping pay checks the inputs and sends a
 * PayRequest with this activity as its listener. onLotteryRequestCompleted then broadcasts success
 * or flips the content ViewFlipper to a success or failure panel. Every route through openWapPay
 * hands a URL to the web container and finishes the activity.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.BaseActivity;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.tech.baseservice.EventWatcherService;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.PayRequest;
import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.PayChannel;
import plugin.luckybuy.ToastUtil;
import plugin.luckybuy.JsonMapper;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.PluginUtils;

public class ShortcutPayActivity extends BaseActivity implements View.OnClickListener,
        LotteryCompletionListener {
    /**
     * Built from a float extra, so it holds that float's exact binary value, for example 0.1f
     * becomes 0.100000001490116...; ensureTitleBar rounds it only for display.
     */
    private BigDecimal orderAmount;
    /**
     * Red-envelope balance, re-read in each onStart; the pay step spends at most the order amount
     * of it.
     */
    private BigDecimal redEnvAmount;
    private BigDecimal neteaseAmount;
    private String orderId;
    private String otpCode;
    private String ppcPassword;
    /**
     * Observed values: 1 turns off the security-card and one-time-code checks in onCreate, 1 and 4
     * turn off the password in onStart, and 0 alone gets the success panel after paying.
     */
    private int passwdMode = 0;
    private boolean needPpc = false;
    private boolean needOtp = false;
    /**
     * Reset to true in each onStart before the mode check, so a password is required unless mode 1
     * or 4 clears it again.
     */
    private boolean needPassword = true;
    private String coordinate;
    private String rechargeType;
    private int payCount = 0;
    private EditText payPasswordInput;
    private Button payButton;
    String wapPayUrl;
    private String gameEn;
    private String orderName;
    private String dbOrderId;
    /**
     * Starts empty and is replaced only when the pay_channels extra holds JSON, so the button loop
     * can see an empty list but not a null one from the default path.
     */
    private ArrayList<PayChannel> payChannels = new ArrayList<PayChannel>();
    EventWatcherService eventWatcher2;
    /**
     * Event labels from a resource array; onClick, showPayChannelHint and the failure path index
     * it from 0 to 4, so the array must hold at least five entries.
     */
    CharSequence[] eventTags;

    // Without a channel falls back to WAP pay, otherwise shows the hint panel for the chosen channel.
    static void showPayChannelHint(ShortcutPayActivity activity, PayChannel payChannel) {
        // A null channel goes straight to the WAP page, which finishes the activity, so the hint
        // panel is never shown in that case.
        if (payChannel == null) {
            activity.openWapPay(activity.wapPayUrl);
        } else {
            activity.eventWatcher2.addEvent("pay_page", activity.eventTags[1]);
            activity.findViewById(R.id.wap_pay_hint_panel).setVisibility(View.VISIBLE);
            Button doPayButton = (Button) activity.findViewById(R.id.do_pay_channel);
            // The listener receives the chosen channel, so the button on the hint panel acts for
            // the channel picked rather than for the first one.
            doPayButton.setOnClickListener(new PayLinkClickListener(activity, payChannel));
            doPayButton.setText("使用 " + payChannel.getName());
            ((ViewFlipper) activity.findViewById(R.id.content_panel)).showNext();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_shortcut);
        eventWatcher2 = ServiceManager.getInstance().getEventWatcherService();
        eventTags = this.getResources().getTextArray(R.array.event_tag_pay_page);
        Bundle bundle = getIntent().getExtras();
        // getExtras() is used without a null check, so the starting intent must carry extras.
        orderId = bundle.getString("orderId");
        dbOrderId = bundle.getString("dbOrderId");
        rechargeType = bundle.getString("recharge_type");
        if (rechargeType == null) {
            rechargeType = "";
        }

        // A missing order_amount defaults to 0, which ensureTitleBar shows as "0.0".
        orderAmount = new BigDecimal(bundle.getFloat("order_amount", 0.0f));
        passwdMode = bundle.getInt("need_passwd", 0);
        needPpc = bundle.getBoolean("need_ppc", false);
        needOtp = bundle.getBoolean("need_otp", false);
        gameEn = bundle.getString("gameEn");
        orderName = bundle.getString("order_name");
        if (!PluginUtils.isNullOrEmpty(orderName)) {
            TextView textView = (TextView) findViewById(R.id.pay_name);
            textView.setText(orderName);
        }

        // Mode 1 clears both extra checks here; onStart also drops the password for this mode, so
        // the pay step sends no credentials at all.
        if (passwdMode == 1) {

            needPpc = false;
            needOtp = false;

        }

        coordinate = bundle.getString("coordinate");

        wapPayUrl = bundle.getString("wap_pay_url");

        // Channels are parsed before ensureTitleBar runs, because that method builds its buttons
        // from payChannels.
        String paychannelsJson = bundle.getString("pay_channels");
        if (!PluginUtils.isNullOrEmpty(paychannelsJson)) {
            payChannels = (ArrayList) JsonMapper.getInstance().fromJsonCollection(paychannelsJson,
                    ArrayList.class, PayChannel.class);
        }
        showLeftControls();
        ensureTitleBar();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private void ensureTitleBar() {
        TextView orderAmountText = (TextView) findViewById(R.id.order_amount);
        String orderAmountString ;
        // The BigDecimal is read back as a float and widened to double for the rounding and
        // formatting below.
        double adjustDoudleAmount = orderAmount.floatValue();
        if (adjustDoudleAmount < 0) {
            orderAmountString = String.valueOf(adjustDoudleAmount);
        } else {
            // Amount times 1000, rounded, then integer-divided by 10 gives whole cents, for
            // example 12.5 gives 12500 / 10 = 1250; anything under 0.01, such as 0.004 giving 4 /
            // 10 = 0, takes the "0.0" branch.
            int cent = (int) Math.round(adjustDoudleAmount * 1000) / 10;

            if (cent == 0) {
                orderAmountString = "0.0";
            } else {

                // A pattern of two fixed decimals, so 12.5 is shown as "12.50".
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                orderAmountString = decimalFormat.format(adjustDoudleAmount);
            }
        }

        orderAmountText.setText(Html.fromHtml("订单金额：<font color='#C33F51'>" + orderAmountString
                + "元</font>"));
        TextView ppcText = (TextView) findViewById(R.id.epay_account);
        String accountname = ServiceManager.getInstance().getAccountInfo().getUserName();
        String accountname_prefix = accountname;
        // Names longer than four characters keep only their first four, so "abcdefg" is shown as
        // "abcd***"; shorter names are shown whole.
        if (accountname.length() > 4)
            accountname_prefix = accountname.substring(0, 4) + "***";
        neteaseAmount = ServiceManager.getInstance().getSessionInfoService().getNeteaseAmount();
        ppcText.setText("网易支付账户" + accountname_prefix + "余额：" + neteaseAmount + "元");
        LinearLayout payChannelList = (LinearLayout) findViewById(R.id.pay_channel_list);
        if (payChannels != null && payChannels.size() > 0) {
            payChannelList.removeAllViews();
            for (int i = 0; i < payChannels.size(); i++) {
                PayChannel payChannel = payChannels.get(i);
                Button payMethodButton = new Button(ShortcutPayActivity.this);
                payMethodButton.setTextColor(0xFFB68F5B);
                payMethodButton.setText(payChannel.getName());
                // The tag carries the PayChannel object itself, so a click handler can read the
                // channel back from the button.
                payMethodButton.setTag(payChannel);
                LayoutParams lParams = new LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    if (payChannels.size() == 1) {

                    }
                } else {
                    if (i == payChannels.size()) {

                    }
                    // Every button after the first is pulled up by 1dp so that the borders of
                    // neighbouring buttons overlap and the list shows a single dividing line.
                    lParams.topMargin = -PluginUtils.dpToPx(this, 1);
                }

                payMethodButton.setLayoutParams(lParams);
                int padding = PluginUtils.dpToPx(this, 12);
                payMethodButton.setPadding(padding, 0, padding, 0);
                payMethodButton.setGravity(Gravity.CENTER | Gravity.LEFT);
                payMethodButton.setCompoundDrawablesWithIntrinsicBounds(null, null, this
                        .getResources().getDrawable(R.drawable.icon_right), null);
                payMethodButton.setOnClickListener(new PayMethodClickListener(
                        ShortcutPayActivity.this));
                payChannelList.addView(payMethodButton);
            }

        }
        View wap_pay_channel = findViewById(R.id.wap_pay_channel);
        if (wap_pay_channel != null) {
            // Both listeners are set only when the layout has these views, so a layout without
            // them does not fail here.
            wap_pay_channel.setOnClickListener(this);
        }
        View forget_password = findViewById(R.id.forget_password);
        if (forget_password != null) {
            forget_password.setOnClickListener(new ForgetPasswordClickListener(this));
        }
        payButton = (Button) findViewById(R.id.pay);

        // The pay button routes to onClick below, which tells it apart from the other views by
        // view id.
        payButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This method repeats the account and balance text from ensureTitleBar, so the values are
        // fresh after returning from another screen.
        needPassword = true;
        TextView ppcText = (TextView) findViewById(R.id.epay_account);
        String accountname = ServiceManager.getInstance().getAccountInfo().getUserName();
        String accountname_prefix = accountname;
        if (accountname.length() > 4)
            accountname_prefix = accountname.substring(0, 4) + "***";
        neteaseAmount = ServiceManager.getInstance().getSessionInfoService().getNeteaseAmount();
        ppcText.setText("网易支付账户" + accountname_prefix + "余额：" + neteaseAmount + "元");
        redEnvAmount = ServiceManager.getInstance().getSessionInfoService().getRedEnv();
        // Every payment panel is hidden first and shown again only while the balance payment is
        // active; otherwise only the channel list and WAP options stay visible.
        findViewById(R.id.pay_panel).setVisibility(View.GONE);
        findViewById(R.id.pay).setVisibility(View.GONE);
        findViewById(R.id.passwd_protection_panel).setVisibility(View.GONE);
        if (ServiceManager.getInstance().getSessionInfoService().isEpayActive()) {
            findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
            findViewById(R.id.pay).setVisibility(View.VISIBLE);
            // payPasswordInput is assigned only in this branch, so it stays null while the balance
            // payment is inactive.
            payPasswordInput = (EditText) findViewById(R.id.pay_password);

            // For modes 1 and 4 the field turns into a disabled, unfocusable text label that
            // explains why no password is needed.
            if (passwdMode == 1 || passwdMode == 4) {
                needPassword = false;

                payPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT);

            if (passwdMode == 4) {
                payPasswordInput.setText("您正在使用红包支付，无需输入密码");
            }else{
                payPasswordInput.setText("您开启了小额支付，无需输入密码");
            }

                payPasswordInput.setBackgroundResource(R.drawable.transparent);
                payPasswordInput.setEnabled(false);
                payPasswordInput.setFocusable(false);
                payPasswordInput.setFocusableInTouchMode(false);

            } else {
                payPasswordInput.setBackgroundResource(R.drawable.input_bg);
                payPasswordInput.setHint("网易支付密码");
                payPasswordInput.setEnabled(true);
                payPasswordInput.setFocusable(true);
                payPasswordInput.setFocusableInTouchMode(true);

                TextView passwd_protection_title = (TextView) findViewById(R.id.passwd_protection_title);
                EditText passwd_protection = (EditText) findViewById(R.id.passwd_protection);
                // If both needOtp and needPpc are set, the security-card block runs second and
                // overwrites this title and hint, and onClick then reads the same field for both
                // values.
                if (needOtp) {
                    findViewById(R.id.passwd_protection_panel).setVisibility(View.VISIBLE);
                    passwd_protection_title.setText("将军令");
                    passwd_protection.setHint("请输入将军令");
                }
                if (needPpc) {
                    findViewById(R.id.passwd_protection_panel).setVisibility(View.VISIBLE);
                    passwd_protection.setHint("请输入密保");
                    passwd_protection_title.setText("密保卡");
                    if (!PluginUtils.isNullOrEmpty(coordinate)) {
                        // Coordinates separated by ";" are joined with two spaces for the title,
                        // so "A1;B2" is shown as "A1  B2".
                        String[] coordinates = coordinate.split(";");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < coordinates.length; i++) {
                            stringBuilder.append(coordinates[i]);
                            if (i != (coordinates.length - 1)) {
                                stringBuilder.append("  ");
                            }
                        }
                        passwd_protection_title.setText(stringBuilder.toString());

                    }

                }
            }

        }

    }

    final void openWapPay(String wapPayUrl) {
        // An empty argument falls back to the URL from the intent extras.
        if (PluginUtils.isNullOrEmpty(wapPayUrl))
            wapPayUrl = this.wapPayUrl;
        // The web container bundle is loaded before its service is looked up, so the lookup can
        // find WebViewService; the payment-result listener is registered only if the service was
        // found.
        ServiceLocator.loadAndStartBundle("com.netease.plugin.webcontainer");

        WebViewService webViewService = (WebViewService) ServiceLocator
                .getServiceByName(WebViewService.class.getName());
        if (webViewService != null) {
            webViewService.setWebViewEventListener(new PayResultWebListener(this));
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPaying", true);
        PluginUtils.openUri(wapPayUrl, bundle);
        // The activity finishes right after handing off the URL, so the payment result reaches
        // PayResultWebListener and not this screen.
        ShortcutPayActivity.this.finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.wap_pay_channel:
            case R.id.choose_other_pay:
                eventWatcher2.addEvent("pay_page", eventTags[3]);
                openWapPay(wapPayUrl);
                break;
            case R.id.pay:
                // The three credentials are cleared on each tap, so values left over from an
                // earlier attempt are never sent again.
                String pwd = null;
                otpCode = null;
                ppcPassword = null;
                if (needPassword) {
                    pwd = payPasswordInput.getText().toString();
                    // Each missing input shows a toast and returns before any request is made,
                    // checking the password first, then the one-time code, then the security card.
                    if (PluginUtils.isNullOrEmpty(pwd)) {
                        ToastUtil.showToast(this, "请输入您的支付密码");

                        return;
                    }
                    if (needOtp) {
                        EditText passwd_protection = (EditText) findViewById(R.id.passwd_protection);
                        otpCode = passwd_protection.getText().toString();
                        if (PluginUtils.isNullOrEmpty(otpCode)) {
                            ToastUtil.showToast(this, "请输入您的将军令");

                            return;
                        }

                    }
                    if (needPpc) {
                        EditText passwd_protection = (EditText) findViewById(R.id.passwd_protection);
                        ppcPassword = passwd_protection.getText().toString();
                        if (PluginUtils.isNullOrEmpty(ppcPassword)) {
                            ToastUtil.showToast(this, "请输入您的密保卡");

                            return;
                        }
                    }

                }
                // When the account state is not 1, an auto-login is started and this tap sends
                // nothing; the user has to tap pay again after it.
                if (ServiceManager.getInstance().getAccountInfo().getState() != 1) {
                    ServiceManager.getInstance().getLotteryService().autoLogin();
                    return;
                }
                PayRequest request = new PayRequest();
                request.setListener(ShortcutPayActivity.this);
                // The red envelope pays at most the order amount, for example a balance of 5
                // against an order of 3 sends 3.
                BigDecimal redEnvRecharge = redEnvAmount.min(orderAmount);
                request.pay(orderId, pwd, otpCode, ppcPassword, coordinate, redEnvRecharge,
                        rechargeType);
                request.setShowErrorMessage(false);
                // The button is disabled while the request runs to block repeat taps; only the
                // failure path in onLotteryRequestCompleted enables it again.
                payButton.setEnabled(false);
                payButton.setText("支付中...");

                payCount++;
                eventWatcher2.addEvent("pay_page", eventTags[0]);

                break;
            case R.id.open_micro_pay:
                eventWatcher2.addEvent("pay_page", eventTags[4]);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPaying", true);

                // Opens the micro-payment settings page with the same isPaying flag and closes
                // this screen.
                PluginUtils.openUri("https://epay.163.com/servlet/controller?operation=mobileMicroPay&sid=100",
                        bundle);
                ShortcutPayActivity.this.finish();
                break;
        }

    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.isSuccessful()) {
            Intent intent = new Intent();
            // Two broadcasts limited to this app's package: a general pay success, then a
            // game-specific one that carries gameEn.
            intent.setAction(BroadcastActions.ACTION_PAY_SUCCESS);

            intent.setPackage(this.getPackageName());
            sendBroadcast(intent);

            Intent intent2 = new Intent();

            intent2.setPackage(this.getPackageName());
            intent2.putExtra("gameEn", gameEn);
            intent2.setAction(BroadcastActions.ACTION_GAME_PAY_SUCCESS);
            sendBroadcast(intent2);
            // When a dbOrderId exists, a confirmation screen is opened for that order.
            if (!TextUtils.isEmpty(dbOrderId)) {
                Intent confirmPartakeActivity = new Intent(this,
                        ConfirmPartakeActivity.class);
                confirmPartakeActivity.putExtra("order_id", dbOrderId);
                startActivity(confirmPartakeActivity);
            }
            // The catch covers a null payPasswordInput, which happens when the payment panel was
            // never set up, so the rest of the success path still runs.
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                inputMethodManager.hideSoftInputFromWindow(payPasswordInput.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Mode 0 flips to a success panel that offers to turn on micro payment; other modes
            // finish at once, and the toast shows only when no confirmation screen was opened.
            if (passwdMode == 0) {
                findViewById(R.id.pay_success_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.open_micro_pay).setOnClickListener(this);
                ((ViewFlipper) findViewById(R.id.content_panel)).showNext();
            } else {
                if (TextUtils.isEmpty(dbOrderId))
                    ToastUtil.showToast(this, "支付成功");
                finish();
            }
        } else {
            // A network error flips to the failure panel, whose button leads to the WAP page.
            if (response.isNetworkError()) {
                response.getException();
                eventWatcher2.addEvent("pay_page", eventTags[2]);
                findViewById(R.id.choose_other_pay).setOnClickListener(this);
                findViewById(R.id.pay_fail_panel).setVisibility(View.VISIBLE);
                ((ViewFlipper) findViewById(R.id.content_panel)).showNext();

            } else {
                // Results 64 to 67 keep the user on this screen with the server's message; any
                // other failure goes to the WAP page and finishes.
                if (response.getResult() == 64 || response.getResult() == 65
                        || response.getResult() == 66 || response.getResult() == 67) {
                    ToastUtil.showToast(this, response.getResultDesc());
                } else {
                    openWapPay(wapPayUrl);
                }
            }
            // After a failure that leaves the screen open, the counter is reset and the pay button
            // is enabled again so the user can retry.
            payCount = 0;
            payButton.setEnabled(true);
            payButton.setText("付款");
        }
    }
}
