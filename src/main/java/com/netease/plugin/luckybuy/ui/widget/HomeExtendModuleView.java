/*
 * Handles clicks on the parts of a home extension module. Each known view id logs a tracking event
 * labelled with moduleId plus a part-specific suffix. Then a click on a view whose tag is a String
 * records a source id in the global cache and opens that tag as a URI.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.plugin.luckybuy.R;
import com.netease.tech.baseservice.GlobalCacheService;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.PluginUtils;

public class HomeExtendModuleView extends LinearLayout
  implements View.OnClickListener
{
  private String moduleId;

  @Override
  public void onClick(View paramView)
  {
    // Ids not listed fall to default and are not tracked, but the click can still navigate below.
    switch (paramView.getId())
    {
    case R.id.module_left_title_tv:
      PluginUtils.trackEvent("luckybuy_hall_extend_module", this.moduleId + "_左上角标题");
      break;
    case R.id.module_right_title_tv:
      PluginUtils.trackEvent("luckybuy_hall_extend_module", this.moduleId + "_右上角按钮");
      break;
    case R.id.module_left_img:
      PluginUtils.trackEvent("luckybuy_hall_extend_module", this.moduleId + "_内容_1");
      break;
    case R.id.module_middle_img:
      PluginUtils.trackEvent("luckybuy_hall_extend_module", this.moduleId + "_内容_2");
      break;
    case R.id.module_right_img:
      PluginUtils.trackEvent("luckybuy_hall_extend_module", this.moduleId + "_内容_3");
      break;
    case R.id.module_footer:
      PluginUtils.trackEvent("luckybuy_hall_extend_module", this.moduleId + "_底部扩展条_1");
      break;
    default:
      break;
    }
    // Only a String tag counts as the target URI; with any other tag or a null tag the click is
    // tracked only.
    if ((paramView.getTag() instanceof String))
    {
      String str = (String)paramView.getTag();
      GlobalCacheService localGlobalCacheService = (GlobalCacheService)ServiceLocator.getServiceByName(GlobalCacheService.class.getName());
      // If the cache service cannot be found the source id is not stored, yet the URI is still
      // opened.
      if (localGlobalCacheService != null)
        localGlobalCacheService.put("sourceId", AppConfig.getInstance().getPrefix() + "indexExt");
      PluginUtils.openUri(str, (Bundle)null);
    }
  }

  protected HomeExtendModuleView()
  {
    super(null);
  }
}
