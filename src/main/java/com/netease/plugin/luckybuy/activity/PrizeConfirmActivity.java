/*
 * Shows one prize order's progress and lets the winner act on it: pick or confirm a delivery
 * address, confirm receipt, choose beans or a phone-credit top-up, copy a waybill number, and
 * share. The order id comes from the "id" intent extra. requestPrizeStatus fetches the order, and
 * onLotteryRequestCompleted stores it in prizeResult. ensureTitleBar then rebuilds the header, the
 * timeline rows (through createStatusItemView) and the card list from that order. Action requests
 * go through ConfirmRequest and end in the same completion callback. needsRefresh and
 * pendingReturnFlag are consumed in onResume, so a missing login, an expired session or a trip to
 * another page defers work until the user comes back.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.lede.ldwidget.widget.CustomDialog;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.PrefStore;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.CPRefreshableView;
import com.netease.plugin.luckybuy.ui.widget.CustomAlertDialogBuilder;
import com.netease.plugin.luckybuy.ui.widget.EmptyView;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;
import com.netease.plugin.luckybuy.ui.widget.WaitingDialog;
import com.netease.tech.baseservice.AccountInfo;

import java.util.regex.Pattern;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.BaseLotteryRequest;
import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.ClipboardUtil;
import plugin.luckybuy.ConfirmRequest;
import plugin.luckybuy.LotteryCompletionListener;
import plugin.luckybuy.PicassoLoader;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.PrizeAddressGoodsUsageResponse;
import plugin.luckybuy.PrizeConfirmResponse;
import plugin.luckybuy.PrizeInfoRequest;
import plugin.luckybuy.PrizeOrder;
import plugin.luckybuy.AddressDao;
import plugin.luckybuy.ToastUtil;

/**
 * The activity is the click listener for all its views, the refresh listener for the pull-down
 * view and the completion listener for every request it sends, so control always comes back
 * through onClick, onRefresh and onLotteryRequestCompleted.
 */
public class PrizeConfirmActivity extends BaseActivity implements View.OnClickListener, RefreshListener, LotteryCompletionListener{

	/**
	 * Null until the first successful type-11 reply. ensureTitleBar draws nothing while it is
	 * null, and most click handlers check it first.
	 */
	PrizeOrder prizeResult;//抽奖结果
	/**
	 * Read once in onCreate and sent with every request. When it is empty, the activity finishes
	 * before anything is registered.
	 */
	String prizeId;//单号
	private ListView listView;
	private LinearLayout headerView;//listview的headerview
	/**
	 * Its refresh callback, onRefresh, refetches status. finishRefresh is called on every request
	 * completion, whatever the outcome.
	 */
	CPRefreshableView refreshableView;//下拉刷新控件
	/**
	 * Visible whenever no order with a prize time is loaded (see updateBottomVisibility). Clicking
	 * it triggers a refresh.
	 */
	private View netErrorView;//网络异常提示
	private Button goBuyButton;
	/**
	 * Timeline rows are split in two. Type-8 share rows go to bottomStatusContainer, which is a
	 * list footer. All other rows go to topStatusContainer, a second list header. The card-info
	 * adapter rows sit between them.
	 */
	private LinearLayout topStatusContainer;//上面的状态列表容器
	private LinearLayout bottomStatusContainer;//下面的状态列表容器

	/**
	 * Kept so that the next fetch can cancel this one first.
	 */
	private PrizeInfoRequest statusRequest;
	/**
	 * Shared by address confirmation, receipt confirmation and usage selection. Each new request
	 * cancels the one held here before replacing it.
	 */
	ConfirmRequest confirmRequest;
	WaitingDialog loadingDialog;
	Dialog usageTipsDialog;
	private Dialog chargeDialog;
	Dialog newyearShareDialog;
	/**
	 * Starts true, so the first onResume fetches status. It is set again when no account is logged
	 * in, when the session expires and when the user leaves to write a share post. onResume clears
	 * it before fetching.
	 */
	boolean needsRefresh = true;
	boolean resumed = false;
	/**
	 * Registered in onCreate only when an order id is present, and unregistered in onDestroy.
	 */
	AddressPickedReceiver dataLoader = new AddressPickedReceiver(this, (byte) 0);
	/**
	 * Position in the current row-type list that is drawn as the active step. Rows before it and
	 * rows after it get the other two colors.
	 */
	private int selectedStatusIndex = 0;
	/**
	 * requestSelectUsage sends it as "1" when true and "2" when false. The option clicks toggle
	 * it.
	 */
	boolean useBeanFlag = true;//使用乐豆还是充话费，默认用乐豆
	/**
	 * Both option panels stay null until a type-5 row has been built. updateUsageCheckboxes
	 * dereferences them, and it is only reached from that row's build and from the two option
	 * clicks.
	 */
	private LinearLayout beanOptionPanel = null;
	private LinearLayout cardOptionPanel = null;
	/**
	 * Limits the identity-verification check to one per activity instance, even though
	 * ensureTitleBar runs again after each refresh.
	 */
	private boolean verifyChecked = false;
	/**
	 * Loaded from the "verify_dialog_times" preference with 0 as the default, and written back
	 * after each prompt. Together with the limit of three, this caps the prompt across launches.
	 */
	private int verifyDialogCount = 0;
	/**
	 * Set by markPendingReturn. The next onResume clears it and sends the refresh-user-info
	 * broadcast once.
	 */
	boolean pendingReturnFlag = false;
	/**
	 * Lets the box and belt pop-in animation play on the first rebuild only, not on every refresh.
	 */
	private boolean animationPending = true;
	private TextView statusDescView;
	private View productPanel;
	private ImageView productImage;
	private TextView productNameView;
	private TextView joinCountView;
	private View animationPanel;
	private ImageView animationBox;
	private ImageView animationBelt;
	private View newyearShareView;
	/**
	 * Created in onCreate before verifyDialogCount is read from it.
	 */
	PrefStore prefStore;

	/**
	 * Confirms the address id currently held in prizeResult through requestConfirm, so an order
	 * must already be loaded.
	 */
	static void requestConfirmAddress(PrizeConfirmActivity activity) {
		activity.requestConfirm(true);
	}

	/**
	 * 提交奖品使用方式，"1"为乐豆，"2"为充话费
	 */
	static void requestSelectUsage(PrizeConfirmActivity activity) {
		// Any earlier confirm request is cancelled before the usage request replaces it, because
		// all three confirm actions share the confirmRequest field.
		BaseLotteryRequest.cancel(activity.confirmRequest);
		AccountInfo accountInfo = PluginUtils.getLoggedInAccount();
		if (accountInfo != null) {
			activity.confirmRequest = new ConfirmRequest();
			activity.confirmRequest.setShowErrorMessage(false);
			activity.confirmRequest.setListener(activity);
			// Unlike requestConfirm, this path does not show the loading dialog.
			activity.confirmRequest.exchangeVirtualGoods(accountInfo.getUserName(), accountInfo.getSession(),
					activity.prizeId, activity.useBeanFlag ? "1" : "2");
		}
		else {
			// With no logged-in account nothing is sent. needsRefresh makes the next onResume
			// refetch the order instead.
			PluginUtils.autoLogin();
			activity.needsRefresh = true;
		}
	}

