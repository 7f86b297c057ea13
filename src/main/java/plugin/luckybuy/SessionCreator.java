package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

import java.util.ArrayList;

/**
 * Creator of the address list (AddressListStore): loads the user's addresses and deletes the
 * selected ones.
 */
public final class SessionCreator extends Creator {

    /** Loads the address list. */
    public final void fetchDetail(String accountId, String sessionId) {
        AddressListRequest req = new AddressListRequest();
        req.setListener(new DetailHandler(this));
        req.loadAddressList(accountId, sessionId);
    }

    /** Deletes the addresses with these ids. */
    public final void fetchList(String accountId, String sessionId, ArrayList<String> addressIds) {
        AddressDeleteRequest req = new AddressDeleteRequest();
        req.setListener(new BannerHandler(this));
        req.deleteAddresses(accountId, sessionId, addressIds);
    }
}
