/*
 * Grid adapter for the debug overlay. Its backing list holds flat pairs: a label at each even
 * index and the page target just after it. It makes one cell per pair, and each cell is a
 * fixed-size square TextView showing only the label.
 */
package com.netease.plugin.luckybuy;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;

import plugin.luckybuy.ItemListAdapter;

final class DebugPageAdapter extends ItemListAdapter<String> {
    final DebugPageOverlay owner;

    public DebugPageAdapter(DebugPageOverlay overlay, Context context, ArrayList list) {
        super(context, list);
        this.owner = overlay;
    }

    @Override
    public final int getCount() {
        // Each cell stands for two list entries, so 12 entries give 6 cells. With an odd size, the
        // last unpaired entry gets no cell.
        return items.size() / 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView. Any other view is replaced,
        // because the cast below needs a TextView.
        if (convertView == null || !(convertView instanceof TextView)) {
            TextView textView = new TextView(context);
            convertView = textView;
            textView.setBackgroundColor(0xff8f8fff);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
            textView.setTextColor(0xffffff8f);
            textView.setLayoutParams(new AbsListView.LayoutParams(250, 250));
        }
        ((TextView) convertView).setText(items.get(position * 2));
        return convertView;
    }
}
