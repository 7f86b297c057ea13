/*
 * Binds PrizeUser records to product participant rows showing avatar, nickname, area with IP, time
 * and count. A single AvatarClickListener serves every row's avatar and name. Each bind writes the
 * row position into the tags of those two views, and the listener reads it back to pick the user
 * from items and open that user's records.
 */
package plugin.luckybuy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.CircleImageView;

import java.util.ArrayList;

public final class ProductParticipantAdapter extends ItemListAdapter<PrizeUser> {
    /**
     * One listener serves all rows, and it is built with this adapter so it can read the adapter's
     * items and context.
     */
    private View.OnClickListener clickListener = new AvatarClickListener(this);

    public ProductParticipantAdapter(Context context) {
        super(context);
    }

    public ProductParticipantAdapter(Context context, ArrayList<PrizeUser> items) {
        super(context, items);
    }

    @Override
    @SuppressLint("InflateParams")
    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductParticipantViewHolder holder;
        if (position >= 0 && position <= items.size()) {
            // A row is reused only when its tag is a ProductParticipantViewHolder. Otherwise a new
            // row is inflated, and its listeners are attached once.
            if (convertView == null || !(convertView.getTag() instanceof ProductParticipantViewHolder)) {
                // Inflating against parent without attaching uses the parent's layout params while
                // leaving it to the list to add the row.
                View item = this.inflater.inflate(R.layout.product_detail_participant_list_item, parent, false);
                holder = new ProductParticipantViewHolder();
                holder.avatarView = (CircleImageView) item.findViewById(R.id.product_detail_participant_avatar);
                holder.nameView = (TextView) item.findViewById(R.id.product_detail_participant_name);
                holder.avatarView.setOnClickListener(this.clickListener);
                holder.nameView.setOnClickListener(this.clickListener);
                holder.ipView = (TextView) item.findViewById(R.id.product_detail_participant_ip);
                holder.countView = (TextView) item.findViewById(R.id.product_detail_participant_count);
                holder.timeView = (TextView) item.findViewById(R.id.product_detail_participant_time);
                holder.dividerView = item.findViewById(R.id.product_detail_participant_divider);
                item.setTag(holder);
                convertView = item;
            } else {
                holder = (ProductParticipantViewHolder) convertView.getTag();
            }
            PrizeUser user = (PrizeUser) this.items.get(position);
            PicassoLoader.load(this.context, user.getPhotoUrl(), "personal_avatar").into(holder.avatarView);
            holder.nameView.setText(user.getNickname());
            holder.ipView.setText(user.getArea() + " IP" + user.getUserIp());
            holder.timeView.setText(user.getCreateTime());
            holder.countView.setText(user.getTotalTimes());
            // Tags are refreshed on every bind, so taps on a recycled row resolve to its current
            // user.
            holder.nameView.setTag(position);
            holder.avatarView.setTag(position);
        }
        return convertView;
    }
}
