/*
 * Flux store that holds the address list and posts status actions for address-list loads and
 * address deletions. A successful load gives each address its area text from AddressDao and then
 * refills the held list. A delete only posts a code and leaves the list untouched. Both handlers
 * post 0 on success and otherwise take the code from resolveErrorCode.
 */
package plugin.luckybuy;

import android.content.Context;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.lede.flux.store.Store;

import java.util.ArrayList;

public final class AddressListStore extends Store {
    private ArrayList<AddressInfo> addresses;
    private Context context;

    public AddressListStore(int storeType, Context context) {
        super(storeType);
        this.addresses = new ArrayList<>();
        this.context = context;
    }

    /**
     * Returns the live list rather than a copy, so callers see later loads, and any change they
     * make alters the store's own contents.
     */
    public final ArrayList<AddressInfo> getAddresses() {
        return this.addresses;
    }

    @Flux
    public final void onAddressListLoaded(AddressListInfoAction event) {
        IndexedUpdateStoreAction state;
        AddressListInfo addressListInfo = (AddressListInfo) event.getData();
        if (addressListInfo != null && addressListInfo.isSuccessful()) {
            if (addressListInfo.getAddressList() != null) {
                for (AddressInfo address : addressListInfo.getAddressList()) {
                    // Area text is set on each incoming address before the copy below, so every
                    // stored entry already carries it.
                    address.setAreasInfo(AddressDao.getAreaName(this.context, address.getProvinceId(), address.getCityId(), address.getAreaId()));
                }
            }
            this.addresses.clear();
            // A successful response with no address list leaves the store empty, since the list
            // was cleared just above.
            if (addressListInfo.getAddressList() != null) {
                this.addresses.addAll(addressListInfo.getAddressList());
            }
            state = new IndexedUpdateStoreAction(0);
        } else {
            state = new IndexedUpdateStoreAction(resolveErrorCode(addressListInfo));
        }
        post(state);
    }

    @Flux
    public final void onAddressDeleted(DeleteAddressInfoAction event) {
        IndexedLoadStoreAction state;
        DeleteAddressInfo deleteAddressInfo = (DeleteAddressInfo) event.getData();
        if (deleteAddressInfo == null || !deleteAddressInfo.isSuccessful()) {
            state = new IndexedLoadStoreAction(resolveErrorCode(deleteAddressInfo));
        } else {
            state = new IndexedLoadStoreAction(0);
        }
        post(state);
    }

    /**
     * The checks run in order, so a result of -1002 whose description also holds the
     * session-expired text gives 3, not 4.
     */
    private static int resolveErrorCode(BaseResponse addressResponse) {
        if (addressResponse.isNetworkError()) {
            return 2;
        }
        if (addressResponse.isServerError()) {
            return 3;
        }
        if (addressResponse.isSessionExpired()) {
            return 4;
        }
        return 1;
    }
}
