/*
 * Holds one product participant row's child views, filled at inflation by
 * ProductParticipantAdapter and reused when the row is recycled.
 */
package plugin.luckybuy;

import android.view.View;
import android.widget.TextView;

import com.netease.plugin.luckybuy.ui.widget.CircleImageView;

final class ProductParticipantViewHolder {
	CircleImageView avatarView;
	TextView nameView;
	TextView ipView;
	TextView countView;
	TextView timeView;
	View dividerView;
	ProductParticipantViewHolder() {
	}
}
