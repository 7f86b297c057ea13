/*
 * Adds a test-only page launcher on top of an activity's content. In test mode the constructor
 * fills a list of label/target pairs, places a full-screen grid of labels over the content and
 * hides it, then adds a centred button that toggles the grid. Tapping a cell opens the target
 * paired with that label through PluginUtils.openUri. Outside test mode nothing is added, and both
 * views stay null.
 */
package com.netease.plugin.luckybuy;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import com.netease.plugin.luckybuy.framework.ServiceManager;

import plugin.luckybuy.PluginUtils;

/**
 * 模拟中间页跳转的调试入口
 */
public final class DebugPageOverlay implements AdapterView.OnItemClickListener, View.OnClickListener {

    private GridView pageGrid;
    private TextView hideButton;
    /**
     * Flat pairs: the label at an even index and its page target at the next index. The adapter
     * and onItemClick both rely on this layout.
     */
    private ArrayList<String> data = new ArrayList<String>();

    public DebugPageOverlay(Activity activity) {
        final boolean test = ServiceManager.getInstance().getAppInfoService().isTest();
        // 只在测试环境下显示
        if (test) {
            data.add("PK场列表页");
            data.add("hyg_pkList");
            data.add("PK场详情页");
            data.add("hyg_pkDetail?productId=0");
            data.add("分类列表页");
            data.add("hyg_categoryList");
            data.add("最新揭晓页");
            data.add("hyg_latestPublish");
            data.add("奖品确认页");
            data.add("hyg_award?id=0");
            data.add("信息确认页");
            data.add("hyg_identity_verify?sessionId=sessionId&accountId=accountId&phoneNo=13000000000");
            pageGrid = new GridView(activity);
            pageGrid.setAdapter(new DebugPageAdapter(this, activity, data));
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            pageGrid.setVerticalSpacing(10);
            // Adapter cells are 250 px wide, so one column is allowed per 260 px of screen width.
            // For example, a 1080 px display gives 1080 / 260 = 4 columns.
            pageGrid.setNumColumns(metric.widthPixels / 260);
            pageGrid.setOnItemClickListener(this);
            // The grid is added to the content first and then hidden. The button is added after
            // it, so it lies above the grid and stays reachable when the grid is shown.
            activity.addContentView(pageGrid, new ViewGroup.LayoutParams(-1, -1));
            pageGrid.setVisibility(View.GONE);
            hideButton = new TextView(activity);
            hideButton.setText("显示");
            hideButton.setBackgroundColor(0xff008f00);
            hideButton.setGravity(Gravity.CENTER);
            hideButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
            hideButton.setOnClickListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(150, 150);
            params.gravity = Gravity.CENTER;
            activity.addContentView(hideButton, params);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position * 2 < data.size()) {
            // Cell p opens the target stored at index 2p+1, the entry that follows its label.
            PluginUtils.openUri(data.get(position * 2 + 1),null);
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the button registers this listener, and the button exists only in test mode, so
        // pageGrid is non-null whenever this runs.
        if (pageGrid.getVisibility() == View.VISIBLE) {
            pageGrid.setVisibility(View.GONE);
            hideButton.setText("显示");
        } else {
            pageGrid.setVisibility(View.VISIBLE);
            hideButton.setText("隐藏");
        }
    }
}
