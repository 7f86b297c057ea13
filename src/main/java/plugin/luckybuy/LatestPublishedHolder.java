/*
 * Child views of one latest-published row, found once when the row is inflated.
 * LatestPublishedAdapter keeps this object in the row's tag and counters attach to counterView.
 */
package plugin.luckybuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class LatestPublishedHolder {
    View itemView;
    ImageView productPic;
    ImageView productTag;
    TextView titleView;
    TextView periodView;
    View publishedDetail;
    View luckyNumberContent;
    TextView luckyNumberView;
    View winnerContent;
    TextView winnerView;
    View participateContent;
    TextView participateView;
    View publishedTimeContent;
    TextView publishedTimeView;
    View deadlineContent;
    TextView counterView;
}
