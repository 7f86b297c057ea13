package com.netease.plugin.luckybuy.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.CategoryItem;
import plugin.luckybuy.CategoryManager;
import plugin.luckybuy.ItemListAdapter;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.PicassoLoader;

final class CategoryListAdapter extends ItemListAdapter<CategoryItem> implements View.OnClickListener {
    private final CategoryListFragment fragment;

    public CategoryListAdapter(CategoryListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        CategoryViewHolder holder;
        // A new row is inflated when there is no view to recycle or its tag is not a holder. Each
        // new row gets this adapter as its click listener.
        if (view == null || !(view.getTag() instanceof CategoryViewHolder)) {
            view = this.inflater.inflate(R.layout.category_item, parent, false);
            view.setOnClickListener(this);
            holder = new CategoryViewHolder();
            holder.background = view.findViewById(R.id.background);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.desc = (TextView) view.findViewById(R.id.desc);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }
        // The tag is replaced with the row position, so onClick can map the clicked row back to
        // its item in items.
        view.setTag(position);

        CategoryItem categoryItem = items.get(position);

        holder.desc.setText(categoryItem.getCategoryName());
        // The selected category hides the background, uses red text and shows the focus icon.
        if (categoryItem.getCategoryId().equals(fragment.store.getCategoryId())) {
            holder.background.setVisibility(View.GONE);
            holder.desc.setTextColor(context.getResources().getColor(R.color.custom_red));
            if (PluginUtils.isNullOrEmpty((CharSequence) categoryItem.getFocusImg())) {
                holder.icon.setImageResource(CategoryManager.getInstance().getFocusIcon(categoryItem.getCategoryId()));
            } else {
                PicassoLoader.load(context, categoryItem.getFocusImg(), "").into(holder.icon);
            }
        } else {
            // Every other category shows the background, uses black text and shows the normal
            // icon.
            holder.background.setVisibility(View.VISIBLE);
            holder.desc.setTextColor(context.getResources().getColor(R.color.custom_text_black));
            if (PluginUtils.isNullOrEmpty((CharSequence) categoryItem.getNormalImg())) {
                holder.icon.setImageResource(CategoryManager.getInstance().getNormalIcon(categoryItem.getCategoryId()));
            } else {
                PicassoLoader.load(context, categoryItem.getNormalImg(), "").into(holder.icon);
            }
        }
        return view;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
                // Only an Integer position tag written in getView is acted on; any other tag is
                // ignored.
                if (view.getTag() instanceof Integer) {
                    int index = (Integer) view.getTag();
                    fragment.creator.selectCategory(this.items.get(index).getCategoryId());
                }
                break;
        }
    }
}
