/*
 * Base for requests sent through a shared AsyncHttpClient; each subclass chooses the
 * XmlResponseParser that reads the replies. A subclass sets apiPath and params and calls execute.
 * execute has prepareRequest build the URL, append signed client fields and optionally encrypt the
 * body into data and stamp fields. It then posts the request directly or through an HttpDns task
 * on the single-thread executor. In test builds a file on external storage named after apiPath can
 * stand in for the reply. Message 1 on the constructor's handler completes the request:
 * handleMessage dismisses any loading dialog, reacts to expiry or shows a toast, and passes the
 * response to the listener.
 */
package plugin.luckybuy;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.context.AppLog;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.CustomAlertDialog;
import com.netease.tech.baseservice.AppInfoService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseLotteryRequest implements Handler.Callback {

    public static final String logTag = BaseLotteryRequest.class.getName();

    /**
     * Keyed by apiPath; an entry is removed on completion unless the result is -1003, and also by
     * clear.
     */
    private static HashMap<String, Integer> pendingRequests = new HashMap<String, Integer>();
    /**
     * Static and reassigned by every constructor, so all instances share whichever client was set
     * last, along with its user agent and timeout.
     */
    static AsyncHttpClient httpClient;

    /**
     * One worker thread, so HttpDns lookups and posts run one after another.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();

    protected String httpUrl;
    protected String httpsUrl;
    protected String baseUrl;
    protected boolean showErrorMessage = true;

    protected boolean logoutOnExpire = true;

    /**
     * Milliseconds; the constructor passes it to the client only when it is above 20000.
     */
    protected int timeout = -1;

    protected boolean requireSession;

    protected boolean encrypted;

    /**
     * When true, prepareRequest appends the client fields and runs decorateUrl.
     */
    protected boolean signed = true;

    protected int maxRetries = -1;

    protected String apiPath;

    /**
     * Encodes the plain body; an encrypted body is always re-encoded as utf-8.
     */
    protected String charset = "utf-8";

    protected BaseResponse response;

    protected XmlResponseParser parserFactory;

    protected LotteryCompletionListener listener;

    protected HashMap<String, String> params = new HashMap<String, String>();

    /**
     * Stamp mixed into the cipher key. The first encrypted execute generates it when it is null
     * and keeps it, so a retry derives the same key.
     */
    protected String path;

    private String cipherAlgorithm = "DESede";

    int retryCount = 0;

    private CustomAlertDialog loadingDialog;

    AsyncHttpResponseHandler responseHandler = new RequestResponseHandler(this);

    protected Handler handler;

    /**
     * When null, retryIfNeeded never sends again.
     */
    private RetryCounter retryCondition;

    /**
     * Queues an HttpDnsGetTask for this request on the single worker thread.
     */
    static void runTask(BaseLotteryRequest request, String text, RequestData requestData) {
        executor.execute(new HttpDnsGetTask(request, text, requestData));
    }

    /**
     * Static access to retryIfNeeded; true means the request was sent again.
     */
    static boolean retry(BaseLotteryRequest request) {
        return request.retryIfNeeded();
    }

    public static void cancel(BaseLotteryRequest request) {
        if (request != null) request.clear();
    }

    /**
     * Takes the host app's client when the third-party service offers one, otherwise creates a new
     * one. Both URLs name the same host, and plain HTTP is the default.
     */
    public BaseLotteryRequest() {
        if (ServiceManager.getInstance().getThirdLibSupportService() != null && ServiceManager.getInstance().getThirdLibSupportService().getAsyncHttpClient() != null) {
            httpClient = ServiceManager.getInstance().getThirdLibSupportService().getAsyncHttpClient();
        } else {
            httpClient = new AsyncHttpClient();
        }
        httpUrl = new StringBuilder("http://").append("service.shop-host.example").toString();
        httpsUrl = new StringBuilder("https://").append("service.shop-host.example").toString();
        baseUrl = httpUrl;
        // Handler(this) routes messages to handleMessage on the constructing thread's looper.
        handler = new Handler(this);

        String userAgent = "";
        AppInfoService infoService = (AppInfoService) ServiceLocator.getServiceByName(AppInfoService.class.getName());
        if (infoService != null && !TextUtils.isEmpty(infoService.getUserAgent())) {
            userAgent = infoService.getUserAgent();
        }
        httpClient.setUserAgent(userAgent);

        // Values at or below 20000 ms fall back to 20000 ms.
        if (timeout > 20 * 1000) {
            httpClient.setTimeout(timeout);
        } else {
            httpClient.setTimeout(20 * 1000);
        }
    }

    /**
     * Reads the whole stream in chunks of up to 1024000 bytes and joins them, returning null
     * rather than an empty array when the stream holds no bytes. A 2500000-byte file read in full
     * chunks joins pieces of 1024000, 1024000 and 452000 bytes.
     */
    private static byte[] readStream(InputStream is) throws IOException {
        Collection<byte[]> dataList = new ArrayList<byte[]>();
        int maxBuffer = 1000 * 1024;
        byte[] buffer = new byte[maxBuffer];
        int readLen = 0;
        int totalLen = 0;
        // Zero-length reads are skipped; only -1 ends the loop.
        while ((readLen = is.read(buffer)) != -1) {
            if (readLen > 0) {
                byte[] data = new byte[readLen];
                System.arraycopy(buffer, 0, data, 0, readLen);
                dataList.add(data);
                totalLen += data.length;
            }
        }
        byte[] returnData = null;
        if (totalLen > 0) {
            ByteArrayOutputStream bos = null;
            try {
                bos = new ByteArrayOutputStream(totalLen);
                for (byte[] bs : dataList) {
                    bos.write(bs);
                }
                returnData = bos.toByteArray();
            } finally {
                if (bos != null) {
                    bos.close();
                }
            }

        }
        return returnData;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void disableLogoutOnExpire() {
        logoutOnExpire = false;
    }

    /**
     * Hook applied to the signed URL; the default returns it unchanged.
     */
    protected String decorateUrl(String url) {
        return url;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handled = false;

        // Only message 1 is handled; any other message returns false so the Handler's own handling
        // runs.
        if (message.what == 1) {
            handled = true;

            // A -1003 result keeps its apiPath entry.
            if (response.getResult() != -1003)
                pendingRequests.remove(this.apiPath);

            AppState.getInstance().reset();

            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            // When clear() has removed the listener, nothing is delivered, and no toast or logout
            // happens either.
            LotteryCompletionListener responseListener = listener;
            if (responseListener != null) {
                if (!PluginUtils.isNullOrEmpty(response.getResultDesc())) {
                    // A description holding the fixed expiry text, or result -103, logs out and
                    // opens login unless disableLogoutOnExpire was called. Other descriptions
                    // raise a toast when showErrorMessage is set, except for -1003 and -1000. An
                    // empty description skips both.
                    if (response.getResultDesc().contains("登录已失效") || response.getResult() == -103) {
                        if (logoutOnExpire) {
                            ((LotteryService) ServiceLocator.getServiceByName(LotteryService.class.getName())).logoutForPlugin();
                            PluginUtils.openUri("login", (Bundle) null);
                        }
                    } else if (showErrorMessage && response.getResult() != -1003 && response.getResult() != -1000) {
                        ToastUtil.showToast(AppContext.getInstance().getContext(), response.getResultDesc());
                    }
                }

                // Delivered after the checks above whichever branch ran.
                responseListener.onLotteryRequestCompleted(response);
            }
        }

        return handled;
    }

    /**
     * Rebuilds the request from the current fields every time, so a retry picks up any changes; a
     * new parser supplies the default response object before sending.
     */
    protected final void execute() {
        RequestData requestData = new RequestData();
        prepareRequest(requestData);

        parserFactory = newParserFactory();
        response = parserFactory.createResult();

        try {
            // The body is logged after decoding with the request charset.
            if (requestData.getBody() != null)
                AppLog.debug(logTag, "send request:  " + requestData.getUrl() + "&" + new String(requestData.getBody(), requestData.getCharset()));
            else AppLog.debug(logTag, "send request:  " + requestData.getUrl());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // In test builds a local file named after the API path replaces the server response
        if (ServiceManager.getInstance().getAppInfoService().isTest()) {
            String filepath = Environment.getExternalStorageDirectory() + File.separator + "ntes_lottery" + File.separator + apiPath;
            try {
                InputStream inputStream = new FileInputStream(filepath);
                // The file's bytes are passed on as a success with status 100. A missing or
                // unreadable file falls to the catch below, and the real request is sent.
                try {
                    responseHandler.sendSuccessMessage(100, null, readStream(inputStream));
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (Exception e) {
                LotteryService service = ServiceLocator.getService(LotteryService.class);
                // HttpDns is used only when LotteryService is present and enables it, and the URL
                // is non-empty and starts with http.
                if (service != null && service.isUseHttpDns() && !TextUtils.isEmpty(requestData.getUrl()) && requestData.getUrl().startsWith("http")) {
                    postWithHttpDns(requestData);
                } else {
                    httpClient.post(requestData.getUrl(), requestData.getParams(), responseHandler);
                }
            }
        } else {
            LotteryService service = ServiceLocator.getService(LotteryService.class);
            if (service != null && service.isUseHttpDns() && !TextUtils.isEmpty(requestData.getUrl()) && requestData.getUrl().startsWith("http")) {
                postWithHttpDns(requestData);
            } else {
                httpClient.post(requestData.getUrl(), requestData.getParams(), responseHandler);
            }
        }
    }

    public final void setShowErrorMessage(boolean showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }

    public final void setRetryCondition(RetryCounter retryCondition) {
        this.retryCondition = retryCondition;
    }

    /**
     * Detaches the listener so a later completion is not delivered, and drops the pending entry.
     */
    public final void clear() {
        this.listener = null;
        pendingRequests.remove(apiPath);
    }

    public void setListener(LotteryCompletionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 9 to 18 random decimal digits, as 9 plus nextInt(10) sets the length.
     */
    public static String generateStamp() {
        Random random = new Random();
        int length = random.nextInt(10) + 9;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++)
            builder.append(random.nextInt(10));

        return builder.toString();
    }

    /**
     * Called on every execute; the parser's createResult gives the response object held before a
     * reply.
     */
    protected abstract XmlResponseParser newParserFactory();

    /**
     * Fills requestData from baseUrl, apiPath and params; execute calls it before every send,
     * retries included.
     */
    protected final void prepareRequest(RequestData requestData) {
        // Prefixes the configured sub directory only for the main service host, and only once: the
        // startsWith check stops a retry from prefixing twice. A sub directory s/ and apiPath
        // a.html give s/a.html.
        if (!PluginUtils.isNullOrEmpty(AppConfig.getInstance().getSubDir()) && baseUrl.contains("service.shop-host.example")
                && (apiPath == null || !apiPath.startsWith(AppConfig.getInstance().getSubDir()))) {
            apiPath = AppConfig.getInstance().getSubDir() + apiPath;
        }
        String fullUrl = null;
        UrlParams urlParams = new UrlParams(baseUrl, apiPath);

        for (Map.Entry<String, String> param : params.entrySet()) {
            urlParams.putParam(param.getKey(), param.getValue());
        }
        fullUrl = urlParams.getFullUrl();

        // Client fields are added only when AppInfoService exists and the URL is non-empty, but
        // decorateUrl still runs in the other cases.
        if (signed) {
            AppInfoService appInfoService = (AppInfoService) ServiceLocator.getServiceByName(AppInfoService.class.getName());
            if (appInfoService != null && !TextUtils.isEmpty(fullUrl)) {
                HashMap<String, String> paramsTemp = new HashMap<String, String>();
                paramsTemp.put("mobileType", "android");
                paramsTemp.put("ver", appInfoService.getVersion());
                paramsTemp.put("channel", appInfoService.getChannel());
                paramsTemp.put("apiVer", "1.1");
                paramsTemp.put("apiLevel", String.valueOf(appInfoService.getAPILevel()));
                paramsTemp.put("product", appInfoService.getProduct());
                paramsTemp.put("deviceId", AppContext.getInstance().getDeviceId());
                fullUrl = UrlBuilder.appendParams(fullUrl, paramsTemp);
            }

            fullUrl = decorateUrl(fullUrl);
        }

        requestData.setUrl(fullUrl);

        // Plain body built from the URL params in the request charset; when it is null, encryption
        // is skipped.
        byte[] body = urlParams.encodeParams(charset);

        RequestParams requestParams = new RequestParams();
        // Encrypted requests send only the cipher text and the stamp used to derive the key
        if (encrypted && body != null) {
            // Reuses a stamp set by setPath or by an earlier execute.
            if (path == null) path = generateStamp();
            byte[] data = CryptoUtils.encrypt(body, CryptoUtils.mixWithKey(KeyTable.keyBytes, path), cipherAlgorithm);
            String strData = Base64Util.encode(data);

            // The encrypted body carries only data and stamp.
            urlParams = new UrlParams(fullUrl, apiPath);
            urlParams.putParam("data", strData);
            urlParams.putParam("stamp", path);

            body = urlParams.encodeParams("utf-8");

            requestParams.put("data", strData);
            requestParams.put("stamp", path);
        } else if (params.size() > 0) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (!TextUtils.isEmpty(param.getKey())) {
                    requestParams.put(param.getKey(), param.getValue());
                }
            }

        }
        requestData.setParams(requestParams);
        requestData.setBody(body);

        requestData.setCharset(charset);
    }

    /**
     * Sends again through execute while the retry condition allows, carrying over params and the
     * stamp.
     */
    private boolean retryIfNeeded() {
        if (retryCondition != null && retryCondition.hasRetriesLeft()) {
            execute();
            return true;
        }

        return false;
    }

    private void postWithHttpDns(RequestData requestData) {
        executor.execute(new HttpDnsPostTask(this, requestData));
    }

}
