/*
 * Runs the automatic participation screen for one pay order. onCreate reads the order id,
 * countdown, product, page and an intent status (1, 2 or 3) and maps that status to a
 * ParticipateStatus, which showStatus turns into a set of visible views and buttons. The end of
 * the countdown and the button taps call startParticipation, which submits through TicketCreator
 * with a mode of 1, 2 or 3. onEvent then takes IntegerAction messages and reads
 * PurchaseResultStore's last result to pick the next status. A missing login opens the login page
 * and sets needsRetry, and onResume then resubmits once.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.context.AppLog;
import com.netease.plugin.luckybuy.ui.widget.CompletionCallback;
import com.netease.plugin.luckybuy.ui.widget.ParticipateLoadingView;
import com.netease.plugin.luckybuy.ui.widget.WaitingDialog;
import com.netease.tech.baseservice.AccountInfo;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.IntegerAction;
import plugin.luckybuy.ParticipateResult;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.PurchaseResultStore;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.ToastUtil;
import plugin.luckybuy.TicketCreator;

/**
 * 自动跟单页面
 *
 */
public class AutoParticipatedActivity extends EventBaseActivity implements
		View.OnClickListener, CompletionCallback {

	/**
	 * Set true in onCreate and false in onDestroy, so other code can tell whether this screen
	 * exists; an early finish in onCreate still passes through onDestroy.
	 */
	public static boolean isActive = false;

	/** 整个动画界面 */
	private View animRootView;
	/** 倒计时和加载 */
	private ParticipateLoadingView loadingView;
	/** 加入失败页面 */
	private View failedView;
	/** 提示文字 */
	TextView hintText;
	/** 确定 */
	private TextView okButton;
	/** 取消 */
	private TextView cancelButton;
	/** 退出跟单 */
	private TextView exitButton;
	/** 继续跟单 */
	private TextView continueButton;
	/** 加入失败中的确定 */
	private View failedOkView;

	/**
	 * The submitter is registered with this store, and the store with this activity, in onCreate;
	 * both are unregistered in the reverse order in onDestroy.
	 */
	private PurchaseResultStore resultStore;
	private WaitingDialog loadingDialog;
	private TicketCreator autoParticipator;
	/**
	 * Mode of the last submission, reused when a login retry runs in onResume or when a tap
	 * retries after a network error.
	 */
	private int participateMode;
	/** 当前状态 */
	private int currentStatus = ParticipateStatus.SEARCHING;
	/**
	 * False until showStatus first applies a status, so the first call goes through even though
	 * currentStatus already starts as SEARCHING.
	 */
	private boolean stateApplied;
	/**
	 * Set only when exit is tapped in NET_ERROR and cleared on every click; a -1 result then
	 * closes the screen instead of showing the error again.
	 */
	private boolean exitOnFail;
	/** 是否需要重新参与(登录后) */
	private boolean needsRetry;
	/** 倒计时时间 */
	private int countdownSeconds = 15;
	/** 订单ID */
	String payOrderId;
	private String productId;
	private String currentPage;

	Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 60 * 1000 * 3 = 180000 ms, reset on each submission attempt; volatile makes writes visible
	 * to other threads.
	 */
	volatile long timeoutMillis = 60 * 1000 * 3;

	private BroadcastReceiver receiver = new AutoParticipatedReceiver(this);

	private Runnable timeoutRunnable = new CountdownRunnable(this);

	/**
	 * 是否有自动跟单的需求
	 */
	public static boolean canAutoParticipate(int partiStatus, int countDownNum) {
		// Examples: (1, 15) is true, (1, 0) is false, (2, 0) and (3, 0) are true, and any other
		// status is false.
		return (partiStatus == 1 && countDownNum > 0)
				|| (partiStatus == 2)
				|| (partiStatus == 3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window settings and the title feature must be requested before setContentView, or the
		// platform rejects the feature request.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onCreate(savedInstanceState);
		isActive = true;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.participation_auto_activity);

		// Stays 15 when the extra is absent.
		countdownSeconds = getIntent().getIntExtra("coutDownNum",
				countdownSeconds);
		payOrderId = getIntent().getStringExtra("payOrderId");
		productId = getIntent().getStringExtra("productId");
		currentPage = getIntent().getStringExtra("currentPage");
		// Defaults to 1 (SEARCHING); any value other than 1 to 3 leaves participateResult at 0,
		// which showStatus ignores.
		int statFromUI = getIntent().getIntExtra("partiStatus", 1);
		int participateResult = 0;
		if (statFromUI == 1) {
			participateResult = ParticipateStatus.SEARCHING;
		} else if (statFromUI == 2) {
			participateResult = ParticipateStatus.SUCCESS;
		} else if (statFromUI == 3) {
			participateResult = ParticipateStatus.JOIN_FAILED;
		}
		// 传过来的提示信息，用于更新提示文字
		String message = getIntent().getStringExtra("partiMessage");
		// 参与码为空，或者在可以参与的状态下，倒计时为0，则不可以跟单，不显示跟单页面
		if (TextUtils.isEmpty(payOrderId)
				|| (participateResult == ParticipateStatus.SEARCHING && countdownSeconds <= 0)) {
			// Finishes before any view lookup or registration, so onDestroy relies on its null
			// checks and try/catch blocks for the fields that were never set.
			finish();
			return;
		}

		// 各组件初始化
		animRootView = findViewById(R.id.participation_anim_root_view);
		failedView = findViewById(R.id.participation_failed_view);
		loadingView = (ParticipateLoadingView) findViewById(R.id.participation_auto_loading);
		hintText = (TextView) findViewById(R.id.participation_auto_hint);
		okButton = (TextView) findViewById(R.id.participation_auto_ok);
		cancelButton = (TextView) findViewById(R.id.participation_auto_cancel);
		exitButton = (TextView) findViewById(R.id.participation_auto_exit);
		continueButton = (TextView) findViewById(R.id.participation_auto_continue);
		failedOkView = findViewById(R.id.participation_failed_ok);
		failedOkView.setOnClickListener(this);
		loadingView.setOnClickListener(this);
		hintText.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);

		resultStore = new PurchaseResultStore();
		autoParticipator = new TicketCreator();
		autoParticipator.register(resultStore);
		resultStore.register(this);

		// 注册广播接收
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.ACTION_AUTO_PARTICIPATE);
		registerReceiver(receiver, filter);

		// Applies even for SEARCHING because stateApplied is still false; SEARCHING also starts
		// the countdown.
		showStatus(participateResult);
		// The intent mapping yields only SEARCHING, SUCCESS or JOIN_FAILED, so here the passed
		// message can replace the hint only on SUCCESS.
		if ((currentStatus == ParticipateStatus.SUCCESS || currentStatus == ParticipateStatus.FAILED)
				&& !TextUtils.isEmpty(message)) {
			hintText.setText(message);
		}

		// Posted right away; onDestroy removes it so it cannot run after the screen is gone.
		mainHandler.post(timeoutRunnable);

		// The order id is kept as the app channel while this screen lives and reset to null in
		// onDestroy.
		AppContext.getInstance().setChannel(payOrderId);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		broadcastAction("actionType_resume");

		AccountInfo accountInfo = PluginUtils.getLoggedInAccount();
		// Leaving for login and coming back without an account closes the screen; with an account,
		// a pending retry runs exactly once because the flag is cleared first.
		if (accountInfo == null) {
			finish();
		} else {
			if (needsRetry) {
				needsRetry = false;
				startParticipation(participateMode);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		broadcastAction("actionType_pause");
	}

	/**
	 * Sends a broadcast limited to this package with action "part_activity", carrying the product
	 * id and page from the intent so receivers can tell which item it concerns.
	 */
	void broadcastAction(String actionType) {
		Intent intent = new Intent();
		intent.setPackage(getPackageName());
		intent.setAction("part_activity");
		intent.putExtra("actionType", actionType);
		intent.putExtra("productId", productId);
		intent.putExtra("currentPage", currentPage);
		sendBroadcast(intent);
	}

	/**
	 * Id 1 is the waiting dialog, built once and reused; it cannot be cancelled by the user, so
	 * only dismissDialog(1) closes it.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 1:
			if (null == loadingDialog) {
				loadingDialog = new WaitingDialog(this, false);
				loadingDialog.setCancelable(false);
				loadingDialog.setOnDismissListener(new ActivityDismissListener(this));
			}
			dialog = loadingDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActive = false;
		try {
			if (autoParticipator != null) {
				autoParticipator.unregister(resultStore);
			}
		} catch (Exception e) {
		}
		try {
			if (resultStore != null) {
				resultStore.unregister(this);
			}
		} catch (Exception e) {
		}
		mainHandler.removeCallbacks(timeoutRunnable);
		try {
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
		} catch (Exception exception) {
			// 如果之前未注册,则会抛出异常
		}
		AppContext.getInstance().setChannel(null);
	}

	@Override
	// 截获按键事件，屏蔽返回键
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is consumed on key-up, so the screen is left only through its buttons or by
		// finishing.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK ? true : super.onKeyUp(keyCode,event);
	}

	/**
	 * 切换显示主跟单页面/加入失败的页面
	 */
	void showStatus(int status) {
		// 与当前已显示的状态相同时，不重复显示
		if (status == 0 || stateApplied && status == currentStatus) {
			return;
		}
		// Every button is hidden first, and each case below shows only its own buttons, so no
		// button from an earlier status is left visible.
		animRootView.setVisibility(View.VISIBLE);
		failedView.setVisibility(View.GONE);
		okButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		exitButton.setVisibility(View.GONE);
		continueButton.setVisibility(View.GONE);

		switch (status) {
		case ParticipateStatus.SEARCHING:
			cancelButton.setVisibility(View.VISIBLE);
			// Restarts the countdown from countdownSeconds; the loading view reports its end
			// through onComplete.
			loadingView.startLoading(countdownSeconds, this);
			hintText.setText(R.string.pa_auto_join_searching);
			break;
		case ParticipateStatus.SUCCESS:
			okButton.setVisibility(View.VISIBLE);
			hintText.setText(R.string.pa_auto_join_success);
			loadingView.showSuccess();
			break;
		case ParticipateStatus.JOIN_FAILED:
			exitButton.setVisibility(View.VISIBLE);
			continueButton.setVisibility(View.VISIBLE);
			hintText.setText(R.string.pa_auto_join_failed);
			exitButton.setText(R.string.pa_auto_join_exit);
			continueButton.setText(R.string.pa_auto_join_continue);
			loadingView.showFailure();
			break;
		case ParticipateStatus.FAILED:
			// FAILED replaces the whole animated area with the failure page, whose OK view
			// finishes the screen.
			animRootView.setVisibility(View.GONE);
			failedView.setVisibility(View.VISIBLE);
			break;
		case ParticipateStatus.NET_ERROR:
			exitButton.setVisibility(View.VISIBLE);
			continueButton.setVisibility(View.VISIBLE);
			hintText.setText(R.string.pa_auto_join_neterror);
			exitButton.setText(R.string.pa_auto_join_force_exit);
			continueButton.setText(R.string.pa_auto_join_retry);
			loadingView.showNetworkError();
			break;
		default:
			break;
		}

		// Recorded even for an unknown status, which leaves all buttons hidden.
		currentStatus = status;
		stateApplied = true;
	}

	/**
	 * Logs the host service out if it is found, then asks the plugin to open the login page; the
	 * return value tells whether that page was opened.
	 */
	private static boolean loginForPlugin() {
		LotteryService lotteryService = (LotteryService) ServiceLocator.getServiceByName(LotteryService.class.getName());
		if (lotteryService != null) {
			lotteryService.logoutForPlugin();
		}
		return PluginUtils.openUri("login", (Bundle) null);
	}

	private void startParticipation(int mode) {
		// Any earlier submission still pending is cancelled before a new one.
		autoParticipator.cancelPending();
		participateMode = mode;

		AccountInfo accountInfo = PluginUtils.getLoggedInAccount();
		if (accountInfo == null) {
			// A retry is scheduled only if the login page actually opened; otherwise nothing is
			// submitted.
			needsRetry = loginForPlugin();
		} else {
			boolean sent = autoParticipator.submitTicket(payOrderId, accountInfo.getUserName(),
					accountInfo.getSession(), mode);
			// A shown dialog is dismissed before showDialog, so each accepted submission shows the
			// waiting dialog afresh.
			if (sent) {
				if (loadingDialog != null) {
					dismissDialog(1);
				}
				showDialog(1);
			}
			// The timeout is reset even when the submission was not accepted.
			timeoutMillis = 60 * 1000 * 3;
		}
	}

	@Override
	public void onClick(View view) {
		exitOnFail = false;

		// Taps map to modes as follows: cancel and exit send 2, continue sends 3, the countdown
		// end sends 1, and tapping the loading view or hint in NET_ERROR repeats the previous
		// mode.
		if (view == loadingView || view == hintText) {
			if (currentStatus == ParticipateStatus.NET_ERROR) {
				// 重试常规跟单(网络错误)
				startParticipation(participateMode);
			}
		} else if (view == okButton || view == failedOkView) {
			// 点击确认退出
			finish();
		} else if (view == cancelButton) {
			// 取消继续跟单
			startParticipation(2);
		} else if (view == exitButton) {
			// 退出跟单(出错)
			if (currentStatus == ParticipateStatus.NET_ERROR) {
				exitOnFail = true;
			}
			startParticipation(2);
		} else if (view == continueButton) {
			// 继续跟单(参与出错)
			startParticipation(3);
		}
	}

	/**
	 * 动画圆圈加载完成后
	 */
	@Override
	public final void onComplete() {
		AppLog.error("mmmmmm", "~~onCountEnd~~");
		// The end of the countdown submits the default mode 1.
		startParticipation(1);
	}

	/**
	 * Type -103 means login is needed, -1 means the request failed, and 1 means a result is in the
	 * store. The waiting dialog is closed and any pending retry cleared before the type is
	 * handled.
	 */
	public void onEvent(IntegerAction msg) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			dismissDialog(1);
		}

		needsRetry = false;
		switch (msg.getType()) {
		case -103:
			needsRetry = loginForPlugin();
			break;
		case -1:
			if (exitOnFail) {
				finish();
			} else {
				showStatus(ParticipateStatus.NET_ERROR);
			}
			break;
		case 1:
			// Result status 1 maps to SEARCHING, 3 to SUCCESS with a success broadcast, 4 to
			// JOIN_FAILED with a refresh broadcast, and 2 to FAILED; since showStatus skips the
			// current status, a repeated SEARCHING does not restart the countdown.
			ParticipateResult result = resultStore.getLastResult();
			if (result == null || !result.isSuccessful()) {
				if (result != null && !TextUtils.isEmpty(result.getErrorDesc())) {
					ToastUtil.showToast(this, result.getErrorDesc());
				} else {
					// Used when there is no result, or when the failed result carries no error
					// text.
					ToastUtil.showToast(this, "请求失败");
				}
			} else {
				switch (result.getStatus()) {
				case 1: {
					showStatus(ParticipateStatus.SEARCHING);
					break;
				}
				case 3: {
					showStatus(ParticipateStatus.SUCCESS);
					broadcastAction("productPartiSuccess");
					break;
				}
				case 4: {
					showStatus(ParticipateStatus.JOIN_FAILED);
					broadcastRefresh();
					break;
				}
				case 2: {
					showStatus(ParticipateStatus.FAILED);
					break;
				}
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks receivers in this package to refresh, sent after a JOIN_FAILED result.
	 */
	final void broadcastRefresh() {
		Intent refrshIntent = new Intent();
		refrshIntent.setAction(BroadcastActions.ACTION_REFRESH);
		refrshIntent.setPackage(getPackageName());
		sendBroadcast(refrshIntent);
	}

}
