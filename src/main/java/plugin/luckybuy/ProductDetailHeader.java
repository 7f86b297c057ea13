/*
 * Builds and drives the top part of a product detail screen. The constructor inflates the header
 * and finds its fixed views; bindProduct fills the gallery, badge and titles; updateStatus and
 * updateParticipate then show one status panel and one participation panel for the current
 * LuckyBuyDetail. The ongoing, countdown and published panels find their child views on first use,
 * with a Boolean view tag as the done flag. A CountDownCounter reports back through onTimeUp.
 * Reloads, retries and refresh flags go to a ProductDetailNewFragment when one is set, and
 * otherwise to the hosting ProductDetailActivity.
 */
package plugin.luckybuy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.MyLuckyBuyActivity;
import com.netease.plugin.luckybuy.activity.ProductDetailActivity;
import com.netease.plugin.luckybuy.framework.LuckyBuyUriRouter;
import com.netease.plugin.luckybuy.fragments.ProductDetailNewFragment;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.CircleImageView;
import com.netease.plugin.luckybuy.ui.widget.PictureGalleryView;
import com.netease.plugin.luckybuy.ui.widget.SpringProgressView;
import com.netease.tech.baseservice.EventWatcherService;

import java.util.List;

public final class ProductDetailHeader implements View.OnClickListener, CountDownListener {

	/**
	 * Set by bindProduct or updateProduct. updateStatus, updateOngoingPanel, updateParticipate and
	 * most click cases read it with no null check, so one of those two methods must run first.
	 */
	private LuckyBuyDetail productDetail;
	private Activity activity;
	/** Set when the header sits in ProductDetailNewFragment, which then gets the hooks below. */
	private ProductDetailNewFragment fragment;
	/**
	 * Root of the inflated header. It is package-visible so that ProductNameLayoutListener can
	 * find the name panel in it.
	 */
	View header;

	private PictureGalleryView gallery;
	private GalleryPagerAdapter galleryAdapter;
	private TextView tabText;
	private TextView periodText;
	private TextView nameText;
	private TextView descText;
	private View ongoingPanel;
	private SpringProgressView progressView;
	private TextView neededText;
	private TextView remainText;
	private View countdownPanel;
	private TextView countdownTimeText;
	private TextView countdownDetailButton;
	private TextView countdownErrorText;
	/**
	 * The countdown that runs while status is 2. It is null when none runs, and checkCountdownEnd
	 * acts only in that case.
	 */
	private CountDownCounter countdownTimer;
	private View publishedPanel;
	private TextView publishedNumberText;
	private TextView publishedDetailButton;
	private CircleImageView avatarView;
	/**
	 * This field and publishedIpText are package-visible because ProductNameLayoutListener
	 * measures them and caps their widths.
	 */
	TextView publishedNameText;
	TextView publishedIpText;
	private TextView publishedIdText;
	private TextView publishedTimeText;
	private TextView publishedCountText;
	private View publishedJoinDetailButton;
	private View loginPanel;
	private TextView loginButton;
	private TextView unjoinText;
	private View joinPanel;
	private TextView joinCountText;
	private LinearLayout joinTable;
	private TextView seeAllButton;
	private View imageTextButton;
	private View shareButton;
	private View periodPublishedButton;
	private TextView firstTimeText;
	private TextView publishedRefundText;

	/**
	 * One BannerItem per product image URL, or null when the product has no images.
	 */
	private BannerItem[] galleryImages;

	// indexed by product status - 1
	private int[] statusTextIds = { R.string.running,
			R.string.pd_countdown_text, R.string.published, R.string.canceled, };
	/**
	 * Uses the same status - 1 index as statusTextIds, so status 3 picks the green tab background
	 * and the green text color below.
	 */
	private int[] statusBackgroundIds = {
			R.drawable.product_tab_bg_blue,
			R.drawable.product_tab_bg_red, R.drawable.product_tab_bg_green,
			R.drawable.product_tab_bg_gray };
	private int[] statusColorIds = {R.color.product_detail_blue,
			R.color.tc_red, R.color.product_detail_green,
			R.color.product_detail_gray, };

