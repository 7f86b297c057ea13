/*
 * Shows a product's picture-and-text details in a WebView. The view is inflated and wired once.
 * When running as the framework bundle it gets its own WebViewClient and WebChromeClient, and a
 * JavaScript bridge is installed whenever WebViewWrapperService can be found, then uninstalled in
 * onDestroy. Pages are loaded through onRender, which also keeps a network-error flag that
 * switches between the page and a tap-to-retry panel. Pause and resume are passed to the WebView
 * and announced to the page as onWebViewHidden and onWebViewShow events.
 */
package com.netease.plugin.luckybuy.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.webcontainer.service.WebViewWrapperService;

import java.lang.reflect.Method;

import plugin.luckybuy.ServiceLocator;

/**
 * 图文详情Fragment
 *
 */
public class ProductDetailWebFragment extends Fragment {

    private View mRootView;

    WebView webView;
    ProgressBar mProgressBar;
    /**
     * Last URL passed to loadUrl; onRender compares against it so the same page is not loaded
     * twice.
     */
    String url;
    /**
     * Set when onRender gets an empty URL and nothing has been loaded yet; cleared when a URL is
     * loaded.
     */
    boolean mNetErrorFlag;
    private View mNetErrorView;// 断网之后显示的img，点击重新加载的

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.new_product_detail_web_frag, container, false);
            onActivite();
        }

        return mRootView;
    }

    private void onActivite() {
        webView = (WebView) mRootView.findViewById(R.id.webview);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progress_bar);
        mNetErrorView = mRootView.findViewById(R.id.net_error_panel);
        mNetErrorView.setOnClickListener(new RetryClickListener(this));
        // 宿主模式，才设置webviewClient和setChrome
        if (ServiceManager.getInstance().isFrameworkBundle()) {
            webView.setWebViewClient(new ProductWebViewClient(this));
            webView.setWebChromeClient(new ProductWebChromeClient(this));
        }
        removeSystemJSInterface();
        // install javascript bridge
        ServiceLocator.loadAndStartBundle("com.netease.plugin.webcontainer");
        WebViewWrapperService webViewWrapperService = (WebViewWrapperService) ServiceLocator
                .getServiceByName(WebViewWrapperService.class.getName());

        if (webViewWrapperService != null) {
            webViewWrapperService.installJsBridge(getActivity(), webView, new JsBridgeCallback(this),
                    new ProductWebChromeClient(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView.onPause and onResume exist only from API 11 (HONEYCOMB), hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
        callbackJsEvent("onWebViewHidden");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
        try {
            // The static method is found by reflection and invoked with a null receiver; any
            // exception is ignored, so resume carries on when the method is missing.
            Method method = WebView.class.getMethod("enablePlatformNotifications");
            method.invoke(null);
        } catch (Exception e) {
             
        }
        callbackJsEvent("onWebViewShow");
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Pairs with the call in onResume and turns platform notifications off the same way,
            // again ignoring any failure.
            Method method = WebView.class.getMethod("disablePlatformNotifications");
            method.invoke(null);
        } catch (Exception e) {
             
        }
    }

    @Override
    public void onDestroyView() {
        // The kept root view is detached from its parent so onCreateView can hand it out again.
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        WebViewWrapperService webViewWrapperService = (WebViewWrapperService) ServiceLocator
                .getServiceByName(WebViewWrapperService.class.getName());
        // webView is null if onCreateView never ran, and then no bridge removal is attempted.
        if (webViewWrapperService != null && webView != null) {
            webViewWrapperService.uninstallJsBridge(webView);
        }
        super.onDestroy();
    }

    protected void callbackJsEvent(String eventName) {
        WebViewWrapperService webViewWrapperService = (WebViewWrapperService) ServiceLocator
                .getServiceByName(WebViewWrapperService.class.getName());
        if (webView != null && webViewWrapperService != null) {
            // The event name goes as-is into a single-quoted JavaScript string, e.g. onWebViewShow
            // becomes javascript:mapp.disPatchEvent('onWebViewShow');. Nothing is sent while the
            // bridge service is missing.
            String js = "javascript:mapp.disPatchEvent('" + eventName + "');";
            webView.loadUrl(js);
        }
    }

    /**
     * How to remove a default java script interface.
     */
    private void removeSystemJSInterface() {
        // Only do it from HONEYCOMB up to JELLY_BEAN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The range covers API 11 to 16, because the upper bound JELLY_BEAN_MR1 (17) is
            // excluded.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     * 根据断网标志切换网页和断网布局的显示
     */
    final void updateEmptyView() {
        if (mNetErrorFlag) {
            webView.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            mNetErrorView.setVisibility(View.GONE);
        }
    }

    public void onRender(String url) {
        // Ignored once the fragment is detached. An empty URL shows the error panel only if
        // nothing was loaded before; otherwise the current page stays. A URL different from the
        // last one is loaded, so calling onRender with the same URL twice loads it once.
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(this.url)) {
                mNetErrorFlag = true;
                updateEmptyView();
            }
            return;
        }
        if (mNetErrorFlag || !url.equals(this.url)) {
            mNetErrorFlag = false;
            this.url = url;
            webView.loadUrl(url);
        }
    }

}
