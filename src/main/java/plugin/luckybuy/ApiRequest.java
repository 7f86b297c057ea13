/*
 * Sends form-encoded POST requests over a shared OkHttp client and turns the JSON reply into the
 * result type named by the subclass's generic argument. A subclass fills apiPath and the parameter
 * maps, then calls send. send builds a query string from the URL, common and extra parameters, can
 * encrypt the remaining form fields, and enqueues the call. ResponseCallback hands the reply
 * stream to handleResult on OkHttp's worker thread, which parses it and reacts to an expired
 * session or shows an error toast. It then posts a DeliverResultTask to the handler, so the
 * listener gets the result on the thread that built the request.
 */
package plugin.luckybuy;

import android.os.Bundle;
import android.os.Handler;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.lede.http.request.OkHttpBuilder;
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.tech.baseservice.AppInfoService;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class ApiRequest<T extends BaseResult> {

    /**
     * Set once, by the first constructor that finds httpClient null; every later instance copies
     * httpBaseUrl into url.
     */
    protected static String httpBaseUrl;
    protected static String httpsBaseUrl;

    protected String apiPath;
    protected String url;
    protected boolean encrypted = false;
    protected HashMap<String, String> urlParams = new HashMap<String, String>();
    protected HashMap<String, String> extraParams = new HashMap<String, String>();
    /**
     * Any form field whose key also goes into the query string is removed by send, so no key is
     * sent twice.
     */
    protected HashMap<String, String> formParams = new HashMap<String, String>();

    private static OkHttpClient httpClient;
    /**
     * Filled per instance from AppInfoService; when that service is absent the map stays empty and
     * no client-info fields are sent.
     */
    private HashMap<String, String> commonParams = new HashMap<String, String>();
    private Request.Builder requestBuilder = new Request.Builder();
    /**
     * Digit string mixed into the cipher key; created on the first encryption and reused by later
     * sends of the same instance.
     */
    private String stamp;
    
    /**
     * Bound to the looper of the thread that constructs the request, so results are delivered
     * there; Android's Handler() throws on a thread without a looper.
     */
    Handler handler = new Handler();

    boolean finished = false;
    T response;

    ResultListener listener;
    boolean showError = false;
    private Callback callback = new ResponseCallback(this);

    protected final String simpleClassName;

    {
        simpleClassName = this.getClass().getSimpleName();
    }

    /**
     * Called by ResponseCallback with the reply stream, or with null when the call failed.
     */
    void handleResult(InputStream inputStream) {
        if (finished || listener == null) {
            return;
        }

        // The result type is taken from the subclass's generic argument
        Type genericParent = this.getClass().getGenericSuperclass();
        Class clazz = null;
        // Only a direct parameterized superclass gives a type. For PhoneAuthRequest extends
        // ApiRequest<BaseResult> the argument is BaseResult; a class one level further down leaves
        // clazz null.
        if (genericParent instanceof ParameterizedType) {
            ParameterizedType param = (ParameterizedType) genericParent;
            clazz = (Class<T>) param.getActualTypeArguments()[0];
        }

        this.response = (T) JsonMapper.getInstance().fromJson(inputStream, clazz);
        // When parsing yields nothing, a default instance made by reflection is delivered instead,
        // so the listener still hears back; if that also fails, nothing is delivered.
        if (response == null) {
            try {
                response = (T) clazz.newInstance();
            } catch (Exception e) {
                if (PluginUtils.isTestMode())
                    e.printStackTrace();
            }
            if (response == null)
                return;
        }

        // An expired session logs the user out and opens the login screen, and the result is still
        // posted afterwards. Codes -1003 and 404 never raise a toast.
        if (response.isSessionExpired()) {
            LotteryService lotteryService = (LotteryService) ServiceLocator.getServiceByName(LotteryService.class.getName());
            if (lotteryService != null)
                lotteryService.logoutForPlugin();
            PluginUtils.openUri("login", (Bundle) null);
        } else if (showError && response.getResult() != -1003 && response.getResult() != 404) {
            ToastUtil.showToast(AppContext.getInstance().getContext(), response.getResultDesc());
        }

        // Only the listener call moves to the handler's thread; the parsing above ran on OkHttp's
        // thread.
        handler.post(new DeliverResultTask(this));
    }

    /**
     * The first instance reuses or builds the app-wide OkHttp client and sets both base URLs,
     * appending the configured sub directory when there is one; a sub directory x gives a base
     * ending in /x.
     */
    public ApiRequest() {
        if (httpClient == null) {
            httpClient = OkHttpBuilder.getOkHttpClient();
            if (httpClient == null) {
                OkHttpBuilder.build(new OkHttpClient.Builder(), "request");
                httpClient = OkHttpBuilder.getOkHttpClient();
            }

            String apiDomain = "service.shop-host.example";
            if (!PluginUtils.isNullOrEmpty(AppConfig.getInstance().getSubDir()))
                apiDomain = new StringBuilder(apiDomain).append("/").append(AppConfig.getInstance().getSubDir()).toString();
            httpBaseUrl = "http://" + apiDomain;
            httpsBaseUrl = "https://" + apiDomain;
        }
        
        url = httpBaseUrl;

        String userAgent = null;
        AppInfoService appInfoService = (AppInfoService) ServiceLocator.getServiceByName(AppInfoService.class.getName());
        if (appInfoService != null)
            userAgent = appInfoService.getUserAgent();

        // An empty User-Agent header is sent when the service is missing or returns nothing.
        requestBuilder.header("User-Agent",
                PluginUtils.isNullOrEmpty(userAgent) ? "" : userAgent);
        
        if (appInfoService != null) {
            commonParams.put("mobileType", "android");
            commonParams.put("ver", appInfoService.getVersion());
            commonParams.put("channel", appInfoService.getChannel());
            commonParams.put("apiVer", "1.1");
            commonParams.put("apiLevel", String.valueOf(appInfoService.getAPILevel()));
            commonParams.put("product", appInfoService.getProduct());
            commonParams.put("deviceId", AppContext.getInstance().getDeviceId());
        }
    }

    public final void setListener(ResultListener resultListener) {
        listener = resultListener;
    }
    
    /**
     * Call after apiPath and the maps are filled. A second call on the same instance appends
     * apiPath again to the url that was already extended.
     */
    protected final void send() {
        if (!PluginUtils.isNullOrEmpty(url) || !PluginUtils.isNullOrEmpty(apiPath)) {
            url += "/" + apiPath;
            url = url.replace("//", "/");

            // Drops any query already in the url, because the query is rebuilt below from the
            // maps.
            url = url.split("\\?")[0];
            
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(url);
            HashMap<String,String> signParams = new HashMap<String, String>();
            signParams.putAll(urlParams);
            // On duplicate keys the later put wins: an extraParams entry overrides a common one,
            // which overrides a urlParams one. The order of the query pairs follows HashMap
            // iteration.
            signParams.putAll(commonParams);
            signParams.putAll(extraParams);
            char prefix = '?';
            for (Map.Entry<String,String> entry : signParams.entrySet()) {
                urlBuilder.append(prefix);
                urlBuilder.append(PluginUtils.urlEncode(entry.getKey()));
                urlBuilder.append('=');
                urlBuilder.append(PluginUtils.urlEncode(entry.getValue()));
                // Keys sent in the query are taken out of the form body here.
                formParams.remove(entry.getKey());
                prefix = '&';
            }
            requestBuilder.url(urlBuilder.toString());
            
            // Encryption runs after the removal above, so it covers only the fields left for the
            // body.
            if (encrypted && formParams.size() > 0)
                encryptFormParams();
            
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : formParams.entrySet()) {
                // Null or empty values are left out of the body.
                if (!PluginUtils.isNullOrEmpty(entry.getValue()))
                    formBuilder.add(entry.getKey(), entry.getValue());
            }
            requestBuilder.post(formBuilder.build());
            
            Request request = requestBuilder.build();
            Call call = httpClient.newCall(request);
            // Asynchronous; the outcome arrives through ResponseCallback.
            call.enqueue(callback);
        }
    }

    /**
     * Replaces all form fields with two. data holds the Base64 of the DESede-encrypted
     * key=value&... text, and stamp holds the digits mixed into the key.
     */
    private void encryptFormParams() {
        if (stamp == null) {
            Random random = new Random();
            // The stamp is 9 to 18 digits long, because nextInt(10) gives 0..9 and 9 is added; a
            // draw of 3 gives 12 random digits.
            int count = random.nextInt(10) + 9;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < count; i++)
                builder.append(random.nextInt(10));

            stamp = builder.toString();
        }

        StringBuilder paramBuilder = new StringBuilder();
        String ch = "";
        for (Map.Entry<String, String> pair : formParams.entrySet()) {
            paramBuilder.append(ch);
            // Pairs are joined without URL encoding, in HashMap order.
            paramBuilder.append(pair.getKey()).append('=').append(pair.getValue());
            ch = "&";
        }
        
        // This stays empty only if UTF-8 were unsupported, which the Java platform rules out.
        byte[] paramBytes = new byte[0];
        try {
            paramBytes = paramBuilder.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            if (PluginUtils.isTestMode())
                e.printStackTrace();
        }
        
        byte[] data = CryptoUtils.encrypt(paramBytes, 
                    CryptoUtils.mixWithKey(KeyTable.keyBytes, stamp),
                    "DESede");
        String encoded = Base64Util.encode(data);

        formParams.clear();
        formParams.put("data", encoded);
        formParams.put("stamp", stamp);
    }

}
