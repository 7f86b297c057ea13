/*
 * Shows product categories beneath a product detail. With one category, a title and divider
 * replace the tab strip; with several, a row of equal-width toggle tabs drives a pager.
 * showCategories rebuilds everything from the given list, making one vertical page per category
 * with two products per row. selectTab then resizes the pager to fit the chosen page's rows and
 * checks the matching tab. Tapping a product card or its join button opens that product with the
 * selected category as source, and logs an event when a page name is set.
 */
package plugin.luckybuy;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.HackyViewPager;
import com.netease.plugin.luckybuy.ui.widget.SpringProgressView;

import java.util.ArrayList;
import java.util.List;

public final class CategoryPagerHolder extends AdViewHolder implements View.OnClickListener {
	/**
	 * Copy of the last non-empty list passed to showCategories; tab, page and selectedIndex
	 * positions all index into it.
	 */
	private ArrayList<AdditionalModel> categories = new ArrayList<>();
	/**
	 * Kept across showCategories calls; selectTab falls back to 0 when it no longer fits the new
	 * list.
	 */
	private int selectedIndex = 0;
	/**
	 * Height of one product row, measured once from the first row built and reused to size the
	 * pager; stays 0 until a row exists.
	 */
	private int itemHeight;
	/**
	 * Event name for click tracking; when null or empty, no event is logged.
	 */
	private String pageName;
	private LinearLayout tabsLayout;
	private HackyViewPager pager;
	/**
	 * Holds each tab's toggle in category order, so a tab's position equals its category index and
	 * page index.
	 */
	private ArrayList<ToggleButton> tabButtons = new ArrayList<>();

	public CategoryPagerHolder(ViewGroup parent) {
		super(parent);
		// Views are inflated and looked up only when the superclass has not supplied rootView;
		// otherwise tabsLayout and pager stay null.
		if (rootView == null) {
			rootView = (LinearLayout) inflater.inflate(R.layout.product_detail_foot_view, null);
			tabsLayout = (LinearLayout) rootView.findViewById(R.id.ll_tabs);
			pager = (HackyViewPager) rootView.findViewById(R.id.page);
			pager.lock();
		}
	}

	public final void setPageName(String _pageName) {
		pageName = _pageName;
	}

	/**
	 * A null or empty list hides the whole block and leaves the previous content and selection
	 * untouched; otherwise all tabs and pages are rebuilt from scratch.
	 */
	public final void showCategories(List<AdditionalModel> categories) {
		if (categories != null && categories.size() > 0) {
			rootView.setVisibility(View.VISIBLE);
			this.categories.clear();
			this.categories.addAll(categories);

			// 重置tab相关内容
			tabsLayout.removeAllViews();
			// Cleared together with the tab views so click lookups never match tabs from an
			// earlier list.
			tabButtons.clear();

			// With a single category no tab buttons are created, so tabButtons stays empty and
			// selectTab only sizes the pager.
			if (this.categories.size() == 1) {
				// 只有一项时，需要隐藏tab，显示猜你喜欢
				tabsLayout.setVisibility(View.GONE);

				TextView guessText = (TextView) rootView.findViewById(R.id.guess_you_like);
				guessText.setVisibility(View.VISIBLE);
				guessText.setText(this.categories.get(0).getModelName());

				rootView.findViewById(R.id.divider).setVisibility(View.VISIBLE);// 显示分隔线
				// The only page is index 0, so any earlier selection is discarded.
				selectedIndex = 0;
			} else {
				tabsLayout.setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.guess_you_like).setVisibility(View.GONE);
				rootView.findViewById(R.id.divider).setVisibility(View.GONE);

				// 添加按钮
				for (AdditionalModel c : this.categories) {
					View item = LayoutInflater.from(context).inflate(R.layout.home_page_tab_item, null);
					item.findViewById(R.id.red_dot).setVisibility(View.GONE);// 这里不需要提示红点
					ToggleButton btn = (ToggleButton) item.findViewById(R.id.button);

					// Zero width with weight 1 splits the strip evenly, e.g. three categories each
					// take a third.
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.MATCH_PARENT, 1);
					item.setLayoutParams(param);

					btn.setText(c.getModelName());
					// The same text for both states keeps the label unchanged when the tab is
					// checked or unchecked.
					btn.setTextOff(c.getModelName());
					btn.setTextOn(c.getModelName());
					// Every tab shares one listener; onClick tells them apart by reference in
					// tabButtons, not by view id.
					btn.setOnClickListener(this);

					tabsLayout.addView(item);
					tabButtons.add(btn);
				}
			}