	/**
	 * 打开微信分享
	 */
	static void shareToWeixin(PrizeConfirmActivity activity) {
		// Builds an in-app "share?" route with URL-encoded content and title. logo and wapUrl are
		// appended only when their encoded values are non-empty; with no image URL, for example,
		// the route is share?content=…&title=…&wapUrl=…. prizeResult and its share info must both
		// be non-null.
		String shareUri = "share?content=" + PluginUtils.urlEncode(activity.prizeResult.getWxShareInfo().getShareContent()) + "&title="
				+ PluginUtils.urlEncode(activity.prizeResult.getWxShareInfo().getShareTitle());
		String logo = PluginUtils.urlEncode(activity.prizeResult.getWxShareInfo().getShareImageUrl());
		String wapUrl = PluginUtils.urlEncode(activity.prizeResult.getWxShareInfo().getShareUrl());
		if (!PluginUtils.isNullOrEmpty(logo)) {
			shareUri = shareUri + "&logo=" + logo;
		}
		PluginUtils.openUri(!PluginUtils.isNullOrEmpty(wapUrl) ? shareUri + "&wapUrl=" + wapUrl : shareUri, null);
	}

	static SpannableString buildSeePasswordText(PrizeConfirmActivity activity) {
		UnderlineSpan span = new UnderlineSpan();
		// The underline covers the whole string. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at
		// the start would also be underlined, but text appended at the end would not.
		String text = activity.getString(R.string.click_see_password);
		SpannableString spannable = new SpannableString(text);
		spannable.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	static boolean markPendingReturn(PrizeConfirmActivity activity) {
		// Always returns true after setting the flag.
		activity.pendingReturnFlag = true;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prize_confirm);
		prefStore = new PrefStore(this);
		// The stored count is text, so it is parsed here with 0 as the fallback.
		verifyDialogCount = PluginUtils.parseIntOrDefault(prefStore.getValue("verify_dialog_times"),0);
		listView = (ListView)findViewById(R.id.listview_confirm_container);
		// Order matters here. The inflated product header is added first and the top status
		// container second, so the status rows appear below the product. All headers and the
		// footer are added before any adapter is set on the list.
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.prize_confirm_headview,null);
		listView.addHeaderView(headerView);
		topStatusContainer = new LinearLayout(this);
		topStatusContainer.setOrientation(LinearLayout.VERTICAL);
		bottomStatusContainer = new LinearLayout(this);
		bottomStatusContainer.setOrientation(LinearLayout.VERTICAL);
		listView.addHeaderView(topStatusContainer);
		listView.addFooterView(bottomStatusContainer);
		netErrorView = findViewById(R.id.prize_net_error);
		netErrorView.setOnClickListener(this);
		refreshableView = (CPRefreshableView)findViewById(R.id.refreshview);
		refreshableView.setOnRefreshListener(this);
		statusDescView = (TextView)findViewById(R.id.prize_status_coredesc);
		goBuyButton = (Button)findViewById(R.id.prize_go_buy);
		goBuyButton.setOnClickListener(this);
		prizeId = getIntent().getStringExtra("id");
		newyearShareView = findViewById(R.id.newyear_share);

