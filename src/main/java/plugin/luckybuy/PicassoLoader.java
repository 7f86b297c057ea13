/*
 * Builds one shared Picasso instance and creates image requests with a placeholder and an optional
 * density scale. getPicasso prefers an instance supplied by the host's ThirdLibSupportService.
 * Otherwise it builds its own, with a memory-sized LRU cache and an OkHttp downloader, which a
 * user-agent downloader replaces when the app supplies a user agent. load and loadScaled both go
 * through createRequest, which looks up the placeholder drawable by name in the host app first and
 * then in the plugin package.
 */
package plugin.luckybuy;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.AppInfoService;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PicassoLoader {
    /**
     * Built on the first getPicasso call and returned by every later call; the Context passed
     * later is then ignored.
     */
    private static Picasso picasso = null;

    public static Picasso getPicasso(Context context) {
        if (picasso == null) {
            if (ServiceManager.getInstance().getThirdLibSupportService() != null && ServiceManager
                    .getInstance().getThirdLibSupportService().getPicasso(context) != null) {
                picasso = ServiceManager.getInstance().getThirdLibSupportService().getPicasso(context);
            } else {
                // Fallback path: the cache takes about one fourteenth of the app's memory class,
                // using the large-heap limit when the manifest asks for a large heap.
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                int memoryClass = am.getMemoryClass();
                if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    memoryClass = am.getLargeMemoryClass();
                }
                // For example, a memory class of 128 MB gives 134,217,728 / 14 = 9,586,980 bytes,
                // about 9.1 MB.
                int cacheSize = 1024 * 1024 * memoryClass / 14;
                memoryCache = new LruCache(cacheSize);
                Picasso.Builder builder = new Picasso.Builder(context).downloader(new OkHttp3Downloader(context)).memoryCache(memoryCache);
                AppInfoService appInfoService = ServiceManager.getInstance().getAppInfoService();
                if (appInfoService != null && !TextUtils.isEmpty(appInfoService.getUserAgent())) {
                    // Replaces the OkHttp downloader set above, so with a user agent it is the
                    // user-agent downloader that fetches the images.
                    builder.downloader(ImageLoader.userAgentDownloader(appInfoService.getUserAgent()));
                }
                picasso = builder.build();
            }
        }
        return picasso;
    }

    public static RequestCreator load(Context context, String url, String defaultImageName) {
        return createRequest(context, url, defaultImageName, false);
    }

    public static RequestCreator loadScaled(Context context, String url, String defaultImageName) {
        return createRequest(context, url, defaultImageName, true);
    }

    private static RequestCreator createRequest(Context context, String url, String defaultImageName, boolean enableDensityScale) {
        // Null and empty urls both become null, because Picasso accepts null as "no image" but
        // rejects an empty path.
        if (PluginUtils.isNullOrEmpty(url)) {
            url = null;
        }
        RequestCreator requestCreator = getPicasso(context).load(url);
        Drawable defaultDrawable = null;
        // getIdentifier returns 0 when no drawable of that name exists, so the host app's own
        // package is tried first, then the plugin's resources under the plugin package name.
        int id = context.getApplicationContext().getResources().getIdentifier(defaultImageName, "drawable", context.getApplicationContext().getPackageName());
        if (id != 0) {
            defaultDrawable = context.getApplicationContext().getResources().getDrawable(id);
        } else {
            id = context.getResources().getIdentifier(defaultImageName, "drawable", PluginUtils.getPluginPackageName());
            if (id != 0) {
                defaultDrawable = context.getResources().getDrawable(id);
            }
        }
        // With no drawable found in either package, the request shows no placeholder at all.
        if (defaultDrawable == null) {
            requestCreator.noPlaceholder();
        } else {
            requestCreator.placeholder(defaultDrawable);
        }
        // Only loadScaled sets this, adding the shared DensityScaleTransform to the request.
        if (enableDensityScale) {
            DensityScaleTransform densityTransform = DensityScaleTransform.getInstance();
            requestCreator.transform(densityTransform);
        }
        return requestCreator;
    }

    /**
     * Holds the LRU cache built on the fallback path; it stays null when the host supplies the
     * Picasso instance.
     */
    private static LruCache memoryCache;
}
