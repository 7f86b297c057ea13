/*
 * Shows the participation result of one order. On creation it reads the order id, product id, page
 * and countdown from the launching intent. It then either closes at once, or shows a progress view
 * and queries the result through a ParticipateResultRequest whose PartakeStatusCallback listener
 * holds this activity. The two static dialog builders take the activity as an argument, and each
 * creates its resultDialog or waitingDialog field on first use and reuses it afterwards. Portrait
 * orientation is forced on every start, and Back closes the page.
 */
package com.netease.plugin.luckybuy.pay;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.AutoParticipatedActivity;
import com.netease.plugin.luckybuy.activity.EventBaseActivity;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.EventWatcherService;

import plugin.luckybuy.ParticipateResultRequest;

public class ConfirmPartakeActivity extends EventBaseActivity {

    View progressView;//进度视图
    String productId;//商品id
    String orderId;//订单id
    /**
     * Both are filled from intent extras; countdownSeconds is 0 when the countdown_seconds extra
     * is absent.
     */
    String currentPage;
    int countdownSeconds;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView on the next step, because Android rejects a window
        // feature requested after content is set.
        requestWindowFeature( Window.FEATURE_NO_TITLE );//不展示title

        setContentView(R.layout.confirm_partake_activity);

        //获取订单数据
        orderId = getIntent().getStringExtra("order_id");//按id取出intent值
        productId = getIntent().getStringExtra("product_id");
        currentPage = getIntent().getStringExtra("current_page");
        countdownSeconds = getIntent().getIntExtra("countdown_seconds", 0);
        //订单id为空或isActive为真时结束当前页面
        if (TextUtils.isEmpty(orderId) || AutoParticipatedActivity.isActive) {
            // onCreate returns normally after finish(), and progressView is never looked up on
            // this path.
            finish();
        }
        else {
            //订单有效则请求参与结果
            progressView = findViewById(R.id.progress_view);
            // The result goes to the PartakeStatusCallback listener rather than being returned
            // here.
            requestPartake();//请求参与结果
        }
    }

    //固定竖屏
    @Override
    protected void onStart()
    {
        super.onStart();
        // Set in onStart rather than onCreate, so the portrait lock is applied again each time the
        // page becomes visible.
        this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
    }

    //根据订单id查询商品参与结果
    final void requestPartake()
    {
        // Precondition: progressView was found in onCreate. Calling this after onCreate finished
        // early would throw a NullPointerException.
        progressView.setVisibility( View.VISIBLE );//显示进度条

        ParticipateResultRequest req = new ParticipateResultRequest();//商品参与结果类
        // Request-level error messages are turned off, leaving feedback to the listener and the
        // dialogs.
        req.setShowErrorMessage(false);
        req.setListener(new PartakeStatusCallback(this));//返回结果监听器
        req.queryPayResult(orderId);//按订单id查询商品参与结果
    }

    /**
     * Each dialog is created on first use and kept for later calls, so repeated results update one
     * instance instead of stacking new ones.
     */
    Dialog resultDialog;
    Dialog waitingDialog;

    //显示参与成功或失败的对话框
    static void showResultDialog( ConfirmPartakeActivity activity, boolean success )
    {
        // The method is static and takes the activity explicitly, so a caller holding only an
        // activity reference can build the dialog.
        if (activity.resultDialog == null)
        {
            activity.resultDialog = new Dialog(activity, R.style.AlertDialogStyle);
        }
        // Content is re-inflated on every call, so the button, title and message views below are
        // new and every listener must be bound again at the end.
        activity.resultDialog.setContentView(R.layout.confirm_partake_dialog);
        activity.resultDialog.findViewById(R.id.positiveButton).setVisibility(View.VISIBLE);
        ((TextView) activity.resultDialog.findViewById(R.id.positiveButton)).setText(activity.getString(R.string.ok));
        ((TextView) activity.resultDialog.findViewById(R.id.positiveButton))
                .setTextColor(activity.getResources().getColor(R.color.tc_blue));
        // The result dialog has a single OK button; the negative button and its divider are
        // hidden.
        activity.resultDialog.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        activity.resultDialog.findViewById(R.id.divider1).setVisibility(View.GONE);
        //对话框宽度为屏幕宽度的90%
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = activity.resultDialog.getWindow().getAttributes();
        // Width is 90% of the display width, truncated by the int cast: 1080 px gives 972, and
        // 1081 px also gives 972 (972.9 truncated).
        attributes.width = (int) (defaultDisplay.getWidth() * 0.9);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        activity.resultDialog.getWindow().setAttributes(attributes);
        if (success)
        {
            EventWatcherService service = ServiceManager.getInstance().getEventWatcherService();
            // The event service may be absent, in which case no analytics event is recorded and
            // the dialog still shows.
            if (service != null)
            {
                service.addEvent("hyg_pay", activity.getString(R.string.parttake_success));
            }
            ((TextView) activity.resultDialog.findViewById(R.id.title)).setText(activity.getString(R.string.parttake_success));
            ((TextView) activity.resultDialog.findViewById(R.id.title))
                    .setTextColor(activity.getResources().getColor(R.color.tc_green));
            ((TextView) activity.resultDialog.findViewById(R.id.message))
                    .setText(activity.getString(R.string.parttake_success_message));
        }
        else
        {
            EventWatcherService service = ServiceManager.getInstance().getEventWatcherService();
            if (service != null)
            {
                // Failure logs the product id, which is null if the product_id extra was missing.
                service.addEvent("luckbuy_pay_failure_refund", activity.productId);
            }
            ((TextView) activity.resultDialog.findViewById(R.id.title)).setText(activity.getString(R.string.parttake_failed));
            ((TextView) activity.resultDialog.findViewById(R.id.title))
                    .setTextColor(activity.getResources().getColor(R.color.title_bar_red));
            ((TextView) activity.resultDialog.findViewById(R.id.message))
                    .setText(activity.getString(R.string.parttake_failed_message));
        }
        // The click and key listeners both receive the success flag, so their closing behaviour
        // can depend on the outcome; the dismiss listener gets only the activity.
        activity.resultDialog.findViewById(R.id.positiveButton).setOnClickListener(new DismissFinishClickListener(activity, success));
        activity.resultDialog.setOnKeyListener(new BackKeyBroadcastListener(activity, success));
        activity.resultDialog.setOnDismissListener(new FinishOnDismissListener(activity));
        try
        {
            // Any exception from show(), such as a window token that is no longer valid after the
            // activity ends, is swallowed, and the dialog simply does not appear.
            activity.resultDialog.show();
        }
        catch (Exception e)
        {
            //忽略显示失败
        }
    }

    //显示参与处理中的等待对话框
    static void showWaitingDialog( ConfirmPartakeActivity activity )
    {
        if (activity.waitingDialog == null)
        {
            activity.waitingDialog = new Dialog(activity, R.style.AlertDialogStyle);
        }
        // Uses the same layout as the result dialog, but both buttons and the divider are visible:
        // back on the positive button and still_wait on the negative one.
        activity.waitingDialog.setContentView(R.layout.confirm_partake_dialog);
        activity.waitingDialog.findViewById(R.id.positiveButton).setVisibility(View.VISIBLE);
        ((TextView) activity.waitingDialog.findViewById(R.id.positiveButton)).setText(activity.getString(R.string.back));
        ((TextView) activity.waitingDialog.findViewById(R.id.positiveButton))
                .setTextColor(activity.getResources().getColor(R.color.tc_black));
        activity.waitingDialog.findViewById(R.id.negativeButton).setVisibility(View.VISIBLE);
        ((TextView) activity.waitingDialog.findViewById(R.id.negativeButton)).setText(activity.getString(R.string.still_wait));
        ((TextView) activity.waitingDialog.findViewById(R.id.negativeButton))
                .setTextColor(activity.getResources().getColor(R.color.tc_blue));
        activity.waitingDialog.findViewById(R.id.divider1).setVisibility(View.VISIBLE);
        ((TextView) activity.waitingDialog.findViewById(R.id.title)).setText(activity.getString(R.string.parttake_ing));
        ((TextView) activity.waitingDialog.findViewById(R.id.title))
                .setTextColor(activity.getResources().getColor(R.color.tc_green));
        ((TextView) activity.waitingDialog.findViewById(R.id.message)).setText(activity.getString(R.string.parttake_ing_message));
        //对话框宽度为屏幕宽度的90%
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = activity.waitingDialog.getWindow().getAttributes();
        attributes.width = (int) (defaultDisplay.getWidth() * 0.9);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        activity.waitingDialog.getWindow().setAttributes(attributes);
        // Unlike the result dialog, no dismiss listener is attached; closing behaviour comes only
        // from these two click listeners and the key listener.
        activity.waitingDialog.findViewById(R.id.positiveButton).setOnClickListener(new CloseDialogClickListener(activity));
        activity.waitingDialog.findViewById(R.id.negativeButton).setOnClickListener(new ConfirmDialogClickListener(activity));
        activity.waitingDialog.setOnKeyListener(new BackKeyFinishListener(activity));
        try
        {
            activity.waitingDialog.show();
        }
        catch (Exception e)
        {
            //忽略显示失败
        }
    }

    @Override
    public boolean dispatchKeyEvent( KeyEvent event )
    {
        int keyCode = event.getKeyCode();

        //点击返回键-结束当前页面
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // Only the key-down of Back is consumed and finishes the page; the matching key-up and
            // every other key go to the default dispatch. While a dialog has focus, keys reach
            // that dialog's own key listener instead.
            finish();
            return true;
        }
        else
        {
            return super.dispatchKeyEvent(event);
        }
    }
}
