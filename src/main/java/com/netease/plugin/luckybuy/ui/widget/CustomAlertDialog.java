/*
 * A Dialog that takes an icon, a title, a message, up to three buttons and an optional custom view
 * through setters, then builds its content from R.layout.alert_dialog in onCreate. Each panel is
 * shown only when its data was supplied. Views are filled only in onCreate, so the setters must
 * run before the dialog is first shown; later calls change the fields but not the views on screen.
 * A click on any of the three buttons goes to onClick, which forwards it to the matching listener
 * and then dismisses the dialog.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;

public final class CustomAlertDialog extends Dialog implements View.OnClickListener {
    private Drawable icon;
    private CharSequence title;
    private CharSequence message;
    private ListView listView;
    private BaseAdapter adapter;

    private CharSequence positiveText;
    private Button positiveButton;
    private DialogInterface.OnClickListener positiveListener;
    
    private CharSequence neutralText;
    private Button neutralButton;
    private DialogInterface.OnClickListener neutralListener;
    
    /**
     * Used only for the negative button; nothing in this class changes it from black.
     */
    private int buttonTextColor = Color.BLACK;
    
    private CharSequence negativeText;
    private Button negativeButton;
    private DialogInterface.OnClickListener negativeListener;
    
    private View customView;
    /**
     * A negative value keeps the layout's own background; onCreate applies this resource only when
     * it is zero or more.
     */
    private int backgroundRes = -1;
    /**
     * Applied to the window on every show; resetGravity puts this default back.
     */
    private int gravity = Gravity.CENTER;
    private Window window;

    public CustomAlertDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        // The window is read once, at construction, and reused by show and onCreate.
        window = getWindow();
    }

    /**
     * Sets the window gravity before delegating, so any change to gravity takes effect on this
     * showing. Any exception thrown while showing is caught and discarded, so callers never see
     * it.
     */
    @Override
    public final void show() {
        try {
            window.setGravity(gravity);
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * Exceptions from dismissing are caught and discarded; onClick calls this after every button
     * click.
     */
    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Only stores the title and does not touch the window title; the text appears in the title
     * panel that onCreate builds.
     */
    @Override
    public final void setTitle(CharSequence title) {
        this.title = title;
    }

    public final void setBackgroundRes(int resId) {
        this.backgroundRes = resId;
    }

    public final void setCustomView(View view) {
        this.customView = view;
    }

    /**
     * Resolves the string resource and goes through the CharSequence overload, so it also only
     * stores the text.
     */
    @Override
    public final void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    /**
     * A null text is ignored and leaves any earlier text and listener in place. A non-null text
     * with a null listener still shows the button, and a click on it then only dismisses.
     */
    public final void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null) {
            this.negativeText = text;
            this.negativeListener = listener;
        }
    }

    /**
     * Same null-text rule as setNegativeButton; the neutral button appears only if text was set
     * before onCreate.
     */
    public final void setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null) {
            this.neutralText = text;
            this.neutralListener = listener;
        }
    }

    /**
     * Same null-text rule as setNegativeButton.
     */
    public final void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null) {
            this.positiveText = text;
            this.positiveListener = listener;
        }
    }

    public final void setMessage(CharSequence message) {
        this.message = message;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window.setContentView(R.layout.alert_dialog);

        // Zero passes this check, so only negative values skip the background change on the parent
        // panel.
        if (backgroundRes >= 0) {
            window.findViewById(R.id.parentPanel).setBackgroundResource(backgroundRes);
        }
        // icon and title panel
        LinearLayout titlePanel = (LinearLayout)window.findViewById(R.id.title_panel);
        // An icon or a title on its own is enough to make the title panel visible.
        if (icon != null) {
            ((ImageView)titlePanel.findViewById(R.id.icon)).setImageDrawable(icon);
            titlePanel.setVisibility(View.VISIBLE);
        }
        if (title != null) {
            ((TextView)titlePanel.findViewById(R.id.title)).setText(title);
            titlePanel.setVisibility(View.VISIBLE);
        }
        
        LinearLayout contentPanel = (LinearLayout)window.findViewById(R.id.contentPanel);
        // A message takes precedence; the list branch runs only when message is null.
        if (message != null) {
            ((TextView)contentPanel.findViewById(R.id.message)).setText(message);
            contentPanel.setVisibility(View.VISIBLE);
        } else if (listView != null) {
            contentPanel.setVisibility(View.VISIBLE);
            
            View scrollView = window.findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);

            View view = window.getDecorView();
           
            // The same padding value is applied to the left and right of the decor view; top and
            // bottom are set to zero.
            int padding = PluginUtils.dpToPx(getContext(), 50);
            view.setPadding(padding, 0, padding, 0);
            
            // The scroll view is removed from the hierarchy, not only hidden, before the list is
            // added with MATCH_PARENT in both directions.
            contentPanel.removeView(scrollView);
            contentPanel.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            contentPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
        }
        
        LinearLayout buttonPanel = (LinearLayout)window.findViewById(R.id.buttonPanel);
        // Each button view is looked up only when its text is set, so the button fields stay null
        // for buttons that are not shown.
        if (positiveText != null) {
            positiveButton = (Button)buttonPanel.findViewById(R.id.positiveButton);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
            positiveButton.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        }
        
        if (negativeText != null) {
            negativeButton = (Button)buttonPanel.findViewById(R.id.negativeButton);
            negativeButton.setText(negativeText);
            // Only the negative button gets buttonTextColor; the positive and neutral buttons keep
            // the colour from the layout.
            negativeButton.setTextColor(buttonTextColor);
            negativeButton.setOnClickListener(this);
            negativeButton.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        }
        
        if (neutralText != null) {
            neutralButton = (Button)buttonPanel.findViewById(R.id.neutralButton);
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(this);
            neutralButton.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        }

        FrameLayout customPanel = (FrameLayout) window.findViewById(R.id.customPanel);
        // The custom view is added to the inner custom frame, filling it in both directions, and
        // the outer panel is made visible.
        if (customView != null) {
            FrameLayout custom = (FrameLayout) customPanel.findViewById(R.id.custom);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            custom.addView(customView, lp);
            customPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts center gravity back; this takes effect on the next show, because show applies gravity
     * every time.
     */
    public final void resetGravity() {
        gravity = Gravity.CENTER;
    }

    /**
     * Matches the click on view id and passes this dialog with BUTTON_POSITIVE, BUTTON_NEGATIVE or
     * BUTTON_NEUTRAL. The dialog is dismissed afterwards in every case, including when no listener
     * is set or the id matches no button.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.positiveButton) {
            if (positiveListener != null) {
                positiveListener.onClick(this, BUTTON_POSITIVE);
            }
        } else if (v.getId() == R.id.negativeButton) {
            if (negativeListener != null) {
                negativeListener.onClick(this, BUTTON_NEGATIVE);
            }
        } else if (v.getId() == R.id.neutralButton) {
            if (neutralListener != null) {
                neutralListener.onClick(this, BUTTON_NEUTRAL);
            }
        }
        dismiss();
    }
}
