package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.lede.flux.store.Store;

public final class AddressDetailStore extends Store {
    public AddressDetailStore(int storeType) {
        super(storeType);
    }

    /**
     * Maps the event result to an IndexedRemoveStoreAction code, with 0 on success. Otherwise the first
     * matching check wins, so a network error gives 2 even if the description also contains 最大
     * ("maximum").
     */
    @Flux
    public final void onAddressDetailChanged(LuckyBuyNoticeInfoAction event) {
        IndexedRemoveStoreAction state;
        LuckyBuyNoticeInfo addressDetailInfo = (LuckyBuyNoticeInfo) event.getData();
        if (addressDetailInfo != null && addressDetailInfo.isSuccessful()) {
            state = new IndexedRemoveStoreAction(0);
        } else {
            int errorCode;
            if (addressDetailInfo == null) {
                errorCode = 1;
            } else if (addressDetailInfo.isNetworkError()) {
                errorCode = 2;
            } else if (addressDetailInfo.isServerError()) {
                errorCode = 3;
            } else if (addressDetailInfo.isSessionExpired()) {
                errorCode = 4;
            } else if (!TextUtils.isEmpty(addressDetailInfo.getResultDesc()) && addressDetailInfo.getResultDesc().contains("最大")) {
                errorCode = 5;
            } else {
                errorCode = 1;
            }
            state = new IndexedRemoveStoreAction(errorCode);
        }
        post(state);
    }
}
