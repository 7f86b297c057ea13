/*
 * Shows one product period as swipeable pages (a detail fragment, an image-text web fragment and
 * an optional post list) under a tab strip whose tabs scale while swiping, with a bottom bar for
 * joining. onCreate reads the intent, builds the views and pages, and registers a remain-times
 * request whose results come back through onEventMainThread, matched by this activity's hashCode.
 * setProductDetailInfo stores loaded product data, and updateOperationView then chooses between a
 * join button, a quick-participation input and an ended panel. Joining either opens a
 * participation screen, or in fast mode checks the remaining times and the login and then hands a
 * parameter map to the pay dispatcher.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.circle.service.PostListFragmentService;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.context.AppLog;
import com.netease.plugin.luckybuy.context.PrefStore;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.fragments.ProductDetailNewFragment;
import com.netease.plugin.luckybuy.fragments.ProductDetailWebFragment;
import com.netease.plugin.luckybuy.pay.CouponPaySection;
import com.netease.plugin.luckybuy.pay.HYGPayActivity;
import com.netease.plugin.luckybuy.pay.PayDispatcher;
import com.netease.plugin.luckybuy.pay.PayParamKeys;
import com.netease.plugin.luckybuy.ui.widget.CustomAlertDialogBuilder;
import com.netease.plugin.luckybuy.ui.widget.CustomViewPagerIndicator;
import com.netease.plugin.luckybuy.ui.widget.ParticipationView;
import com.netease.plugin.luckybuy.ui.widget.StringCallback;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.GlobalCacheService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.LuckyBuyDetail;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ProductDetailActionCreator;
import plugin.luckybuy.ProductEvent;
import plugin.luckybuy.ProductInfo;
import plugin.luckybuy.ProductRemainInfoResponse;
import plugin.luckybuy.RemainTimesRequest;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.ToastUtil;

public class ProductDetailNewActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button leftButton;
	private ImageView hallButton;
	/**
	 * Package-private so MyOnPageChangeListener can move it while the pager scrolls.
	 */
	CustomViewPagerIndicator tabIndicator;

	/**
	 * Order matters: 0 is the detail fragment, 1 the web fragment and 2 the optional post list;
	 * the casts in this class and in the page listener rely on it.
	 */
	List<Fragment> fragments;
	private ViewPager viewPager;
	private int normalTextSize;
	private int selectedTextSize;
	/**
	 * Scale given to unselected tabs on Honeycomb or later, where tabs are shrunk instead of
	 * having their text size changed.
	 */
	private float smallScale;

	private ProductDetailActionCreator actionCreator;
	private RemainTimesRequest remainTimesRequest;

	private String sourceId;
    private String productId;
    private String periodId;

	/**
	 * Turns on the quick-participation input. It is set from the intent or from the online config
	 * together with a stored flag, and setProductDetailInfo can only turn it off.
	 */
	private boolean fastParticipant;
	/**
	 * Count chosen in the quick input; event 9 lowers it to the server's remaining times when it
	 * asks for more.
	 */
	int participateTimes;
	/**
	 * Set when participateTimes was lowered; participate then adds the changed-times flag to the
	 * pay parameters.
	 */
	boolean remainTimesChanged;
	/**
	 * Filled from periodId on the first participate call and kept after that.
	 */
	String payPeriodId;
	LuckyBuyDetail productDetailInfo;
	private DetailHelper detailHelper;
	private LoginHelper loginHelper;

	private View operationView;
	private View goView;
	private View overView;
	private Button joinButton;
	private Button gotoButton;
	private Button othersButton;
	private ParticipationView participationView;
	private LinearLayout quickInputContainer;
	TextView goHint;

	/**
	 * -1 means no preset count; only positive values are ever used.
	 */
	private int defaultTimes = -1;

	/**
	 * Price multiplier for the pay amount; setProductDetailInfo replaces it only with values of at
	 * least 1.
	 */
	int coinsPerTime = 1;

	/**
	 * One-shot flag set by a "participant" token in extraAction, and cleared after a successful
	 * join, by clearParticipantMode or in onDestroy.
	 */
	private boolean participantMode = false;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		customTitleMode = 0;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_product_detail_activity);
		detailHelper = new DetailHelper(this);
		detailHelper.register();
		loginHelper = new LoginHelper(this);
		// When the intent lacks a productId, parseIntent has already called finish; views and the
		// request are then never created, which is why onDestroy null-checks them.
		if (parseIntent()) {
			initViews();
			actionCreator = ProductDetailActionCreator.getInstance();
			remainTimesRequest = new RemainTimesRequest();
			// The request id is this instance's hashCode, the same value requestRemainTimes
			// receives and onEventMainThread checks, so results for other screens are ignored.
			remainTimesRequest.setId(hashCode());
			actionCreator.register(remainTimesRequest);
			remainTimesRequest.register(this);
		}
	}

    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
	@Override
    public void onSaveInstanceState(Bundle outState) {
        // The superclass writes into a new bundle that is then dropped, so outState gets nothing
        // from it.
        super.onSaveInstanceState(new Bundle());
    }
	
	@Override
	protected void onDestroy() {
	    // Each release is null-guarded because parseIntent may have stopped onCreate before the
	    // helpers and requests were set up.
	    super.onDestroy();
		if (detailHelper != null) {
			detailHelper.unregister();
		}
		if (loginHelper != null) {
			loginHelper.unregister();
		}
		if (actionCreator != null) {
			actionCreator.unregister(remainTimesRequest);
		}
		if (remainTimesRequest != null) {
			remainTimesRequest.unregister(this);
		}
        participantMode = false;
		// Runs on every close, so the participants tip counts as shown once this screen has been
		// opened.
		markParticipantsTipsShown();
	}
	
	private void markParticipantsTipsShown() {
		SharedPreferences spf = AppContext.getInstance().getPrefs();
		// Writes only when the flag is still false, which avoids a commit on every destroy.
		if (!spf.getBoolean("participants_tips", false)) {
			spf.edit().putBoolean("participants_tips", true).commit();
		}
	}
	
	/**
	 * Returns false and finishes the activity when the intent or its productId is missing;
	 * otherwise fills the ids, modes and default count from the extras.
	 */
	private boolean parseIntent() {
		Intent arguments = getIntent();
		if (arguments == null) {
			AppLog.warn("ProductDetailActivity",
					"PRODUCT_DETAIL params is null");
			finish();
			return false;
		} else {
			productId = arguments.getStringExtra("productId");
		    periodId = arguments.getStringExtra("periodId");
			if (PluginUtils.isNullOrEmpty((CharSequence) productId)) {
				AppLog.warn("ProductDetailActivity",
								"PRODUCT_DETAIL productId is null");
				finish();
				return false;
			}
            String action = arguments.getStringExtra("extraAction");
            if (!PluginUtils.isNullOrEmpty((CharSequence) action)) {
                // extraAction is comma-separated; a "participant" token anywhere, for example
                // "a,participant", turns on participant mode, and other tokens are ignored.
                String[] actionArray = action.split(",");
                for (String act : actionArray) {
                    if ("participant".equals(act)) {
                        participantMode = true;
                    }
                }
            }
			// -1 is the fallback passed for a missing or unparsable value, meaning no preset
			// count.
			defaultTimes = PluginUtils.parseIntOrDefault(arguments.getStringExtra("defaultTimes"), -1);
			int showfastparticipant = arguments.getIntExtra("showfastparticipant", 0);
			fastParticipant = showfastparticipant != 0;

			String expFastParticipate = ServiceManager.getInstance().getOnlineConfigService().getOnlineConfigByKey("hyg_product_detail_firstPartStyle");
			String value = new PrefStore(getApplicationContext()).getValue("NEW_USER_FOR_YYG");
			// Both values must equal "1"; this can only turn fast participation on, on top of the
			// intent flag.
			if ("1".equals(expFastParticipate) && "1".equals(value)) {
				fastParticipant = true;
			}
			
			sourceId = arguments.getStringExtra("sourceId");
			return true;
		}
	}

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps each tab view to its page index.
            switch (v.getId()) {
                case R.id.pd_new_tg1:
                    setPage(0);
                    break;
                case R.id.pd_new_tg2:
                    setPage(1);
                    break;
                case R.id.pd_new_tg3:
                    setPage(2);
                    break;
            }
        }
    };
    
    /**
     * Indexed by page, so tabs[i] labels fragments.get(i).
     */
    TextView[] tabs = new TextView[3];
    
    /**
     * currentPage changes only when scrolling is idle or the page is set; pendingPage holds the
     * last selected page until the listener commits it.
     */
    int currentPage = 0;
    int pendingPage = 0;

    private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.pd_new_viewpager);
		leftButton = (Button) findViewById(R.id.pd_new_left_btn);
		hallButton = (ImageView) findViewById(R.id.pd_new_hall_btn);
		leftButton.setOnClickListener(this);
		hallButton.setOnClickListener(this);
		tabs[0] = (TextView) findViewById(R.id.pd_new_tg1);
		tabs[0].setOnClickListener(tabClickListener);
		tabs[1] = (TextView) findViewById(R.id.pd_new_tg2);
		tabs[1].setOnClickListener(tabClickListener);
		tabs[2] = (TextView) findViewById(R.id.pd_new_tg3);
		tabs[2].setOnClickListener(tabClickListener);
		
		tabIndicator = (CustomViewPagerIndicator) findViewById(R.id.pd_new_indicator);
		normalTextSize = 15;
		selectedTextSize = 17;
        smallScale = 0.88235295f;
		
		// Before Honeycomb views cannot be scaled, so all three tabs get the normal text size;
		// later versions keep tab 0 at full size and shrink the others.
		if (!PluginUtils.isHoneycombOrLater()) {
			tabs[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
			tabs[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
			tabs[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
		} else {
			tabs[1].setScaleX(smallScale);
			tabs[1].setScaleY(smallScale);
			tabs[2].setScaleX(smallScale);
			tabs[2].setScaleY(smallScale);
		}
		
		operationView = findViewById(R.id.product_detail_operation);
		goView =  findViewById(R.id.product_detail_go);
		overView = findViewById(R.id.product_detail_over);
		joinButton = (Button) findViewById(R.id.product_detail_join);
		gotoButton = (Button) findViewById(R.id.product_detail_goto);
		othersButton = (Button) findViewById(R.id.product_detail_others);
		quickInputContainer = (LinearLayout) findViewById(R.id.quick_input_container);
		participationView = (ParticipationView) findViewById(R.id.participation_view);
		goHint = (TextView) findViewById(R.id.detail_go_hint);
		
		joinButton.setOnClickListener(this);
		gotoButton.setOnClickListener(this);
		othersButton.setOnClickListener(this);

		
		// The bottom bar stays hidden until updateOperationView has product data to show.
		operationView.setVisibility(View.GONE);
		
		initPages();
	}

    public void initPages() {
        fragments = new ArrayList<Fragment>();
        ProductDetailNewFragment detailFragment = new ProductDetailNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("periodId", periodId);
        detailFragment.setArguments(bundle);
        fragments.add(detailFragment);
        ProductDetailWebFragment webFragment = new ProductDetailWebFragment();
        fragments.add(webFragment);
        
        PostListFragmentService plService = ServiceManager.getInstance().getPostListFragmentService();
        if (plService != null) {
            // The post list page exists only when both the service and its fragment are present;
            // otherwise the list holds two pages and the third tab is hidden.
            Fragment shaidanFragment = plService.getPostListFragment(this, productId);
            if (shaidanFragment != null) {
                fragments.add(shaidanFragment);
            } else {
                // Hide the share & discuss page.
                tabs[2].setVisibility(View.GONE);
            }
        } else {
            // Hide the share & discuss page.
            tabs[2].setVisibility(View.GONE);
        }
        
        // 2.创建适配器
        MyFragmentAdapter adapter = new MyFragmentAdapter(this,
                getSupportFragmentManager(), fragments);
        // 3.给viewPager设置适配器
        viewPager.setAdapter(adapter);
        // 在给viewPager设置适配器的地方，给viewPager添加上页面改变监听
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
        // currentPage is already 0 here, so setPage moves nothing; statTab logs the first tab as
        // shown.
        setPage(0);
        statTab(currentPage);
	}
	
    /**
     * True only with the speed flag at 1 and a positive countdown; false while no product data is
     * loaded.
     */
    private boolean isSpeedMode() {
        if (productDetailInfo != null && productDetailInfo.getProduct() != null) {
            return productDetailInfo.getProduct().getIfSpeedField() == 1
                    && productDetailInfo.getProduct().getCountDownSeconds() > 0;
        } else {
            return false;
        }
    }
    
    /**
     * Needs setProductDetailInfo to have stored a detail with a product. Status 1 shows either the
     * quick input (fast mode) or the join button; any other status shows goView when a latest
     * period id exists, else the ended panel.
     */
    public void updateOperationView() {
        ProductInfo product = productDetailInfo.getProduct();
        int status = product.getStatus();
        String newPeriodId = product.getLatestPeriodId();
        operationView.setVisibility(View.VISIBLE);
        if (status == 1) {
            if (fastParticipant) {
                goView.setVisibility(View.VISIBLE);
                overView.setVisibility(View.GONE);
                joinButton.setVisibility(View.GONE);
                quickInputContainer.setVisibility(View.VISIBLE);
                int remainTimes = productDetailInfo.getProduct().getRemainTimes();
                int limitTimes = productDetailInfo.getProduct().getLimitTimes();
                // Speed mode always uses limitTimes; otherwise the smaller of the two is used. For
                // example, limit 10 and remain 4 gives 4, and limit 3 and remain 4 gives 3.
                participationView.setMaximum((isSpeedMode() || limitTimes <= remainTimes) ? limitTimes : remainTimes);
                participationView.setListener(new StringCallback() {
                    @Override
                    public void onResult(String newVal) {
                        // The hint depends only on speed mode, not on the chosen value.
                        String hint = isSpeedMode() ? ProductDetailNewActivity.this.getString(R.string.go_speed) : ProductDetailNewActivity.this.getString(R.string.go_hall);
                        goHint.setText(hint);
                    }
                });
                // Uses defaultTimes only when positive, else 1.
                participationView.setValue(defaultTimes > 0 ? defaultTimes : 1);
            } else {
                goView.setVisibility(View.GONE);
                overView.setVisibility(View.GONE);
                joinButton.setVisibility(View.VISIBLE);
            }
        } else if (PluginUtils.isNullOrEmpty((CharSequence) newPeriodId)) {
            joinButton.setVisibility(View.GONE);
            goView.setVisibility(View.GONE);
            overView.setVisibility(View.VISIBLE);
        } else {
            joinButton.setVisibility(View.GONE);
            overView.setVisibility(View.GONE);
            goView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pd_new_left_btn: {
                finish();
                break;
            }
            case R.id.pd_new_hall_btn: {
                PluginUtils.openUri("hyg_hall", null);
                PluginUtils.trackEvent("luckybuy_product_detail_new",
                        getString(R.string.stat_to_hyg_hall));
                break;
            }
            case R.id.product_detail_join: {
                joinProduct();
                break;
            }
            case R.id.product_detail_goto: {
                // Without fast mode the goto button opens the commodity page in participant mode;
                // with it, the count is read and either sent to payment or checked first.
                if (!fastParticipant) {
                    openHallActivity();
                } else {
                    // Ignored while a payment screen is already active, so a second tap does not
                    // start another order.
                    if (!HYGPayActivity.isPaying) {
                        participateTimes = participationView.getValue();
                        // Speed mode skips the remain-times check and goes straight to login;
                        // otherwise the flag is reset and the answer arrives as an event in
                        // onEventMainThread.
                        if (isSpeedMode()) {
                            checkLoginAndParticipate();
                        } else {
                            remainTimesChanged = false;
                            actionCreator.requestRemainTimes(productId, periodId, hashCode());
                            PluginUtils.trackEvent("luckybuy_product_detail_new",
                                    getString(R.string.fast_participant));
                        }
                    }
                }
                break;
            }
            case R.id.product_detail_others: {
                PluginUtils.openUri("hyg_hall", null);
                break;
            }
        }
    }
    
    /**
     * Does nothing for status 4. With no times left it shows a toast and refreshes the detail page
     * unless in participant mode; otherwise it opens ParticipationActivity with the product's
     * limits.
     */
    public void joinProduct() {
        if (productDetailInfo.getProduct().getStatus() != 4) {
            if (productDetailInfo.getProduct().getRemainTimes() == 0) {
                if (!participantMode) {
                    ToastUtil.showToastWithDuration(ProductDetailNewActivity.this, getString(R.string.pd_ongoing_over), false);
                    ((ProductDetailNewFragment)fragments.get(0)).refresh();
                }
            } else {
                PluginUtils.trackEvent("luckybuy_product_detail_new",
                        getString(R.string.stat_join));
                Intent it = new Intent(ProductDetailNewActivity.this,
                        com.netease.plugin.luckybuy.activity.ParticipationActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("currentPage", "page_productDetail");
                it.putExtra("productName", productDetailInfo.getProduct()
                        .getProductName());
                it.putExtra("productId", productId);
                it.putExtra("periodId", periodId);
                it.putExtra("remainTimes", productDetailInfo.getProduct()
                        .getRemainTimes());
                it.putExtra("totalTimes", productDetailInfo.getProduct()
                        .getTotalTimes());
                it.putExtra("minTimes", productDetailInfo.getProduct()
                        .getMinTimes());
                it.putExtra("limitTimes", productDetailInfo.getProduct()
                        .getLimitTimes());
                // An intent default count overrides the product's own default only in participant
                // mode.
                if (participantMode && defaultTimes > 0) {
                    it.putExtra("defaultTimes", defaultTimes);
                } else {
                    it.putExtra("defaultTimes", productDetailInfo.getProduct()
                            .getDefaultTimes());
                }
                it.putExtra("timesList", productDetailInfo.getProduct()
                        .getTimesList());
                it.putExtra("coinsPerTime", coinsPerTime);
                // The countdown is sent for any speed product, even one whose countdown is not
                // positive.
                if (productDetailInfo.getProduct().getIfSpeedField() == 1) {
                    it.putExtra("countdownSeconds",
                            productDetailInfo.getProduct()
                                    .getCountDownSeconds());
                }
                if (!TextUtils.isEmpty(sourceId)) {
                    it.putExtra("sourceId", sourceId);
                }
                ((ProductDetailNewFragment) fragments.get(0)).setNeedRefreshFlag(true);
                startActivity(it);
                // Participant mode lasts for one join only.
                participantMode = false;
            }
        }
    }
    
    /**
     * For example, productId 42 with no sourceId opens
     * "hyg_commodity?extraAction=participant&id=42".
     */
    public void openHallActivity() {
        PluginUtils.openUri("hyg_commodity?extraAction=participant&id=" + productId
                        + (TextUtils.isEmpty(sourceId) ? "" : "&sourceId=" + sourceId), null);
    }

	public void onEventMainThread(ProductEvent event) {
		// Only events tagged with this instance's hashCode are handled.
		if (event.getId() == hashCode()) {
			switch (event.getType()) {
				// remain times received
				case 9: {
					ProductRemainInfoResponse response = remainTimesRequest.getResponse();
					// For example, choosing 10 when 6 remain sets participateTimes to 6 and
					// remainTimesChanged to true, so the pay amount becomes 6 × coinsPerTime.
					if (participateTimes > response.getRemainTimes()) {
						participateTimes = response.getRemainTimes();
						remainTimesChanged = true;
					}
					checkLoginAndParticipate();
					break;
				}
				// period is over
				case 10: {
					// Showing a dialog can throw once the activity window is gone; such a failure
					// is only tracked as a debug event.
					try {
						new CustomAlertDialogBuilder(
						        this)
								.setTitleRes(R.string.product_expired)
								.setMessageRes(
										R.string.product_expired_select_others)
								.setPositiveButtonRes(
										R.string.ok,
							            new DialogInterface.OnClickListener() {
							                public void onClick(DialogInterface dialog,
							                        int which) {
												openHallActivity();
							                }
							            })
								.create().show();
					} catch (Exception e) {
						PluginUtils.trackEvent("DEBUG", "ProductDetailNewActivity:BTE=onEMT");
					}
					break;
				}
				// period does not match the latest one
				case 11: {
					// Captured as final for the click handler; the button labelled ok (set as the
					// negative button) opens the product's latest period, and the one labelled
					// cancel just dismisses.
					final ProductRemainInfoResponse response = remainTimesRequest.getResponse();
					try {
						new CustomAlertDialogBuilder(
						        this)
								.setTitleRes(R.string.product_expired)
								.setMessageRes(
										R.string.product_expired_jump_2_latest)
								.setPositiveButtonRes(
										R.string.cancel,
								        new DialogInterface.OnClickListener() {
								            public void onClick(DialogInterface dialog,
								                    int id) {
								                dialog.dismiss();
								            }
								        })
								.setNegativeButtonRes(
										R.string.ok,
								        new DialogInterface.OnClickListener() {
					                public void onClick(DialogInterface dialog,
					                        int id) {
												Intent it = new Intent (ProductDetailNewActivity.this, 
													com.netease.plugin.luckybuy.activity.ProductDetailActivity.class);
												it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												it.putExtra("productId", productId);
												it.putExtra("periodId", response.getPeriodId());
												startActivity(it);
					                }
								        })
								.create().show();
					} catch (Exception e) {
						PluginUtils.trackEvent("DEBUG", "ProductDetailNewActivity:BTE=onEMT");
					}
					break;
				}
				// request failed
				case 12: {
					// Shows the server's result description; the case then falls through to
					// default, which does nothing.
					ToastUtil.showToast(this,
							remainTimesRequest.getResponse().getResultDesc());
				}
				default:
					break;
			}
		}
	}

	/**
	 * Does nothing when there is no account info. With a missing id or token it registers
	 * loginHelper and starts auto-login instead of paying; otherwise it pays at once.
	 */
	final void checkLoginAndParticipate() {
		AccountInfo info = ServiceManager
				.getInstance().getAccountInfo();
		if (info != null) {
			if (PluginUtils.isNullOrEmpty((CharSequence) info.getId())
					|| PluginUtils.isNullOrEmpty((CharSequence) info.getToken())) {
				loginHelper.register();
				ServiceManager
						.getInstance().getLotteryService()
						.autoLogin();
			} else {
				participate();
			}
		}
	}

	final void participate() {
		// Fixed at the first payment attempt, so later periodId changes from setProductDetailInfo
		// do not reach it.
		if (payPeriodId == null) {
			payPeriodId = periodId;
		}
        
		HashMap<String, String> param = new HashMap<String, String>();
	    if (productDetailInfo != null && productDetailInfo.getProduct() != null) {
	        param.put("producdt_parti_countDown", "" + productDetailInfo.getProduct().getCountDownSeconds());
	    }
        // Sent as a string; for example, 5 times at 2 coins gives "10".
        param.put(PayParamKeys.totalAmountKey, "" + (participateTimes * coinsPerTime));
        param.put(PayParamKeys.orderTypeKey, "1");
        param.put(PayParamKeys.productNameKey, productDetailInfo.getProduct()
                .getProductName());
        param.put(PayParamKeys.periodIdKey, payPeriodId);
        param.put(PayParamKeys.productIdKey, productId);
		
		if (remainTimesChanged) {
			param.put(PayParamKeys.isChangePartiTimesKey, "1");
		}
		// Any sourceId is cached with the configured prefix for the pay flow; the ready flag is
		// true only for one specific id and false in every other case, including no sourceId.
		if (!TextUtils.isEmpty(sourceId)) {
		    GlobalCacheService cacheService = (GlobalCacheService) ServiceLocator
		            .getServiceByName(GlobalCacheService.class.getName());
		    if (sourceId.equals("2016052611CA516404127")) {
		    	AppContext.getInstance().setReady(true);
		    } else {
		    	AppContext.getInstance().setReady(false);
		    }
		    if (cacheService != null) {
		        cacheService.put("sourceId", AppConfig.getInstance().getPrefix() + sourceId);
		    }
		}else{
	    	AppContext.getInstance().setReady(false);
		}
        // participateTimes and remainTimesChanged must already be set, by onClick or by event 9,
        // before this runs.
        PayDispatcher.getInstance().startPayActivity(new CouponPaySection(this, param));
	}
	
	/**
	 * A null argument keeps the current info. If there is still none, an empty LuckyBuyDetail
	 * is stored. productId and periodId are replaced by the product's own values.
	 */
	public void setProductDetailInfo(LuckyBuyDetail productDetailInfo) {
	    if (productDetailInfo != null) {
	        this.productDetailInfo = productDetailInfo;
	        this.productId = this.productDetailInfo.getProduct()
	                .getProductId();
	        this.periodId = this.productDetailInfo.getProduct()
	                .getPeriodId();
	        // A count of 0 or less keeps the previous coinsPerTime, so the pay amount never uses
	        // zero.
	        if (this.productDetailInfo.getProduct().getCoinsPerTime() >= 1) {
	            coinsPerTime = this.productDetailInfo.getProduct()
	                    .getCoinsPerTime();
	        }
	        // Fast participation is turned off for any product priced above 1 coin, needing more
	        // than 1 time, or not at status 1; nothing here turns it back on.
	        if (this.productDetailInfo.getProduct().getCoinsPerTime() > 1 ||
	                this.productDetailInfo.getProduct().getMinTimes() > 1 ||
	                this.productDetailInfo.getProduct().getStatus() != 1) {
	            fastParticipant = false;
	        }
	    }
	    
	    if (this.productDetailInfo == null) {
	        this.productDetailInfo = new LuckyBuyDetail();
	    }
	}

	/**
	 * Returns "" rather than null while nothing is loaded.
	 */
	public String getImageTextUrl() {
	    if (productDetailInfo != null) {
	        return this.productDetailInfo.getImageTextUrl();
	    } else {
	        return "";
	    }
	}

    
    public void clearParticipantMode() {
        participantMode = false;
    }
    
    /**
     * Auto-join runs only for the join-button flow, never when the quick input is shown.
     */
    public void joinIfParticipantMode() {
        if (participantMode && !fastParticipant) {
            joinProduct();
        }
    }
    
    /**
     * Positions outside 0 to 2 log an empty message.
     */
    public void statTab(int position) {
        String message = "";
        if (position == 0) {
            message = getString(R.string.product_detail_tab);
        } else if (position == 1) {
            message = getString(R.string.pd_tuwen_info);
        } else if (position == 2) {
            message = getString(R.string.pd_shaidan_share);
        }
        PluginUtils.trackEvent("luckybuy_product_detail_new", message);
    }

    /**
     * Turned off by setPage after a jump over more than one tab so onTabScroll leaves the directly
     * set scales alone; the listener turns it back on when scrolling goes idle.
     */
    boolean smoothScroll = true;
    
    /**
     * Moves scale from one tab to its neighbour as the offset changes, with gap ≈ 0.118 so
     * smallScale + gap = 1. Swiping forward from page 0 at offset 0.5 gives tab 0 and tab 1 both ≈
     * 0.941; swiping back from page 1 at offset 0.25 gives tab 0 ≈ 0.971 and tab 1 ≈ 0.912.
     */
    public void onTabScroll(float positionOffset, int position) {
        if (currentPage > 0 && position < currentPage) {
            if (PluginUtils.isHoneycombOrLater()) {
                float gap = 1.0f - smallScale;
                tabs[position].setScaleX(smallScale + gap * (1.0f - positionOffset));
                tabs[position].setScaleY(smallScale + gap * (1.0f - positionOffset));
                tabs[position + 1].setScaleX(smallScale + gap - gap * (1.0f - positionOffset));
                tabs[position + 1].setScaleY(smallScale + gap - gap * (1.0f -positionOffset));
            }
        }
        else if (position < 2 && position >= currentPage) {
            if (PluginUtils.isHoneycombOrLater()) {
                float gap = 1.0f - smallScale;
                tabs[position + 1].setScaleX(smallScale + gap * positionOffset);
                tabs[position + 1].setScaleY(smallScale + gap * positionOffset);
                tabs[position].setScaleX(smallScale + gap - gap * positionOffset);
                tabs[position].setScaleY(smallScale + gap - gap * positionOffset);
            }
        }
    }

    /**
     * Same-page calls do nothing. A jump over more than one tab, which can only be between 0 and
     * 2, sets the scales directly; for example, 0 to 2 shrinks tab 0, sets tab 2 to full size and
     * turns off smoothScroll.
     */
    public void setPage(int page) {
        if(currentPage != page){
            viewPager.setCurrentItem(page);
            
            if (Math.abs(currentPage - page) > 1) {
                if (PluginUtils.isHoneycombOrLater()){
                    tabs[currentPage].setScaleX(smallScale);
                    tabs[currentPage].setScaleY(smallScale);
                    tabs[page].setScaleX(1.0f);
                    tabs[page].setScaleY(1.0f);
                } 
                smoothScroll = false;
            }
        }
    }

}
