/*
 * Switches a layout into its empty state: showEmptyState hides the lucky_number_content view and
 * fills the icon and message views from the stored values.
 */
package com.netease.plugin.luckybuy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

public class EmptyView extends LinearLayout {
    private String message;
    private int iconResId;

    public final TextView getMessageView() {
        return messageView;
    }

    public final ImageView getIconView() {
        return iconView;
    }

    private TextView messageView;
    private ImageView iconView;

    protected EmptyView() {
        super(null);
    }

    public final void showEmptyState() {
        findViewById(R.id.lucky_number_content).setVisibility(View.GONE);

        // An icon id of 0 or less, or a null message, leaves whatever the layout already shows.
        if (iconResId > 0) {
            iconView.setImageResource(iconResId);
        }
        if (message != null) {
            messageView.setText(message);
        }
    }

}
