/*
 * Horizontal list that centers its coupon items with a left padding when all of them fit on
 * screen. Setting an adapter goes through onAdapterChanged, which measures item 0 once to cache an
 * item size. It then divides the screen width by the item width to get how many items fit, and
 * picks the padding from the item count.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.ListAdapter;

import plugin.luckybuy.PluginUtils;

public class CouponHorizontalListView extends HorizontalListView {


    private int screenWidth;
    private Context context;
    private int itemHeight;
    private int itemWidth;
    private int visibleCount;

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Sends the new adapter through onAdapterChanged so the padding is recalculated.
        onAdapterChanged((ListAdapter) adapter);
    }

    @Override
    public final void onAdapterChanged(ListAdapter adapter) {
        super.onAdapterChanged(adapter);
        // An empty adapter leaves the padding as it was.
        if (adapter.getCount() != 0) {
            View child = listAdapter.getView(0, null, null);
            // Item size is measured only while both values are zero, so later adapters reuse the
            // first measurement.
            if (itemWidth == 0 && itemHeight == 0) {
                int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(w, h);
                itemHeight = child.getMeasuredHeight();
                itemWidth = child.getMeasuredWidth();
                itemHeight = child.getMeasuredHeight();

            }
            visibleCount = (screenWidth / itemWidth);
            // 如果列表的数量小于屏幕可显示的，用左侧padding居中
            if (listAdapter.getCount() <= visibleCount) {
                // With a 1080 px screen and 300 px items, three fit. Two items at density 3 get
                // 540 - 300 - 24 = 216 px of left padding, and one item gets 540 - 150 = 390 px.
                int padding = PluginUtils.dpToPx(context, 8);
                if (listAdapter.getCount() == 1) {
                    setPadding(screenWidth / 2 - listAdapter.getCount()
                            * itemWidth / 2, 0, 0, 0);
                } else {
                    setPadding(screenWidth / 2 - (listAdapter.getCount())
                            * itemWidth / 2 - padding, 0, 0, 0);
                }
            } else {
                setPadding(0, 0, 0, 0);
            }
        }
    }

    public CouponHorizontalListView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Full display width in pixels, not this view's width.
        screenWidth = dm.widthPixels;

    }

}
