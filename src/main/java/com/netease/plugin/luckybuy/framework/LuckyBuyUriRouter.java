/*
 * Maps URIs whose host names a lucky-buy page to the plugin's activities or pay flows, and
 * launches them. openUri(Uri, Bundle) first looks up StartActivityService through the framework
 * bundle context. It then picks the package under which target activity classes are named and
 * branches on the host. Most branches build an explicit Intent from query parameters. Several
 * branches first check for a logged-in account and hand off to a login call instead, while the
 * recharge and pay hosts go through PayDispatcher. verifyUri only answers whether a host belongs
 * to HOST_NAMES, and the constructor may replace the static custom scheme returned by
 * getCustomScheme.
 */
package com.netease.plugin.luckybuy.framework;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.plugin.luckybuy.activity.AddressListActivity;
import com.netease.plugin.luckybuy.activity.AutoParticipatedActivity;
import com.netease.plugin.luckybuy.activity.CategoryListActivity;
import com.netease.plugin.luckybuy.activity.IdentityVerifyActivity;
import com.netease.plugin.luckybuy.activity.LatestPublishedActivity;
import com.netease.plugin.luckybuy.activity.MyCouponActivity;
import com.netease.plugin.luckybuy.activity.MyLuckyBuyActivity;
import com.netease.plugin.luckybuy.activity.PkDetailActivity;
import com.netease.plugin.luckybuy.activity.PkListActivity;
import com.netease.plugin.luckybuy.activity.PrizeConfirmActivity;
import com.netease.plugin.luckybuy.activity.ProductDetailActivity;
import com.netease.plugin.luckybuy.activity.ProductListActivity;
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.pay.CouponPaySection;
import com.netease.plugin.luckybuy.pay.PayDispatcher;
import com.netease.plugin.luckybuy.pay.PayParamKeys;
import com.netease.plugin.luckybuy.pay.RechargeView;
import com.netease.tech.uibus.UIRouter;

import java.util.HashMap;

import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.service.StartActivityService;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ServiceLocator;

/**
 * uri路由器
 */
public final class LuckyBuyUriRouter implements UIRouter {

	/**
	 * 当前插件提供的URI的Host字段集合
	 */
	private static final String[] HOST_NAMES = new String[] { "hyg_commodity",
			"hyg_userPage",	"hyg_recharge", "hyg_coupon", "hyg_address", "hyg_award",
			"hyg_productList", "hyg_categoryList",	"hyg_pkList", "hyg_autoparti",
			"hyg_pkDetail","hyg_latestPublish", "hyg_pay", "hyg_identity_verify"};

	/**
	 * Default scheme, shared by every instance; any constructor call that finds a non-empty
	 * CUSTOM_SCHEME meta-data value overwrites it for all callers.
	 */
	private static String customScheme = "ntescaipiao";

