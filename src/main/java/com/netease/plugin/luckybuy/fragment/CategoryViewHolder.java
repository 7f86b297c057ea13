/*
 * Caches the label, icon image and layout views of one category row for CategoryAdapter.
 */
package com.netease.plugin.luckybuy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder {
	public TextView label;
	public ImageView divider;
	public View layout;
}
