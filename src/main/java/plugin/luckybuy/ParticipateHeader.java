/*
 * Header for a product's participation records that switches among an ongoing progress panel, a
 * countdown panel and a published-result panel by product status 1 to 4. bind stores the product
 * and winner, fills the image, period and name only on the first bind with a product, and
 * refreshes the status area every time. A countdown timer runs while the status is 2, and
 * pauseCountdown and resumeCountdown stop and restart it. When it ends, onTimeUp shows the waiting
 * text and passes timeUpCode to the TimeUpListener.
 */
package plugin.luckybuy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.MyLuckyBuyActivity;
import com.netease.plugin.luckybuy.ui.widget.SpringProgressView;

public final class ParticipateHeader extends AdViewHolder implements View.OnClickListener, CountDownListener {
	/**
	 * These three arrays are indexed by status - 1, so status must be 1 to 4; status 2, for
	 * example, picks the countdown text, red background and red color.
	 */
	private int[] statusTexts = { R.string.running, R.string.pd_countdown_text,
			R.string.published, R.string.canceled };
	private int[] statusBackgrounds = { R.drawable.product_tab_bg_blue, R.drawable.product_tab_bg_red,
			R.drawable.product_tab_bg_green, R.drawable.product_tab_bg_gray };
	private int[] statusColors = { R.color.product_detail_blue, R.color.tc_red, R.color.product_detail_green,
			R.color.product_detail_gray };
	/**
	 * Set false by the first bind that has a product; later binds skip the image and title setup.
	 */
	private boolean firstBind = true;
	private ProductInfo product;
	private PrizeUser winner;
	private ImageView thumbImage;
	private TextView tabText, periodText, nameText;

	private View ongoingPanel, countdownPanel, publishedPanel;
	private SpringProgressView progressView;
	private TextView neededText, remainText;
	private TextView countdownText, countdownErrorText;
	private TextView publishedNumberText, prizerText;

	private CountDownCounter countdownTimer;

	private TimeUpListener timeUpListener;
	private int timeUpCode;

	public ParticipateHeader(ViewGroup parent) {
		super(parent);
		if (rootView == null) {
			rootView = LayoutInflater.from(context).inflate(R.layout.participate_records_header, null);
			tabText = (TextView) rootView.findViewById(R.id.product_detail_tab);
			periodText = (TextView) rootView.findViewById(R.id.product_detail_period);
			nameText = (TextView) rootView.findViewById(R.id.product_detail_name);
			ongoingPanel = rootView.findViewById(R.id.product_detail_ongoing_panel);
			// Each panel's tag is a Boolean marking whether its child views have been looked up
			// yet; they are found lazily the first time that panel is shown.
			ongoingPanel.setTag(false);
			countdownPanel = rootView.findViewById(R.id.product_detail_countdown_panel);
			countdownPanel.setTag(false);
			publishedPanel = rootView.findViewById(R.id.product_detail_published_panel);
			publishedPanel.setTag(false);
		}
	}

	public final void setTimeUpListener(TimeUpListener listener) {
		// The code passed to the listener when the countdown ends; until a listener is set it
		// stays 0 and onTimeUp notifies no one.
		timeUpCode = 5;
		timeUpListener = listener;
	}

	/**
	 * A null product hides the header; the product and winner fields are still overwritten,
	 * including with null.
	 */
	public final void bind(PrizeUser _winner, ProductInfo _product) {
		product = _product;
		winner = _winner;
		if (product != null) {
			if (firstBind) {
				firstBind = false;
				rootView.setVisibility(View.VISIBLE);
				String imageUrl = product.getProductImgUrl();
				thumbImage = (ImageView) rootView.findViewById(R.id.iv_product_thumb_image);
				PicassoLoader.getPicasso(context).load(imageUrl).config(Bitmap.Config.RGB_565)
						.into(thumbImage);

				periodText.setText(context.getString(R.string.period_number) + product.getPeriodId());
				nameText.setText(product.getProductName());

				updateStatus();
			} else {
				updateStatus();
			}
		} else {
			rootView.setVisibility(View.GONE);
		}
	}

