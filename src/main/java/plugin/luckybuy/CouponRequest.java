/*
 * Queries the user's coupons page by page, or the coupons usable for an amount and a product; both
 * are sent encrypted. params is never cleared, so a second query on the same instance keeps the
 * earlier keys.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.AccountInfo;

public final class CouponRequest extends BaseLotteryRequest {
    
    public final void queryCoupons(int pageNo, int pageNum, Integer usableStatus) {
        encrypted = true;
        apiPath = "api/my_combined_coupon.html";
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageNum", String.valueOf(pageNum));
        // A null usableStatus is sent as the text null, because String.valueOf on an Integer
        // object gives that.
        params.put("usableStatus", String.valueOf(usableStatus));

        AccountInfo accountInfo = PluginUtils.getLoggedInAccount();
        // Account fields are added only when non-empty. queryAvailableCoupons below puts them
        // whenever an account exists.
        if (accountInfo != null) {
            if (!TextUtils.isEmpty(accountInfo.getUserName()))
                params.put("accountId", accountInfo.getUserName());
            if (!TextUtils.isEmpty(accountInfo.getSession()))
                params.put("sessionId", accountInfo.getSession());
        }
        
        execute();
    }

    public final void queryAvailableCoupons(String totalAmount,
                                            String productId) {
        encrypted = true;
        apiPath = "api/avail_coupons_coins.html";
        AccountInfo account = ServiceManager.getInstance().getAccountInfo();
        if (account != null) {
            params.put("sessionId", account.getSession());
            params.put("accountId", account.getUserName());
        }
        params.put("totalAmount", totalAmount);
        params.put("productId", productId);
        execute();
    }

    @Override
    protected final XmlResponseParser newParserFactory() {
        return new ProductDetailResultParser();
    }

}
