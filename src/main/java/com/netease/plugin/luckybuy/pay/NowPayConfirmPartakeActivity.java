/*
 * Queries the participation result of one order as soon as it is created, and shows a success or
 * failure dialog built by a static helper. The order and product ids come from the launching
 * intent. An empty order id, or the isActive flag of AutoParticipatedActivity, closes the page at
 * once. The request's PartakeLotteryListener and the dialog's click and key listeners each hold
 * this activity. The page is locked to portrait on each start, and Back finishes it.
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

public class NowPayConfirmPartakeActivity extends EventBaseActivity {
    View progressView;//进度条
    private String orderId;//订单id
    String productId;//商品id

    /**
     * Created on first use and reused afterwards; setContentView on each call replaces its views,
     * so the listeners are attached again every time.
     */
    Dialog resultDialog;

    //显示参与成功或失败的对话框
    static void showResultDialog( NowPayConfirmPartakeActivity activity, boolean success )
    {
        if (activity.resultDialog == null)
        {
            activity.resultDialog = new Dialog(activity, R.style.AlertDialogStyle);
        }
        activity.resultDialog.setContentView(R.layout.confirm_partake_dialog);
        activity.resultDialog.findViewById(R.id.positiveButton).setVisibility(View.VISIBLE);
        ((TextView) activity.resultDialog.findViewById(R.id.positiveButton)).setText(activity.getString(R.string.ok));
        ((TextView) activity.resultDialog.findViewById(R.id.positiveButton))
                .setTextColor(activity.getResources().getColor(R.color.tc_blue));
        // Only the OK button shows; the negative button and the divider are hidden.
        activity.resultDialog.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        activity.resultDialog.findViewById(R.id.divider1).setVisibility(View.GONE);
        //对话框宽度为屏幕宽度的90%
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = activity.resultDialog.getWindow().getAttributes();
        // Width is 90% of the display width, truncated by the int cast: 720 px gives 648, and 1081
        // px gives 972.
        attributes.width = (int) (defaultDisplay.getWidth() * 0.9);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        activity.resultDialog.getWindow().setAttributes(attributes);
        if (success)
        {
            EventWatcherService service = ServiceManager.getInstance().getEventWatcherService();
            // Without an event service no analytics event is recorded, but the dialog is still
            // built and shown.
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
                // productId is null if the launching intent lacked product_id.
                service.addEvent("luckbuy_pay_failure_refund", activity.productId);
            }
            ((TextView) activity.resultDialog.findViewById(R.id.title)).setText(activity.getString(R.string.parttake_failed));
            ((TextView) activity.resultDialog.findViewById(R.id.title))
                    .setTextColor(activity.getResources().getColor(R.color.title_bar_red));
            ((TextView) activity.resultDialog.findViewById(R.id.message))
                    .setText(activity.getString(R.string.parttake_failed_message));
        }
        // These listeners get only the activity, not the success flag, and no dismiss listener is
        // set, so closing behaviour is decided inside them.
        activity.resultDialog.findViewById(R.id.positiveButton).setOnClickListener(new PartakeDialogCloseListener(activity));
        activity.resultDialog.setOnKeyListener(new PartakeKeyListener(activity));
        try
        {
            // Exceptions from show() are ignored, for example when the activity window is gone;
            // the dialog then never appears.
            activity.resultDialog.show();
        }
        catch (Exception e)
        {
            //忽略显示失败
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features requested after
        // content is set.
        requestWindowFeature( Window.FEATURE_NO_TITLE );//不展示title

        setContentView(R.layout.confirm_partake_activity);

        //获取订单数据
        orderId = getIntent().getStringExtra("order_id");
        productId = getIntent().getStringExtra("product_id");
        //订单id为空或isActive为真时结束当前页面
        if ( (TextUtils.isEmpty( orderId )) || (AutoParticipatedActivity.isActive) )
        {
            // onCreate returns after finish(), and progressView is never looked up on this path.
            finish();
        }
        else
        {
            //订单有效则显示进度条并请求参与结果
            progressView = findViewById(R.id.progress_view);
            progressView.setVisibility( View.VISIBLE );

            ParticipateResultRequest req = new ParticipateResultRequest();
            req.setShowErrorMessage( false );//为false则不显示错误信息
            req.setListener(new PartakeLotteryListener(this));//设置返回监听器
            // The outcome goes to PartakeLotteryListener rather than back into onCreate.
            req.queryPayResult( orderId );
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Applied again on every start, not only on creation.
        this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ); //竖屏显示
    }

    @Override
    public boolean dispatchKeyEvent( KeyEvent event )
    {
        int keyCode = event.getKeyCode();

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            //当前Activity销毁，这个并未真正退出应用
            finish();
            // Consumes only the key-down of Back; the key-up and all other keys take the default
            // path.
            return true;
        }
        else
        {
            return super.dispatchKeyEvent( event );
        }
    }

}
