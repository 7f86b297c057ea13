/*
 * Handles a click on the banner gallery's ViewPager by mapping the current page to a banner and
 * adding the gallery's extra query parameters to http links. It then reports the 1-based banner
 * position and records a link event when an event-record service is registered. Finally it passes
 * the link to PluginUtils.openUri.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.netease.plugin.datacollection.service.EventRecordService;

import java.util.HashMap;

import plugin.luckybuy.GalleryEvent;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.UrlBuilder;

final class GalleryClickListener implements ViewClickListener {
    final PictureGalleryView gallery;

    GalleryClickListener(PictureGalleryView gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onClick(View view) {
        // Clicks from anything other than a ViewPager are ignored.
        if (!(view instanceof ViewPager)) return;
        ViewPager viewPager = (ViewPager) view;
        int id = viewPager.getCurrentItem();
        // The page index is taken modulo the image count, so a pager with more pages than images
        // wraps around; for example, page 7 with 3 images uses image 1.
        String uri = gallery.images[id % gallery.images.length].getImgHref();
        // A banner with no link does nothing: there is no report, no event and no navigation.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Only links that start with http get the extra parameters, which are first copied into a
        // fresh map; other schemes pass through unchanged.
        if (uri.startsWith("http")) {
            if (gallery.extraParams != null && gallery.extraParams.size() > 0) {
                HashMap<String, String> urlParams = new HashMap<String, String>();
                urlParams.putAll(gallery.extraParams);
                uri = UrlBuilder.appendParams(uri, urlParams);
            }
        }
        // 1-based position of the clicked banner
        int activity_id = id % gallery.images.length + 1;
        gallery.reportPageEvent(activity_id);
        EventRecordService eventRecordService = (EventRecordService) ServiceLocator
                .getServiceByName(EventRecordService.class.getName());
        if (eventRecordService != null) {
            GalleryEvent event = new GalleryEvent();
            if (uri == null) {
                uri = "";
            }
            event.getInfo().put("linkUrl", uri);
            eventRecordService.addEvent(event);
        }
        PluginUtils.openUri(uri, (Bundle) null);
    }
}