		// Every request needs the order id. Without it the activity closes, and the receiver is
		// never registered.
		if (TextUtils.isEmpty(prizeId)) {
			finish();
		} else {
			// Title-bar setup runs only for a valid order: left-aligned title, visible back button
			// and divider, and the rule text on the right button.
			getTitleView().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			getLeftButton().setVisibility(View.VISIBLE);
			getLeftDivider().setVisibility(View.VISIBLE);
			getRightButton().setText(R.string.prize_giveup_rule);
			getLeftButton().setOnClickListener(this);
			getRightButton().setOnClickListener(this);

			setTitle(R.string.activity_prize_confirm);
			productPanel = findViewById(R.id.confirm_product_panel);
			productImage = (ImageView)findViewById(R.id.confirm_product_img);
			productNameView = (TextView)findViewById(R.id.confirm_product_name);
			joinCountView = (TextView)findViewById(R.id.confirm_join_count);
			animationPanel = findViewById(R.id.confirm_animation_panel);
			animationBox = (ImageView)findViewById(R.id.confirm_animation_box);
			animationBelt = (ImageView)findViewById(R.id.confirm_animation_belt);
			productPanel.setOnClickListener(this);
			animationPanel.setOnClickListener(this);
			// Hidden until the first reply lets updateBottomVisibility decide.
			netErrorView.setVisibility(View.INVISIBLE);

			// The hint text can only be set when the error view is an EmptyView; other view types
			// keep their own content.
			if (netErrorView instanceof EmptyView){
				((EmptyView)netErrorView).getHintView().setText(R.string.prize_net_error_hint);
			}
			dataLoader.register();
		}

	}

	@Override
	 protected void onResume() {
		super.onResume();
		resumed = true;
		// Fetching on resume rather than in onCreate means a return from login or from writing a
		// share post reloads the order whenever needsRefresh was set.
		if (needsRefresh) {
			needsRefresh = false;
			requestPrizeStatus();
		}
		// The broadcast is sent at most once per markPendingReturn call, because the flag is
		// cleared first.
		if (pendingReturnFlag) {
			pendingReturnFlag = false;
			PluginUtils.sendPackageBroadcast(BroadcastActions.ACTION_REFRESH_USER_INFO);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataLoader.unregister();
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog id 1 is the loading dialog shown by requestConfirm, 2 is the phone-credit dialog
		// and 3 is the usage tips dialog. Each is built on first request and the same instance is
		// returned afterwards.
		switch (id) {
		case 1:
			if (loadingDialog == null) {
				loadingDialog = new WaitingDialog(this);
				loadingDialog.setOnDismissListener(new PrizeDismissListener(this));
			}
			return loadingDialog;
		case 2:
			if (chargeDialog == null){
				chargeDialog = new Dialog(this, R.style.chargeHuafeiDialog);
				chargeDialog.setContentView(R.layout.charge_haufei);
				Window window = chargeDialog.getWindow();
				TextView textView = (TextView)window.findViewById(R.id.dianxin_tips);
				// Turns a fixed number pattern in the tips text into a tel: link.
				Linkify.addLinks(textView, Pattern.compile("11888"), "tel:");
				// The OK button goes to onClick's charge_huafei_ok case, which dismisses this
				// dialog.
				window.findViewById(R.id.charge_huafei_ok).setOnClickListener(this);
			}
			return chargeDialog;
		case 3:
			if (usageTipsDialog == null){
				usageTipsDialog = new Dialog(this, R.style.chargeHuafeiDialog);
				usageTipsDialog.setContentView(R.layout.prize_status_select_usage_tips);

				View closeButton = usageTipsDialog.getWindow().findViewById(R.id.close);
				// The close button of the tips dialog gets its own listener instead of going
				// through onClick.
				closeButton.setOnClickListener(new PrizeCloseClickListener(this));
			}
			return usageTipsDialog;
		default:
			return super.onCreateDialog(id);
		}
	}

	/**
	 * 根据PrizeStatus去更新标题栏等
	 */
	final void ensureTitleBar() {
		// Runs even with no order, so the net-error view appears after a failed first load.
		updateBottomVisibility();
		// Everything below is drawn from the order. With no order, the previous screen stays as it
		// was.
		if (prizeResult != null) {
			if (prizeResult == null || prizeResult.getWxShareInfo() == null){
				newyearShareView.setVisibility(View.GONE);
			} else {
				newyearShareView.setOnClickListener(this);
				// 是否需要显示分享
				if (prizeResult.getWxShareInfo().getIfShare() == 1){
					newyearShareView.setVisibility(View.VISIBLE);
				} else {
					newyearShareView.setVisibility(View.GONE);
				}
			}
			// One hint per prize status from 0 to 11, indexed by status. Statuses 8 and 9 share
			// the abandon hint, and statuses 7 and 11 share another.
			int[] statussdesc = {R.string.prize_hint_confirm_address,
					R.string.prize_hint_wait_distribution,
					R.string.prize_hint_wait_express,
					R.string.prize_hint_confirm_express,
					R.string.prize_hint_had_share,
					R.string.prize_hint_select_usage,
					R.string.prize_hint_got_card,
					R.string.prize_hint_already_share,
					R.string.prize_hint_abandon,
					R.string.prize_hint_abandon,
					R.string.prize_hint_got_lucky_beans,
					R.string.prize_hint_already_share};
			int index = prizeResult.getPrizeStatus();
			// A status outside the array gets -1 and then an empty hint. Status 12 or -1, for
			// example, clears the text instead of throwing.
			int statusDescRes = index>=0 && index < statussdesc.length ? statussdesc[index]: -1;
			String statusDesc = statusDescRes != -1 ? getString(statusDescRes) : "";
			statusDescView.setText(statusDesc);
			// getSharePanel may return null, so both branches check it before use.
			View view = getSharePanel();
			// 判断用户是否放弃了奖品
			if (!prizeResult.hasGaveUp()) {

				if (view != null)
					view.setOnClickListener(this);
				// The right title button is hidden while the prize is kept and shown only after it
				// has been given up.
				getRightButton().setVisibility(View.GONE);
			} else {
				getRightButton().setVisibility(View.VISIBLE);
				if (view != null)
					view.setVisibility(View.GONE);
			}

			productNameView.setText(prizeResult.getProductName());
			// The participation count is wrapped in a colored font tag between two localized
			// strings and rendered as HTML.
			joinCountView.setText(Html.fromHtml(
					getString(R.string.my_participate)+ "<font color='#d91d37'>" + prizeResult.getParticipateTimes() + "</font>" +
							getString(R.string.people_times)));
			// Falls back to the bundled default image when there is no URL. The loader is given
			// the same image name as its placeholder.
			if (!TextUtils.isEmpty(prizeResult.getProductImageUrl())){
				PicassoLoader.load(this, prizeResult.getProductImageUrl(), "luckybuy_default_confirm").into(productImage);
			} else {
				productImage.setImageResource(R.drawable.luckybuy_default_confirm);
			}
			if (animationPending){
				// The box pops first, starting at 50 ms, and the belt follows at 300 ms. Clearing
				// animationPending stops later refreshes from replaying the animation.
				playBoxAnimation(animationBox, 50, 150, 100);
				playBoxAnimation(animationBelt, 300, 100, 50);
				animationPending = false;
			}
			// This check runs once per activity instance. The flag is set even when no session
			// service is available.
			if (!verifyChecked) {
				verifyChecked = true;
				SessionInfoService infoService = ServiceManager.getInstance().getSessionInfoService();
				if (infoService != null) {
					String phoneno = infoService.getDbPhoneNo();
					// Prompts only when no phone number is stored, the status is 0 or 5 and fewer
					// than three prompts have been shown. With a stored count of 2, for example,
					// the prompt shows once more and the count becomes 3.
					if (PluginUtils.isNullOrEmpty(phoneno)
							&& (prizeResult.getPrizeStatus() == 0 
							|| prizeResult.getPrizeStatus() == 5)
							&& verifyDialogCount < 3) {
						verifyDialogCount++;
						CustomDialog dialog = new CustomDialog(this);
						// One handler serves both buttons and is given the dialog it belongs to.
						CardAuthDialogClickListener clickHandler = new CardAuthDialogClickListener(this, dialog, (byte) 0);
						dialog.setTitle(R.string.identity_verify);
						dialog.setContentText(PluginUtils.getString(R.string.prize_confirm_verify_hint));
						dialog.setLeftBtnText(R.string.do_this_later);
						dialog.setRightBtnView(R.string.type_now);
						dialog.setLeftBtnListener(clickHandler);
						dialog.setRightBtnListener(clickHandler);
						dialog.show();
						// The event and the saved count are updated only when the prompt is
						// actually shown.
						PluginUtils.trackEvent("hyg_identity_verify_dialog", "guide");
						prefStore.putValue("verify_dialog_times", String.valueOf(verifyDialogCount));
					}
				}
			}
			// Rows are rebuilt from scratch on each call, so repeated refreshes do not stack
			// duplicate rows.
			topStatusContainer.removeAllViews();
			bottomStatusContainer.removeAllViews();
			// 状态项类型：0中奖 1确认地址 2放弃奖品 3发货 4确认收货 5选择使用方式 6卡密信息 7领取乐豆 8分享
			int[] statusTypes;
			// Each status picks an ordered list of row types and the index of the active row. For
			// status 1 the list is {0,1,3,4,8} with index 2: the win and address rows are drawn as
			// earlier steps, shipping is active, and receipt and share are later steps. Status 8
			// shows no rows. An unknown status also shows no rows and keeps the previous
			// selectedStatusIndex.
			switch(prizeResult.getPrizeStatus()) {
			case 0:
				selectedStatusIndex = 1;
				statusTypes = new int[] {0, 1, 3, 4, 8};
				break;
			case 5:
				selectedStatusIndex = 1;
				statusTypes = new int[] {0, 5, 3, 8};
				break;
			case 6:
				selectedStatusIndex = 3;
				statusTypes = new int[] {0, 5, 6, 8};
				break;
			case 7:
				selectedStatusIndex = 3;
				statusTypes = new int[] {0, 5, 6, 8};
				break;
			case 1:
				selectedStatusIndex = 2;
				statusTypes = new int[] {0, 1, 3, 4, 8};
				break;
			case 2:
				selectedStatusIndex = 3;
				statusTypes = new int[] {0, 1, 3, 4, 8};
				break;
			case 4:
				selectedStatusIndex = 4;
				statusTypes = new int[] {0, 1, 3, 4, 8};
				break;
			case 3:
				selectedStatusIndex = 4;
				statusTypes = new int[] {0, 1, 3, 4, 8};
				break;
			case 8:
				selectedStatusIndex = 0;
				statusTypes = new int[0];
				break;
			case 9:
				selectedStatusIndex = 1;
				statusTypes = new int[] {0, 2, 3, 4, 8};
				break;
			case 10:
				selectedStatusIndex = 3;
				statusTypes = new int[] {0, 5, 7, 8};
				break;
			case 11:
				selectedStatusIndex = 3;
				statusTypes = new int[] {0, 5, 7, 8};
				break;
			default:
				statusTypes = new int[0];
			}
			// 0xff3c3e45 marks rows before the active index, 0xffd91d37 the active row and
			// 0xff8e8e8e the rows after it. createStatusItemView and applyStatusColor branch on
			// exactly these three values. Share rows (type 8) always go to the bottom container,
			// below the card list.
			for (int i = 0; i < statusTypes.length; i++) {
				if (i < selectedStatusIndex){
					if (statusTypes[i]==8){
						bottomStatusContainer.addView(createStatusItemView(statusTypes[i], 0xff3c3e45));
					} else {
						topStatusContainer.addView(createStatusItemView(statusTypes[i],
								0xff3c3e45));
					}
				}
				else if(i == selectedStatusIndex) {
					if (statusTypes[i]==8){
						bottomStatusContainer.addView(createStatusItemView(statusTypes[i],
								0xffd91d37));
					} else {
						topStatusContainer.addView(createStatusItemView(statusTypes[i], 0xffd91d37));
					}

				}
				else {
					if (statusTypes[i]==8){
						bottomStatusContainer.addView(createStatusItemView(statusTypes[i],
								0xff8e8e8e));
					} else {
						topStatusContainer.addView(createStatusItemView(statusTypes[i],
								0xff8e8e8e));
					}

				}
			}
			// A new adapter with the order's card infos is set on every rebuild. Its rows appear
			// between the header containers and the footer.
			PrizeCardInfoAdapter adapter = new PrizeCardInfoAdapter(this, this, prizeResult.getCardInfos());
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Two scales run in one set. The first grows the view from 0 to 1.1 over duration1. The second
	 * starts at duration1 and scales by 1/1.1 over duration2. The set composes them, so the view
	 * ends at 1.1 × (1/1.1) = 1. For the box this means hidden until 50 ms, 1.1× at 200 ms and
	 * normal size at 300 ms.
	 */
	private static void playBoxAnimation(View targetView, long startOffset, long duration1, long duration2) {

		AnimationSet animSet = new AnimationSet(false);
		float scale1 = 1.1f;
		ScaleAnimation scaleAnimation1 = new ScaleAnimation(0f, scale1, 0f, scale1, ScaleAnimation.RELATIVE_TO_SELF,
				0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation1.setDuration(duration1);
		animSet.addAnimation(scaleAnimation1);

		float scale2 = 1f / scale1;
		ScaleAnimation scaleAnimation2 = new ScaleAnimation(1f, scale2, 1f, scale2, ScaleAnimation.RELATIVE_TO_SELF,
				0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		scaleAnimation2.setStartOffset(duration1);
		scaleAnimation2.setDuration(duration2);
		animSet.addAnimation(scaleAnimation2);
		animSet.setStartOffset(startOffset);
		targetView.startAnimation(animSet);
	}

	/**
	 * 新建分享view
	 * @param type 状态颜色
	 * @return
	 */
	private View createShareItemView(int type) {
		// The argument is one of the three row colors, not a row type.
		View view = LayoutInflater.from(this).inflate(R.layout.prize_status_share, listView, false);
		TextView  descText = (TextView)view.findViewById(R.id.prize_status_desc);
		TextView timeText = (TextView)view.findViewById(R.id.prize_status_time);
		TextView shareText = (TextView)view.findViewById(R.id.prize_status_share);
		View shareDetail = view.findViewById(R.id.prize_status_share_detail);
		View privateHint = view.findViewById(R.id.prize_status_share_hint);
		shareText.setOnClickListener(this);
		shareDetail.setOnClickListener(this);
		applyStatusColor(view,type);
		// There are three display states. Already shared shows the share time and a detail link.
		// Given up shows a strike line and hides both links. Otherwise the share link appears only
		// when this is the active row.
		if (prizeResult.hasShared()) {
			descText.setText(R.string.prize_status_already_share);
			shareText.setVisibility(View.GONE);
			shareDetail.setVisibility(View.VISIBLE);
			timeText.setText(prizeResult.getShareTime());
		} else {
			descText.setText(R.string.prize_status_share);
			if (prizeResult.hasGaveUp()){
				view.findViewById(R.id.delete_line).setVisibility(View.VISIBLE);
				shareText.setVisibility(View.GONE);
				shareDetail.setVisibility(View.GONE);
			}else {
				view.findViewById(R.id.delete_line).setVisibility(View.GONE);
				shareDetail.setVisibility(View.GONE);
				shareText.setVisibility(type == 0xffd91d37?View.VISIBLE:View.GONE);
			}
		}
		// The privacy hint shows only before sharing and only when the prize is kept. It shows the
		// card-info warning when the card usage was chosen, the share hint for a real product, and
		// nothing otherwise.
		if (prizeResult.hasShared() || prizeResult.hasGaveUp()){
			privateHint.setVisibility(View.GONE);
		} else {
			if (prizeResult.doesSelectCard()){
				privateHint.setVisibility(View.VISIBLE);
				((TextView)privateHint).setText(R.string.prize_hint_dont_leak_card_info);
			} else {
				if (prizeResult.isRealProduct()) {
					privateHint.setVisibility(View.VISIBLE);
					((TextView)privateHint).setText(R.string.prize_status_share_hint);
				} else {
					privateHint.setVisibility(View.GONE);
				}
				
			}
		}
		
		return view;
	}

	
	/**
	 * 根据颜色设置描述文字颜色和状态点图标
	 * @param ll
	 * @param type
	 */
	private static void applyStatusColor(View ll, int type) {
		// The description text uses the value directly as its ARGB color. The dot image is set
		// only for the three row colors; any other value leaves it unchanged.
		if (ll != null){
			ImageView pointView = (ImageView)ll.findViewById(R.id.prize_status_point);
			TextView descView = (TextView)ll.findViewById(R.id.prize_status_desc);
			if (descView != null){
				descView.setTextColor(type);
			}
			if (pointView != null){
				if (type == 0xff8e8e8e){
					pointView.setImageResource(R.drawable.point_prize_white);
				}else if (type == 0xffd91d37){
					pointView.setImageResource(R.drawable.point_prize_red);
				}else if (type == 0xff3c3e45){
					pointView.setImageResource(R.drawable.point_prize_gray);
				}
			}
		}
	}

	/**
	 * 请求status
	 */
	final void requestPrizeStatus() {
		// Reached from onResume, from pull-to-refresh and after a failed type-12 reply. Any
		// earlier status fetch is cancelled first.
		BaseLotteryRequest.cancel(statusRequest);
		AccountInfo accountInfo = PluginUtils.getLoggedInAccount();
		if (accountInfo != null) {
			statusRequest = new PrizeInfoRequest();
			statusRequest.setShowErrorMessage(false);
			statusRequest.setListener(this);
			statusRequest.fetchPrizeInfo(accountInfo.getUserName(),
					accountInfo.getSession(), prizeId);
		}
		else {
			// With no account nothing is fetched, and needsRefresh makes the next onResume try
			// again.
			PluginUtils.autoLogin();
			needsRefresh = true;
		}
	}

	/**
	 * With true, confirms prizeResult's address id, so the order must be loaded. With false,
	 * confirms receipt. Called from requestConfirmAddress and from the receipt button.
	 */
	private void requestConfirm(boolean withAddress) {
		BaseLotteryRequest.cancel(confirmRequest);
		AccountInfo accountInfo = PluginUtils.getLoggedInAccount();
		if (accountInfo != null) {
			confirmRequest = new ConfirmRequest();
			confirmRequest.setShowErrorMessage(false);
			confirmRequest.setListener(this);
			if (withAddress)
				confirmRequest.confirmAddress(accountInfo.getUserName(), accountInfo.getSession(), prizeId, prizeResult.getAddressId());
			else
				confirmRequest.confirmReceipt(accountInfo.getUserName(), accountInfo.getSession(), prizeId);
			// Loading dialog 1 is shown only after a request has been sent.
			// onLotteryRequestCompleted posts a delayed runnable whenever this dialog exists.
			showDialog(1);
		}
		else {
			PluginUtils.autoLogin();
		}
	}

	private void updateBottomVisibility() {
		// The error view is hidden only when a loaded order has a non-empty prize time. A reply
		// that fails before any order arrives leaves it visible.
		netErrorView.setVisibility(prizeResult != null && !TextUtils.isEmpty(prizeResult.getPrizeTime()) ? View.GONE
				: View.VISIBLE);
	}

	/**
	 * 奖品使用，乐豆和充话费单选
	 */
	private void updateUsageCheckboxes() {
		// Acts like a radio pair: the first child of each panel carries the checkbox background,
		// and exactly one of the two gets the focus drawable.
		if (useBeanFlag) {
			beanOptionPanel.getChildAt(0).setBackgroundResource(R.drawable.checkbox_focus);
			cardOptionPanel.getChildAt(0).setBackgroundResource(R.drawable.checkbox_normal);
		} else {
			beanOptionPanel.getChildAt(0).setBackgroundResource(R.drawable.checkbox_normal);
			cardOptionPanel.getChildAt(0).setBackgroundResource(R.drawable.checkbox_focus);
		}
	}

	/**
	 *创建status item
	 * @param type
	 * @param color
	 * @return
	 */
	private View createStatusItemView (int type, int color) {
		// Each row type inflates its own layout using listView for layout params without attaching
		// it, and the color decides which controls show. Type 8 and any unknown type both build
		// the share row.
		View view = null;
		switch (type) {
		case 0: //中奖
			view = LayoutInflater.from(this).inflate(R.layout.prize_status_line,
					listView, false);
			TextView congratsText = (TextView) view.findViewById(R.id.prize_status_desc);
			TextView prizeTimeText = (TextView) view.findViewById(R.id.prize_status_time);
			applyStatusColor(view,color);
			congratsText.setText(R.string.prize_status_congratulations);
			// A missing prize time leaves the time text blank.
			prizeTimeText.setText(TextUtils.isEmpty(prizeResult.getPrizeTime()) ? "" : prizeResult.getPrizeTime());
			break;
		case 6: //卡密信息
			view = LayoutInflater.from(this).inflate(R.layout.prize_status_cardinfo,
					listView,false);
			final View line2 = view.findViewById(R.id.view_line);     
			TextView timeText2 = (TextView) view.findViewById(R.id.prize_status_time);
			TextView information = (TextView) view.findViewById(R.id.recharge_detail_text);
			View jumpExplainView = view.findViewById(R.id.prize_status_card_usage);
			View cardArea = view.findViewById(R.id.prize_card_info_area);
			// The usage link goes to onClick, which opens the order's explain URL.
			jumpExplainView.setOnClickListener(this);
			applyStatusColor(view,color);
			timeText2.setText(prizeResult.getDistributeTime());
			information.setText(prizeResult.getRechargeDetailText());
			// 同步线的长度和内容的长度
			view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightSyncListener(this, line2, view));
			break;
		case 7: //领取乐豆
			view = LayoutInflater.from(this).inflate(R.layout.prize_status_got_lucky_beans,
					listView,false);
			final View line3 = view.findViewById(R.id.view_line);
			applyStatusColor(view,color);
			TextView beanHint = (TextView)view.findViewById(R.id.prize_status_bean_hint);
			TextView cardHint = (TextView)view.findViewById(R.id.prize_status_time);
			TextView bean_more = (TextView)view.findViewById(R.id.prize_status_bean_hint_more);
			String desc = getResources().getString(R.string.prize_hint_u_have_got_beans);
			// The award coin value is formatted into the localized beans message.
			beanHint.setText(String.format(desc, prizeResult.getAwardCoins()));
			cardHint.setText(prizeResult.getDistributeTime());
			// The "more" link goes to onClick, which opens the coin detail page for the logged-in
			// account.
			bean_more.setOnClickListener(this);
			// 同步线的长度和内容的长度
			view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightSyncListener(this, line3, view));
			
			break;
		case 1: //确认地址
			view = LayoutInflater.from(this).inflate(R.layout.prize_status_address,
					listView, false);
			final View line4 = view.findViewById(R.id.view_line);
			TextView descStatusText = (TextView)view.findViewById(R.id.prize_status_desc);
			TextView timeStatusText = (TextView)view.findViewById(R.id.prize_status_time);
			View chooseButton = view.findViewById(R.id.prize_choose_address);
			View addressInfo = view.findViewById(R.id.container_prize_status_address);
			View addressButtons = view.findViewById(R.id.container_address_bts);
			View changeAddressButton = addressButtons.findViewById(R.id.prize_status_use_other);
			View useButton = addressButtons.findViewById(R.id.prize_status_use_this);
			TextView nameText = (TextView)addressInfo.findViewById(R.id.prize_status_name);
			TextView phoneText = (TextView)addressInfo.findViewById(R.id.prize_status_phone);
			TextView addressText = (TextView)addressInfo.findViewById(R.id.prize_status_address);
			View protocolPanel = view.findViewById(R.id.product_protocol_panel);
			// The address layout must contain product_protocol_txt for this call.
			bindProtocolLink(view);
			chooseButton.setOnClickListener(this);
			changeAddressButton.setOnClickListener(this);
			useButton.setOnClickListener(this);
			applyStatusColor(view,color);
			// As an earlier step, the row shows "already confirmed" with its time and no buttons.
			// As a later step, it shows the address buttons and the protocol. As the active step,
			// it shows only the choose button when there is no address id, and otherwise the
			// use-this and use-other buttons plus the protocol.
			switch(color){
			case 0xff3c3e45:
				descStatusText.setText(R.string.prize_status_already_confirm);
				timeStatusText.setText(prizeResult.getConfirmAddressTime());
				chooseButton.setVisibility(View.GONE);
				addressButtons.setVisibility(View.GONE);
				protocolPanel.setVisibility(View.GONE);
				break;
			case 0xff8e8e8e:
				descStatusText.setText(R.string.prize_status_confirm);
				chooseButton.setVisibility(View.GONE);
				addressButtons.setVisibility(View.VISIBLE);
				protocolPanel.setVisibility(View.VISIBLE);
				break;
			case 0xffd91d37:
				descStatusText.setText(R.string.prize_status_confirm);
				if (TextUtils.isEmpty(prizeResult.getAddressId())) {
					chooseButton.setVisibility(View.VISIBLE);
					addressButtons.setVisibility(View.GONE);
					protocolPanel.setVisibility(View.GONE);
				}
				else {
					chooseButton.setVisibility(View.GONE);
					addressButtons.setVisibility(View.VISIBLE);
					protocolPanel.setVisibility(View.VISIBLE);
				}
				break;
			}
			
			// Address details show whenever an address id exists, whatever the row color. Each
			// text is set only when its value is non-empty.
			if (!TextUtils.isEmpty(prizeResult.getAddressId())) {
				addressInfo.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(prizeResult.getAddressName())) {
					nameText.setText(prizeResult.getAddressName());
				}
				if (!TextUtils.isEmpty(prizeResult.getMobile())) {
					phoneText.setText(prizeResult.getMobile());
				}
				if (!TextUtils.isEmpty(prizeResult.getAddress())) {
					// The area name is looked up from the province, city and area ids only while
					// the cache is empty. It is then reused as the prefix of the street address on
					// this and later rebuilds.
					if (TextUtils.isEmpty(cachedAddressText)) {
						cachedAddressText = AddressDao.getAreaName(this, prizeResult.getProvinceId(), 
								prizeResult.getCityId(), prizeResult.getAreaId());
					}
					addressText.setText(cachedAddressText + prizeResult.getAddress());
				}
			}
			else {
				addressInfo.setVisibility(View.GONE);
			}
			// 同步线的长度和内容的长度
			view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightSyncListener(this, line4, view));
			
			break;
		case 2: //放弃奖品
			view = LayoutInflater.from(this).inflate(R.layout.prize_status_giveup,
					listView, false);
			final View line5 = view.findViewById(R.id.view_line);         //放弃之后
			TextView giveupStatusText = (TextView)view.findViewById(R.id.prize_status_time);
			TextView giveupReasonText = (TextView)view.findViewById(R.id.prize_giveup_reason);
			applyStatusColor(view,color);
			// Give-up time and reason come straight from the order, with no empty checks.
			giveupStatusText.setText(prizeResult.getGiveUpTime());
			giveupReasonText.setText(prizeResult.getGiveUpPrizeReason());
			// 同步线的长度和内容的长度
			view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightSyncListener(this, line5, view));
			break;
		case 3: //发货
			view = LayoutInflater.from(this).inflate(R.layout.prize_status_express,
					listView,false);
			final View line6 = view.findViewById(R.id.view_line);         //等待发货
			TextView descExpressText = (TextView) view.findViewById(R.id.prize_status_desc);
			TextView timeExpressText = (TextView) view.findViewById(R.id.prize_status_time);
			// The product-condition text starts hidden and is shown only on an earlier,
			// already-shipped row.
			TextView isGood = (TextView)view.findViewById(R.id.check_product_is_good);
			isGood.setVisibility(View.GONE);
			View expressAddressInfo = view.findViewById(R.id.container_prize_status_expressinfo);
			TextView username = (TextView)view.findViewById(R.id.prize_status_express_name);
			TextView userphone = (TextView)view.findViewById(R.id.prize_status_express_no);
			TextView copyPhoneBt = (TextView)view.findViewById(R.id.copy_prize_status_express_no);
			View prizeExplainPanel = view.findViewById(R.id.prize_status_explain_panel);
			if (prizeExplainPanel != null) {
				prizeExplainPanel.setOnClickListener(new PrizeExpressClickListener(this));
			}
			applyStatusColor(view,color);
			// As an earlier step, the row shows the logistics and waybill lines, using a
			// not-available string for missing values, and the copy button only when a waybill
			// number exists. As a later step, it strikes through when the prize was given up and
			// picks its text by whether the product is real. As the active step, it shows the
			// explain panel.
			switch(color){
			case 0xff3c3e45:
				descExpressText.setText(R.string.prize_status_prize_already_express);
				timeExpressText.setText(prizeResult.getDistributeTime());
				expressAddressInfo.setVisibility(View.VISIBLE);
				String logisticsLabel = getString(R.string.prize_express_info)+":";
				String logisticsText = logisticsLabel+ (TextUtils.isEmpty(prizeResult.getLogisticsInfo()) ? getString(R.string.prize_express_not_avaliable_now) : prizeResult.getLogisticsInfo());
				String waybillLabel = getString(R.string.prize_express_no) +":";
				String waybillText = waybillLabel +(TextUtils.isEmpty(prizeResult.getWaybillNumber()) ? getString(R.string.prize_express_not_avaliable_now) : prizeResult.getWaybillNumber());
				username.setText(logisticsText);
				userphone.setText(waybillText);
				if (TextUtils.isEmpty(prizeResult.getWaybillNumber())){
					copyPhoneBt.setVisibility(View.GONE);
				} else {
					copyPhoneBt.setVisibility(View.VISIBLE);
					// The waybill number is stored on the tag so that onClick can copy it.
					copyPhoneBt.setTag(prizeResult.getWaybillNumber());
					copyPhoneBt.setOnClickListener(this);
				}
				
				isGood.setVisibility(View.VISIBLE);
				break;
			case 0xff8e8e8e:
				
				if (prizeResult.hasGaveUp()) {
					view.findViewById(R.id.delete_line).setVisibility(View.VISIBLE);
				}
				if (prizeResult.isRealProduct()) {
					descExpressText.setText(R.string.prize_status_express);
				} else {
					descExpressText.setText(R.string.prize_status_prize_wait_express);
				}
				expressAddressInfo.setVisibility(View.GONE);
				break;
			case 0xffd91d37:
			
				descExpressText.setText(R.string.prize_status_prize_wait_express);
				expressAddressInfo.setVisibility(View.GONE);
				prizeExplainPanel.setVisibility(View.VISIBLE);
				break;
			}
			// 同步线的长度和内容的长度
			view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightSyncListener(this, line6, view));
			break;
		case 4: //确认收货
			view = LayoutInflater.from(this).inflate(R.layout.prize_status_goods_confirm,
					listView,false);
			final View line7 = view.findViewById(R.id.view_line); //确认收货
			TextView confirmDescExpressText = (TextView) view.findViewById(R.id.prize_status_desc);
			TextView confirmTimeText = (TextView) view.findViewById(R.id.prize_status_time);
			TextView confirmOkBtn = (TextView)view.findViewById(R.id.prize_status_confirm_ok);
			confirmOkBtn.setOnClickListener(this);
			applyStatusColor(view,color);
			// Only the active row shows the confirm button, and that button calls
			// requestConfirm(false).
			switch(color){
			case 0xff3c3e45:
				confirmDescExpressText.setText(R.string.prize_express_already_confirm_prize);
				confirmTimeText.setText(prizeResult.getConfirmGoodsTime());
				confirmOkBtn.setVisibility(View.GONE);
				break;
			case 0xff8e8e8e:
				if (prizeResult.hasGaveUp()) {
					view.findViewById(R.id.delete_line).setVisibility(View.VISIBLE);
				} 
				confirmDescExpressText.setText(R.string.prize_express_confirm_prize);
				confirmOkBtn.setVisibility(View.GONE);
				break;
			case 0xffd91d37:
				confirmDescExpressText.setText(R.string.prize_express_confirm_prize);
				confirmOkBtn.setVisibility(View.VISIBLE);
				break;
			}
			// 同步线的长度和内容的长度
			view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightSyncListener(this, line7, view));
			break;
		case 5: //选择使用方式
			view = LayoutInflater.from(this).inflate(R.layout.prize_status_select_usage,
					listView,false);
			final View line8 = view.findViewById(R.id.view_line); //选择使用
			applyStatusColor(view,color);
			TextView descS = (TextView) view.findViewById(R.id.prize_status_desc);
			TextView selectedS = (TextView) view.findViewById(R.id.prize_status_selected);
			// Kept in fields so that later option clicks can repaint them through
			// updateUsageCheckboxes.
			beanOptionPanel = (LinearLayout) view.findViewById(R.id.prize_status_select_bean);
			cardOptionPanel = (LinearLayout) view.findViewById(R.id.prize_status_select_card);
			View okButton = view.findViewById(R.id.select_usage_ok);
			View productProtocolPanel = view.findViewById(R.id.product_protocol_panel);
			bindProtocolLink(view);
			// Reflects useBeanFlag as soon as the row is built, with beans selected by default.
			updateUsageCheckboxes();

			beanOptionPanel.setOnClickListener(this);
			cardOptionPanel.setOnClickListener(this);
			okButton.setOnClickListener(this);

			// The active row offers the choice. Any other row shows the choice already recorded on
			// the order and hides the options, the OK button and the protocol.
			if (color == 0xffd91d37) {
				descS.setText(R.string.prize_hint_select_usage);
				selectedS.setVisibility(View.GONE);
				((TextView)beanOptionPanel.getChildAt(1)).setText(Html.fromHtml(
						String.format(getResources().getString(R.string.prize_hint_select_bean), prizeResult.getAwardCoins())
						));

				// The card option keeps its layout text unless the order supplies a recharge text.
				if (!PluginUtils.isNullOrEmpty(prizeResult.getRechargeText())) {
					((TextView)cardOptionPanel.getChildAt(1)).setText(prizeResult.getRechargeText());
				}
				View rulesButton = view.findViewById(R.id.question);
				// The question button gets its own listener instead of going through onClick.
				rulesButton.setOnClickListener(new PrizeConfirmDialogClickListener(this));
			} else {
				descS.setText(R.string.prize_hint_selected_usage);
				beanOptionPanel.setVisibility(View.GONE);
				cardOptionPanel.setVisibility(View.GONE);
				okButton.setVisibility(View.GONE);
				productProtocolPanel.setVisibility(View.GONE);
				if (prizeResult.doesSelectCard()){
					//您选择了充话费
					selectedS.setText(R.string.prize_hint_selected_usage_of_card);
				}
				else if (prizeResult.doesSelectBean()) {
					//您选择了领乐豆
					selectedS.setText(R.string.prize_hint_selected_usage_of_bean);
				}
				else {
					ToastUtil.showToast(this, "Error found when buildSelectUsageView while status = " + prizeResult.getPrizeStatus());
				}
			}
			// 同步线的长度和内容的长度
			view.getViewTreeObserver().addOnGlobalLayoutListener(new HeightSyncLayoutListener(this, line8, view));
			break;
		case 8: //分享
			view = createShareItemView(color);
			break;
		default:
			view = createShareItemView(color);
		}
		return view;
	}

	private void bindProtocolLink(View parent){
		// The address row and the usage row both contain this protocol link.
		View linkButton = parent.findViewById(R.id.product_protocol_txt);
		linkButton.setOnClickListener(new PrizeRulesClickListener(this));
	}

	/**
	 * Set on the first address-row build that has a street address, then reused.
	 */
	String cachedAddressText;//地址信息

	@Override
	public void onClick(View v) {
		// The left title button works like back. On status 0, where the address row is active, it
		// asks first; otherwise it finishes.
		if (v == getLeftButton()) {
			if (prizeResult != null && prizeResult.getPrizeStatus() == 0) {
				try {
					new CustomAlertDialogBuilder(this).setTitleRes(R.string.prize_tips)
					.setMessageRes(R.string.prize_tips_content).setPositiveButtonRes(R.string.confirm_next_time,
							new PrizeFinishClickListener(this)).setNegativeButtonRes(
									R.string.confirm_right_now, null).create().show();
				}catch (Exception e){
					// Showing can throw when the window is no longer valid. The failure is only
					// tracked as a debug event.
					PluginUtils.trackEvent("DEBUG","PrizeConfirmActivity:BadTokenException=onClick,getLeftTitleButton");
				}
			}else {
				finish();
			}
		}
		else {
			switch (v.getId()) {
			// 网络异常时点击刷新
			case R.id.prize_net_error:
				refreshableView.triggerRefresh();
				break;
			case R.id.prize_go_buy:
				// Opens the product page in participate mode for the same product id.
				if (prizeResult != null && !PluginUtils.isNullOrEmpty(prizeResult.getProductId())){
					PluginUtils.trackEvent("hyg_prize_confirm", getString(R.string.part_again));
					PluginUtils.openUri("hyg_commodity?extraAction=participant&id=" + prizeResult.getProductId(), null);
				}
				break;
			// 新年感恩分享引导框
			case R.id.newyear_share:
				// The full-screen dialog is built once. Each click resets every animated view to
				// invisible and replays the entry sequence from the start.
				if (newyearShareDialog == null){
					newyearShareDialog = new Dialog(this, R.style.AlertDialogStyle);
					newyearShareDialog.setContentView(R.layout.newyear_share);
				}
				Window window = newyearShareDialog.getWindow();
				// 铺满屏幕
				WindowManager.LayoutParams wl = window.getAttributes();
				// -1 is MATCH_PARENT, which stretches the dialog window over the whole screen.
				wl.width = -1;
				wl.height = -1;
				window.setAttributes(wl);
				if (window != null && prizeResult != null) {
					View sunshineView = (View) window.findViewById(R.id.sunshine);
					sunshineView.clearAnimation();
					sunshineView.setVisibility(View.INVISIBLE);
					View paperView = (View) window.findViewById(R.id.fly_color_paper);
					paperView.setVisibility(View.INVISIBLE);
					View couponView = window.findViewById(R.id.coupon);
					couponView.setVisibility(View.INVISIBLE);
					View coinView = window.findViewById(R.id.coin_view);
					coinView.setVisibility(View.INVISIBLE);
					View congTv = window.findViewById(R.id.congratu_tv);
					congTv.setVisibility(View.INVISIBLE);
					View shareBT = window.findViewById(R.id.share_bt);
					shareBT.setVisibility(View.INVISIBLE);
					TextView textView = (TextView) window.findViewById(R.id.text_content);
					textView.setVisibility(View.INVISIBLE);

					// The layout's text stays when no pop-up content is given.
					if(!TextUtils.isEmpty(prizeResult.getWxShareInfo().getPopPaperContent())){
						textView.setText(prizeResult.getWxShareInfo().getPopPaperContent());
					}
					//分享按钮
					shareBT.setOnClickListener(new PrizeDialogConfirmClickListener(this));
					//关闭按钮
					View closeBT = (View) window.findViewById(R.id.close_bt);
					closeBT.setOnClickListener(new PrizeDialogDismissClickListener(this));
					// 载入动画
					ScaleAnimation anim1 = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
							Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
					anim1.setDuration(150);// 设置动画显示时间
					ScaleAnimation anim2 = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
							Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
					anim2.setDuration(200);// 设置动画显示时间
					ScaleAnimation anim3 = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
							Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
					anim3.setDuration(200);// 设置动画显示时间
					ScaleAnimation anim4 = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
							Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
					anim4.setDuration(200);// 设置动画显示时间
					RotateAnimation anim5 = new RotateAnimation(0, 350, 
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					//无限循环次数
					anim5.setRepeatCount(Animation.INFINITE);
					// One 350-degree turn takes 4 s and repeats forever at constant speed.
					anim5.setDuration(4000);
					anim5.setInterpolator(new LinearInterpolator());

					// anim1 runs on the coupon. The next views and animations are handed to the
					// listeners in order: coin, congratulation text, then content text, share
					// button, paper and sunshine with the endless rotation. Each step therefore
					// hangs off the previous animation's callback.
					anim1.setAnimationListener(new ScaleInAnimationListener(this, coinView, anim2));
					anim2.setAnimationListener(new ScaleRevealAnimationListener(this, congTv, anim3));
					anim3.setAnimationListener(new MultiViewAnimationListener(this, textView, anim4,
							shareBT, paperView, sunshineView, anim5));
					couponView.setVisibility(View.VISIBLE);
					couponView.startAnimation(anim1);

					try{
						// A failure to show is tracked only as a debug event.
						newyearShareDialog.show();
					} catch (Exception e){
						PluginUtils.trackEvent("DEBUG","PrizeConfirmActivity:BadTokenException=newyearShareDialog");
					}
				}
				break;
			case R.id.btn_right:
				PluginUtils.openUri(AppConfig.getInstance().getAgreementUrl(), null);
				break;
			case R.id.share_panel:
				if (prizeResult != null && !PluginUtils.isNullOrEmpty(prizeResult.getPeriodId()) && !PluginUtils.isNullOrEmpty(prizeResult.getProductName())){
					PluginUtils.trackEvent("hlg_share", getString(R.string.stat_prize_confirm));
					// Opens the award animation with autoShare=1 and the URL-encoded product name.
					PluginUtils.openUri("hyg_awardAnimation?" + "period=" + prizeResult.getPeriodId() + "&awardName=" + PluginUtils.urlEncode(prizeResult.getProductName()) + "&autoShare=1&checkUrl=null", null);
				}
				break;
			case R.id.charge_huafei_ok:
				chargeDialog.dismiss();
				break;
			case R.id.confirm_product_panel:
				if (prizeResult != null && !PluginUtils.isNullOrEmpty(prizeResult.getPeriodId()) && !PluginUtils.isNullOrEmpty(prizeResult.getProductId())){
					PluginUtils.openUri("hyg_commodity?"+"period="+prizeResult.getPeriodId() + "&id=" + prizeResult.getProductId() , null);
				}
				break;
			case R.id.confirm_animation_panel:
				if (prizeResult != null && !PluginUtils.isNullOrEmpty(prizeResult.getPeriodId()) && !PluginUtils.isNullOrEmpty(prizeResult.getProductName())){
					// This variant passes the order id instead of autoShare.
					PluginUtils.openUri("hyg_awardAnimation?" + "period=" + 
							prizeResult.getPeriodId() + "&checkUrl=null&awardName=" + 
							PluginUtils.urlEncode(prizeResult.getProductName()) + "&orderId=" + prizeId, null);
				}
				break;
			case R.id.prize_choose_address://选择地址
			case R.id.prize_status_use_other://使用其他地址
				// The picker opens in select mode. The current address id, when there is one, is
				// passed as markedAddressId.
				Intent intent = new Intent(this, AddressListActivity.class);
				intent.putExtra("isSelect", true);
				if (!TextUtils.isEmpty(prizeResult.getAddressId())) {
					intent.putExtra("markedAddressId", prizeResult.getAddressId());
				}
				startActivity(intent);
				break;
			case R.id.prize_status_use_this://确定使用该地址
				// The OK action sits in the negative button slot with PrizeSubmitClickListener;
				// the positive button only cancels.
				try{new CustomAlertDialogBuilder(this)
				.setTitleRes(R.string.choose)
				.setMessageRes(R.string.prize_hint_confirm_address_for_sure)
				.setPositiveButtonRes(R.string.cancel, null)
				.setNegativeButtonRes(R.string.ok, new PrizeSubmitClickListener(this)).create().show();
				}catch (Exception e){
					PluginUtils.trackEvent("DEBUG","PrizeConfirmActivity:BadTokenException=onClick,prize_status_use_this");
				}
				break;
				//查看说明
			case R.id.prize_status_card_usage:
				// When no order is loaded, the URL is null.
				String url = prizeResult != null ? prizeResult.getExplainUrl() : null;				
				PluginUtils.openUri(url, null);
				break;
			case R.id.copy_prize_status_express_no:
				// Copies the waybill number stored on the tag. The toast and the event follow only
				// when the copy succeeds.
				if (v.getTag() != null && ClipboardUtil.copyToClipboard(this, (String)v.getTag())){
					ToastUtil.showToastRes(this, R.string.copy_express_number_success);
					PluginUtils.trackEvent("hyg_prize_confirm", getString(R.string.copy));
				}
				break;
			case R.id.prize_status_confirm_ok:
				requestConfirm(false);
				break;
			case R.id.prize_status_bean_hint_more:
				// The page is opened with the current account's user name appended.
				PluginUtils.openUri("http://lottery-coins.example/coin_detail.html?useTitle=1&accountId=" + 
						ServiceManager.getInstance().getAccountInfo().getUserName(), null);
				break;
			case R.id.prize_status_select_bean: //乐豆被点击
				useBeanFlag = true;
				// Only the checkbox backgrounds change here. Nothing is sent until OK is
				// confirmed.
				updateUsageCheckboxes();
				break;
			case R.id.prize_status_select_card: //话费被点击
				useBeanFlag = false;
				updateUsageCheckboxes();
				break;
			case R.id.select_usage_ok:
				// The bean hint includes the coin count; the card hint is a fixed string.
				String usageHint = null;
				if (useBeanFlag) {
					usageHint = String.format(getString(R.string.prize_hint_u_will_get_bean), prizeResult.getAwardCoins());
				}
				else {
					usageHint = getString(R.string.prize_hint_u_will_get_card);
				}
				// As with the address dialog, OK sits in the negative slot, here with
				// PrizeCancelClickListener.
				try{new CustomAlertDialogBuilder(this)
				.setTitleRes(R.string.choose)
				.setMessage(usageHint)
				.setPositiveButtonRes(R.string.cancel, null)
				.setNegativeButtonRes(R.string.ok, new PrizeCancelClickListener(this)).create().show();
				}catch (Exception e){
					PluginUtils.trackEvent("DEBUG","PrizeConfirmActivity:BadTokenException=onClick,getLeftTitleButton");
				}
				break;
				//分享
			case R.id.prize_status_share:
				if (!TextUtils.isEmpty(prizeId)) {
					// Opens a post composer for this order. needsRefresh is set so that coming
					// back reloads the order with its new share state.
					String shareUrl = "circleSendPost?boardId=145&duobao_post=true&orderId=" + prizeId;
					PluginUtils.openUri(shareUrl, null);
					needsRefresh = true;
				}
				break;
			case R.id.prize_status_share_detail:
				// Opens the existing post only when the order has a share id.
				if (!TextUtils.isEmpty(prizeResult.getShareId())) {
					String detailUrl = "circlePostDetail?postId=" + prizeResult.getShareId();
					PluginUtils.openUri(detailUrl, null);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		//停止下拉刷新，关闭waiting dialog
		refreshableView.finishRefresh();
		// Runs for every reply. Pull-to-refresh stops, and if the loading dialog was ever created,
		// a PrizeDismissRunnable is posted 300 ms later.
		if (loadingDialog != null) {
			refreshableView.postDelayed(new PrizeDismissRunnable(this), 300);
		}

		// Network and server errors, including result -1004, only show a toast. For a type-11
		// reply they also update the net-error view, so a failed first load shows it.
		if (response.isNetworkError()){
			ToastUtil.showToastRes(this, R.string.network_error_hint);
			switch(response.getResponseType()){
			case 11:
				updateBottomVisibility();
				break;
			}
		}else if (response.isServerError() || response.getResult() == -1004){
			ToastUtil.showToastRes(this, R.string.server_error_hint);
			switch(response.getResponseType()){
			case 11:
				updateBottomVisibility();
				break;
			}
		}else if (response.isSessionExpired()){
			// An expired session shows no toast; the order is refetched on the next onResume.
			needsRefresh = true;
		}else {
			// A type-11 reply carries the order and rebuilds the screen. A type-12 reply answers
			// one of the confirm actions. Other types are ignored.
			switch(response.getResponseType()){
			case 11:
				if (response.isSuccessful()){
					prizeResult = ((PrizeConfirmResponse)response).getConfirmResult();
					ensureTitleBar();
				}else {
					if (!TextUtils.isEmpty(response.getResultDesc())) {
						ToastUtil.showToast(this, response.getResultDesc());
					}
				}
				break;
			case 12:
				if (response.isSuccessful()){
					// A non-zero resource id in the reply is shown as a toast; zero means no
					// message.
					int hintResId = ((PrizeAddressGoodsUsageResponse)response).getResId();
					if (hintResId != 0) {
						ToastUtil.showToast(this, getString(hintResId));
					}
					// On success the refresh view is triggered, the same call the net-error view
					// uses. On failure the server text is shown and status is refetched directly.
					refreshableView.triggerRefresh();
				}else {
					if (!TextUtils.isEmpty(response.getResultDesc())) {
						ToastUtil.showToast(this, response.getResultDesc());
					}
					requestPrizeStatus();
				}
				break;
			}
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Pull-to-refresh always refetches the whole order.
		requestPrizeStatus();
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			// Back on status 0 asks before leaving, like the left button, but uses
			// PrizeConfirmFinishListener. Any other status finishes at once.
			if (prizeResult != null && prizeResult.getPrizeStatus() == 0) {
				try{
					new CustomAlertDialogBuilder(this).setTitleRes(R.string.prize_tips)
					.setMessageRes(R.string.prize_tips_content).setPositiveButtonRes(R.string.confirm_next_time,
							new PrizeConfirmFinishListener(this)).setNegativeButtonRes(
									R.string.confirm_right_now, null).create().show();
				}catch (Exception e1){
					PluginUtils.trackEvent("DEBUG","PrizeConfirmActivity:BadTokenException=onKeyDown");
				}
			}else {
				finish();
			}
		}
		return false;
	}

}
