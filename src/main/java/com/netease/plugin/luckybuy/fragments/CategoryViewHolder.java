package com.netease.plugin.luckybuy.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of one category row for CategoryListAdapter.
 */
final class CategoryViewHolder {
    public View background;
    public ImageView icon;
    public TextView desc;
}
