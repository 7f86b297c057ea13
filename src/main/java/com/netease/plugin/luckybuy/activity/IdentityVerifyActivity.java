/*
 * Runs an identity check in a dialog that switches between an SMS-code mode and an identity-code
 * mode. VerificationCodeStore holds the state, and eventBus (an OrderCreator) carries the requests
 * and the mode change to it. The store's Flux actions reach onStoreAction, which redraws the
 * dialog (type 1), starts the SMS resend countdown (type 2), or closes the dialog on success (type
 * 3). Clicks request an SMS code, flip the mode, cancel, or submit the typed code. When the dialog
 * is dismissed, onDismiss stops the countdown, logs out if the user is not verified, calls
 * autoLogin and finishes.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.lede.flux.ledebus.Flux;
import com.netease.lede.ldwidget.utils.TimeCounter;
import com.netease.lede.ldwidget.widget.CustomDialog;
import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.BooleanAction;
import plugin.luckybuy.IndexedFetchStoreAction;
import plugin.luckybuy.OrderCreator;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.ToastUtil;
import plugin.luckybuy.VerificationCodeStore;

public class IdentityVerifyActivity extends EventBaseActivity
        implements DialogInterface.OnDismissListener, View.OnClickListener, TimeCounter.OnTimeUpListener,
        TimeCounter.OnTimeUpdateListener {

    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private IdentityVerifyReceiver storeSubscriber = new IdentityVerifyReceiver(this, this);

    private VerificationCodeStore verifyData;
    private CustomDialog verifyDialog;
    private TextView smsButton;

    private TimeCounter smsCountdown;
    private OrderCreator eventBus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        eventBus = new OrderCreator();

        // The store is keyed by this activity's hashCode and seeded from the id, token and phoneNo
        // extras. It is registered on the bus and subscribed to here; onDestroy undoes both in
        // reverse order.
        verifyData = new VerificationCodeStore(intent.getStringExtra("id"), intent.getStringExtra("token"),
                intent.getStringExtra("phoneNo"), hashCode());

        eventBus.register(verifyData);
        verifyData.register(this);

        PluginUtils.trackEvent("hyg_identity_verify_dialog", "appear");
        verifyDialog = new CustomDialog(this);
        smsButton = new TextView(this);
        // An outside tap cannot close the dialog, so it closes through its buttons or a successful
        // verification.
        verifyDialog.setCanceledOnTouchOutside(false);
        verifyDialog.setLeftBtnText(R.string.cancel);
        verifyDialog.setRightBtnView(R.string.ok);
        verifyDialog.setLinkBtnListener(this);
        verifyDialog.setLeftBtnListener(this);
        verifyDialog.setRightBtnListener(this);
        refreshDialogContent();
        verifyDialog.show();
        verifyDialog.setOnDismissListener(this);

        int padding10dp = PluginUtils.dpToPx(this, 10);

        smsButton.setText(R.string.get_SMS_code);
        smsButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        smsButton.setGravity(Gravity.CENTER);
        // Backgrounds for pressed, disabled and default states. StateListDrawable uses the first
        // matching entry, so the empty state set must come last as the fallback.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(PluginUtils.dpToPx(this, 2));
        drawable.setColor(PluginUtils.getColor(R.color.custom_red));
        GradientDrawable state2 = new GradientDrawable();
        state2.setCornerRadius(PluginUtils.dpToPx(this, 2));
        state2.setColor(PluginUtils.getColor(R.color.custom_pressed_red));
        GradientDrawable state3 = new GradientDrawable();
        state3.setCornerRadius(PluginUtils.dpToPx(this, 2));
        state3.setColor(PluginUtils.getColor(R.color.custom_red));

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, state2);
        states.addState(new int[]{-android.R.attr.state_enabled}, state3);
        states.addState(new int[]{}, drawable);
        smsButton.setBackgroundDrawable(states);

        // Text colors follow the same state order as the backgrounds, with the empty set again
        // listed last as the default.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{}
                },
                new int[]{
                        0xFFC16666,
                        0xFFF26778,
                        0xFFffffff
                }
        );
        smsButton.setTextColor(colorStateList);
        smsButton.setOnClickListener(this);

        // Fixed at 100 dp wide and full height, with a 10 dp left margin. It is added into the
        // input field's parent row, beside the field.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PluginUtils.dpToPx(this, 100), LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(padding10dp, 0, 0, 0);
        smsButton.setLayoutParams(params);
        smsButton.setPadding(padding10dp, 0, padding10dp, 0);
        ((LinearLayout) verifyDialog.getInputEditText().getParent()).addView(smsButton);

        // Ticks every 1000 ms. onTimeUpdate shows the seconds left, and onTimeUp restores the
        // label and re-enables the button.
        smsCountdown = new TimeCounter().setOnTimeUpdateListener(this).setOnTimeUpListener(this).setInterval(1000);

        Intent homeOpenedIntent = PluginUtils.createPackageIntent("intent.action.IDENTITY_VERIFY_ACTIVITY_OPENED");
        if (homeOpenedIntent != null) {
            homeOpenedIntent.putExtra("hashCode", hashCode());
            sendBroadcast(homeOpenedIntent);
        }

        storeSubscriber.register();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from onCreate in reverse order.
        verifyData.unregister(this);
        eventBus.unregister(verifyData);
        storeSubscriber.unregister();
        super.onDestroy();
    }

    private void refreshDialogContent() {
        // In SMS mode, every '*' in the tips string is replaced by the masked contact when one
        // exists. Both modes clear the input and point the link at the other mode; identity mode
        // also hides the SMS button.
        if (verifyData.isSmsMode()) {
            verifyDialog.setTitle(R.string.verify_phone_no);
            String fullText = PluginUtils.getString(R.string.verify_phone_no_tips);
            String pattern = verifyData.getMaskedContact();

            if (!PluginUtils.isNullOrEmpty(pattern)) {
                fullText = fullText.replace("*", pattern);
            }
            verifyDialog.setContentText(fullText);
            verifyDialog.setInputText("");
            verifyDialog.setInputTextHint(PluginUtils.getString(R.string.SMS_code));
            verifyDialog.setLinkText(PluginUtils.getString(R.string.other_verification));
            smsButton.setVisibility(View.VISIBLE);
        } else {
            verifyDialog.setTitle(R.string.verify_identity);
            verifyDialog.setContentText(PluginUtils.getString(R.string.verify_identity_tips));
            verifyDialog.setInputText("");
            verifyDialog.setInputTextHint(PluginUtils.getString(R.string.identity_code));
            verifyDialog.setLinkText(PluginUtils.getString(R.string.verify_phone_no));
            smsButton.setVisibility(View.GONE);
        }
    }

    private void showServerMessage() {
        String message = verifyData.getErrorMessage();
        if (!PluginUtils.isNullOrEmpty(message)) {
            ToastUtil.showToast(this, verifyData.getErrorMessage());
        }
    }

    @Flux
    public void onStoreAction(IndexedFetchStoreAction action) {
        if (action.getType() == 1) {
            refreshDialogContent();
        }
        else if (action.getType() == 2) {
            // A sent SMS starts a 60,000 ms countdown; the button was already disabled on click
            // and stays so until onTimeUp. Otherwise the counter starts with 0 ms left.
            if (verifyData.isSmsSent()) {
                smsCountdown.setLeftTimeMillis(60000).start();
            } else {
                smsCountdown.setLeftTimeMillis(0).start();
            }

            showServerMessage();
        }
        else if (action.getType() == 3) {
            // Success closes the dialog through dismissWithOk. Failure only shows the server
            // message and leaves the dialog open for another try.
            if (verifyData.isVerified()) {
                verifyDialog.dismissWithOk();
            } else {
                showServerMessage();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The label and enabled state change before the request, so further taps send nothing
        // until onTimeUp re-enables the button.
        if (v == smsButton) {
            smsButton.setText(R.string.getting_SMS_code);
            smsButton.setEnabled(false);
            eventBus.queryOrder(verifyData.getPrimaryContact(), verifyData.getSecondaryContact());
        } else if (v == verifyDialog.getLinkTextView()) {
            // Posts the opposite of the current mode. The dialog is not redrawn here; it redraws
            // only when a type 1 action reaches onStoreAction.
            eventBus.post(new BooleanAction(!verifyData.isSmsMode()));
        } else if (v == verifyDialog.getLeftBtnView()) {
            verifyDialog.dismiss();
        } else if (v == verifyDialog.getRightBtnView()) {
            // Empty input shows a toast matching the mode and sends nothing. Otherwise the code is
            // submitted with both contacts and the current mode.
            String text = verifyDialog.getInputEditText().getText().toString();
            if (PluginUtils.isNullOrEmpty(text)) {
                if (verifyData.isSmsMode()) {
                    ToastUtil.showToastRes(this, R.string.please_type_correct_sms_code);
                } else {
                    ToastUtil.showToastRes(this, R.string.please_type_correct_identity_code);
                }
            } else {
                eventBus.submitOrder(verifyData.getPrimaryContact(), verifyData.getSecondaryContact(), text, verifyData.isSmsMode());
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the ticks so they no longer update the button once the activity finishes.
        smsCountdown.stop();

        // Leaving unverified calls logoutForPlugin when the LotteryService is found, while a
        // verified close is tracked as "pass". autoLogin and finish run either way.
        if (!verifyData.isVerified()) {
            LotteryService lotteryService = (LotteryService) ServiceLocator.getServiceByName(LotteryService.class.getName());
            if (lotteryService != null) {
                lotteryService.logoutForPlugin();
            }
        } else {
            PluginUtils.trackEvent("hyg_identity_verify_dialog", "pass");
        }

        PluginUtils.autoLogin();
        finish();
    }

    /**
     * Shows whole seconds left, truncated: 59,500 ms gives "(59s)". At 0 ms the bare label shows.
     */
    public void onTimeUpdate(TimeCounter counter) {
        long millis = counter.getLeftTimeMillis();
        String safeGetString = PluginUtils.getString(R.string.getting_SMS_code);
        if (millis > 0) {
            safeGetString += "(" + String.valueOf(millis / 1000) + "s)";
        }
        smsButton.setText(safeGetString);
    }

    public void onTimeUp(TimeCounter counter) {
        smsButton.setText(R.string.get_SMS_code);
        smsButton.setEnabled(true);
    }
}
