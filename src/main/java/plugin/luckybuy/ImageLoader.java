/*
 * Builds Picasso image requests with a placeholder looked up by drawable name. The first call
 * creates the single shared Picasso, taking one from the host's third-party service when it offers
 * one, and otherwise building one with a memory cache sized from the heap class and an OkHttp
 * downloader that can send the host's user agent. Later calls reuse it, so the context passed on
 * the first call decides how it is set up.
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
import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class ImageLoader
{

    // picasso need it
    private static LruCache memoryCache;
    private static Picasso picasso = null;

    public static RequestCreator load(Context context, String url, String defImgName)
    {
        // Empty URLs become null so Picasso is never given an empty string.
        if (LuckyBuyUtils.isEmpty(url))
        {
            url = null;
        }
        if (picasso == null)
        {
            // A Picasso from the host service is used as is, without the cache or user agent set
            // up below.
            if(ServiceManager.getInstance().getThirdLibSupportService() != null && ServiceManager.getInstance().getThirdLibSupportService().getPicasso(context) != null) {
                picasso = ServiceManager.getInstance().getThirdLibSupportService().getPicasso(context);
            }else {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // When the app declares largeHeap, the larger memory class is used on Honeycomb
                // and later.
                boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                int memoryClass = am.getMemoryClass();
                if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    memoryClass = am.getLargeMemoryClass();
                }

                // The cache gets a fourteenth of the heap class in bytes; e.g. a class of 192
                // gives 192 × 1048576 / 14 = 14,380,470 bytes, about 13.7 MB. Multiplying first
                // keeps the division exact, and 201,326,592 still fits in an int.
                final int picassoCacheSize =  1024 * 1024 * memoryClass / 14;
                memoryCache = new LruCache(picassoCacheSize);

                Picasso.Builder builder = new Picasso.Builder(context).downloader(new OkHttp3Downloader(context))
                        .memoryCache(memoryCache);
                AppInfoService appInfoService = ServiceManager.getInstance().getAppInfoService();
                if (appInfoService != null && !TextUtils.isEmpty(appInfoService.getUserAgent()))
                {
                    builder.downloader(userAgentDownloader(appInfoService.getUserAgent()));
                }
                picasso = builder.build();
            }
        }
        final RequestCreator result = picasso.load(url);
        Drawable drawable = null;
        {
            // The placeholder is looked up first in the application context's resources under its
            // own package name.
            int rId = context.getApplicationContext().getResources()
                    .getIdentifier(defImgName, "drawable", context.getApplicationContext().getPackageName());
            if (rId != 0)
            {
                drawable = context.getApplicationContext().getResources().getDrawable(rId);
            }
            else
            {
                //无法拿到本版插件的图片本地资源，则用默认的本地资源，如果有的话
                String pluginName = "com.netease.plugin.luckybuy";
                // Otherwise the lookup falls back to the given context's resources under the
                // bundle's package name, or a fixed plugin package name when that is empty.
                String packageName = ServiceManager.getInstance().getBundleContext().getBundle().getPackageName();
                rId = context.getResources().getIdentifier(defImgName, "drawable",
                        LuckyBuyUtils.isEmpty(packageName) ? pluginName
                                : packageName);
                if (rId != 0)
                {
                    drawable = context.getResources().getDrawable(rId);
                }
            }
        }
        // With no drawable found under either name, the request gets no placeholder.
        if (drawable == null)
        {
            result.noPlaceholder();
        }
        else
        {
            result.placeholder(drawable);
        }

        return result;
    }

    /** Picasso has no user-agent setter, so the downloader's client adds the header (PicassoLoader too). */
    static Downloader userAgentDownloader(final String userAgent)
    {
        // A network interceptor runs after OkHttp has added its default headers, so header() here
        // replaces the User-Agent on every request sent over the network.
        return new OkHttp3Downloader(new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
            }
        }).build());
    }
}
