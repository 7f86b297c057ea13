/*
 * Sets a ListAdapter and, when every item fits in viewWidth, pads the left edge so the row of
 * items sits centred. The first item's measured size is cached in itemWidth and itemHeight.
 */
package com.netease.plugin.luckybuy.widget;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListAdapter;

import plugin.luckybuy.LuckyBuyUtils;

public class CouponHorizontalListView extends HorizontalListView {


    private Context context;
    private int viewWidth;
    private int itemWidth;
    private int itemHeight;
    private int itemsPerPage;

    @Override
    public void setAdapter(Adapter adapter) {
        applyAdapter((ListAdapter) adapter);
    }

    @Override
    public final void applyAdapter(ListAdapter adapter) {
        super.applyAdapter(adapter);
        // Left padding is reset first so an earlier centring offset does not carry over to the new
        // adapter.
        this.setPadding(0, getPaddingTop(), getPaddingRight(), getPaddingBottom());

        if (adapter.getCount() == 0) { //没有item，不需计算宽度
            return;
        }

        View view = listAdapter.getView(0, null, null);
        // The first item is measured unconstrained only while both sizes are still 0; later
        // adapters reuse the cached size.
        if (itemWidth == 0 && itemHeight == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
            itemWidth = view.getMeasuredWidth();
            itemHeight = view.getMeasuredHeight();
        }


        itemsPerPage = viewWidth / itemWidth;

        if (listAdapter.getCount() <= itemsPerPage) {
            // Half the free space: viewWidth 1000, itemWidth 300 and two items give 500 - 300 =
            // 200, less 8 dp because more than one item is shown.
            int spaceLeave = viewWidth / 2 - listAdapter.getCount() * itemWidth / 2;
            int padding = LuckyBuyUtils.dp2px(context, 8);
            if (listAdapter.getCount() == 1) {
                this.setPadding(spaceLeave, 0, 0, 0);
            } else {
                this.setPadding(spaceLeave - padding, 0, 0, 0);
            }
        }

    }
}
