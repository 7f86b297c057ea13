/*
 * Caches the child views of one participant_list_item row, so ParticipantAdapter.getView looks
 * them up once per inflation. The fields are filled right after inflating and reused whenever the
 * row is recycled.
 */
package plugin.luckybuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.ui.widget.SpringProgressView;

final class ParticipantViewHolder {
	ParticipantViewHolder() {
	}

	View rootView;
	View awardInfoView;
	View processInfoView;
	ImageView avatarView;
	TextView nameView;
	TextView periodView;
	TextView joinedNumberView;
	View joinedDetailView;
	View awardIconView;
	ImageView zqLogoView;
	TextView stateGotoView;
	TextView statePrizeConfirmView;
	TextView stateDescView;
	TextView stateTimeView;
	TextView stateJoinedView;
	SpringProgressView stateProcessView;
	TextView stateAllView;
	TextView stateRemainView;

}
