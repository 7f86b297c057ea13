/*
 * Draws one small marker per AwardResult, each in a plain ImageView made in code and sized 11 dp
 * on both sides. A result of 0 shows the red dot and 1 the blue dot, both scaled with
 * CENTER_INSIDE. Any other value, or a null entry, shows the horizontal line drawn with CENTER.
 */
package plugin.luckybuy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.netease.plugin.luckybuy.R;

import java.util.ArrayList;

/**
 * 对战底部图标
 */
public final class PkDotAdapter extends ItemListAdapter<AwardResult> {
	
	public PkDotAdapter(Context c, ArrayList<AwardResult> list) {
		super(c, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused cell keeps its layout params, so the size is set only when the ImageView is
		// first created.
		if (convertView == null) {
			convertView = new ImageView(context);
			convertView.setLayoutParams(new AbsListView.LayoutParams(PluginUtils.dpToPx(context, 11), PluginUtils.dpToPx(context, 11)));
		}
		
		AwardResult obj = items.get(position);
		if(obj!=null){
			// The scale type is set in every branch because a reused cell may still hold the mode
			// from its previous result.
			if (obj.getAwardResult() == 0) {
				((ImageView)convertView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				((ImageView) convertView).setImageDrawable(context.getResources().getDrawable(R.drawable.pk_red_dot));
			} else if (obj.getAwardResult() == 1) {
				((ImageView)convertView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				((ImageView) convertView).setImageDrawable(context.getResources().getDrawable(R.drawable.pk_blue_dot));
			} else {
				((ImageView)convertView).setScaleType(ImageView.ScaleType.CENTER);
				((ImageView) convertView).setImageDrawable(context.getResources().getDrawable(R.drawable.horizontal_line));
			}
		} else {
			((ImageView)convertView).setScaleType(ImageView.ScaleType.CENTER);
			((ImageView) convertView).setImageDrawable(context.getResources().getDrawable(R.drawable.horizontal_line));
		}
		
		return convertView;
	}

}
