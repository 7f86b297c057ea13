/*
 * Runs once after layout, removing itself first, and caps the widths of the winner's name and area
 * texts so that together they fit the name panel.
 */
package plugin.luckybuy;

import android.view.ViewTreeObserver;

import com.netease.plugin.luckybuy.R;

final class ProductNameLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final ProductDetailHeader header;

	ProductNameLayoutListener(ProductDetailHeader header) {
		this.header = header;
	}

	@Override
	public void onGlobalLayout() {
		header.publishedIpText
				.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int ll = header.header
				.findViewById(R.id.product_detail_publish_name_panel)
				.getMeasuredWidth();
		int hhl = ll / 2;
		int ipw = header.publishedIpText.getMeasuredWidth();
		int nw = header.publishedNameText.getMeasuredWidth();

		// Example: with a panel of 300 the half is 150. Name 100 plus area 250 overflows, and the
		// name fits in half, so the area gets max 200. If both exceed 150, each gets 150.
		if (nw + ipw > ll) {
			// adjust location
			if (nw <= hhl) {

				header.publishedIpText.setMaxWidth(ll
						- nw);

			} else if (ipw <= hhl) {

				header.publishedNameText.setMaxWidth(ll
						- ipw);

			} else {

				header.publishedIpText.setMaxWidth(hhl);
				header.publishedNameText
						.setMaxWidth(ll - hhl);

			}
		}
	}
}
