/*
 * Click handler for usable coupon rows. When the link captured at bind time is non-empty, it
 * records a tracking event and then opens the link. An empty link does nothing.
 */
package plugin.luckybuy;

import android.view.View;

import com.netease.plugin.luckybuy.R;

final class CouponUseClickListener implements View.OnClickListener {
    final CouponAdapter2 adapter;
    final String useLinkUrl;

    CouponUseClickListener(CouponAdapter2 adapter, String useLinkUrl) {
        this.adapter = adapter;
        this.useLinkUrl = useLinkUrl;
    }

    @Override
    public void onClick(View v) {
        if (!PluginUtils.isNullOrEmpty(useLinkUrl)) {
            PluginUtils.trackEvent("luckybuy_mycoupon", adapter.context.getString(R.string.stat_coupon_use));
            PluginUtils.openUri(useLinkUrl, null);
        }
    }
}
