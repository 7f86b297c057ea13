/*
 * Lists PeriodInfo items in three display states chosen by status: 3 shows published results, 4
 * shows a waiting text, and any other status shows a live countdown. Countdowns are
 * CountDownCounter objects kept in a map keyed by periodId_productId. refreshTimers rebuilds that
 * map after the items change, pauseTimers and resumeTimers stop and start the counters, and
 * attachListeners sends their time-up calls back here. When a counter ends, onTimeUp drops it and
 * asks the ConfirmCreator to load that period. Tapping a row opens its commodity page.
 */
package plugin.luckybuy;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import java.util.HashMap;
import java.util.Map;

public final class LatestPublishedAdapter
        extends ItemListAdapter<PeriodInfo>
        implements View.OnClickListener, CountDownListener {

    /**
     * Countdown digits use the big size (22); the status-4 waiting text uses the small size (14).
     */
    private final int bigTextSize = 22;
    private final int smallTextSize = 14;
    /**
     * Running counters keyed by buildKey. Rows only display a countdown when this map holds a
     * counter for their key.
     */
    private HashMap<String, CountDownCounter> timers = new HashMap<>();
    /**
     * Scratch map that only refreshTimers fills, then copies into timers.
     */
    HashMap<String, CountDownCounter> pendingTimers = new HashMap<>();
    /**
     * Set by pauseTimers. While it is true, counters created by refreshTimers are not started;
     * resumeTimers starts them later.
     */
    private boolean paused = false;
    private ConfirmCreator periodListener;
    /**
     * One span, created once with the resolved red colour, colours the participant count on every
     * published row.
     */
    private ForegroundColorSpan redSpan;

    public LatestPublishedAdapter(Context context, ConfirmCreator listener) {
        super(context);
        periodListener = listener;
        redSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.tc_red));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(position < 0 || position > items.size()) {
            return convertView;
        }
        LatestPublishedHolder holder;
        if (null == convertView || !(convertView.getTag() instanceof LatestPublishedHolder)) {
            convertView = inflater.inflate(R.layout.latest_published_list_item, parent, false);
            holder = new LatestPublishedHolder();
            holder.itemView = convertView.findViewById(R.id.latest_published_list_item);
            // A single listener, this adapter, serves every row. It learns which item was tapped
            // from the tag set on itemView below.
            holder.itemView.setOnClickListener(this);
            holder.productPic = (ImageView)convertView.findViewById(R.id.iv_product_pic);
            holder.productTag = (ImageView)convertView.findViewById(R.id.iv_product_tag);
            holder.counterView = (TextView)convertView.findViewById(R.id.tv_counter);
            holder.deadlineContent = convertView.findViewById(R.id.deadline_content);
            holder.publishedDetail = convertView.findViewById(R.id.product_published_detail_content);
            holder.titleView = (TextView)convertView.findViewById(R.id.product_title);
            holder.periodView = (TextView)convertView.findViewById(R.id.product_period);
            holder.luckyNumberContent = convertView.findViewById(R.id.lucky_number_content);
            holder.luckyNumberView = (TextView)convertView.findViewById(R.id.lucky_number);
            holder.winnerContent = convertView.findViewById(R.id.winner_content);
            holder.winnerView = (TextView)convertView.findViewById(R.id.tv_winner);
            holder.participateContent = convertView.findViewById(R.id.participate_number_content);
            holder.participateView = (TextView)convertView.findViewById(R.id.participate_number);
            holder.publishedTimeContent = convertView.findViewById(R.id.published_time_content);
            holder.publishedTimeView = (TextView)convertView.findViewById(R.id.tv_published_time);
            convertView.setTag(holder);
        } else {
            holder = (LatestPublishedHolder)convertView.getTag();
        }

        // A recycled row's counter is let go by the timer that showed its previous item, so only
        // the timer bound below writes to it.
        for (CountDownCounter timer : timers.values()) {
            timer.unbindTextView(holder.counterView);
        }

        // The PeriodInfo goes on itemView so that onClick can build the commodity link without
        // looking up the position.
        holder.itemView.setTag(items.get(position));

        PeriodInfo pi = items.get(position);
        // Rows without a product id or period id only show title, period and pictures, with
        // details and countdown hidden, and return early. A null item also clears the text and
        // images.
        if (pi == null || TextUtils.isEmpty(pi.getProductId()) || TextUtils.isEmpty(pi.getPeriodId())) {
            holder.publishedDetail.setVisibility(View.GONE);
            holder.deadlineContent.setVisibility(View.GONE);
            if (pi != null) {
                if (!PluginUtils.isNullOrEmpty(pi.getProductName())) {
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.titleView.setText(pi.getProductName());
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }
                if (!PluginUtils.isNullOrEmpty(pi.getPeriodId())) {
                    holder.periodView.setVisibility(View.VISIBLE);
                    holder.periodView.setText(context.getString(R.string.period_number) + pi.getPeriodId());
                } else {
                    holder.periodView.setVisibility(View.GONE);
                }
                PicassoLoader.load(context, pi.getPictureUrl(), "luckybuy_default_prize_logo").into(holder.productPic);
                if (!TextUtils.isEmpty(pi.getZoneImgUrl())) {
                    PicassoLoader.load(context, pi.getZoneImgUrl(), "").into(holder.productTag);
                } else {
                    holder.productTag.setImageDrawable(null);
                }
            } else {
                holder.titleView.setVisibility(View.GONE);
                holder.periodView.setVisibility(View.GONE);
                holder.productTag.setImageDrawable(null);
                holder.productPic.setImageDrawable(null);
            }
            return convertView;
        }

        // Status 4 shows the waiting text in the small, non-bold size instead of a countdown.
        if (pi.getStatus() == 4L) {
            bindTitleAndPeriod(holder, pi);
            bindPicture(holder, pi);
            if (holder.publishedDetail.getVisibility() != View.GONE) {
                holder.publishedDetail.setVisibility(View.GONE);
            }
            if (holder.deadlineContent.getVisibility() != View.VISIBLE) {
                holder.deadlineContent.setVisibility(View.VISIBLE);
            }
            holder.counterView.setTextSize(smallTextSize);
            holder.counterView.getPaint().setFakeBoldText(false);
            holder.counterView.setText(R.string.please_wait);
        } else if (pi.getStatus() == 3L) {
            bindTitleAndPeriod(holder, pi);
            bindPicture(holder, pi);

            if (holder.publishedDetail.getVisibility() == View.GONE) {
                holder.publishedDetail.setVisibility(View.VISIBLE);
            }
            if (holder.deadlineContent.getVisibility() != View.GONE) {
                holder.deadlineContent.setVisibility(View.GONE);
            }

            if (!PluginUtils.isNullOrEmpty(pi.getAwardNumber())) {
                holder.luckyNumberContent.setVisibility(View.VISIBLE);
                holder.luckyNumberView.setText(pi.getAwardNumber());
            } else {
                holder.luckyNumberContent.setVisibility(View.GONE);
            }

            if (!PluginUtils.isNullOrEmpty(pi.getAwarderNickname())) {
                holder.winnerContent.setVisibility(View.VISIBLE);
                holder.winnerView.setText(pi.getAwarderNickname());
            } else {
                holder.winnerContent.setVisibility(View.GONE);
            }

            holder.participateContent.setVisibility(View.VISIBLE);
            SpannableString participateSS = new SpannableString(pi.getParticipateCount() + context.getString(R.string.people_times));
            // The red span covers everything except the last two characters. If people_times is
            // two characters long, only the count turns red; for example, count 125 gives length 5
            // and a span over indices 0–2.
            participateSS.setSpan(redSpan, 0, participateSS.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.participateView.setText(participateSS);

            if (!PluginUtils.isNullOrEmpty(pi.getAwardTime())) {
                holder.publishedTimeContent.setVisibility(View.VISIBLE);
                holder.publishedTimeView.setText(pi.getAwardTime());
            } else {
                holder.publishedTimeContent.setVisibility(View.GONE);
            }
        } else {
            bindTitleAndPeriod(holder, pi);
            bindPicture(holder, pi);
            if (holder.publishedDetail.getVisibility() != View.GONE) {
                holder.publishedDetail.setVisibility(View.GONE);
            }
            // Any other status shows a countdown. Only rows whose key got a counter in
            // refreshTimers, which requires a time-up still in the future, show one. Other rows
            // blank the counter and hide the area.
            holder.counterView.setTextSize(bigTextSize);
            String key = buildKey(pi.getPeriodId(), pi.getProductId());
            if (timers != null && timers.get(key) != null) {
                if (holder.deadlineContent.getVisibility() != View.VISIBLE) {
                    holder.deadlineContent.setVisibility(View.VISIBLE);
                }
                CountDownCounter timer = timers.get(key);
                timer.bindTextView(holder.counterView);
            } else {
                holder.counterView.setText("");
                holder.deadlineContent.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Call after items change. A counter whose key is still listed is moved over without a
     * restart. A new key with a future time-up gets a fresh counter, started unless paused.
     * Counters whose items are gone are stopped. For example, old keys {A,B} and items B,C leave B
     * untouched, create C and stop A. New counters have no listener until attachListeners is
     * called.
     */
    public final void refreshTimers() {
        pendingTimers.clear();
        for (PeriodInfo pool : items) {
            // Only null ids are skipped here, so an empty id still gets a key and possibly a
            // counter.
            if (pool == null || pool.getPeriodId() == null || pool.getProductId() == null) {
                continue;
            }
            String key = buildKey(pool.getPeriodId(), pool.getProductId());
            // Taking the counter out of timers keeps it from being stopped by the loop that
            // follows.
            if (timers.containsKey(key)) {
                pendingTimers.put(key, timers.get(key));
                timers.remove(key);
            } else if (pool.getTimeUpMillis() > System.currentTimeMillis()) {
                CountDownCounter timer = new CountDownCounter();
                timer.setFormat(0);
                pendingTimers.put(key, timer);
                timer.setTimeUp(pool.getTimeUpMillis());
                if(!paused) {
                    timer.start();
                }
            }
        }
        // By this point timers only holds counters whose items are no longer listed.
        for (String key : timers.keySet()) {
            CountDownCounter timer = timers.get(key);
            timer.stop();
        }
        timers.clear();
        timers.putAll(pendingTimers);
    }

    /**
     * Stops every current counter and raises the flag so that refreshTimers does not start new
     * ones.
     */
    public final void pauseTimers() {
        paused = true;
        for (CountDownCounter timer : timers.values()) {
            timer.stop();
        }
    }

    /**
     * Clears the flag and starts every counter currently in the map.
     */
    public final void resumeTimers() {
        paused = false;
        for (CountDownCounter timer : timers.values()) {
            timer.start();
        }
    }

    /**
     * Must run after refreshTimers so that newly created counters report time-up to onTimeUp.
     */
    public final void attachListeners() {
        for (CountDownCounter timer : timers.values()) {
            timer.setListener(this);
        }
    }

    /**
     * Finds the key of the finished counter by identity, splits it back into its two ids, then
     * stops and removes the counter. Later binds therefore hide that row's countdown. Finally it
     * asks the ConfirmCreator to load the period.
     */
    @Override
    public void onTimeUp(Object timer) {
        if(!(timer instanceof CountDownCounter))
            return;

        if (timers == null) return;

        String periodId = null, productId = null;
        for (Map.Entry<String, CountDownCounter> entry : timers.entrySet()) {
            if (entry.getValue() == (CountDownCounter) timer) {
                String key = entry.getKey();
                if (!PluginUtils.isNullOrEmpty(key)) {
                    // Keys are split at the first underscore only. The part before it becomes
                    // periodId, and the rest, underscores included, becomes productId. Example:
                    // "a_b_c" gives periodId "a" and productId "b_c".
                    String[] splits = key.split("_");
                    if (splits.length > 1) {
                        productId = key.substring(splits[0].length() + 1);
                    }
                }
                // The period id is the first segment of the key.
                key = entry.getKey();
                if (!PluginUtils.isNullOrEmpty(key)) {
                    String[] splits = key.split("_");
                    if (splits.length > 0) {
                        periodId = splits[0];
                    }
                }
                break;
            }
        }
        if (periodId != null && productId != null) {
            String key = buildKey(periodId, productId);
            if (timers.containsKey(key)) {
                if (timers.get(key) != null) {
                    timers.get(key).stop();
                }
                timers.remove(key);
            }
            // The product id is passed first and the period id second.
            periodListener.loadDetail(productId, periodId);
        }
    }

    /**
     * Per-tick updates need no adapter work.
     */
    @Override
    public void onTimeUpdate(Object timer) {
        //do nothing
    }

    /**
     * Writes the title and the period label, prefixed with the period_number string, and hides
     * either one when its value is empty.
     */
    private void bindTitleAndPeriod(LatestPublishedHolder holder, PeriodInfo pi) {
        if (!PluginUtils.isNullOrEmpty(pi.getProductName())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(pi.getProductName());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        if (!PluginUtils.isNullOrEmpty(pi.getPeriodId())) {
            holder.periodView.setVisibility(View.VISIBLE);
            holder.periodView.setText(context.getString(R.string.period_number) + pi.getPeriodId());
        } else {
            holder.periodView.setVisibility(View.GONE);
        }
    }

    /**
     * The product picture falls back to the named default logo. The tag image is cleared when
     * there is no zone image, so a recycled row drops the previous tag.
     */
    private void bindPicture(LatestPublishedHolder holder, PeriodInfo pi) {
        PicassoLoader.load(context, pi.getPictureUrl(), "luckybuy_default_prize_logo").into(holder.productPic);
        if (!TextUtils.isEmpty(pi.getZoneImgUrl())) {
            PicassoLoader.load(context, pi.getZoneImgUrl(), "").into(holder.productTag);
        } else {
            holder.productTag.setImageDrawable(null);
        }
    }

    /**
     * For example, period "12" and product "34" give "12_34". onTimeUp splits this format back
     * apart.
     */
    private static String buildKey(String periodId, String productId) {
        return periodId + "_" + productId;
    }

    /**
     * A row tap builds "hyg_commodity?id=<product>&period=<period>" and opens it. Rows that lack
     * either id do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.latest_published_list_item:
                if(v.getTag() instanceof PeriodInfo) {
                    PeriodInfo pool = (PeriodInfo) v.getTag();
                    if (pool == null || PluginUtils.isNullOrEmpty(pool.getPeriodId()) || PluginUtils.isNullOrEmpty(pool.getProductId())) {
                        return;
                    }
                    String url = "hyg_commodity?id=" + pool.getProductId() + "&period=" + pool.getPeriodId();
                    PluginUtils.openUri(url, null);
                }
                break;
            default:
                break;
        }
    }

}
