package plugin.luckybuy;

import com.netease.caipiao.flux.store.Store;

/**
 * Remain times of ProductDetailNewActivity. It takes the REMAIN_TIMES ProductEvents of
 * ProductDetailActionCreator that carry its id and posts one to its views with the type:
 * 9 times remain, 10 none remain and the period asked for is the latest, 11 none remain in an
 * older period, 12 the request failed.
 */
public final class RemainTimesRequest extends Store {
    private int id;
    private ProductRemainInfoResponse response;

    public void setId(int id) {
        this.id = id;
    }

    public ProductRemainInfoResponse getResponse() {
        return response;
    }

    public void onEvent(ProductEvent event) {
        if (event.getId() != id || event.getType() != ProductDetailActionCreator.REMAIN_TIMES) {
            return;
        }
        response = (ProductRemainInfoResponse) event.getData();
        int type;
        if (!response.isSuccessful()) {
            type = 12;
        } else if (response.getRemainTimes() > 0) {
            type = 9;
        } else if (PluginUtils.contentEquals(response.getLatestPeriod(), response.getPeriodId())) {
            type = 10;
        } else {
            type = 11;
        }
        post(new ProductEvent(id, type, null));
    }
}