	public LuckyBuyUriRouter() {
		try {
			PackageManager pm = AppContext.getInstance().getContext()
					.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(AppContext
					.getInstance().getContext().getPackageName(),
					PackageManager.GET_META_DATA);
			// A failure here, such as NameNotFoundException or a null metaData bundle throwing
			// NullPointerException, falls into the catch below and leaves the previous scheme in
			// place.
			String scheme = appInfo.metaData.getString("CUSTOM_SCHEME");
			if (!PluginUtils.isNullOrEmpty(scheme)) {
				customScheme = scheme;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static String getCustomScheme() {
		return customScheme;
	}

	/**
	 * Parses the string with Uri.parse and delegates, so the result follows the Uri overload.
	 */
	public final boolean openUri(String uri, Bundle args) {
		return openUri(Uri.parse(uri), args);
	}

	/**
	 * Returns false when StartActivityService is missing, or when the recharge, coupon, address or
	 * award branch sends the user to login. The award branch also returns false for an empty id.
	 * Every other path returns true.
	 */
	public final boolean openUri(Uri uri, final Bundle args) {
		boolean handled = false;

		ServiceReference serviceReference = ServiceManager.getInstance()
				.getBundleContext()
				.getServiceReference(StartActivityService.class.getName());
		StartActivityService ssservice = (StartActivityService) ServiceManager
				.getInstance().getBundleContext().getService(serviceReference);
		if (serviceReference != null) {
			ServiceManager.getInstance().getBundleContext()
					.ungetService(serviceReference);
		}

		// Intents name their target class under this package; when running as the framework
		// bundle, the host APK context's package is used instead.
		String packageName = ServiceManager
				.getInstance().getBundleContext().getBundle()
				.getPackageName();
		if (ServiceManager.getInstance().isFrameworkBundle()) {
			packageName = ServiceManager.getInstance().getBundleContext()
					.getAPKContext().getPackageName();
		}
		// Without the start service no branch runs and handled stays false.
		if (ssservice != null) {
			String host = uri.getHost();
			if (HOST_NAMES[0].equals(host)) {
				Intent intent = new Intent();
				intent.setClassName(packageName, ProductDetailActivity.class
						.getName());
				String productId = uri.getQueryParameter("id");
				String periodId = uri.getQueryParameter("period");
				String defaultTimes = uri.getQueryParameter("defaultTimes");
				String extraAction = uri.getQueryParameter("extraAction");
				String showfastparticipant = uri.getQueryParameter("showfastparticipant");
				// Any non-empty value other than "0" counts as true: "2" gives extra 1, while "0"
				// or an absent parameter gives 0.
				boolean isshowfastparticipant = false;
				if (!TextUtils.isEmpty(showfastparticipant) && !showfastparticipant.equals("0"))
					isshowfastparticipant = true;
				String sourceId = uri.getQueryParameter("sourceId");
				if (!TextUtils.isEmpty(sourceId)) {
					intent.putExtra("sourceId", sourceId);
				}
				intent.putExtra("productId", productId);
				intent.putExtra("periodId", periodId);
				intent.putExtra("defaultTimes", defaultTimes);
				intent.putExtra("extraAction", extraAction);
				intent.putExtra("showfastparticipant", isshowfastparticipant ? 1 : 0);

				// NEW_TASK lets the activity be started from a non-Activity context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ssservice.StartActivity(packageName, intent);
			} else if(HOST_NAMES[6].equals(host)) {
                Intent intent = new Intent();
                intent.setClassName(packageName, ProductListActivity.class
                        .getName());
                String goodsType = uri.getQueryParameter("goodsType");
				String title = uri.getQueryParameter("title");
				intent.putExtra("goodsType", goodsType);
				intent.putExtra("title", title);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ssservice.StartActivity(packageName, intent);
            } else if(HOST_NAMES[7].equals(host)) {
                Intent intent = new Intent();
                intent.setClassName(packageName, CategoryListActivity.class
                        .getName());
                intent.putExtra("categoryId", uri.getQueryParameter("categoryId"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ssservice.StartActivity(packageName, intent);
            }else if (HOST_NAMES[2].equals(host)) {
				// Recharge: a logged-out user's URI goes to LotteryService.autoLogin, false is
				// returned, and no recharge view is created.
				if (PluginUtils.getLoggedInAccount() == null) {
					// 执行登录
					LotteryService service = (LotteryService) ServiceLocator.getServiceByName(LotteryService.class.getName());
					service.autoLogin(uri);
					return handled;
				}

				// 获取参数
				String type = uri.getQueryParameter("type");// 类型
				String defaultAmountStr = uri
						.getQueryParameter("defaultAmount");// 默认充值金额
				String activity = uri.getQueryParameter("activity");
				// defaultAmount falls back to -1 through parseIntOrDefault.
				final RechargeView rechargeView = new RechargeView(AppContext
						.getInstance().getContext(), type, PluginUtils
						.parseIntOrDefault(defaultAmountStr, -1), activity);

				PayDispatcher.getInstance().startPayActivity(rechargeView);
			} else if (HOST_NAMES[3].equals(host)) {
				// The coupon, address and award hosts call PluginUtils.autoLogin() with no
				// argument, so the requested URI is not passed to the login call.
				if (PluginUtils.getLoggedInAccount() == null) {
					// 执行登录
					PluginUtils.autoLogin();
					return handled;
				}
                Intent intent = new Intent();

                String tabIndex = uri.getQueryParameter("tabIndex");

                // The tab extra is only added when tabIndex is present, with 1 as the
                // parseIntOrDefault fallback.
                if (!PluginUtils.isNullOrEmpty(tabIndex)) {
                    intent.putExtra("tabIndex", PluginUtils.parseIntOrDefault(tabIndex, 1));
                }

                intent.setClassName(packageName, MyCouponActivity.class.getName());
                ssservice.StartActivity(packageName, intent);
			} else if (HOST_NAMES[4].equals(host)) {
				if (PluginUtils.getLoggedInAccount() == null) {
					// 执行登录
					PluginUtils.autoLogin();
					return handled;
				}
				Intent intent = new Intent();
				intent.setClassName(packageName, AddressListActivity.class
						.getName());
				ssservice.StartActivity(packageName, intent);
			} else if (HOST_NAMES[5].equals(host)) {
				HashMap<String, String> params = PluginUtils.parseQueryParams(uri);
				String id = params.get("id");
				// The id check runs before the login check, so an award URI without id returns
				// false without prompting a login.
				if(TextUtils.isEmpty(id))
					return handled;
				if (PluginUtils.getLoggedInAccount() == null) {
					// 执行登录
					PluginUtils.autoLogin();
					return handled;
				}

				Intent intent = new Intent();
				intent.setClassName(packageName, PrizeConfirmActivity.class.getName());

				intent.putExtra("id", id);
				ssservice.StartActivity(packageName, intent);
			} else if (HOST_NAMES[1].equals(host)) {
				HashMap<String, String> params = PluginUtils.parseQueryParams(uri);
				String accountId = params.get("id");
				String tabIndex = params.get("tabIndex");
				String isMyPage = params.get("isMyPage");
				String autoLogin = params.get("autoLogin");

				Intent intent = new Intent();
				intent.setClassName(packageName, MyLuckyBuyActivity.class.getName());

				// isMyPage=1 means the user's own page. A logged-out user is sent to login, and a
				// logged-in user is redirected to the order list. Both paths return true without
				// starting MyLuckyBuyActivity.
				if (!TextUtils.isEmpty(isMyPage) && "1".equals(isMyPage)) {
					intent.putExtra("isMyLuckybuyActivity", true);
					//我的幸运购
					if (PluginUtils.getLoggedInAccount() == null) {
						// 执行普通登录
						if (!"0".equals(autoLogin)) {
								// The URI handed to login carries autoLogin=0, so if it comes back
								// here while still logged out, the branch returns without a second
								// login call. Example: "...?isMyPage=1" becomes
								// "...?isMyPage=1&autoLogin=0", and "...&autoLogin=1" becomes
								// "...&autoLogin=0".
								String url = uri.toString();
								if (autoLogin == null) {
									if (url.contains("?")) {
										url += "&autoLogin=0";
									} else {
										url += "?autoLogin=0";
									}
								} else {
									url = url.replace("?" + "autoLogin=" + autoLogin, "?" + "autoLogin=" + "0");
									url = url.replace("&" + "autoLogin=" + autoLogin, "&" + "autoLogin=" + "0");
								}
								Uri uriLog = Uri.parse(url);
								LotteryService service = (LotteryService) ServiceLocator.getServiceByName(LotteryService.class.getName());
								service.autoLogin(uriLog);
						}
						return true;
					}else
					{
						//跳转到幸运购订单列表页
						String myOrderPageUrl = !TextUtils.isEmpty(tabIndex)? "myOrders?tabIndex=2&hygIndex=" + tabIndex : "myOrders?tabIndex=2";
						PluginUtils.openUri(myOrderPageUrl,(Bundle) null);
						return true;
					}

				}else {
					// Another account's page: the account id and tab are passed on, and the tab
					// falls back to 0 through parseIntOrDefault.
					intent.putExtra("isMyLuckybuyActivity", false);
					intent.putExtra("account_id", accountId);
					intent.putExtra("pager_tab", PluginUtils.parseIntOrDefault(tabIndex, 0));
				}
				ssservice.StartActivity(packageName, intent);
			} else if (HOST_NAMES[8].equals(host)) {
				Intent intent = new Intent();
				intent.setClassName(packageName, PkListActivity.class.getName());
				ssservice.StartActivity(packageName, intent);
			} else if (HOST_NAMES[10].equals(host)) {
				Intent intent = new Intent();
				HashMap<String, String> params = PluginUtils
						.parseQueryParams(uri);
				intent.putExtra("productId", params.get("productId"));
				intent.putExtra("periodId", params.get("periodId"));
				intent.setClassName(packageName, PkDetailActivity.class.getName());
				ssservice.StartActivity(packageName, intent);
			} else if (HOST_NAMES[9].equals(host)) {

				// Auto-participate: status and count-down fall back to -1. The URI counts as
				// handled (true) with no action when payOrderId is empty or canAutoParticipate
				// rejects the status and count.
				HashMap<String, String> params = PluginUtils
						.parseQueryParams(uri);
                String coutDownNumStr = params.get("coutDownNum");
				String payOrderId = params.get("payOrderId");
				String partiStatusStr = params.get("partiStatus");
				String partiMessage = params.get("partiMessage");
				int partiStatus = PluginUtils.parseIntOrDefault(partiStatusStr, -1);
				int coutDownNum = PluginUtils.parseIntOrDefault(coutDownNumStr, -1);
				String productId = params.get("productId");
				String currPage = params.get("currentPage");
				if (TextUtils.isEmpty(payOrderId)
						|| (!AutoParticipatedActivity.canAutoParticipate(partiStatus,coutDownNum)) ) {
					return true;
				}
				String currentChannel = AppContext.getInstance().getChannel();

				// When payOrderId equals the app's channel value, a broadcast limited to this
				// app's package is sent instead of opening a screen. That broadcast carries no
				// coutDownNum, while the activity path below does.
				if (!TextUtils.isEmpty(currentChannel) && currentChannel.equals(payOrderId)) {
					Intent intent = new Intent(BroadcastActions.ACTION_AUTO_PARTICIPATE);
					intent.setPackage(AppContext.getInstance().getContext().getPackageName());

					intent.putExtra("payOrderId", payOrderId);

					if (!TextUtils.isEmpty(partiMessage)) {
						intent.putExtra("partiMessage", partiMessage);
					}
					if (!TextUtils.isEmpty(productId)) {
						intent.putExtra("productId", productId);
					}

					if (!TextUtils.isEmpty(currPage)) {
						intent.putExtra("currentPage", currPage);
					}
					intent.putExtra("partiStatus", partiStatus);
					AppContext.getInstance().getContext().sendBroadcast(intent);
				} else{
					Intent intent = new Intent();
					intent.setClassName(packageName, AutoParticipatedActivity.class
							.getName());
					intent.putExtra("payOrderId", payOrderId);
					if (!TextUtils.isEmpty(partiMessage)) {
						intent.putExtra("partiMessage", partiMessage);
					}
					if (!TextUtils.isEmpty(productId)) {
						intent.putExtra("productId", productId);
					}

					if (!TextUtils.isEmpty(currPage)) {
						intent.putExtra("currentPage", currPage);
					}
					intent.putExtra("coutDownNum", coutDownNum);
					intent.putExtra("partiStatus", partiStatus);
					ssservice.StartActivity(packageName, intent);
				}

			} else if (HOST_NAMES[11].equals(host)) {
				Intent intent = new Intent();
				intent.setClassName(packageName,
						LatestPublishedActivity.class.getName());
				ssservice.StartActivity(packageName, intent);
			}else if(HOST_NAMES[12].equals(host)){
				// Account state 1 counts as logged in; any other state passes the URI to login and
				// returns true.
				if(ServiceManager.getInstance().getAccountInfo().getState()!=1){
					ServiceManager.getInstance().getLotteryService().autoLogin(uri);//登陆
					return true;
				}

				HashMap<String,String> params = PluginUtils.parseQueryParams(uri);
				// These four keys are forced to "1" after parsing, so HashMap.put replaces any
				// query parameters of the same name.
				params.put(PayParamKeys.periodIdKey, "1");
				params.put(PayParamKeys.orderTypeKey, "1");
				params.put(PayParamKeys.isPartNewPeriodKey, "1");
				params.put(PayParamKeys.isChangePartiTimesKey, "1");
				PayDispatcher.getInstance().startPayActivity(
						new CouponPaySection(AppContext.getInstance()
								.getContext(), params));
			}else if (HOST_NAMES[13].equals(host)) {
				Intent intent = new Intent();
				//startIdentityVerify
				intent.setClassName(packageName,
						IdentityVerifyActivity.class.getName());

				// The id, token and phoneNo values are passed as-is; absent parameters become null
				// extras.
				intent.putExtra("id",uri.getQueryParameter("id"));
				intent.putExtra("token",uri.getQueryParameter("token"));
				intent.putExtra("phoneNo",uri.getQueryParameter("phoneNo"));
				ssservice.StartActivity(packageName, intent);
			}
			// Reached after every branch that did not return early, including a host that matches
			// none of the branches.
			handled = true;
		}

		return handled;
	}

	/**
	 * Tests only whether the host is in HOST_NAMES; a null Uri or a null host yields false, since
	 * equals(null) is false.
	 */
	public final boolean verifyUri(Uri uri) {
		boolean result = false;
		if (uri != null) {
			String host = uri.getHost();
			for (String s : HOST_NAMES) {
				if (s.equals(host)) {
					return true;
				}
			}
		}
		return result;
	}
}
