/*
 * Builds the rows of the category list and handles taps on them. Each row shows a category name
 * and an icon, and the row for the store's current category gets a different look. A tap reads the
 * row position from the view's tag and passes that category's id to the fragment's request
 * creator. The fragment's store decides which row is highlighted, and the creator receives the
 * selections.
 */
package com.netease.plugin.luckybuy.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.CategoryIconManager;
import plugin.luckybuy.CategoryItem;
import plugin.luckybuy.ImageLoader;
import plugin.luckybuy.ItemListAdapter;
import plugin.luckybuy.LuckyBuyUtils;

final class CategoryAdapter extends ItemListAdapter<CategoryItem> implements
		View.OnClickListener {
	final CategoryListFragment fragment;

	public CategoryAdapter(CategoryListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		CategoryViewHolder holder = null;
		View v = view;
		// A new row is inflated when there is no view or its tag is not a holder; the click
		// listener is set on the row root.
		if (v == null || !(v.getTag() instanceof CategoryViewHolder)) {
			v = inflater.inflate(R.layout.category_item, parent, false);
			v.setOnClickListener(this);
			holder = new CategoryViewHolder();
			holder.layout = v.findViewById(R.id.participation_layout);
			holder.divider = (ImageView) v.findViewById(R.id.divider1);
			holder.label = (TextView) v.findViewById(R.id.negativeButton);
		} else {
			holder = (CategoryViewHolder) v.getTag();
		}
		// The tag is overwritten with the row position so that onClick can map the clicked view
		// back to an entry in items.
		v.setTag(position);
		CategoryItem category = items.get(position);
		holder.label.setText(category.getName());
		// The current category hides the layout view and uses the focus colour and focus icon;
		// every other row shows the layout and uses the normal colour and icon.
		if (category.getId().equals(fragment.store.getCurrentCategoryId())) {
			holder.layout.setVisibility(View.GONE);
			holder.label.setTextColor(context.getResources().getColor(
					R.color.custom_divider_at_gray));
			// A non-empty remote icon URL wins over the local icon, which CategoryIconManager
			// looks up by category id; the same fallback is used for the normal icon below.
			if (LuckyBuyUtils.isEmpty(category.getFocusIconUrl())) {
				holder.divider.setImageResource(CategoryIconManager
						.getInstance().getFocusIcon(category.getId()));
			} else {
				ImageLoader.load(context, category.getFocusIconUrl(), "").into(
						holder.divider);
			}
		} else {
			holder.layout.setVisibility(View.VISIBLE);
			holder.label.setTextColor(context.getResources().getColor(
					R.color.custom_gray_at_gray));
			if (LuckyBuyUtils.isEmpty(category.getIconUrl())) {
				holder.divider.setImageResource(CategoryIconManager
						.getInstance().getNormalIcon(category.getId()));
			} else {
				ImageLoader.load(context, category.getIconUrl(), "").into(
						holder.divider);
			}
		}
		return v;
	}

	@Override
	public final void onClick(View view) {
		// Only a view with id divider2 is handled; any other id falls through without doing
		// anything.
		switch (view.getId()) {
		case R.id.divider2:
			// The Integer tag set in getView indexes items, so a view without that tag is ignored.
			if (view.getTag() instanceof Integer) {
				int index = (Integer) view.getTag();
				fragment.creator.selectCategory(items.get(index).getId());
			}
			break;
		}
	}
}
