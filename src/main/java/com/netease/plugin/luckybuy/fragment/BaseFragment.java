/*
 * Base fragment that adds three things to the support Fragment. Argument bundles are queued and
 * delivered to subclasses only while the fragment is added and visible. Paired onFragmentResume
 * and onFragmentPause hooks are driven by both the lifecycle and hide/show changes. Page events
 * are tracked on create, resume, pause and destroy. initContext chooses the context and inflater
 * that subclasses use for their views.
 */
package com.netease.plugin.luckybuy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.EventWatcherService;

import java.util.ArrayList;
import java.util.List;

import plugin.luckybuy.LuckyBuyUtils;

public class BaseFragment extends Fragment {

    protected Context context;
    protected LayoutInflater lf;
    private boolean isStoped = true, titleAtMiddle = true;

    @Override
    public void setArguments(Bundle args) {
        if(args != null) {
            bundles.add(args);
            if(isShowing()) {
                checkBundle();
            }
        }
    }

    private void checkBundle() {
        // Delivers queued bundles oldest first. A bundle the subclass refuses stays at the head
        // and stops delivery, so it and every later bundle wait for the next resume.
        while(isShowing() && !bundles.isEmpty()) {
            if(onHandleBundle(bundles.get(0))) {
                bundles.remove(0);
            } else {
                break;
            }
        }
    }

    protected void onFragmentResume() {
        checkBundle();
    }

    /**
     * Hiding and showing an added fragment call the same pause and resume hooks as the lifecycle
     * does.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            onFragmentPause();
        } else {
            onFragmentResume();
        }
    }

    protected void onFragmentPause() {
    }

    private List<Bundle> bundles = new ArrayList<Bundle>();

    protected boolean onHandleBundle(Bundle bundle) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        addEvent("pl");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        isStoped = false;
        super.onStart();
    }

    @Override
    public void onResume() {
        addEvent("pr");
        super.onResume();
        // A hidden fragment skips onFragmentResume here and gets it later from onHiddenChanged
        // when it is shown.
        if(isShowing()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        addEvent("pp");
        super.onPause();
        if(isShowing()) {
            onFragmentPause();
        }
    }

    @Override
    public void onStop() {
        isStoped = true;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        addEvent("pd");
        super.onDestroy();
    }

    protected final void initContext(LayoutInflater inflater, ViewGroup container) {
        // In the framework bundle, the container's context and the given inflater are used, so
        // container must be non-null there. Otherwise views come from the bundle's APK context
        // through an inflater made from that context.
        if(ServiceManager.getInstance().isFrameworkBundle()) {
            context = container.getContext();
            lf = inflater;
        } else {
            context = ServiceManager.getInstance().getBundleContext().getAPKContext();
            lf = LayoutInflater.from(context);
        }
    }

    protected final boolean isTitleAtMiddle() {
        return titleAtMiddle;
    }

    public final void setTitleAtMiddle(boolean titleAtMiddle) {
        this.titleAtMiddle = titleAtMiddle;
    }

    protected final boolean isStoped() {
        return isStoped;
    }

    protected final boolean isShowing() {
        return isAdded() && !isHidden();
    }

    private void addEvent(String key) {
        // With no page parameter, the event goes to LuckyBuyUtils.trackEvent keyed by class name.
        // With one, it goes to EventWatcherService as key, class name and parameter, and is
        // skipped if that service is missing.
        String uniqueIdentifier = getPageEventParam();
        if(LuckyBuyUtils.isEmpty(uniqueIdentifier)) {
            LuckyBuyUtils.trackEvent(key, getClass().getSimpleName());
        } else {
            final String pageId = getClass().getSimpleName();
            final EventWatcherService eventWatcherService = ServiceManager.getInstance().getEventWatcherService();
            if(eventWatcherService != null) {
                eventWatcherService.addEvent(key, pageId, uniqueIdentifier);
            }
        }
    }

    protected String getPageEventParam() {
        return null;
    }

}
