/*
 * Handles taps on a product row's take-part button. It reads the row position from the
 * ProductViewHolder in the button's tag and logs a join event. It then starts a participation
 * screen through the StartActivityService found in the OSGi bundle context. The fast screen opens
 * only when the online config flag and the stored new-user flag both equal "1" and the product has
 * minTimes 1 and coinsPerTime 1. Otherwise the normal screen opens. The listener reads the
 * adapter's package-private items, statPage and sourceId directly.
 */
package plugin.luckybuy;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.FastParticipationActivity;
import com.netease.plugin.luckybuy.activity.ParticipationActivity;
import com.netease.plugin.luckybuy.context.PrefStore;
import com.netease.plugin.luckybuy.framework.ServiceManager;

import org.osgi.framework.BundleContext;
import org.elteria.apkplug.service.StartActivityService;

final class ParticipateClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;

    ParticipateClickListener(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        // Stays -1 when the tag is not a holder, so the range check below drops the click.
        int position = -1;
        if (v.getTag() instanceof ProductViewHolder) {
            position = ((ProductViewHolder) v.getTag()).position;
        }
        if (position >= 0 && position < this.adapter.items.size()) {
            PluginUtils.trackEvent(this.adapter.statPage, this.adapter.context.getString(R.string.stat_join));
            BundleContext bc = ServiceManager.getInstance().getBundleContext();
            // The service is looked up by its class name in the bundle context.
            StartActivityService startActivityService = (StartActivityService) bc.getService(bc.getServiceReference(StartActivityService.class.getName()));
            String packageName = bc.getBundle().getPackageName();
            Intent intent = new Intent();
            boolean showDiscount = false;
            boolean isNewUser = false;
            OnlineConfigService onlineConfigService = ServiceManager.getInstance().getOnlineConfigService();
            // Without an online config service, showDiscount stays false and the fast screen is
            // never chosen.
            if (onlineConfigService != null) {
                showDiscount = "1".equals(onlineConfigService.getOnlineConfigByKey("hyg_hall_and_category_firstPartStyle"));
            }
            PrefStore store = new PrefStore(this.adapter.context);
            if ("1".equals(store.getValue("NEW_USER_FOR_YYG"))) {
                isNewUser = true;
            }
            // For example, flag "1", a new user, minTimes 1 and coinsPerTime 1 open
            // FastParticipationActivity, while minTimes 10 opens ParticipationActivity.
            if (showDiscount && isNewUser && this.adapter.items.get(position).getMinTimes() == 1 && this.adapter.items.get(position).getCoinsPerTime() == 1) {
                intent.setClassName(packageName, FastParticipationActivity.class.getName());
            } else {
                intent.setClassName(packageName, ParticipationActivity.class.getName());
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("currentPage", "page_productList");
            intent.putExtra("productName", this.adapter.items.get(position).getProductName());
            intent.putExtra("productId", this.adapter.items.get(position).getProductId());
            intent.putExtra("productImage", this.adapter.items.get(position).getProductUrl());
            intent.putExtra("periodId", this.adapter.items.get(position).getPeriodId());
            intent.putExtra("remainTimes", this.adapter.items.get(position).getRemainTimes());
            intent.putExtra("totalTimes", this.adapter.items.get(position).getTotalTimes());
            intent.putExtra("minTimes", this.adapter.items.get(position).getMinTimes());
            intent.putExtra("limitTimes", this.adapter.items.get(position).getLimitTimes());
            intent.putExtra("defaultTimes", this.adapter.items.get(position).getDefaultTimes());
            intent.putExtra("timesList", this.adapter.items.get(position).getTimesList());
            intent.putExtra("coinsPerTime", this.adapter.items.get(position).getCoinsPerTime());
            // countdownSeconds is sent only when the speed-field flag is 1.
            if (this.adapter.items.get(position).getIfSpeedField() == 1) {
                intent.putExtra("countdownSeconds", this.adapter.items.get(position).getCountDownSeconds());
            }
            // sourceId is added only when it is set and non-empty.
            if (!PluginUtils.isNullOrEmpty(this.adapter.sourceId)) {
                intent.putExtra("sourceId", this.adapter.sourceId);
            }
            startActivityService.StartActivity(packageName, intent);
        }
    }
}