	private void updateStatus() {
		int status = product.getStatus();
		tabText.setText(context.getString(statusTexts[status - 1]));
		tabText.setBackgroundResource(statusBackgrounds[status - 1]);
		tabText.setTextColor(context.getResources().getColor(statusColors[status - 1]));

		switch (status) {
		case 1:
			ongoingPanel.setVisibility(View.VISIBLE);
			countdownPanel.setVisibility(View.GONE);
			publishedPanel.setVisibility(View.GONE);
			this.updateProgress();
			break;
		case 2:
			ongoingPanel.setVisibility(View.GONE);
			countdownPanel.setVisibility(View.VISIBLE);
			publishedPanel.setVisibility(View.GONE);

			if (!(boolean) countdownPanel.getTag()) {
				countdownText = (TextView) rootView.findViewById(R.id.product_detail_countdown_time);
				countdownErrorText = (TextView) rootView.findViewById(R.id.product_detail_countdown_error);
				countdownPanel.setTag(true);
			}

			// Any running timer is stopped and dropped first, so repeated binds never leave two
			// timers updating the same text.
			int leftSeconds = product.getLeftSeconds();
			if (countdownTimer != null) {
				countdownTimer.stop();
				countdownTimer = null;
			}

			if (leftSeconds > 0) {
				countdownErrorText.setVisibility(View.GONE);
				// Seconds are widened to milliseconds as long, e.g. 90 seconds becomes 90000 ms,
				// so large values cannot overflow int.
				countdownTimer = new CountDownCounter().bindTextView(countdownText).setListener(this)
						.setLeftTimeMillis(leftSeconds * 1000L).start();
			} else if (product.getStatus() == 2 && countdownTimer == null) {
				countdownText.setText(context.getString(R.string.pd_waiting));
				countdownErrorText.setText(context.getString(R.string.pd_countdown_waitting));
				countdownErrorText.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			ongoingPanel.setVisibility(View.GONE);
			countdownPanel.setVisibility(View.GONE);
			publishedPanel.setVisibility(View.VISIBLE);

			if (!(boolean) publishedPanel.getTag()) {
				publishedNumberText = (TextView) rootView.findViewById(R.id.product_detail_published_number);
				prizerText = (TextView) rootView.findViewById(R.id.product_detail_pub_prizer);
				prizerText.setOnClickListener(this);
			}

			// Without a winner, the number and prizer texts keep whatever they showed before.
			if (winner != null) {
				publishedNumberText.setText(product.getAwardNumber());
				prizerText.setText(context.getString(R.string.ph_prizer) + winner.getNickname());
			}
			break;
		case 4:
			// INVISIBLE hides the ongoing panel but keeps its space, and updateProgress still
			// refreshes its values.
			ongoingPanel.setVisibility(View.INVISIBLE);
			countdownPanel.setVisibility(View.GONE);
			publishedPanel.setVisibility(View.GONE);
			this.updateProgress();
			break;
		}
	}

	/**
	 * Looks up the progress views once, then shows the total and remaining counts and the
	 * percentage taken: total 200 with 50 remaining gives 75.0.
	 */
	private void updateProgress() {
		if (!(boolean) ongoingPanel.getTag()) {
			progressView = (SpringProgressView) rootView.findViewById(R.id.product_detail_progress);
			neededText = (TextView) rootView.findViewById(R.id.product_detail_needed);
			remainText = (TextView) rootView.findViewById(R.id.product_detail_remain);
			ongoingPanel.setTag(true);
		}

		int totalTimes = product.getTotalTimes();
		int remainTimes = product.getRemainTimes();

		neededText.setText(String.valueOf(totalTimes));
		remainText.setText(String.valueOf(remainTimes));
		progressView.setProgress((totalTimes - remainTimes) * 100.0f / totalTimes);
	}

	/**
	 * Stops the timer but keeps the reference, so resumeCountdown can start the same counter
	 * again; both do nothing when no countdown exists.
	 */
	public final void pauseCountdown() {
		if (countdownTimer != null) {
			countdownTimer.stop();
		}
	}

	public final void resumeCountdown() {
		if (countdownTimer != null) {
			countdownTimer.start();
		}
	}

	@Override
	public final void onTimeUpdate(Object new_time) {
	}

	@Override
	public final void onTimeUp(Object arg) {
		// Dropping the finished timer stops pause and resume from acting on it, and lets the next
		// countdown bind start fresh.
		countdownTimer = null;
		countdownText.setText(context.getString(R.string.pd_waiting));

		if (timeUpListener != null) {
			timeUpListener.onTimeUp(timeUpCode);
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_detail_pub_prizer:
			Intent it = new Intent(context, MyLuckyBuyActivity.class);
			it.putExtra("isMyLuckybuyActivity", false);
			if (winner != null) {
				it.putExtra("account_id", winner.getAccountId());
			}
			context.startActivity(it);
			break;
		}
	}
}