			List<View> pages = new ArrayList<>();
			for (AdditionalModel category : this.categories) {
				LinearLayout view = new LinearLayout(context);
				view.setOrientation(LinearLayout.VERTICAL);

				List<ProductSummary> items = category.getList();
				// Products are paired two per row: five items give rows (0,1), (2,3) and (4
				// alone), whose empty half bindProduct hides.
				for (int i = 0; i < items.size(); i += 2) {
					if ((i + 1) < items.size()) {
						ProductSummary left = items.get(i);
						ProductSummary right = items.get(i + 1);
						view.addView(this.createRow(left, right));
					} else {
						ProductSummary left = items.get(i);
						// 只有左边的一个了
						view.addView(this.createRow(left, null));
					}
				}

				pages.add(view);
			}

			// 添加页面
			if (pages.size() > 0) {
				ListPagerAdapter adapter = new ListPagerAdapter(pages);
				pager.setAdapter(adapter);

				// Runs after the pages exist, because it sizes the pager from itemHeight, which is
				// set while rows are built.
				selectTab(selectedIndex);
			}
		} else {
			rootView.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates one two-slot row and fills each slot; the first row built also fixes itemHeight for
	 * all later height calculations.
	 */
	private LinearLayout createRow(ProductSummary left, ProductSummary right) {
		LinearLayout item = (LinearLayout) inflater.inflate(R.layout.product_list_item, null);
		ViewGroup leftLayout = (ViewGroup) item.findViewById(R.id.left_item);
		ViewGroup rightLayout = (ViewGroup) item.findViewById(R.id.right_item);

		this.bindProduct(leftLayout, left);
		this.bindProduct(rightLayout, right);

		if (itemHeight == 0) {
			itemHeight = ViewMeasure.measureViewHeight(context, item);
		}

		return item;
	}

	/**
	 * A null product hides the slot with INVISIBLE, which keeps its space so a lone left card
	 * stays half width.
	 */
	private void bindProduct(ViewGroup item, ProductSummary product) {
		if (product == null) {
			item.setVisibility(View.INVISIBLE);
		} else {
			item.setVisibility(View.VISIBLE);

			// The product is stored as the tag on both the card and its join button; onClick reads
			// it back from whichever view was tapped.
			item.setTag(product);
			item.setOnClickListener(this);

			item.findViewById(R.id.take_part).setTag(product);
			item.findViewById(R.id.take_part).setOnClickListener(this);

			((TextView) item.findViewById(R.id.product_desc)).setText(product.getProductName());
			((TextView) item.findViewById(R.id.product_all)).setText(product.getTotalTimes() + "");
			((TextView) item.findViewById(R.id.product_remain)).setText(product.getRemainTimes() + "");
			PicassoLoader.load(context, product.getProductUrl(), "luckybuy_default_homepage_goods")
					.config(Bitmap.Config.RGB_565).into((ImageView) item.findViewById(R.id.product_image));

			SpringProgressView progressView = (SpringProgressView) item.findViewById(R.id.product_process);
			progressView.setMaxProgress(product.getTotalTimes());
			// Progress is the number of times already taken out of the total, e.g. total 200 and
			// remaining 50 gives 150 of 200.
			progressView.setProgress(product.getTotalTimes() - product.getRemainTimes());

			ImageView imgTag = (ImageView) item.findViewById(R.id.product_tag);
			// The first tag drawable wins when coins per time equals 100, even if min times is
			// also 10; when neither matches, the tag is hidden.
			if (product.getCoinsPerTime() == 100) {
				imgTag.setVisibility(View.VISIBLE);
				imgTag.setImageDrawable(ServiceManager.getInstance().getBundleContext().getAPKContext()
						.getResources().getDrawable(R.drawable.product_type_byzq));
			} else if (product.getMinTimes() == 10) {
				imgTag.setVisibility(View.VISIBLE);
				imgTag.setImageDrawable(ServiceManager.getInstance().getBundleContext().getAPKContext()
						.getResources().getDrawable(R.drawable.product_type_syzq));
			} else {
				imgTag.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Clamps an out-of-range index to 0, sets the pager height to fit that category's rows, shows
	 * its page and checks only its tab.
	 */
	private void selectTab(int index) {
		if (index < 0 || index >= this.categories.size()) {
			index = 0;
		}

		this.selectedIndex = index;

		int height = 0;
		// Rows are the item count halved and rounded up: 5 items with itemHeight 200 give (5 + 1)
		// * 200 / 2 = 600 pixels; an empty list gives 0.
		if (this.categories.get(index).getList().size() % 2 == 0) {
			height = this.categories.get(index).getList().size() * itemHeight / 2;
		} else {
			height = (this.categories.get(index).getList().size() + 1) * itemHeight / 2;
		}

		// Layout is requested only when the height differs from the pager's current height.
		if (height != pager.getHeight()) {
			pager.getLayoutParams().height = height;
			pager.requestLayout();
		}

		pager.setCurrentItem(index);

		for (int i = 0; i < tabButtons.size(); i++) {
			tabButtons.get(i).setChecked(i == index);
		}
	}

	@Override
	public final void onClick(View item) {
		switch (item.getId()) {
		case R.id.left_item:
			if (item.getTag() instanceof ProductSummary) {
				ProductSummary product = (ProductSummary) item.getTag();
				this.openProduct(product);
			}
			break;
		case R.id.right_item:
			if (item.getTag() instanceof ProductSummary) {
				ProductSummary product = (ProductSummary) item.getTag();
				this.openProduct(product);
			}
			break;
		case R.id.take_part:
			// Without a product tag the method returns early, skipping the tab loop.
			if (!(item.getTag() instanceof ProductSummary)) {
				return;
			}
			ProductSummary product = (ProductSummary) item.getTag();
			if (!PluginUtils.isNullOrEmpty(pageName)) {
				PluginUtils.trackEvent(pageName, context.getString(R.string.stat_join));
			}
			String categoryId = null;
			// The selected tab's category becomes the source id; this join path adds an extra
			// action parameter to the same product URI.
			if (selectedIndex < categories.size()) {
				categoryId = categories.get(selectedIndex).getCategoryId();
			}
			if (!PluginUtils.isNullOrEmpty(categoryId)) {
				PluginUtils.openUri("hyg_commodity?id=" + product.getProductId() + "&sourceId=" + categoryId + "&extraAction=participant", null);
			} else {
				PluginUtils.openUri("hyg_commodity?id=" + product.getProductId() + "&extraAction=participant", null);
			}
			break;
		}

		for (int i = 0; i < tabButtons.size(); i++) {
			if (item == tabButtons.get(i)) {
				this.selectTab(i);
			}
		}
	}

	/**
	 * Logs the category name and product id joined by '|' when pageName is set, then opens the
	 * product URI, adding the selected category id as source only when it is non-empty.
	 */
	private void openProduct(ProductSummary product) {
		String categoryName = "";
		String categoryId = null;
		if (selectedIndex < categories.size()) {
			categoryName = categories.get(selectedIndex).getCategoryName();
			categoryId = categories.get(selectedIndex).getCategoryId();
		}
		if (!PluginUtils.isNullOrEmpty(pageName)) {
			PluginUtils.trackEvent(pageName, categoryName + "|" + product.getProductId());
		}
		if (!PluginUtils.isNullOrEmpty(categoryId)) {
			PluginUtils.openUri("hyg_commodity?id=" + product.getProductId() + "&sourceId=" + categoryId, null);
		} else {
			PluginUtils.openUri("hyg_commodity?id=" + product.getProductId(), null);
		}
	}
}
