/*
 * Supplies account details with a fixed id, user name, token and session, and with state 1.
 */
package plugin.luckybuy;

import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AccountInfoService;

public final class PlaceholderAccountInfoService implements AccountInfoService {
    @Override
    public final AccountInfo getAccountInfo() {
        // A new AccountInfo is built on every call, so a caller can change the returned object
        // without affecting later calls.
        AccountInfo accountInfo = new AccountInfo();

        accountInfo.setId("xxxxx");
        accountInfo.setUserName("xxxxx");
        accountInfo.setToken("xxxxx");
        accountInfo.setSession("xxxxxxx");
        accountInfo.setState(1);

        return accountInfo;
    }
}
