/*
 * Shows participation records as list rows for two data sources (1 and 2), either in the signed-in
 * user's own list or in another account's list. getView derives each row's badge, progress or
 * countdown, status text and action button from the item's dataSource, status, awardStatus and
 * prizeStatus. onClick maps taps back to items through the row position stored in view tags. The
 * timers list runs parallel to items, holding a CountDownCounter or null at each index. When a
 * counter runs out, onTimeUp requests fresh participant history, and onLotteryRequestCompleted
 * swaps in the matching records or marks them as failed.
 */
package plugin.luckybuy;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.SpringProgressView;
import com.netease.tech.baseservice.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public final class ParticipantAdapter extends ItemListAdapter<GoodsDetail> implements
		View.OnClickListener, LotteryCompletionListener, CountDownListener {

	/**
	 * Text for the confirm button, indexed by the award status parsed as a number. Entry 8 has no
	 * string, so getView handles that index separately; a value outside 0 to 11 sets no text.
	 */
	private static final int[] prizeStatusTexts = new int[] {
			R.string.confirm_address, // 0
			R.string.wait_prize_distribute, // 1
			R.string.wait_prize_sign_in, // 2
			R.string.prize_sign_in_no_share, // 3
			R.string.prize_shared, // 4
			R.string.check_prize_info, // 5
			R.string.prize_status_already_view_card, // 6
			R.string.prize_just_shared, // 7
			0, // 8
			R.string.prize_abandoned, // 9
			R.string.prize_convert_bean, // 10
			R.string.prize_just_shared, // 11
	};

	/**
	 * Holds one slot per item at the same index, with null where no countdown runs. getView reads
	 * timers.get(position) for status-2 rows of source 1, so createTimers must already have filled
	 * it for the current items.
	 */
	private List<CountDownCounter> timers = new ArrayList<CountDownCounter>();
	/**
	 * The item last passed to openPrizeConfirm, kept until retryPending refreshes it.
	 */
	private GoodsDetail pendingItem;

	/**
	 * True when the adapter is built without an account id. History requests then use the
	 * logged-in account, and rows offer the owner's buttons.
	 */
	private boolean ownList = false;
	/**
	 * Copied from isMyLuckybuyActivity; onClick only consults it together with ownList, for row
	 * taps.
	 */
	private boolean detailMode = false;
	/**
	 * The account whose records are shown when ownList is false; it is sent in place of the
	 * logged-in user name.
	 */
	private String accountId = "";
	private final int maxItems = 3;

	public ParticipantAdapter(Context context, boolean isMyLuckybuyActivity) {
		super(context);
		detailMode = isMyLuckybuyActivity;
		ownList = true;
	}

	public ParticipantAdapter(Context context, boolean isMyLuckybuyActivity,
			String accountId) {
		super(context);
		detailMode = isMyLuckybuyActivity;
		ownList = false;
		this.accountId = accountId;
	}

	/**
	 * Stops every counter but keeps each one in its slot, so resumeTimers starts the same counters
	 * again.
	 */
	public final void pauseTimers() {
		for (final CountDownCounter c : timers)
			if (c != null)
				c.stop();
	}

	public final void resumeTimers() {
		for (final CountDownCounter c : timers)
			if (c != null)
				c.start();
	}

	/**
	 * Stops every counter and empties the list. createTimers must run again before binding any row
	 * that counts down.
	 */
	public final void releaseTimers() {
		for (final CountDownCounter c : timers) {
			if (c != null)
				c.stop();
		}
		timers.clear();
	}

	/**
	 * Appends one slot per detail without clearing first, so slot indexes only match items when
	 * the list started empty. Example: details [source 1 status 2 with 5000 ms left, source 1
	 * status 1] append [a counter set to 5000 ms, null].
	 */
	public final void createTimers(List<GoodsDetail> details) {
		for (int i = 0; i < details.size(); ++i) {
			if (details.get(i).getStatus() == 2
					&& details.get(i).getDataSource() == 1
					&& details.get(i).getRemainMillSeconds() >= 0) {
				// No counter is started here; getView calls start when it binds the row's time
				// view.
				CountDownCounter c = new CountDownCounter()
						.setLeftTimeMillis(
								(long) details.get(i).getRemainMillSeconds())
						.setListener(this);
				timers.add(c);
			} else {
				// A null keeps each later counter at the same index as its item.
				timers.add(null);
			}
		}
	}

	/**
	 * Returns false when there is no pending item or it lacks a period or product id. The pending
	 * item is cleared either way.
	 */
	public final boolean retryPending() {
		final boolean retry = startParticipantRequest(pendingItem);
		pendingItem = null;
		return retry;
	}

	/**
	 * Prefers the item's common confirm URL; otherwise it opens the award page for the award order
	 * id. When both are empty, nothing opens.
	 */
	private void openPrizeConfirm(GoodsDetail item) {
		if (!PluginUtils.isNullOrEmpty(item.getCommonConfirmUrl())) {
			PluginUtils.openUri(item.getCommonConfirmUrl(),
					(android.os.Bundle) null);
		} else {
			final String awardOrderId = item.getAwardOrderId();
			if (TextUtils.isEmpty(awardOrderId) == false) {
				PluginUtils.openUri("hyg_award?id=" + awardOrderId,
						(android.os.Bundle) null);
			}
		}

		// The item is stored even when nothing opened, so a later retryPending call refreshes this
		// item's history.
		pendingItem = item;
	}

	@Override
	public final void onClick(View view) {
		// A view without an Integer tag gets -1, which fails the range check below, so the click
		// does nothing.
		final int index = (view.getTag() instanceof Integer) ? (Integer) view
				.getTag() : -1;

		String uri = null;
		if (index >= 0 && index < getCount()) {
			final GoodsDetail item = items.get(index);
			switch (view.getId()) {
			case R.id.joined_detail:
				uri = item.getDetailUrl();
				PluginUtils.openUri(uri, (android.os.Bundle) null);
				break;
			// Goto button: records its label as a tracking event, then opens the participate flow
			// when the product and period ids are both set.
			case R.id.state_goto:

				if (view instanceof TextView) {
					TextView textView = (TextView) view;
					String buttonText = textView.getText().toString();
					if (!PluginUtils.isNullOrEmpty(buttonText)) {
						PluginUtils.trackEvent(
								"luckybuy_personal_order_participantButton",
								buttonText);
					}
				}

				// 补单、继续参与、再次参与按钮点击
				if (!TextUtils.isEmpty(item.getProductId())
						&& !TextUtils.isEmpty(item.getPeriodId())) {
					// Source 1 builds a commodity link with extraAction=participant, source 2 uses
					// the item's pk participate URL, and any other source leaves uri null.
					if (item.getDataSource() == 1) {
						uri = "hyg_commodity?extraAction=participant&id="
								+ item.getProductId();
					} else if (item.getDataSource() == 2) {
						uri = item.getPkParticipateUrl();
					}
					PluginUtils.openUri(uri, (android.os.Bundle) null);
				}
				break;
			// Source 2 opens the pk detail page. Every other source goes through openPrizeConfirm,
			// which also sets pendingItem.
			case R.id.state_prize_confirm:

				if (item.getDataSource() == 2) {
					PluginUtils.openUri(item.getPkDetailUrl(),
							(android.os.Bundle) null);
				} else {
					openPrizeConfirm(item);
				}
				break;
			// Row tap: source 2 opens the pk detail page, and the owner's list in detail mode
			// opens the prize confirm flow. Any other list opens the commodity page for the item's
			// product and period.
			case R.id.root:

				if (item.getDataSource() == 2) {
					PluginUtils.openUri(item.getPkDetailUrl(),
							(android.os.Bundle) null);
				} else {
					if (detailMode && ownList) {
						openPrizeConfirm(item);
					} else {
						if (!TextUtils.isEmpty(item.getProductId())
								&& !TextUtils.isEmpty(item.getPeriodId())) {
							if (item.getDataSource() == 1) {
								uri = "hyg_commodity?id="
										+ item.getProductId()
										+ "&period=" + item.getPeriodId();
							} else if (item.getDataSource() == 2) {
								uri = item.getPkDetailUrl();
							}
							PluginUtils.openUri(uri, (android.os.Bundle) null);
						}
					}

				}
				break;
			}
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup group) {

		ParticipantViewHolder holder;

		// A recycled row is reused only if its tag holds a ParticipantViewHolder; otherwise a
		// fresh row is inflated and its holder filled.
		if (convertView != null
				&& convertView.getTag() instanceof ParticipantViewHolder) {
			holder = (ParticipantViewHolder) convertView.getTag();
		} else {
			convertView = inflater
					.inflate(R.layout.participant_list_item, null);

			holder = new ParticipantViewHolder();
			holder.rootView = convertView.findViewById(R.id.root);
			holder.awardInfoView = convertView
					.findViewById(R.id.state_award_info);
			holder.processInfoView = convertView
					.findViewById(R.id.state_process_info);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.image);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.periodView = (TextView) convertView.findViewById(R.id.period);
			holder.joinedNumberView = (TextView) convertView
					.findViewById(R.id.joined_number);
			holder.joinedDetailView = convertView
					.findViewById(R.id.joined_detail);
			holder.awardIconView = convertView.findViewById(R.id.award_icon);
			holder.zqLogoView = (ImageView) convertView.findViewById(R.id.zq_logo);
			holder.stateGotoView = (TextView) convertView
					.findViewById(R.id.state_goto);
			holder.statePrizeConfirmView = (TextView) convertView
					.findViewById(R.id.state_prize_confirm);
			holder.stateDescView = (TextView) convertView
					.findViewById(R.id.state_desc);
			holder.stateTimeView = (TextView) convertView
					.findViewById(R.id.state_time);
			holder.stateJoinedView = (TextView) convertView
					.findViewById(R.id.state_joined);
			holder.stateProcessView = (SpringProgressView) convertView
					.findViewById(R.id.state_process);
			holder.stateAllView = (TextView) convertView
					.findViewById(R.id.state_all);
			holder.stateRemainView = (TextView) convertView
					.findViewById(R.id.state_remain);

			// Click listeners are attached once per inflated row. The position tags that tell
			// onClick which item was hit are reset on every bind below.
			holder.rootView.setOnClickListener(this);
			holder.joinedDetailView.setOnClickListener(this);
			holder.stateGotoView.setOnClickListener(this);
			holder.statePrizeConfirmView.setOnClickListener(this);

			convertView.setTag(holder);
		}

		holder.rootView.setTag(position);
		holder.joinedDetailView.setTag(position);
		holder.stateGotoView.setTag(position);
		holder.statePrizeConfirmView.setTag(position);
		// A recycled row's time view is let go by the timer that showed its previous item, so
		// only the timer bound below writes to it.
		for (final CountDownCounter c : timers)
			if (c != null)
				c.unbindTextView(holder.stateTimeView);

		final GoodsDetail item = items.get(position);

		if (!TextUtils.isEmpty(item.getProductImgUrl())) {
			PicassoLoader.load(context, item.getProductImgUrl(),
					"luckybuy_default_prize_logo").into(holder.avatarView);
		} else {
			holder.avatarView.setImageResource(R.drawable.luckybuy_default_prize_logo);
		}

		// Badge choice: 100 coins per time shows one badge, otherwise a minimum of 10 times shows
		// another, otherwise the badge is hidden. The drawables come from the plugin APK's
		// resources through ServiceManager.
		if (item.getCoinsPerTime() == 100) {
			holder.zqLogoView.setVisibility(View.VISIBLE);
			holder.zqLogoView.setImageDrawable(ServiceManager.getInstance().getBundleContext().getAPKContext().getResources().getDrawable(R.drawable.product_type_byzq));
		}
		else if (item.getMinTimes() == 10)
		{
			holder.zqLogoView.setVisibility(View.VISIBLE);
			holder.zqLogoView.setImageDrawable(ServiceManager.getInstance().getBundleContext().getAPKContext().getResources().getDrawable(R.drawable.product_type_syzq));
		}
		else
		{
			holder.zqLogoView.setVisibility(View.GONE);
		}

		holder.nameView.setText(item.getProductName());

		if (item.getDataSource() == 1) {
			holder.periodView.setText(context.getString(R.string.period_number)
					+ item.getPeriodId());

			// The '#' in the string is replaced by the count in red. For a count of 3 it becomes
			// <font color='#d91d37'>3</font> before Html.fromHtml renders it.
			if (ownList) {
				holder.joinedNumberView.setText(Html.fromHtml(context
						.getString(R.string.participant_my_time).replace("#",
								"<font color='#d91d37'>"
										+ item.getParticipantCount()
										+ "</font>")));
			} else {
				holder.joinedNumberView.setText(Html.fromHtml(context
						.getString(R.string.participant_this_time).replace(
								"#",
								"<font color='#d91d37'>"
										+ item.getParticipantCount()
										+ "</font>")));
			}

		} else if (item.getDataSource() == 2) {

			// Source 2 shows the formatted pk period and the matches over the total; for example,
			// 3 of 10 renders as a red 3 followed by /10.
			holder.periodView.setText(context.getString(R.string.period_number)
					+ String.format(context.getString(R.string.pk_period_num),
							item.getPeriodId()));

			holder.joinedNumberView.setText(Html.fromHtml(context
					.getString(R.string.pk_match)
					+ "<font color='#d91d37'>"
					+ item.getMatchCount()
					+ "</font>/"
					+ item.getTotalCount()));
		}

		// The joined-detail link appears only for source 1 items without an award status.
		if (item.getDataSource() == 1
				&& PluginUtils.isNullOrEmpty((item.getAwardStatus()))) {
			holder.joinedDetailView.setVisibility(View.VISIBLE);
		} else {
			holder.joinedDetailView.setVisibility(View.GONE);
		}

		// The award icon is hidden only when there is no award status and prizeStatus is not 2.
		if (PluginUtils.isNullOrEmpty((item.getAwardStatus()))
				&& item.getPrizeStatus() != 2) {
			holder.awardIconView.setVisibility(View.GONE);
		} else {
			holder.awardIconView.setVisibility(View.VISIBLE);
		}

		final GoodsDetail state = items.get(position);
		// Only source 1 with status 1 shows the progress block. Every other row shows the award
		// block with its description cleared and joined count hidden, and the status branches
		// below refill them.
		if (state.getDataSource() == 1
				&& state.getStatus() == 1) {
			holder.processInfoView.setVisibility(View.VISIBLE);
			holder.awardInfoView.setVisibility(View.GONE);
		} else {
			holder.processInfoView.setVisibility(View.GONE);
			holder.awardInfoView.setVisibility(View.VISIBLE);

			holder.stateDescView.setText("");
			holder.stateJoinedView.setVisibility(View.GONE);
		}

		// The time view is visible only for rows that count down, which are source 1 with status
		// 2.
		if (state.getDataSource() == 1
				&& state.getStatus() == 2) {
			holder.stateTimeView.setVisibility(View.VISIBLE);
		} else {
			holder.stateTimeView.setVisibility(View.GONE);
		}

		if (state.getDataSource() == 1) {

			if (state.getStatus() == 1) {
				// Progress counts sold parts: a total of 100 with 30 remaining gives progress 70
				// of 100, with the need label showing 100 and the remain label a red 30.
				holder.stateProcessView.setMaxProgress(state.getTotalCount());
				holder.stateProcessView.setProgress(state.getTotalCount()
						- state.getRemainCount());
				holder.stateAllView.setText(context.getString(R.string.need)
						+ state.getTotalCount());
				holder.stateRemainView.setText(Html.fromHtml(context
						.getString(R.string.remain)
						+ "<font color='#d91d37'>"
						+ state.getRemainCount() + "</font>"));
			} else if (state.getStatus() == 2) {
				holder.stateDescView.setText(R.string.deadline);
				// Reset first, so a row with no counter in its slot shows zeros instead of text
				// left from a recycled row.
				holder.stateTimeView.setText("00:00:00");

				// 使用列表位置获取对应的计时器
				if (timers.get(position) != null)
					timers.get(position).bindTextView(holder.stateTimeView)
							.start();

				holder.stateJoinedView.setVisibility(View.GONE);
			} else if (state.getStatus() == 3) {
				// Status 3 names the winner and, when the winner's count is above 0, shows that
				// count in red with the people-times label.
				holder.stateDescView.setText(context
						.getString(R.string.winner) + state.getAwarderNickname());
				if (state.getAwardParticipantCount() > 0) {
					holder.stateJoinedView.setText(Html.fromHtml(
							"<font color='#d91d37'>"
									+ state.getAwardParticipantCount()
									+ "</font>"
									+ context.getString(R.string.people_times)));
					holder.stateJoinedView.setVisibility(View.VISIBLE);
				} else {
					holder.stateJoinedView.setVisibility(View.GONE);
				}
			} else if (state.getStatus() == 4) {

				// Status 4 appends the refund description when there is one; otherwise the
				// description cleared above stays empty.
				if (!PluginUtils.isNullOrEmpty((state.getRefundDesc()))) {
					holder.stateDescView.setText(context
							.getString(R.string.refund_txt)
							+ state.getRefundDesc());
				}
			} else if (state.getStatus() == 5) {
				// Status 5 is set by onLotteryRequestCompleted when refreshing an item that was
				// counting down failed.
				holder.stateDescView.setText(context
						.getString(R.string.item_refresh_error));
			}

		} else if (state.getDataSource() == 2) {
			// Source 2 describes the pk outcome for prizeStatus 0, 1 or 2; any other value shows
			// the prefix alone.
			String pkStatus = context.getString(R.string.pk_status);
			if (state.getPrizeStatus() == 0) {
				pkStatus = pkStatus
						+ context.getString(R.string.pk_status_wait_open);
			} else if (state.getPrizeStatus() == 1) {
				pkStatus = pkStatus
						+ context.getString(R.string.pk_status_not_winner);
			} else if (state.getPrizeStatus() == 2) {
				pkStatus = pkStatus
						+ context.getString(R.string.pk_status_winner);
			}
			holder.stateDescView.setText(pkStatus);
		}

		// Both buttons are reset on every bind because rows are recycled. In the owner's list the
		// buttons offer to continue, to join again or to confirm the prize.
		if (ownList) {
			int status;
			final GoodsDetail action = items.get(position);

			holder.statePrizeConfirmView.setVisibility(View.GONE);
			holder.stateGotoView.setVisibility(View.VISIBLE);

			if (action.getDataSource() == 1) {
				status = action.getStatus();

				if (status == 1) {
					holder.stateGotoView.setText(R.string.continue_buy);
				} else if (status == 2) {
					holder.stateGotoView.setText(R.string.part_again);
				} else if (status == 3) {
					// Status 3 with an award status swaps the goto button for the confirm button.
					// Example, with no common confirm URL: awardStatus '2' shows
					// prizeStatusTexts[2], and '8' shows empty text and logs a debug event. A
					// value that parses outside 0 to 11, or falls back to the -1 default, sets no
					// text.
					String awardStatus = action.getAwardStatus();
					if (PluginUtils.isNullOrEmpty((awardStatus))) {
						holder.stateGotoView.setText(R.string.part_again);
					} else {
						holder.statePrizeConfirmView.setVisibility(View.VISIBLE);
						// INVISIBLE rather than GONE keeps the joined count's space in the layout.
						holder.stateJoinedView.setVisibility(View.INVISIBLE);
						holder.stateGotoView.setVisibility(View.GONE);

						// 如果没有咨询url，则提示确认地址
						// 如果咨询url非空，则提示详情
						int awardIndex = PluginUtils.parseIntOrDefault(
								awardStatus, -1);
						if (!PluginUtils.isNullOrEmpty(action
								.getCommonConfirmUrl())) {
							holder.statePrizeConfirmView
									.setText(R.string.prize_confirm_info);
						} else if (awardIndex >= 0
								&& awardIndex < prizeStatusTexts.length) {
							if (awardIndex == 8) {
								PluginUtils.trackEvent("DEBUG",
										"AwardStatus = 8");
								holder.statePrizeConfirmView.setText("");
							} else {
								holder.statePrizeConfirmView
										.setText(prizeStatusTexts[awardIndex]);
							}
						}
					}
				} else if (status == 4) {
					// Status 4 rows have no action button.
					holder.stateGotoView.setVisibility(View.GONE);
				}

			} else if (action.getDataSource() == 2) {
				// Source 2 goes by prizeStatus: 0 continues buying, 1 joins again, and 2 shows the
				// confirm button with the pk product status description.
				status = action.getPrizeStatus();
				if (status == 0) {
					holder.stateGotoView.setText(R.string.continue_buy);
				} else if (status == 1) {
					holder.stateGotoView.setText(R.string.part_again);
				} else if (status == 2) {
					holder.statePrizeConfirmView.setVisibility(View.VISIBLE);
					holder.stateJoinedView.setVisibility(View.GONE);
					holder.stateGotoView.setVisibility(View.GONE);

					holder.statePrizeConfirmView.setText(action
							.getPkProductStatusDes());

				}
			}
		} else {
			// Another account's list shows only the goto button, with join-in labels, and never
			// the confirm button. Status 3 with an award status also hides the joined count.
			int status;
			final GoodsDetail action = items.get(position);

			holder.statePrizeConfirmView.setVisibility(View.GONE);
			holder.stateGotoView.setVisibility(View.VISIBLE);

			if (action.getDataSource() == 1) {
				status = action.getStatus();

				if (status == 1) {
					holder.stateGotoView.setText(R.string.i_buy_too);
				} else if (status == 2) {
					holder.stateGotoView.setText(R.string.fast_participant);
				} else if (status == 3) {
					holder.stateGotoView.setText(R.string.fast_participant);
					String awardStatus = action.getAwardStatus();
					if (!PluginUtils.isNullOrEmpty((awardStatus))) {
						holder.stateJoinedView.setVisibility(View.GONE);
					}
				} else if (status == 4) {
					holder.stateGotoView.setVisibility(View.GONE);
				}

			} else if (action.getDataSource() == 2) {
				status = action.getPrizeStatus();
				if (status == 0) {
					holder.stateGotoView.setText(R.string.i_buy_too);
				} else if (status == 1) {
					holder.stateGotoView.setText(R.string.fast_participant);
				} else if (status == 2) {
					holder.stateGotoView.setText(R.string.fast_participant);
				}
			}
		}

		return convertView;
	}

	/**
	 * Needs the item's period and product ids and returns true once the request is set up. The
	 * answer comes back to onLotteryRequestCompleted, since this adapter is the request's
	 * listener.
	 */
	private boolean startParticipantRequest(GoodsDetail state) {
		if (state != null && !TextUtils.isEmpty(state.getPeriodId())
				&& !TextUtils.isEmpty(state.getProductId())) {
			ParticipantHistoryRequest request = new ParticipantHistoryRequest();
			request.setShowErrorMessage(false);
			request.setRetryCondition(new RetryCounter());
			request.setListener(this);

			if (ownList) {
				AccountInfo info = PluginUtils.getLoggedInAccount();
				if (info != null) {
					// The owner's list sends the logged-in user name, the session and 1. Without a
					// logged-in account, nothing is fetched.
					request.fetchParticipantHistory(state.getPeriodId(),
							state.getProductId(), info.getUserName(),
							info.getSession(), 1);
				}
			} else {
				// Another account's list sends its account id, no session and 0.
				request.fetchParticipantHistory(state.getPeriodId(),
						state.getProductId(), accountId, null, 0);
			}
			return true;
		}
		return false;
	}

	@Override
	public final void onTimeUp(Object origin) {
		if (origin instanceof CountDownCounter) {
			int index = timers.indexOf(origin);
			if (index >= 0 && index < getCount()) {
				startParticipantRequest(items.get(index));
			}

			if (index >= 0) {
				// Calling remove and then add at the same index keeps the later slots from
				// shifting.
				timers.remove(index);
				timers.add(index, null);
			}
		}
	}

	@Override
	public final void onTimeUpdate(Object origin) {
	}

	@Override
	public final void onLotteryRequestCompleted(BaseResponse response) {
		// On success, each returned record replaces the first item with the same product and
		// period ids. That item's slot gets a new counter only when its status is 2, its source is
		// 1 and time left is above 0. On failure, matching items still counting down become status
		// 5 and lose their counter.
		if (response instanceof ParticipantQueryResponse) {
			boolean dataChanged = false;
			int i;
			// The body always ends in break, so this for statement runs at most once and acts as a
			// guarded block for a successful response.
			for (ParticipantQueryResponse result = (ParticipantQueryResponse) response; response
					.isSuccessful();) {
				if (result.getPartList() != null) {

					List<GoodsDetail> list = result.getPartList().getDetails();

					if (list != null) {

						for (GoodsDetail goodsDetail : list) {

							// A record with an empty product or period id never matches any row.
							for (i = 0; i < getCount(); i++) {
								if (!PluginUtils.isNullOrEmpty(goodsDetail
										.getProductId())
										&& !PluginUtils
												.isNullOrEmpty(goodsDetail
														.getPeriodId())) {
									if (goodsDetail
											.getProductId()
											.equals(items.get(i)
													.getProductId())
											&& goodsDetail.getPeriodId()
													.equals(items.get(i)
															.getPeriodId())) {
										// 替换显示
										items.remove(i);
										items.add(i, goodsDetail);

										// 检查是否要加入倒计时
										timers.remove(i);
										// The test here is strictly above 0, while createTimers
										// also accepts 0 ms left, so a refreshed record with
										// exactly 0 ms gets no counter.
										if (goodsDetail.getStatus() == 2
												&& goodsDetail.getDataSource() == 1
												&& goodsDetail
														.getRemainMillSeconds() > 0) {
											CountDownCounter c = new CountDownCounter()
													.setLeftTimeMillis(
															(long) goodsDetail
																	.getRemainMillSeconds())
													.setListener(this);
											timers.add(i, c);
										} else {
											timers.add(i, null);
										}

										dataChanged = true;
										// Only the first matching row is replaced for each record.
										break;
									}
								}
							}
						}

						// The list is redrawn only when some row changed.
						if (dataChanged) {
							notifyDataSetChanged();
						}
					}
				}

				break;
			}

			// A failed response is still searched for records, using any details it carries.
			if (response.isSuccessful() == false) {
				ParticipantQueryResponse result = (ParticipantQueryResponse) response;
				if (result.getPartList() != null
						&& result.getPartList().getDetails() != null) {

					List<GoodsDetail> list = result.getPartList().getDetails();
					for (GoodsDetail goodsDetail : list) {

						for (i = 0; i < getCount(); i++) {
							if (!PluginUtils.isNullOrEmpty(goodsDetail
									.getProductId())
									&& !PluginUtils.isNullOrEmpty(goodsDetail
											.getPeriodId())) {
								if (goodsDetail.getProductId().equals(
										items.get(i).getProductId())
										&& goodsDetail.getPeriodId().equals(
												items.get(i).getPeriodId())) {
									// 倒计时中的条目标记为刷新失败
									if (items.get(i).getStatus() == 2
											&& items.get(i).getDataSource() == 1
											&& items.get(i)
													.getRemainMillSeconds() >= 0) {
										// getView shows status 5 rows with the refresh error text
										// and no countdown.
										items.get(i).setStatus(5);
										timers.remove(i);
										timers.add(i, null);
										dataChanged = true;
									}
									// Stops at the first row with matching ids, whether or not
									// that row was counting down.
									break;
								}
							}
						}
					}
				}
				if (dataChanged) {
					notifyDataSetChanged();
				}
			}
		}
	}
}
