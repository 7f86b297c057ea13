/*
 * Handles taps on a product cell of ProductListAdapter2, reading the item index from the view's
 * Integer tag. It first logs the tap, using the adapter's stat category and source when a category
 * is set and a fixed event name otherwise. It then opens the product page by URI, adding the
 * adapter's source id when one is set.
 */
package plugin.luckybuy;

import android.view.View;

/**
 * 进入商品点击点击事件
 */
final class ProductClickListener implements View.OnClickListener {
	
	final ProductListAdapter2 adapter;
	
	ProductClickListener(ProductListAdapter2 a) {
		adapter = a;
	}

		@Override
		public final void onClick(View v) {
			if (v.getTag() instanceof Integer) {
				// The tag is the item index written by bindItem, not the row position, so it
				// indexes the adapter's items directly.
				int pos = Integer.parseInt(v.getTag().toString());
				// 点击商品的统计
				if (PluginUtils.isNullOrEmpty(adapter.statCategory)) {
					PluginUtils.trackEvent("luckybuy_hall_product", adapter.items.get(pos).getProductId());
				} else {
					PluginUtils.trackEvent(adapter.statCategory, adapter.statSource + "|" + adapter.items.get(pos).getProductId());
				}
				
				if (!PluginUtils.isNullOrEmpty(adapter.sourceId)) {
					PluginUtils.openUri("hyg_commodity?id=" + adapter.items.get(pos).getProductId() + "&sourceId=" +adapter.sourceId, null);
				} else {
					PluginUtils.openUri("hyg_commodity?id=" + adapter.items.get(pos).getProductId(), null);
				}
			}
		}
	}
