/*
 * Base FragmentActivity with the same theme, portrait lock, title handling and lifecycle event
 * reporting as BaseActivity, without its hardware acceleration flag or deferred finish. The custom
 * title bar is installed on first use by ensureTitleBar, and the cached title text and color are
 * applied to it again in onStart. showLeftButton shows the left button and divider and wires the
 * button to a listener built from this activity.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.EventWatcherService;

/**
 * 自定义标题的通用FragmentActivity，可通过themeRes控制主题
 *
 */
public class BaseFragmentActivity extends FragmentActivity {

    /** 主题 */
    protected int themeRes = R.style.my_AppTheme;
    /** 设置标题风格(0为无标题,其他为自定义标题) */
    protected int customTitleMode = 1;
    /** 标题自定义的layout */
    protected int titleLayoutRes = R.layout.cc_custom_title_view;
    /** 标题的颜色 */
    private int titleColor = Color.WHITE;
    /** 标题的文本 */
    private CharSequence title;

    /** 自定义标题模块 */
    protected View titleBar;
    PopupWindow popupWindow;
    private EventWatcherService eventWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setTheme(themeRes);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before super.onCreate and before any content view.
        if (customTitleMode == 0) {// 无标题模式
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            // The activity label is kept so onStart can show it.
            title = getTitle();
        }
        this.eventWatcher = ServiceManager.getInstance().getEventWatcherService();
        if (eventWatcher != null) {
            // Reports this activity's class name to the event watcher under the event code "pl";
            // the other lifecycle methods use their own codes.
            eventWatcher.addEvent("pl", this.getClass().getSimpleName());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventWatcher != null) {
            eventWatcher.addEvent("pd", this.getClass().getSimpleName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (eventWatcher != null) {
            eventWatcher.addEvent("pp", this.getClass().getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (eventWatcher != null) {
            eventWatcher.addEvent("pr", this.getClass().getSimpleName());
        }
    }

    /**
     * 确保标题栏外层容器已初始化(titleBar<b>并不是</b>标题栏的文字部分)
     */
    private void ensureTitleBar() {
        if (customTitleMode == 0) {
            // 无标题模式
            return;
        }
        // Sets the custom title layout once; in no-title mode titleBar stays null and the lookups
        // below yield null.
        if (titleBar == null) {
            //置定制标题栏
            this.getWindow().setFeatureInt(
                    Window.FEATURE_CUSTOM_TITLE, titleLayoutRes);
            // 初始化标题模块
            titleBar = findViewById(R.id.custom_title_panel);
        }
    }

    /**
     * Only looks up the button; the click listener is attached in showLeftButton.
     */
    private Button getLeftButton() {
        ensureTitleBar();
        Button lButton = null;
        if (titleBar != null) {
            lButton = (Button) titleBar.findViewById(R.id.btn_left);
        }
        return lButton;
    }

    /**
     * Requires custom-title mode: in mode 0 both the button and the divider lookups are null.
     */
    public final void showLeftButton() {
        Button lButton = getLeftButton();
        lButton.setVisibility(View.VISIBLE);
        ensureTitleBar();
        View divider = null;
        if (titleBar != null) {
            divider = titleBar.findViewById(R.id.left_divider);
        }
        divider.setVisibility(View.VISIBLE);
        lButton.setOnClickListener(new DismissAndFinishClickListener(this));
    }

    @Override
    public void setTitle(CharSequence msg){
        ensureTitleBar();
        // A null message or a missing title bar stores an empty title and leaves the view
        // unchanged.
        if (titleBar != null && msg != null) {
            title = msg.toString();
            TextView textView = (TextView) titleBar
                    .findViewById(R.id.title_text);
            textView.setText(msg);
        } else {
            title = "";
        }
    }
    
    @Override
    public void setTitle(int textRes) {
        ensureTitleBar();
        if (titleBar != null) {
            title = getString(textRes);
            TextView textView = (TextView) titleBar
                    .findViewById(R.id.title_text);
            if (title != null) {
                textView.setText(title);
            }
        }
    }
    
    @Override
    public void setTitleColor(int textColor) {
        ensureTitleBar();
        if (titleBar != null) {
            titleColor = textColor;
            TextView textView = (TextView) titleBar
                    .findViewById(R.id.title_text);
            // The color is stored whenever the bar exists, but applied now only when a title is
            // known; onStart applies it again.
            if (title != null) {
                textView.setTextColor(titleColor);
            }
        }
    }

    @Override
    protected void onStart() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onStart();
        // Runs on every start, so a cached title is shown again after the activity returns.
        ensureTitleBar();
        if (titleBar != null) {
            TextView textView = (TextView) titleBar
                    .findViewById(R.id.title_text);
            if (title != null) {
                textView.setText(title);
            }
            if (titleColor > 0) {
                textView.setTextColor(titleColor);
            }
        }
    }

}
