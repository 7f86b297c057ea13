/*
 * Lists hot search terms under a fixed title row at position 0. getCount reports one row more than
 * there are HotKey items, and getView shows item n-1 at position n. Each call inflates a new
 * hot_term_recycler_item instead of reusing convertView. The shown term goes into the view's tag,
 * or an empty string for the title. Highlighted keys get a red background with white text, the
 * others a white background.
 */
package plugin.luckybuy;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

public final class HotTermAdapter extends ItemListAdapter<HotKey> implements View.OnClickListener {
    private float density;

    public HotTermAdapter(Context context) {
        super(context);
        // density is always 0 at this point, so the display density is read once here. It scales
        // the title's 9dp left padding.
        if (this.density == 0.0f) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
            this.density = metrics.density;
        }
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position >= 0) {
            // The upper bound is items.size() + 1 to match getCount's extra title row. Other
            // positions return convertView unchanged.
            if (position < (this.items.size() + 1)) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_term_recycler_item, null);
                TextView termTv = (TextView) convertView.findViewById(R.id.tv_term);
                if (getItemViewType(position) == 0) {
                    termTv.setBackgroundColor(termTv.getContext().getResources().getColor(android.R.color.transparent));
                    termTv.setText("热门搜索");
                    convertView.setTag("");
                    termTv.setPadding((int) (9.0f * this.density), 0, 0, 0);
                } else {
                    // Shifted by one because row 0 is the title, so position 3 shows item 2.
                    HotKey key = getItem(position - 1);
                    String value = key.getValue();
                    convertView.setTag(value);
                    termTv.setText(value);
                    if (key.getHighLight()) {
                        termTv.setBackgroundColor(this.context.getResources().getColor(R.color.text_hot_search_item_color_red));
                        termTv.setTextColor(this.context.getResources().getColor(R.color.custom_white));
                    } else {
                        termTv.setBackgroundColor(this.context.getResources().getColor(R.color.custom_white));
                        termTv.setTextColor(this.context.getResources().getColor(R.color.text_hot_search_item_color_normal));
                    }
                }
            }
        }
        return convertView;
    }

    public final int getCount() {
        // A null or empty list shows nothing, not even the title.
        if (this.items == null || this.items.size() <= 0) {
            return 0;
        }
        return this.items.size() + 1;
    }

    /**
     * Type 0 marks the title row and type 1 a term row.
     */
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public final void onClick(View v) {
    }
}
