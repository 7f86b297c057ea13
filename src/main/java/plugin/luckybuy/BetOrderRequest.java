/*
 * Places encrypted bet, euro and PK orders and recharges. Each call fills account and product
 * fields into params and then execute sends them. Caller values are added after those fields, so a
 * key such as source in the caller's map replaces the default. For orders, the caller's source tag
 * is also appended to the signed URL through decorateUrl.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.pay.PayParamKeys;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AppInfoService;

import java.util.HashMap;

public final class BetOrderRequest extends BaseLotteryRequest {

    {
        // Runs after the base constructor, so every request of this class is encrypted and has the
        // session flag set.
        encrypted = true;
        requireSession = true;
        timeout = 60 * 1000;
    }

    /**
     * Read from the caller's map on each order call; recharge leaves it unchanged.
     */
    private String sourceTag;
    
    /**
     * Adds only the fields that are available: account fields need AccountInfo and product needs
     * AppInfoService, while source is always 1.
     */
    private void assemblePublicParams() {
        AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            params.put("sessionId", accountInfo.getSession());
            params.put("accountId", accountInfo.getUserName());
            params.put("id",accountInfo.getId());
            params.put("token",accountInfo.getToken());
        }
        AppInfoService appInfoService = ServiceManager.getInstance()
                .getAppInfoService();
        if (appInfoService != null) {
            params.put("product",appInfoService.getProduct());
        }
        params.put("source", "1");
    }
    
    public final void placeBetOrder(HashMap<String, String> keyValues) {
        assemblePublicParams();
        apiPath = "bet/addOrder.html";
        params.putAll(keyValues);
        sourceTag = keyValues.get(PayParamKeys.sourceKey);
        execute();
    }

    public final void placeEuroOrder(HashMap<String, String> keyValues) {
        assemblePublicParams();
        apiPath = "euro/addOrder.html";
        params.putAll(keyValues);
        sourceTag = keyValues.get(PayParamKeys.sourceKey);
        execute();
    }

    public final void placePkOrder(HashMap<String, String> keyValues) {
        assemblePublicParams();
        apiPath = "pk/bet/addPkOrder.html";
        params.putAll(keyValues);
        sourceTag = keyValues.get(PayParamKeys.sourceKey);
        execute();
    }

    /**
     * The baseUrl argument is a selector, not a URL. Only the value game switches to the payment
     * host, and since that host is not the main one, prepareRequest adds no sub directory.
     */
    public final void recharge(String baseUrl, HashMap<String, String> keyValues) {
        AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            params.put("sessionId", accountInfo.getSession());
            params.put("accountId", accountInfo.getUserName());
            params.put("id", accountInfo.getId());
            params.put("token", accountInfo.getToken());
        }
        AppInfoService appInfoService = ServiceManager.getInstance().getAppInfoService();
        if (appInfoService != null) {
            params.put("product", appInfoService.getProduct());
        }
        
        params.put("source", "1");

        if ("game".equals(baseUrl)) {
            this.baseUrl = "http://" + "pay.shop-host.example";
        }

        apiPath = "recharge/recharge.html";
        params.putAll(keyValues);

        execute();
    }

    @Override
    protected final XmlResponseParser newParserFactory() {
        return new PkResultParser();
    }

    @Override
    public final String decorateUrl(String url) {
        // Appended with &, after the client fields added during signing; a null or empty tag adds
        // nothing.
        if (!TextUtils.isEmpty(sourceTag)) {
            url += "&source=" + sourceTag;
        }

        return url;
    }

}
