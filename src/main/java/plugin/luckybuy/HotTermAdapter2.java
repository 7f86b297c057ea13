/*
 * Builds the text chips for the hot term flow layout. Highlighted terms get a red background with
 * white text, and the rest get a white background with the normal text color.
 */
package plugin.luckybuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

final class HotTermAdapter2 extends ItemListAdapter<HotKey> {

	final SearchPageController search;

	HotTermAdapter2(SearchPageController search, Context context) {
		super(context);
		this.search = search;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.search.context).inflate(R.layout.hot_term_flow_item, null);
			TextView tv = (TextView) convertView.findViewById(R.id.tv_term);
			// Terms are read from the controller's hotTermAdapter field; initViews assigns this
			// adapter to that field, so both name the same object.
			HotKey key = this.search.hotTermAdapter.copyItems().get(position);
			tv.setText(key.getValue());
			if (key.getHighLight()) {
				tv.setBackgroundColor(context.getResources().getColor(R.color.text_hot_search_item_color_red));
				tv.setTextColor(context.getResources().getColor(R.color.custom_white));
			} else {
				tv.setBackgroundColor(context.getResources().getColor(R.color.custom_white));
				tv.setTextColor(context.getResources().getColor(R.color.text_hot_search_item_color_normal));
			}
		} else {
			// A recycled chip keeps its TextView, so only the text and both colors are rebound.
			// Setting both colors every time stops a reused chip from keeping a previous term's
			// highlight.
			TextView tv = (TextView) convertView.findViewById(R.id.tv_term);
			HotKey key = this.search.hotTermAdapter.copyItems().get(position);
			tv.setText(key.getValue());
			if (key.getHighLight()) {
				tv.setBackgroundColor(context.getResources().getColor(R.color.text_hot_search_item_color_red));
				tv.setTextColor(context.getResources().getColor(R.color.custom_white));
			} else {
				tv.setBackgroundColor(context.getResources().getColor(R.color.custom_white));
				tv.setTextColor(context.getResources().getColor(R.color.text_hot_search_item_color_normal));
			}
		}
		return convertView;
	}

}
