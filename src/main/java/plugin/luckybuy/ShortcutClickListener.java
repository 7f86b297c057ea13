/*
 * Handles a tap on a shortcut cell. It reads the Integer tag set by ShortcutBanner as an index
 * into the item list and reports the item's description as an event when the event service exists.
 * It then stores a source id in the global cache when that service exists and finally opens the
 * item's href. Views without an Integer tag are ignored.
 */
package plugin.luckybuy;

import android.view.View;

import com.netease.plugin.luckybuy.context.AppLog;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.baseservice.GlobalCacheService;

import java.util.List;

final class ShortcutClickListener implements View.OnClickListener {
    final ShortcutBanner owner;
    /**
     * Raw list; each element is cast to BannerItem when used, so it must hold BannerItems.
     */
    final List items;

    ShortcutClickListener(ShortcutBanner owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    public final void onClick(View v) {
        if ((v.getTag() instanceof Integer)) {
            int tag = ((Integer) v.getTag()).intValue();
            EventWatcherService watcherService = ServiceManager.getInstance().getEventWatcherService();
            if (watcherService != null) {
                String tagStr = ((BannerItem) this.items.get(tag)).getImgDesc();

                watcherService.addEvent("luckybuy_shortcut", tagStr);
                // The log shows a one-based position; for example, tag 0 logs "1".
                AppLog.info("eventWatcher", "event : luckybuy_shortcut tag : " + String.valueOf(tag + 1));
            }
            GlobalCacheService cacheService = (GlobalCacheService) ServiceLocator.getServiceByName(GlobalCacheService.class.getName());
            if (cacheService != null) {
                // Stores AppConfig's prefix followed by "speedy" before the link is opened.
                cacheService.put("sourceId", AppConfig.getInstance().getPrefix() + "speedy");
            }
            // The link is opened whether or not either service was found.
            PluginUtils.openUri(((BannerItem) this.items.get(tag)).getImgHref(), null);
        }
    }
}
