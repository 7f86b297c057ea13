package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;
import com.netease.tech.baseservice.AccountInfo;

/**
 * Creator of the address editor (AddressDetailStore): saves a new or changed address for the
 * account.
 */
public final class AccountCreator extends Creator {

    public final void syncAccount(AddressInfo address, AccountInfo account) {
        AddressSaveRequest req = new AddressSaveRequest();
        req.setListener(new ReplyHandler(this));
        req.saveAddress(account.getUserName(), account.getSession(), address);
    }
}
