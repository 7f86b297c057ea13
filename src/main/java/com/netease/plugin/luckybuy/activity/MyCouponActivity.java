/*
 * Shows the user's coupons in a two-page ViewPager: MyCouponListFragment with type id 1, then type
 * id 2. A RadioGroup mirrors the pages through CouponTabClickListener and
 * CouponPageChangeListener. The starting tab comes from the tabIndex extra, and only the first tab
 * requests its data in onCreate. The coupon-exchange entry appears when the online config key
 * "hyg_coupon_exchange" is "1" or the app config is restricted. onResumeFragments acts on the
 * refreshPending and needsReloadBroadcast flags, which are cleared once handled.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.fragments.MyCouponListFragment;
import com.netease.plugin.luckybuy.framework.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.PicassoLoader;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.TabPagerAdapter;

public class MyCouponActivity extends BaseFragmentActivity {


    /**
     * Holds three slots, but onCreate fills only the first two; index 2 stays null.
     */
    RadioButton[] tabButtons = new RadioButton[3];
    RadioGroup tabGroup;
    ViewPager couponPager;
    List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;

    private int currentTab;

    /**
     * Per-tab flag meaning data still has to be requested. markTabLoaded clears it, and
     * onResumeFragments sets tab 0 again when a refresh arrives while another page is showing.
     */
    boolean[] tabNeedsLoad = new boolean[] { true, true, true };

    private View.OnClickListener tabClickListener = new CouponTabClickListener(this);

    ImageView leadRechargeImage;
    String leadImageUrl;
    String leadLink;

    private CouponRefreshReceiver refreshReceiver;

    boolean refreshPending = false;
    boolean needsReloadBroadcast = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity);

        // Tabs are 1-based here. Extras outside 1..3 keep tab 1, and 3 is later pulled back to 1
        // because only two fragments exist.
        currentTab = 1;

        Intent intent = getIntent();
        if (intent != null) {
            int tabIndex = intent.getIntExtra("tabIndex", 0);
            if (tabIndex > 0 && tabIndex <= 3) {
                currentTab = tabIndex;
            }
        }

        tabGroup = (RadioGroup) findViewById(R.id.coupon_rg_tab_all);
        tabButtons[0] = (RadioButton) findViewById(R.id.coupon_rb_1);
        tabButtons[1] = (RadioButton) findViewById(R.id.coupon_rb_2);

        tabButtons[0].setTag(0);
        tabButtons[1].setTag(1);

        tabButtons[0].setOnClickListener(tabClickListener);
        tabButtons[1].setOnClickListener(tabClickListener);

        couponPager = (ViewPager) findViewById(R.id.coupon_vpager);
        fragments = new ArrayList<Fragment>();

        MyCouponListFragment couponListFragment1 = new MyCouponListFragment();
        MyCouponListFragment couponListFragment2 = new MyCouponListFragment();

        couponListFragment1.setTypeId(1);
        couponListFragment2.setTypeId(2);

        fragments.add(couponListFragment1);
        fragments.add(couponListFragment2);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        couponPager.setAdapter(pagerAdapter);
        couponPager.setOnPageChangeListener(new CouponPageChangeListener(this));

        updateAvailableCount(0);
        leadRechargeImage = (ImageView) findViewById(R.id.coupon_lead_recharge);

        MyCouponActivity.this.setTitle(getString(R.string.hongbao));
        MyCouponActivity.this.showLeftButton();
        boolean showCouponCode = false;

        OnlineConfigService onlineConfigService = ServiceManager.getInstance().getOnlineConfigService();
        if (onlineConfigService != null) {
            String status = onlineConfigService.getOnlineConfigByKey("hyg_coupon_exchange");
            if ("1".equals(status)) {
                showCouponCode = true;
            }
        }
        if (AppConfig.getInstance().isRestricted()) {
            showCouponCode = true;
        }
        if (showCouponCode){
            TextView couponCode = (TextView)findViewById(R.id.convert_coupon);
            if (couponCode != null) {
                couponCode.setVisibility(View.VISIBLE);
                couponCode.setOnClickListener(new CouponCodeClickListener(MyCouponActivity.this));
            }
        }
        refreshReceiver = new CouponRefreshReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_COUPON_REFRESH);
        registerReceiver(refreshReceiver, filter);

        // only the first two tabs exist
        if (currentTab > fragments.size()) {
            currentTab = 1;
        }
        // Converts the 1-based tab to the 0-based button and page index; tabIndex 2 checks
        // coupon_rb_2 and shows page 1.
        tabGroup.check(tabButtons[currentTab - 1].getId());
        couponPager.setCurrentItem(currentTab - 1);

        if (currentTab == 1 && tabNeedsLoad[0]) {
            ((MyCouponListFragment) fragments.get(currentTab - 1)).requestData();
        }
    }


    public final void updateAvailableCount(int count) {
        tabButtons[0].setText(getString(R.string.hb_available) + "(" + count + ")");
    }

    /**
     * Either argument empty hides the banner and clears both stored values. Otherwise the link is
     * stored, and the image reloads only when the URL changed, so repeated calls with the same URL
     * do not reload it. Nothing here makes the image visible.
     */
    public final void updateLeadBanner(String imageUrl, String link) {
        if (PluginUtils.isNullOrEmpty(imageUrl) || PluginUtils.isNullOrEmpty(link)) {
            leadRechargeImage.setVisibility(View.GONE);
            leadLink = "";
            leadImageUrl = "";
        } else {
            if (!link.equals(leadLink)) {
                leadLink = link;
            }
            if (!imageUrl.equals(leadImageUrl)) {
                leadImageUrl = imageUrl;
                PicassoLoader.loadScaled(MyCouponActivity.this, imageUrl, "")
                        .into(leadRechargeImage, new CouponImageCallback(MyCouponActivity.this));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Hands super a new empty Bundle instead of outState, so nothing is written into the state
        // the system keeps.
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * index is 0-based, matching the tabNeedsLoad slots.
     */
    public final void markTabLoaded(int index) {
        tabNeedsLoad[index] = false;
    }


    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        // Acts only when a refresh is pending. If page 0 is showing, it refreshes now; otherwise
        // tab 0 is marked for a later load. The reload broadcast is sent only inside this branch
        // and only once per flag.
        if (refreshPending) {
            if (couponPager.getCurrentItem() == 0) {
                ((MyCouponListFragment) fragments.get(0)).refreshData();
            } else {
                tabNeedsLoad[0] = true;
            }
            refreshPending = false;

            if (needsReloadBroadcast) {
                Intent loginEnd = new Intent();
                loginEnd.setAction(BroadcastActions.ACTION_RELOAD);
                loginEnd.setPackage(getPackageName());
                sendBroadcast(loginEnd);
                needsReloadBroadcast = false;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(refreshReceiver);
    }
}
