/*
 * Shows an empty or network-error placeholder: it inflates a fixed layout into itself, wires the
 * settings button to OpenSettingsClickListener, and exposes the image and hint views so callers
 * can restyle them. refresh hides the settings button and applies the stored image and hint, if
 * any.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

public class EmptyView extends LinearLayout
{
  private ImageView imageView;
  private TextView hintView;
  private int imageResId;
  private String hintMessage;

  public EmptyView(Context paramContext)
  {
    super(paramContext);
    init();
  }

  public EmptyView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }

  private void init()
  {
    setOrientation(1);
    // Inflated with a null root and added with MATCH_PARENT params so the placeholder fills this
    // view; the findViewById lookups below only work after this.
    addView(LayoutInflater.from(getContext()).inflate(R.layout.net_error_empty, null), new LinearLayout.LayoutParams(-1, -1));
    findViewById(R.id.network_setting_empty).setOnClickListener(new OpenSettingsClickListener(this));
    this.imageView = ((ImageView)findViewById(R.id.net_error_empty_image));
    this.hintView = ((TextView)findViewById(R.id.neterror_hint_text));
  }

  public final TextView getHintView()
  {
    return this.hintView;
  }

  public final ImageView getImageView()
  {
    return this.imageView;
  }

  public final void refresh()
  {
    findViewById(R.id.network_setting_empty).setVisibility(View.GONE);
    // A resource id of zero or less leaves the layout's image in place, and a null hint keeps the
    // current text.
    if (this.imageResId > 0)
      this.imageView.setImageResource(this.imageResId);
    if (this.hintMessage != null)
      this.hintView.setText(this.hintMessage);
  }
}
