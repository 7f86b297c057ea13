/*
 * Opens an advertisement's link when its view is tapped, first recording a source id in the global
 * cache service if that service can be found.
 */
package plugin.luckybuy;

import android.os.Bundle;
import android.view.View;

import com.netease.tech.baseservice.GlobalCacheService;

final class AdClickListener implements android.view.View.OnClickListener {

    final HomeAdvertisementView owner;

    AdClickListener(HomeAdvertisementView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        // HomeAdvertisementView sets this tag to the item's click URL.
        String url = v.getTag().toString();
        GlobalCacheService cache = (GlobalCacheService) ServiceLocator.getServiceByName(GlobalCacheService.class.getName());
        if(cache != null)
            cache.put("sourceId", AppConfig.getInstance().getPrefix() + "speedy");
        PluginUtils.openUri(url, (Bundle) null);
    }
}
