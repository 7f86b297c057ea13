/*
 * Base Activity that applies a theme and portrait orientation and either hides the title or
 * installs a custom title layout. Each lifecycle step is reported to the event watcher service
 * under the class's simple name. The title bar is installed lazily by ensureTitleBar on the first
 * call to any accessor, and the cached title text and color are applied to it again in onStart.
 * The paused and stopped flags let deferFinish put off finishing between onPause and onStop until
 * the next onResume.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.EventWatcherService;

/**
 * 自定义标题的通用Activity，可通过themeRes控制主题
 *
 */
public class BaseActivity extends Activity {

	/**
	 * Read in onCreate before super.onCreate, so a subclass must set this, customTitleMode and
	 * titleLayoutRes before then, for example in its field initializers.
	 */
	protected int themeRes = R.style.my_AppTheme;
	/** 设置标题风格(0为无标题,其他为自定义标题) */
	protected int customTitleMode = 1;
	/** 标题自定义的layout */
	protected int titleLayoutRes = R.layout.cc_custom_title_view;
	/** 标题的文本 */
	private CharSequence title;
	/** 标题的颜色 */
	private int titleColor = Color.WHITE;
	/** 是否处于暂停状态 */
	private boolean paused = true;
	/**
	 * Both flags start true, so before the first onStart and onResume deferFinish finishes at
	 * once.
	 */
	private boolean stopped = true;
	private boolean finishDeferred = false;

	/** 自定义标题模块 */
	protected View titleBar;
	private EventWatcherService eventWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and window features must be set before super.onCreate and before any content
		// view.
		this.setTheme(themeRes);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (customTitleMode == 0) {// 无标题模式
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			// The activity label is kept as the title and shown in onStart.
			title = getTitle();
		}
		this.eventWatcher = ServiceManager.getInstance().getEventWatcherService();
		if (eventWatcher != null) {
			eventWatcher.addEvent("pl", this.getClass().getSimpleName());
		}
		// Hardware acceleration is requested only on API 11 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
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
		// Set before super.onPause, so the flag is already true during the platform's pause
		// handling.
		paused = true;
		super.onPause();
		if (eventWatcher != null) {
			eventWatcher.addEvent("pp", this.getClass().getSimpleName());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A deferred finish runs here, skipping the resume event and leaving paused true.
		if (finishDeferred) {
			super.finish();
		} else {
			paused = false;
			if (eventWatcher != null) {
				eventWatcher.addEvent("pr", this.getClass().getSimpleName());
			}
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
		// The custom title layout is set once; in no-title mode titleBar stays null, so every
		// accessor below returns null.
		if (titleBar == null) {
			//置定制标题栏
			this.getWindow().setFeatureInt(
					Window.FEATURE_CUSTOM_TITLE, titleLayoutRes);
			// 初始化标题模块
			titleBar = findViewById(R.id.custom_title_panel);
		}
	}

	public final View getTitleBar() {
		ensureTitleBar();
		return titleBar;
	}

	public final Button getLeftButton() {
		ensureTitleBar();
		Button lButton = null;
		if (titleBar != null) {
			lButton = (Button) titleBar.findViewById(R.id.btn_left);
			// Each call attaches a new listener that finishes this activity.
			lButton.setOnClickListener(new FinishOnClickListener(this));
		}
		return lButton;
	}
	
	public final TextView getTitleView() {
	    ensureTitleBar();
	    if(titleBar != null) {
	        return (TextView)titleBar.findViewById(R.id.title_text);
	    }
	    return null;
	}
	
	public final View getLeftDivider() {
		ensureTitleBar();
		if(titleBar != null) {
			return titleBar.findViewById(R.id.left_divider);
		}
		return null;
	}

    public final Button getRightButton() {
        ensureTitleBar();
        if (titleBar != null) {
            return (Button) titleBar.findViewById(R.id.btn_right);
        }
        return null;
    }

	/**
	 * 显示标题左边的按钮和分隔线
	 */
	public final void showLeftControls() {
		// Requires custom-title mode, since both lookups return null in mode 0.
		Button button = getLeftButton();
		button.setVisibility(View.VISIBLE);
		View divider = getLeftDivider();
		divider.setVisibility(View.VISIBLE);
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
	public void setTitle(int textRes){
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
	public void setTitleColor(int textColor){
		ensureTitleBar();
		if (titleBar != null) {
			titleColor = textColor;
			TextView textView = (TextView) titleBar
					.findViewById(R.id.title_text);
			// The color is always stored for onStart, but is applied now only when a title is
			// known.
			if (title != null) {
				textView.setTextColor(titleColor);
			}
		}
	}
	
	public final View getSharePanel(){
	    ensureTitleBar();
	    if(titleBar != null){
	        View panel = titleBar.findViewById(R.id.share_panel);
	        // Fetching the share panel also makes it visible.
	        panel.setVisibility(View.VISIBLE);
	        return panel;
	    }
	    return null;
	}
	
	@Override
	protected void onStart() {
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onStart();
		stopped = false;
		// Runs on every start, so a title set while stopped is shown again when the activity
		// returns.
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

	@Override
	protected void onStop() {
		stopped = true;
		super.onStop();
	}

	/**
	 * finish当前Activity；若已暂停但尚未停止，则推迟到下次onResume时再finish
	 */
	protected final void deferFinish() {
		if (!finishDeferred) {
			// Example: after onPause but before onStop, paused is true and stopped false, so the
			// finish waits for onResume; in every other state it finishes now, and a second call
			// while a finish is pending does nothing.
			if (paused && !stopped) {
				// 不可安全finish
				finishDeferred = true;
			} else {
				super.finish();
			}
		}
	}

}
