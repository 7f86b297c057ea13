/*
 * Lists published PK results, one AwardResult per row, showing a shortened period number, the
 * prize number or a status text, and a marker. The result code picks the text and the marker.
 * Codes 0 and 1 show the award number with a red dot aligned to the start or a blue dot aligned to
 * the end. Code -2 shows the opening text, and -1 or any unknown code shows the fail text; all
 * three use a centred line.
 */
package plugin.luckybuy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import java.util.ArrayList;

/**
 * 已公布适配器
 */
public final class PublishedListAdapter extends ItemListAdapter<AwardResult> {
	
	public PublishedListAdapter(Context c, ArrayList<AwardResult> list) {
		super(c, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PublishedHolder holder = null;
		if (convertView == null) {
			holder = new PublishedHolder(this);
			convertView = inflater.inflate(R.layout.pk_published_list_item, parent, false);
			holder.periodNum = (TextView) convertView.findViewById(R.id.tv_period_num);
			holder.prizeNum = (TextView) convertView.findViewById(R.id.tv_prize_num);
			holder.status = (ImageView) convertView.findViewById(R.id.iv_status);
			convertView.setTag(holder);
		} else {
			holder = (PublishedHolder) convertView.getTag();
		}

		AwardResult object = items.get(position);
		String periodId = object.getPeriodId();
		// Period ids longer than four characters are cut to their last four, so "A12345" shows as
		// "2345". Empty ids and ids of up to four characters are shown whole.
		if(!TextUtils.isEmpty(object.getPeriodId()) && object.getPeriodId().length() > 4){
			periodId = object.getPeriodId().substring(object.getPeriodId().length() - 4);
		}
		
		// The localized period label is appended directly after the number.
		holder.periodNum.setText(periodId + context.getString(R.string.period));
		switch (object.getAwardResult()) {
		case 0:
			holder.prizeNum.setText(object.getAwardNumber());
			// The scale type is set in every case because a reused row may hold a different
			// alignment from its previous result.
			holder.status.setScaleType(ImageView.ScaleType.FIT_START);
			holder.status.setImageDrawable(context.getResources().getDrawable(R.drawable.pk_red_dot));
			break;
		case 1:
			holder.prizeNum.setText(object.getAwardNumber());
			holder.status.setScaleType(ImageView.ScaleType.FIT_END);
			holder.status.setImageDrawable(context.getResources().getDrawable(R.drawable.pk_blue_dot));
			
			break;
		case -1:
			holder.prizeNum.setText(context.getString(R.string.pk_fail));
			holder.status.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.status.setImageDrawable(context.getResources().getDrawable(R.drawable.horizontal_line));
			break;
		case -2:
			holder.prizeNum.setText(context.getString(R.string.pk_opening));
			holder.status.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.status.setImageDrawable(context.getResources().getDrawable(R.drawable.horizontal_line));
			break;
		// Unknown codes fall back to the same text and marker as -1.
		default:
			holder.prizeNum.setText(context.getString(R.string.pk_fail));
			holder.status.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.status.setImageDrawable(context.getResources().getDrawable(R.drawable.horizontal_line));
			break;
		}
		
		return convertView;
	}

}