	/**
	 * Inflates the header with no parent and resolves the views that every state uses. The inner
	 * views of the three status panels are looked up later, on first use.
	 */
	public ProductDetailHeader(Activity activity) {
		// header view.
		this.activity = activity;

		header = View.inflate(this.activity, R.layout.product_detail_header,
				null);

		gallery = (PictureGalleryView) header
				.findViewById(R.id.product_detail_picture_gallery);
		galleryAdapter = new GalleryPagerAdapter(this.activity,
				R.drawable.luckybuy_default_productdetail_gallery);
		gallery.setImageAdapter(galleryAdapter);
		gallery.setVisibility(View.VISIBLE);

		// header's sub views and bind events.
		tabText = (TextView) header.findViewById(R.id.product_detail_tab);
		periodText = (TextView) header.findViewById(R.id.product_detail_period);
		nameText = (TextView) header.findViewById(R.id.product_detail_name);
		descText = (TextView) header.findViewById(R.id.product_detail_desc);

		ongoingPanel = header.findViewById(R.id.product_detail_ongoing_panel);
		// A false tag means the panel's child views have not been looked up yet; the panel's
		// update code sets it to true after the first lookup.
		ongoingPanel.setTag(false);

		countdownPanel = header
				.findViewById(R.id.product_detail_countdown_panel);
		countdownPanel.setTag(false);

		publishedPanel = header
				.findViewById(R.id.product_detail_published_panel);
		publishedPanel.setTag(false);

		loginPanel = header
				.findViewById(R.id.product_detail_parti_login_panel);
		loginButton = (TextView) header
				.findViewById(R.id.product_detail_parti_login);
		loginButton.setOnClickListener(this);
		unjoinText = (TextView) header
				.findViewById(R.id.product_detail_parti_unjoin);
		joinPanel = header
				.findViewById(R.id.product_detail_parti_join_panel);
		joinCountText = (TextView) header
				.findViewById(R.id.product_detail_parti_join_count);
		joinTable = (LinearLayout) header
				.findViewById(R.id.product_detail_parti_join_table);
		seeAllButton = (TextView) header
				.findViewById(R.id.product_detail_parti_see_all);
		seeAllButton.setOnClickListener(this);

		imageTextButton = header
				.findViewById(R.id.product_detail_tuwen_info);
		shareButton = header
				.findViewById(R.id.product_detail_shaidan_share);
		periodPublishedButton = header
				.findViewById(R.id.product_detail_period_published);
		imageTextButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		periodPublishedButton.setOnClickListener(this);

		firstTimeText = (TextView) header
				.findViewById(R.id.product_detail_records_firsttime);

		publishedRefundText = (TextView) header
				.findViewById(R.id.product_detail_parti_refund);

	}

	/**
	 * Runs the activity constructor first, so every view exists before fragment is assigned.
	 */
	public ProductDetailHeader(ProductDetailNewFragment fragment, Activity activity) {
		this(activity);
		this.fragment = fragment;
	}

	public View getView() {

		return header;
	}

