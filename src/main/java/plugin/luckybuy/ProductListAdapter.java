/*
 * Shows ProductSummary rows with image, name, a progress bar of sold times, total and remaining
 * counts, and a badge for two product kinds. Each row's holder records its position and sits in
 * both the row tag and the take-part button tag, so the two shared click listeners can find the
 * product. When AppContext reports total memory of at least 1500, rows fade and slide in once.
 * animatedFlags tracks which rows already animated and is sized from totalCount once setTotalCount
 * first gets a positive value.
 */
package plugin.luckybuy;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.ui.widget.SpringProgressView;

public final class ProductListAdapter extends ItemListAdapter<ProductSummary> {
    /**
     * One flag per position that has already played its entry animation. It stays empty until
     * initAnimatedFlags runs, so no row animates before then.
     */
    private boolean[] animatedFlags = new boolean[0];
    private View.OnClickListener itemClickListener = new ProductItemClickListener(this);
    String statPage;
    private View.OnClickListener participateClickListener = new ParticipateClickListener(this);
    /**
     * -1 means no total has arrived yet.
     */
    private int totalCount = -1;
    String statPrefix;
    String sourceId;

    public ProductListAdapter(Context context) {
        super(context);
        this.statPage = "luckybuy_product_list";
    }

    public final void setTotalCount(int totalCount) {
        // Flags are built only on the first change from unset to positive. Later calls store the
        // count but keep the existing flags.
        boolean notify = this.totalCount < 0 && totalCount > 0;
        this.totalCount = totalCount;
        if (notify) {
            initAnimatedFlags();
        }
    }

    public final void initAnimatedFlags() {
        if (this.totalCount >= 0) {
            // Equals ceil(totalCount / px of 112dp). For example, if 112dp is 336px and totalCount
            // is 1000, (999/336)+1 gives 3 flags. A totalCount of 0 gives (-1/336)+1, which is 1.
            this.animatedFlags = new boolean[(((this.totalCount + -1) / PluginUtils.dpToPx(this.context, 112)) + 1)];
        }
    }

    public final void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ProductViewHolder)) {
            convertView = this.inflater.inflate(R.layout.category_product_item, parent, false);
            holder = new ProductViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.typeBadge = (ImageView) convertView.findViewById(R.id.syzq);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.progressView = (SpringProgressView) convertView.findViewById(R.id.product_process);
            holder.totalText = (TextView) convertView.findViewById(R.id.product_all);
            holder.remainText = (TextView) convertView.findViewById(R.id.product_remain);
            // Listeners are attached only at inflation. They read the position from the holder,
            // which each bind updates.
            convertView.findViewById(R.id.take_part).setOnClickListener(this.participateClickListener);
            convertView.findViewById(R.id.take_part).setTag(holder);
            convertView.setOnClickListener(this.itemClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        holder.position = position;
        // The position must be within items, because nothing here checks the range.
        ProductSummary item = this.items.get(holder.position);
        PicassoLoader.load(this.context, item.getProductUrl(), "luckybuy_default_homepage_goods").into(holder.image);
        holder.nameText.setText(item.getProductName());
        holder.progressView.setMaxProgress(item.getTotalTimes());
        // Progress is the sold count, so 100 total with 30 remaining shows 70.
        holder.progressView.setProgress(item.getTotalTimes() - item.getRemainTimes());
        holder.totalText.setText(item.getTotalTimes() + "");
        holder.remainText.setText(item.getRemainTimes() + "");
        // coinsPerTime 100 wins when both conditions hold. Other products hide the badge, so a
        // recycled row drops a stale one.
        if (item.getCoinsPerTime() == 100) {
            holder.typeBadge.setVisibility(View.VISIBLE);
            holder.typeBadge.setImageResource(R.drawable.product_type_byzq);
        } else if (item.getMinTimes() == 10) {
            holder.typeBadge.setVisibility(View.VISIBLE);
            holder.typeBadge.setImageResource(R.drawable.product_type_syzq);
        } else {
            holder.typeBadge.setVisibility(View.GONE);
        }
        if (AppContext.getInstance().getTotalMemory() >= 1500) {
            if (holder.position >= 0 && holder.position < this.animatedFlags.length) {
                // Plays only for a holder that has never animated and a position not yet flagged.
                // Because the holder keeps its AnimatorSet, a recycled view is never animated
                // again.
                if (holder.animator == null && !this.animatedFlags[holder.position]) {
                    this.animatedFlags[holder.position] = true;
                    AnimatorSet animator = new AnimatorSet();
                    animator.playTogether(ObjectAnimator.ofFloat(convertView, "alpha", new float[]{0.0f, 1.0f}), ObjectAnimator.ofFloat(convertView, "translationY", new float[]{100.0f, 0.0f}));
                    animator.setDuration(375);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    // The delay grows 75ms per position, so position 4 starts after 300ms.
                    animator.setStartDelay((long) (holder.position * 75));
                    // Set to 0 before starting so the row is not drawn opaque while the delayed
                    // fade waits.
                    convertView.setAlpha(0.0f);
                    animator.start();
                    holder.animator = animator;
                }
            } else if (holder.animator != null) {
                holder.animator.end();
            }
        }
        return convertView;
    }

    public final void setStatPrefix(String statPrefix) {
        this.statPrefix = statPrefix;
    }
}
