/*
 * Lays out products two per row in a list. getCount halves the item count, rounding up, and
 * getView binds items 2p and 2p+1 into the left and right cells of row p. Each cell shows the
 * product name, counts, a progress bar and an optional type badge. Each cell also carries its item
 * index as tag, so the shared ProductClickListener and ParticipateClickListener2 can look the item
 * up. The stat, page and source fields are package-visible so those listeners can read them
 * straight from the adapter.
 */
package plugin.luckybuy;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.ProductDetailActivity;
import com.netease.plugin.luckybuy.activity.ProductListActivity;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.SpringProgressView;

/**
 * 商品适配器(分页列表 2列一行)
 */
public final class ProductListAdapter2 extends ItemListAdapter<ProductSummary> {
	
	/**
	 * Used only when statCategory is set, as the part of the tracked label before the product id.
	 */
	String statSource;
	String statCategory;
	/**
	 * Chosen from the hosting context in the constructor and replaceable through setPageName. The
	 * value "page_search" hides the footer lines on the last row.
	 */
	String pageName;
	private View.OnClickListener itemClickListener = new ProductClickListener(this);
	//立即参与点击事件
	private View.OnClickListener takePartClickListener = new ParticipateClickListener2(this);
	String sourceId;
	
	/**
	 * Updates only the first item whose product id matches, then redraws once. equals is called on
	 * each item's product id, so those ids must not be null.
	 */
	public void updateProduct(String productId, String periodId, int remainTimes) {
		for(ProductSummary item : items){
			if(item.getProductId().equals(productId)){
				item.setPeriodId(periodId);
				item.setRemainTimes(remainTimes);
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	/**
	 * 包含立即参与按钮
	 */
	public ProductListAdapter2(Context c) {
		super(c);
		if (c instanceof ProductListActivity) {
			pageName = "page_productList";
		} else if (c instanceof ProductDetailActivity) {
			pageName = "product_detail";
		} else {
			pageName = "page_home";
		}
	}
	
	public void setSourceId(String id){
		sourceId = id;
	}

	/**
	 * 2列一行的情况，4列要变为2行
	 */
	@Override
	public int getCount() {
		// For example, 5 items give (5+1)/2 = 3 rows, the last holding only a left cell, and 4
		// items give 2 rows.
		return (super.getCount()+1) / 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HallViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_list_item, null);
			holder = new HallViewHolder();
			holder.containers[0] = convertView.findViewById(R.id.left_item);
			holder.containers[1] = convertView.findViewById(R.id.right_item);
			// Both cells use the same inner layout ids, so each lookup is made inside its own
			// container rather than on the whole row.
			for (int i = 0; i < 2; i++) {
				holder.titles[i] = (TextView) holder.containers[i].findViewById(R.id.product_desc);
				holder.progressBars[i] = (SpringProgressView) holder.containers[i].findViewById(R.id.product_process);
				holder.remainTexts[i] = (TextView) holder.containers[i].findViewById(R.id.product_all);
				holder.images[i] = (ImageView) holder.containers[i].findViewById(R.id.product_tag);
				holder.statusTexts[i] = (TextView) holder.containers[i].findViewById(R.id.product_remain);
				// The dividers entry is the take_part view, which is the one wired to the
				// participate listener below.
				holder.dividers[i] = holder.containers[i].findViewById(R.id.take_part);
				holder.badges[i] = (ImageView) holder.containers[i].findViewById(R.id.product_image);
				holder.footers[i] = holder.containers[i].findViewById(R.id.product_bottom_divider);
				holder.containers[i].setOnClickListener(itemClickListener);
				// 立即参与
				holder.dividers[i].setOnClickListener(takePartClickListener);
			}

			convertView.setTag(holder);
		} else {
			holder = (HallViewHolder) convertView.getTag();
		}

		// Row p shows items 2p and 2p+1; for row 2 that is items 4 and 5.
		int pos = position * 2 + 0;
		bindItem(holder, pos);
		
		pos = position * 2 + 1;
		bindItem(holder, pos);
		// 如果是在搜索结果页面，不显示最后一行/ 商品之间的分隔线
		if (pageName != null && pageName.equals("page_search") && super.getCount() > 0 && position == (super.getCount()-1)/2) {
			holder.footers[0].setVisibility(View.GONE);
			holder.footers[1].setVisibility(View.GONE);
		} else {
			holder.footers[0].setVisibility(View.VISIBLE);
			holder.footers[1].setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	private void bindItem(HallViewHolder holder, int pos) {
		// Even indices go to the left cell (0) and odd indices to the right cell (1).
		int index = pos%2;

		// Only the right cell can fall past the end, when the count is odd. INVISIBLE rather than
		// GONE keeps that cell's space in the row.
		if (pos < super.getCount()) {
			holder.containers[index].setVisibility(View.VISIBLE);
			ProductSummary item = (ProductSummary) items.get(pos);
			holder.titles[index].setText(item.getProductName());
			holder.remainTexts[index].setText("" + item.getTotalTimes());
			holder.statusTexts[index].setText("" + item.getRemainTimes());
			
			holder.containers[index].setTag(Integer.valueOf(pos));
			// 立即参与
			holder.dividers[index].setTag(Integer.valueOf(pos));
			
			PicassoLoader.load(context, item.getProductUrl(), "luckybuy_default_homepage_goods").config(Bitmap.Config.RGB_565).into(holder.badges[index]);
			holder.progressBars[index].setMaxProgress(item.getTotalTimes());
			// Progress is total minus remaining. For example, a total of 100 with 30 remaining
			// gives progress 70 out of 100.
			holder.progressBars[index].setProgress(item.getTotalTimes() - item.getRemainTimes());

			// The coins-per-time check is tested first, so an item with 100 coins per time and min
			// times 10 gets only the first badge. Both drawables are loaded from the plugin's APK
			// context, not from the row's context.
			if (item.getCoinsPerTime() == 100) {
				holder.images[index].setVisibility(View.VISIBLE);
				holder.images[index].setImageDrawable(ServiceManager.getInstance().getBundleContext().getAPKContext().getResources().getDrawable(R.drawable.product_type_byzq));
			} else if (item.getMinTimes() == 10) {
				holder.images[index].setVisibility(View.VISIBLE);
				holder.images[index].setImageDrawable(ServiceManager.getInstance().getBundleContext().getAPKContext().getResources().getDrawable(R.drawable.product_type_syzq));
			} else {
				// A reused cell may still show a badge, so the badge is hidden explicitly when
				// neither case applies.
				holder.images[index].setVisibility(View.INVISIBLE);
			}
		} else {
			// 隐藏右侧的商品
			holder.containers[index].setVisibility(View.INVISIBLE);
		}
	}

	public void setPageName(String s) {
		this.pageName = s;
	}
	
	public void setStatSource(String s) {
		this.statSource = s;
	}
	
	public void setStatCategory(String s) {
		this.statCategory = s;
	}

}
