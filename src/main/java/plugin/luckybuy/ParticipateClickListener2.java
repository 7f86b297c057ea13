/*
 * Handles a tap on the participate button of a list item. It looks up the tapped item by the
 * view's tag, records a tracking event, and picks the fast participation screen only when the
 * online switch, the new-user flag and a one-time, one-coin item all hold. It then starts that
 * screen through the host's start service, with the item's figures as extras.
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

/**
 * The "take part" button of a ProductListAdapter2 item: like ParticipateClickListener, it starts
 * the fast or the regular participation screen through StartActivityService. The tag is the flat
 * item position set in bindItem.
 */
final class ParticipateClickListener2 implements View.OnClickListener {
    final ProductListAdapter2 adapter;

    ParticipateClickListener2(ProductListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // A null tag or a tag of another type is ignored, which also guards the unboxing below.
        if (!(v.getTag() instanceof Integer)) {
            return;
        }
        int position = (Integer) v.getTag();
        // Drops stale positions, such as tag 5 after the list shrank to 3 items, instead of
        // throwing IndexOutOfBoundsException.
        if (position < 0 || position >= this.adapter.items.size()) {
            return;
        }
        ProductSummary item = this.adapter.items.get(position);
        PluginUtils.trackEvent(this.adapter.pageName, this.adapter.context.getString(R.string.stat_join));
        BundleContext bc = ServiceManager.getInstance().getBundleContext();
        // The start service comes from the OSGi bundle context, and the activity is started under
        // this bundle's package name.
        StartActivityService startActivityService = (StartActivityService) bc.getService(bc.getServiceReference(StartActivityService.class.getName()));
        String packageName = bc.getBundle().getPackageName();
        Intent intent = new Intent();
        boolean showDiscount = false;
        OnlineConfigService onlineConfigService = ServiceManager.getInstance().getOnlineConfigService();
        // Without the online config service, the discount style stays off and the regular screen
        // is used.
        if (onlineConfigService != null) {
            showDiscount = "1".equals(onlineConfigService.getOnlineConfigByKey("hyg_hall_and_category_firstPartStyle"));
        }
        boolean isNewUser = "1".equals(new PrefStore(this.adapter.context).getValue("NEW_USER_FOR_YYG"));
        // For example, switch "1", flag "1", minTimes 1 and coinsPerTime 1 open the fast screen,
        // while minTimes 2 with the same flags opens the regular one.
        if (showDiscount && isNewUser && item.getMinTimes() == 1 && item.getCoinsPerTime() == 1) {
            intent.setClassName(packageName, FastParticipationActivity.class.getName());
        } else {
            intent.setClassName(packageName, ParticipationActivity.class.getName());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("currentPage", this.adapter.pageName);
        intent.putExtra("productName", item.getProductName());
        intent.putExtra("productId", item.getProductId());
        intent.putExtra("productImage", item.getProductUrl());
        intent.putExtra("periodId", item.getPeriodId());
        intent.putExtra("remainTimes", item.getRemainTimes());
        intent.putExtra("totalTimes", item.getTotalTimes());
        intent.putExtra("minTimes", item.getMinTimes());
        intent.putExtra("limitTimes", item.getLimitTimes());
        intent.putExtra("defaultTimes", item.getDefaultTimes());
        intent.putExtra("timesList", item.getTimesList());
        intent.putExtra("coinsPerTime", item.getCoinsPerTime());
        // Only speed items pass the countdown; for other items the extra is absent.
        if (item.getIfSpeedField() == 1) {
            intent.putExtra("countdownSeconds", item.getCountDownSeconds());
        }
        // sourceId is attached only when the adapter holds a non-empty one.
        if (!PluginUtils.isNullOrEmpty(this.adapter.sourceId)) {
            intent.putExtra("sourceId", this.adapter.sourceId);
        }
        startActivityService.StartActivity(packageName, intent);
    }
}
