/*
 * Opens a product's detail page when a product row is tapped. The position comes from the
 * ProductViewHolder in the view's tag, and an event tagged statPrefix|productId is logged. Then a
 * hyg_commodity URI with the product id is opened, with sourceId appended when set.
 */
package plugin.luckybuy;

import android.os.Bundle;
import android.view.View;

final class ProductItemClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;

    ProductItemClickListener(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        int position = -1;
        if (v.getTag() instanceof ProductViewHolder) {
            position = ((ProductViewHolder) v.getTag()).position;
        }
        if (position >= 0 && position < this.adapter.items.size()) {
            PluginUtils.trackEvent(this.adapter.statPage, this.adapter.statPrefix + "|" + this.adapter.items.get(position).getProductId());
            // For example, id 42 without a sourceId gives hyg_commodity?id=42, and with sourceId
            // s1 gives hyg_commodity?id=42&sourceId=s1.
            if (PluginUtils.isNullOrEmpty(this.adapter.sourceId)) {
                PluginUtils.openUri(new StringBuilder("hyg_commodity?id=").append(this.adapter.items.get(position).getProductId()).toString(), (Bundle) null);
                return;
            }
            PluginUtils.openUri(new StringBuilder("hyg_commodity?id=").append(this.adapter.items.get(position).getProductId()).append("&sourceId=").append(this.adapter.sourceId).toString(), (Bundle) null);
        }
    }
}
