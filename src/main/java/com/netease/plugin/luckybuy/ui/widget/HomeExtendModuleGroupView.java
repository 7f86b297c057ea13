/*
 * LinearLayout subclass whose only constructor is protected and passes a null context.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.widget.LinearLayout;

public class HomeExtendModuleGroupView extends LinearLayout
{
  protected HomeExtendModuleGroupView()
  {
    super(null);
  }
}
