/*
 * Base fragment that records an analytics event for each lifecycle step and treats "showing" as
 * added and not hidden. Through onFragmentResume and onFragmentPause it gives subclasses one pair
 * of hooks for both resume/pause and hide/show. Bundles given to setArguments are queued and
 * handed in order to onHandleBundle while the fragment is showing, and a subclass returns true to
 * consume one. initContext chooses the context and inflater according to whether the plugin runs
 * as a framework bundle.
 */
package com.netease.plugin.luckybuy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.EventWatcherService;

import java.util.ArrayList;
import java.util.List;

import plugin.luckybuy.PluginUtils;

public class BaseFragment extends Fragment {

    private boolean titleAtMiddle = true;
    private boolean isStoped = true;
    
    protected Context context;
    protected LayoutInflater lf;
    
    /**
     * Pending bundles in arrival order; the head stays queued until onHandleBundle accepts it.
     */
    private List<Bundle> bundles = new ArrayList<Bundle>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle callback records a short event code before calling super, and
        // getPageEventParam is consulted every time.
        addEvent("pl");
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onDestroy() {
        addEvent("pd");
        super.onDestroy();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show feed the same hooks as pause and resume, so subclasses handle both in one
        // place.
        if(hidden){
            onFragmentPause();
        }else{
            onFragmentResume();
        }
    }
    
    @Override
    public void onResume() {
        addEvent("pr");
        super.onResume();
        // A hidden fragment gets no onFragmentResume here; it gets one later from
        // onHiddenChanged(false).
        if(isShowing()){
            onFragmentResume();
        }
    }
    
    protected void onFragmentResume() {
       checkBundle();
    }

    @Override
    public void onPause() {
        addEvent("pp");
        super.onPause();
        if(isShowing()){
            onFragmentPause();
        }
    }
    
    protected void onFragmentPause() {
    }
    
    @Override
    public void onStart() {
        isStoped = false;
        super.onStart();
    }
    
    @Override
    public void onStop() {
        isStoped = true;
        super.onStop();
    }
    
    @Override
    public void setArguments(Bundle args) {
        // A null bundle is ignored. A non-null one is queued and handled at once if the fragment
        // is showing, otherwise on the next onFragmentResume.
        if(args != null){
            bundles.add(args);
            if(isShowing()){
                checkBundle();
            }
        }
    }
    
    protected String getPageEventParam(){
        return null;
    }
    
    private void checkBundle() {
        // Stops at the first bundle the subclass rejects, so later bundles wait behind it: with a
        // queue of [a, b] and a rejected, neither is removed. It also stops as soon as the
        // fragment is no longer showing.
        while(isShowing() && !bundles.isEmpty()){
            if(onHandleBundle(bundles.get(0))){
                bundles.remove(0);
            }else{
                break;
            }
        }
    }

    protected boolean onHandleBundle(Bundle bundle) {
        return false;
    }

    protected final void initContext(LayoutInflater inflater, ViewGroup container){
        // In framework-bundle mode the container's context is used, so container must be non-null;
        // otherwise the plugin APK context is used with an inflater built from it.
        if(ServiceManager.getInstance().isFrameworkBundle()){
            context = container.getContext();
            lf = inflater;
        }else{
            context = ServiceManager.getInstance().getBundleContext().getAPKContext();
            lf = LayoutInflater.from(context);
        }
    }
    
    protected final boolean isTitleAtMiddle(){
        return titleAtMiddle ;
    }
    
    public final void setTitleAtMiddle(boolean atMiddle){
        titleAtMiddle = atMiddle;
    }
    
    protected final boolean isStoped(){
        return isStoped;
    }
    
    protected final boolean isShowing(){
        return isAdded()&&!isHidden();
    }
    
    private void addEvent(String event){
        String epa = getPageEventParam();
        if(PluginUtils.isNullOrEmpty(epa)){//if there is no epa, use cls_simple_name as label
            PluginUtils.trackEvent(event, getClass().getSimpleName());
        }else{//if there is an epa, report it together with cls_simple_name as label
            String label = getClass().getSimpleName();
            
            // When a page parameter exists, nothing is recorded if the watcher service is null.
            EventWatcherService ews = ServiceManager.getInstance().getEventWatcherService();
            if(ews != null){
                ews.addEvent(event, label, epa);
            }
        }
    }
}
