/*
 * Shows the PK rules, built from the total participation count passed in the intent, with buttons
 * to close or open a longer help page. Resume and pause are announced by package broadcasts.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;

/**
 * PK玩法说明
 */
public class PkPlayHelpActivity extends Activity implements View.OnClickListener {
    /** 总参与次数 */
    private int count;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_play_help);
        // setFinishOnTouchOutside exists only from Honeycomb on, hence the version check.
        if (PluginUtils.isHoneycombOrLater()) {
            setFinishOnTouchOutside(false);//点击空白区域不关闭
        }
        // A missing extra gives 0, which still produces text with zero-based bounds.
        count = getIntent().getIntExtra("count", 0);

        TextView contentView = (TextView) findViewById(R.id.pk_play_help_content);
        findViewById(R.id.pk_play_help_ok).setOnClickListener(this);
        findViewById(R.id.pk_play_help_more).setOnClickListener(this);

        // Integer division, e.g. count 100 gives bounds 10000050 and 10000100, and line three
        // starts at 10000051; count 101 also halves to 50.
        int rightBoundTotalTimes = count / 2 + 10000000;
        int leftBoundTotalTimes = count + 10000000;

        StringBuilder txt = new StringBuilder();
        txt.append(String.format(getString(R.string.pk_play_help_line1), count)).append("\n");
        txt.append(String.format(getString(R.string.pk_play_help_line2), 10000001, rightBoundTotalTimes)).append("\n");
        txt.append(String.format(getString(R.string.pk_play_help_line3), rightBoundTotalTimes+1, leftBoundTotalTimes)).append("\n");
        txt.append(String.format(getString(R.string.pk_play_help_line4), count/2, "50%")).append("\n");
        txt.append(getString(R.string.pk_play_help_line5));
        contentView.setText(txt.toString());

    }

    @Override
    protected void onResume() {
        // Broadcast is sent before the superclass call, and pause below follows the same order.
        PluginUtils.sendPackageBroadcast("action.PK_HELP_PAGE_RESUME");
        super.onResume();
    }

    @Override
    protected void onPause() {
        PluginUtils.sendPackageBroadcast("action.PK_HELP_PAGE_PAUSE");
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There is no break here, so after opening the help page control falls into the OK
            // case and this screen also finishes.
            case R.id.pk_play_help_more:
                String helpUrl = "http://help.example/nfop/hlg_pk_detail_help/index.htm?usertitle=1";
                PluginUtils.openUri(helpUrl, (Bundle) null);
            case R.id.pk_play_help_ok:
                finish();
                break;
            default:
                break;
        }
    }
}