	/**
	 * Full bind for a new detail: it rebuilds the gallery, badge, period, name and description,
	 * then refreshes status and participation.
	 */
	public void bindProduct(LuckyBuyDetail detail) {

		productDetail = detail;
		ProductInfo info = productDetail.getProduct();

		List<String> imgUrlList = productDetail.getProduct().getProductImages();

		int size = imgUrlList.size();

		// An empty image list leaves galleryImages null, so the isNullOrEmpty check below hides
		// the gallery.
		if (size > 0) {
			galleryImages = new BannerItem[size];
		} else {
			galleryImages = null;
		}

		for (int i = 0; i < size; i++) {
			BannerItem bannerItem = new BannerItem();
			bannerItem.setImgUrl(imgUrlList.get(i));
			galleryImages[i] = bannerItem;
		}

		if (PluginUtils.isNullOrEmpty(galleryImages)) {
			gallery.setVisibility(View.GONE);
		} else {
			gallery.setImages(galleryImages);// set banner;
			gallery.setVisibility(View.VISIBLE);
		}

		ImageView productImage = (ImageView) header
				.findViewById(R.id.product_tag);

		// The badge follows a fixed order: coinsPerTime of 100 wins, then minTimes of 10, and
		// otherwise there is no badge. A product that matches both gets only the first drawable.
		if (productDetail.getProduct().getCoinsPerTime() == 100) {
			productImage.setVisibility(View.VISIBLE);
			productImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.product_type_byzq));
		} else if (productDetail.getProduct().getMinTimes() == 10) {
			productImage.setVisibility(View.VISIBLE);
			productImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.product_type_syzq));
		} else {
			productImage.setVisibility(View.GONE);
		}

		periodText
				.setText(activity.getString(R.string.period_number) + info.getPeriodId());
		nameText.setText(info.getProductName());
		descText.setText(info.getProductDesc());
		updateStatus();
		updateParticipate();
	}

	/**
	 * Refreshes status and participation for a new detail and leaves the gallery, badge and title
	 * texts as bindProduct set them.
	 */
	public void updateProduct(LuckyBuyDetail detail) {

		productDetail = detail;
		updateStatus();
		updateParticipate();
	}

	private void updateStatus() {
		// Status must be 1 to 4, because it indexes the three style arrays at status - 1. A
		// canceled product (4) reuses the ongoing panel but gets the gray tab.
		int status = productDetail.getProduct().getStatus();
		tabText.setText(activity.getString(statusTextIds[status - 1]));
		tabText.setBackgroundResource(statusBackgroundIds[status - 1]);
		tabText.setTextColor(activity.getResources().getColor(statusColorIds[status - 1]));

		switch (status) {

		case 4: // canceled
		case 1: // running

			ongoingPanel.setVisibility(View.VISIBLE);
			countdownPanel.setVisibility(View.GONE);
			publishedPanel.setVisibility(View.GONE);
			updateOngoingPanel();
			break;
		case 2: // counting down to the draw

			ongoingPanel.setVisibility(View.GONE);
			countdownPanel.setVisibility(View.VISIBLE);
			publishedPanel.setVisibility(View.GONE);
			// On the first entry into the countdown state the panel's views are found and its tag
			// is set to true, so later calls reuse them.
			if (!((Boolean) countdownPanel.getTag())) {
				countdownTimeText = (TextView) header
						.findViewById(R.id.product_detail_countdown_time);
				countdownDetailButton = (TextView) header
						.findViewById(R.id.product_detail_cd_jsxq);
				countdownDetailButton.setOnClickListener(this);
				countdownErrorText = (TextView) header
						.findViewById(R.id.product_detail_countdown_error);
				countdownPanel.setTag(true);
			}
			int leftSeconds = productDetail.getProduct().getLeftSeconds();

			// Any earlier timer is stopped first, so a rebind never leaves two counters bound to
			// countdownTimeText.
			if (countdownTimer != null) {
				countdownTimer.stop();
				countdownTimer = null;
			}

			if (leftSeconds > 0) {

				countdownErrorText.setVisibility(View.GONE);
				// leftSeconds * 1000 is computed as an int before the long cast; for example, 90
				// seconds gives 90000 ms.
				countdownTimer = new CountDownCounter()
						.bindTextView(countdownTimeText)
						.setListener(ProductDetailHeader.this)
						.setLeftTimeMillis((long) (leftSeconds * 1000)).start();
			} else {

				// With no time left, countdownTimer is already null here, so checkCountdownEnd
				// shows the waiting text and then either retries or shows the error text.
				checkCountdownEnd();
			}

			countdownDetailButton.setOnClickListener(this);
			break;
		case 3: // published

			ongoingPanel.setVisibility(View.GONE);
			countdownPanel.setVisibility(View.GONE);
			publishedPanel.setVisibility(View.VISIBLE);
			// Like the countdown panel, the published panel finds its views once and marks its tag
			// true.
			if (!((Boolean) publishedPanel.getTag())) {
				publishedNumberText = (TextView) header
						.findViewById(R.id.product_detail_published_number);
				publishedDetailButton = (TextView) header
						.findViewById(R.id.product_detail_pub_jsxq);
				publishedDetailButton.setOnClickListener(this);
				avatarView = (CircleImageView) header
						.findViewById(R.id.product_detail_published_avatar);
				avatarView.setOnClickListener(this);
				publishedNameText = (TextView) header
						.findViewById(R.id.product_detail_published_name);
				publishedNameText.setOnClickListener(this);
				publishedIdText = (TextView) header
						.findViewById(R.id.product_detail_published_id);
				publishedTimeText = (TextView) header
						.findViewById(R.id.product_detail_published_time);
				publishedCountText = (TextView) header
						.findViewById(R.id.product_detail_published_count);
				publishedJoinDetailButton = header
						.findViewById(R.id.product_detail_published_joindetail);
				publishedJoinDetailButton.setOnClickListener(this);
				publishedIpText = (TextView) header
						.findViewById(R.id.product_detail_published_ip);

				publishedPanel.setTag(true);
			}

			ProductInfo product = productDetail.getProduct();
			PrizeUser user = productDetail.getPrizeUser();

			publishedNumberText.setText(product.getAwardNumber());
			publishedDetailButton.setOnClickListener(this);
			PicassoLoader.load(activity, user.getPhotoUrl(), "personal_avatar").into(avatarView);
			publishedIpText.setText(user.getArea());
			publishedNameText.setText(user.getNickname());

			/* adjust ip and name accordingly */
			publishedIpText.getViewTreeObserver().addOnGlobalLayoutListener(
					new ProductNameLayoutListener(this));

			// The id line is shown only when the prize user has a non-empty id, formatted through
			// pd_user_id.
			if (PluginUtils.isNullOrEmpty(user.getDuobaoUid())) {

				publishedIdText.setVisibility(View.GONE);
			} else {

				publishedIdText.setVisibility(View.VISIBLE);
				publishedIdText.setText(String.format(activity.getString(R.string.pd_user_id), user.getDuobaoUid()));
			}

			publishedTimeText.setText(activity.getString(R.string.pd_open_time) + product.getAwardTime());
			publishedCountText.setText(user.getTotalTimes());
			publishedJoinDetailButton.setOnClickListener(this);
			break;
		}
	}

	/**
	 * Fills the total and remaining counts and the progress bar, after finding those views once.
	 */
	private void updateOngoingPanel() {

		if (!((Boolean) ongoingPanel.getTag())) {
			progressView = (SpringProgressView) header
					.findViewById(R.id.product_detail_progress);
			neededText = (TextView) header
					.findViewById(R.id.product_detail_needed);
			remainText = (TextView) header
					.findViewById(R.id.product_detail_remain);

			ongoingPanel.setTag(true);
		}

		ProductInfo product = productDetail.getProduct();

		int total = product.getTotalTimes();
		int remain = product.getRemainTimes();

		neededText.setText(String.valueOf(total));
		remainText.setText(String.valueOf(remain));

		// Progress is the share already taken, in percent: total 200 with remain 50 gives (200 -
		// 50) * 100 / 200 = 75.
		float progress = ((total - remain) * 100.f / total);

		progressView.setProgress(progress);

	}

	/**
	 * Acts only for status 2 with no timer running. It shows the waiting text, then asks the
	 * fragment or activity whether a retry is pending. If one is, that owner gets the detail to
	 * check again; otherwise the countdown error text appears.
	 */
	public void checkCountdownEnd() {

		if (productDetail != null
				&& productDetail.getProduct().getStatus() == 2
				&& countdownTimer == null) {

			countdownTimeText.setText(activity.getString(R.string.pd_waiting));

			// Without a fragment, activity is cast to ProductDetailActivity here and in onTimeUp
			// and onClick.
			if (fragment != null ? fragment.getIfRetry() : ((ProductDetailActivity) activity).isCountdownPending()) {

				if (fragment != null) {
					fragment.countDownIfRetry(productDetail);
				} else {
					((ProductDetailActivity) activity).checkCountdownEnd(productDetail);
				}
			} else {

				countdownErrorText.setText(activity.getString(R.string.pd_countdown_waitting));
				countdownErrorText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stops the timer but keeps the reference, so resumeCountdown can start the same counter
	 * again. Neither method does anything when no countdown exists.
	 */
	public void pauseCountdown() {

		if (countdownTimer != null) {
			countdownTimer.stop();
		}
	}

	public void resumeCountdown() {

		if (countdownTimer != null) {
			countdownTimer.start();
		}
	}

	/**
	 * A canceled product (status 4) shows only the refund text. Otherwise the participate status
	 * chooses between the login prompt, the not-joined text, the joined code table, or not-joined
	 * with empty text.
	 */
	private void updateParticipate() {
		// Hidden first, so every non-canceled branch leaves it hidden.
		publishedRefundText.setVisibility(View.GONE);
		// canceled product
		if (productDetail.getProduct().getStatus() == 4) {
			loginPanel.setVisibility(View.GONE);
			unjoinText.setVisibility(View.GONE);
			joinPanel.setVisibility(View.GONE);
			publishedRefundText.setVisibility(View.VISIBLE);
			String cancelDesc = productDetail.getProduct().getCancelDesc();
			// An empty cancel description leaves whatever text the refund view already holds.
			if (!PluginUtils.isNullOrEmpty(cancelDesc)) {
				publishedRefundText.setText(cancelDesc);
			}
		} else {
			int status = productDetail.getParticipateInfo().getStatus();
			switch (status) {

			case 1: // not logged in

				loginPanel.setVisibility(View.VISIBLE);
				unjoinText.setVisibility(View.GONE);
				joinPanel.setVisibility(View.GONE);

				loginButton.setOnClickListener(this);
				break;
			// Statuses 2 and 3 share the not-joined layout and differ only in the message.
			case 2:
			case 3:

				loginPanel.setVisibility(View.GONE);
				unjoinText.setVisibility(View.VISIBLE);
				joinPanel.setVisibility(View.GONE);

				if (status == 2) {

					unjoinText.setText(activity.getString(R.string.pd_unjoin_text1));
				} else if (status == 3) {

					unjoinText.setText(activity.getString(R.string.pd_unjoin_text2));
				}
				break;
			case 4: // joined

				loginPanel.setVisibility(View.GONE);
				unjoinText.setVisibility(View.GONE);
				joinPanel.setVisibility(View.VISIBLE);

				// Old rows are removed so that each call rebuilds the table.
				joinTable.removeAllViews();

				ParticipateInfo participate = productDetail
						.getParticipateInfo();
				int joinCount = participate.getParticipateTimes();
				List<String> joinCodeList = participate.getParticipateCodes();
				// The label goes in at index 0 so that it fills the first cell and the codes
				// follow it; listSize counts the label too.
				joinCodeList.add(0, activity.getString(R.string.pd_join_code_text));

				int[] columnIds = { R.id.product_detail_table_col1,
						R.id.product_detail_table_col2,
						R.id.product_detail_table_col3,
						R.id.product_detail_table_col4 };

				joinCountText.setText(String.valueOf(joinCount));

				int listSize = joinCodeList.size();

				// listSize > 1 means there is at least one code besides the label; with only the
				// label, no rows are drawn.
				if (listSize > 1) {

					// at most three rows of four cells, the first cell being the label
					int rows = Math.min(3, (listSize - 1) / 4 + 1);

					// Example: 5 codes give listSize 6, and (6 - 1) / 4 + 1 = 2 rows, the label
					// with codes 1 to 3, then codes 4 and 5. With 20 codes the count of 6 is
					// capped to 3, so 11 codes show.
					for (int i = 0; i < rows; i++) {

						// Inflated with joinTable for layout params but not attached; addView
						// below attaches it.
						View row = LayoutInflater.from(activity).inflate(
								R.layout.product_detail_table_row, joinTable,
								false);
						for (int j = 0; j < 4; j++) {
							int pos = i * 4 + j;
							if (pos < listSize) {

								TextView tv = (TextView) row
										.findViewById(columnIds[j]);
								tv.setText(joinCodeList.get(pos));
							} else {
								// The last row stops at the end of the list, and its remaining
								// cells keep their inflated content.
								break;
							}
						}

						joinTable.addView(row);

					}

				}

				// The three rows hold the label and at most 11 codes; a joinCount above 11 shows
				// the join_last view.
				if (joinCount > 11) {

					header.findViewById(R.id.product_detail_parti_join_last)
							.setVisibility(View.VISIBLE);
				} else {

					header.findViewById(R.id.product_detail_parti_join_last)
							.setVisibility(View.GONE);
				}

				break;
			// Any other participate status shows the not-joined view with empty text.
			default:

				loginPanel.setVisibility(View.GONE);
				unjoinText.setVisibility(View.VISIBLE);
				joinPanel.setVisibility(View.GONE);
				unjoinText.setText("");
				break;
			}
		}
	}

	/**
	 * Status above 0 wraps the time and the pd_beginning text in parentheses, as "(" + firstTime +
	 * beginning + ")". Status 0 shows the time alone, and a negative status leaves the text as it
	 * was.
	 */
	public void updateFirstTime(String firstTime, int status) {

		if (status > 0) {

			firstTimeText.setText("("+firstTime + activity.getString(R.string.pd_beginning)+")");
		} else if (status == 0) {

			firstTimeText.setText(firstTime);
		}
	}

	/**
	 * Clears countdownTimer before asking the owner to reload, so a later updateStatus or
	 * checkCountdownEnd sees no running timer.
	 */
	@Override
	public void onTimeUp(Object extra) {

		countdownTimer = null;
		countdownTimeText.setText(activity.getString(R.string.pd_waiting));
		if (fragment != null) {
			fragment.refreshHeadView();
		} else {
			((ProductDetailActivity) activity).reloadProductDetail();
		}
	}

	/**
	 * Empty: the header does nothing on each tick.
	 */
	@Override
	public void onTimeUpdate(Object extra) {
	}

	/**
	 * Does nothing for a null or empty link. The title goes in a Bundle under "title" only when it
	 * is non-empty; otherwise the link opens with no extras.
	 */
	private static void openWebPage(String link, String title) {
		if (!PluginUtils.isNullOrEmpty(link)) {
			if (!PluginUtils.isNullOrEmpty(title)) {
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				PluginUtils.openUri(link, bundle);
			} else {
				PluginUtils.openUri(link, null);
			}
		}
	}

	/**
	 * Dispatches by view id. Each case except login reads productDetail, so these clicks assume a
	 * bound detail.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.product_detail_parti_login:// login
			// The fragment or activity is flagged for refresh before autoLogin is started through
			// the lottery service.
			if (fragment != null) {
				fragment.setNeedRefreshFlag(true);
			} else {
				((ProductDetailActivity) activity).setNeedsRefresh(true);
			}
			ServiceManager.getInstance().getLotteryService().autoLogin();
			break;
		case R.id.product_detail_parti_see_all:// see all join info
			openWebPage(
					productDetail.getParticipateInfo()
							.getMyParticipateDetailUrl(),
					activity.getString(R.string.pd_join_info));
			break;
		case R.id.product_detail_cd_jsxq:// calculation detail while counting down
		case R.id.product_detail_pub_jsxq:// calculation detail once published
			openWebPage(productDetail.getCalculationDetailUrl(),
					activity.getString(R.string.pd_computer_info));
			break;
		case R.id.product_detail_published_avatar:// avatar
		case R.id.product_detail_published_name:// name
			// Avatar and name both open MyLuckyBuyActivity for the prize user's account, with
			// isMyLuckybuyActivity set to false.
			Intent intent = new Intent(activity, MyLuckyBuyActivity.class);
			intent.putExtra("isMyLuckybuyActivity", false);
			intent.putExtra("account_id", productDetail.getPrizeUser().getAccountId());
			activity.startActivity(intent);
			break;
		case R.id.product_detail_published_joindetail:// join detail
			openWebPage(productDetail.getPrizeUser().getParticipateDetailUrl(),
					activity.getString(R.string.pd_join_info));
			break;
		case R.id.product_detail_tuwen_info:// graph and text info
			// Records an event under luckybuy_product_detail only when the event service exists,
			// then opens the page; the share and period cases below follow the same pattern.
			EventWatcherService eventWatcherService = ServiceManager
					.getInstance().getEventWatcherService();
			if (eventWatcherService != null) {
				eventWatcherService.addEvent("luckybuy_product_detail",
						activity.getString(R.string.pd_tuwen_info));
			}
			openWebPage(productDetail.getImageTextUrl(),
					activity.getString(R.string.pd_tuwen_info));
			break;
		case R.id.product_detail_shaidan_share:// share show info
			eventWatcherService = ServiceManager.getInstance()
					.getEventWatcherService();
			if (eventWatcherService != null) {
				eventWatcherService.addEvent("luckybuy_product_detail",
						activity.getString(R.string.pd_shaidan_share));
			}
			// The share page is reached through a custom-scheme URI built from the router scheme
			// and the product id, and it opens without a title.
			openWebPage(
					LuckyBuyUriRouter.getCustomScheme() + "://hyg_productshare?productId="
							+ productDetail.getProduct().getProductId(), null);
			break;
		case R.id.product_detail_period_published:// period published
			eventWatcherService = ServiceManager
					.getInstance().getEventWatcherService();
			if (eventWatcherService != null) {
				eventWatcherService.addEvent("luckybuy_product_detail",
						activity.getString(R.string.pd_period_published));
			}
			openWebPage(productDetail.getHistoryAwardUrl(),
					activity.getString(R.string.pd_period_published));
			break;
		}
	}

}
