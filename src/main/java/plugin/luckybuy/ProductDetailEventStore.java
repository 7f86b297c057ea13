package plugin.luckybuy;

import com.netease.caipiao.flux.store.Store;

import java.util.ArrayList;

/**
 * Detail and participate records of ProductDetailNewFragment. It takes the ProductEvents of
 * ProductDetailActionCreator that carry its id and posts one to its views with the type:
 * 1 detail loaded the first time, 2 detail reloaded, 3 reload failed, 4 first load failed,
 * 5 records loaded, 6 records loaded before any detail, 7 records failed.
 */
public final class ProductDetailEventStore extends Store {
    private int id;
    private LuckyBuyDetail productDetailInfo;
    private ParticipateRecordsResponse participateRecordsResponse;
    private final ArrayList<PrizeUser> participateUsers = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public LuckyBuyDetail getProductDetailInfo() {
        return productDetailInfo;
    }

    public ParticipateRecordsResponse getParticipateRecordsResponse() {
        return participateRecordsResponse;
    }

    /** The list the views show; loads change it in place. */
    public ArrayList<PrizeUser> getParticipateUsers() {
        return participateUsers;
    }

    public void onEvent(ProductEvent event) {
        if (event.getId() != id) {
            return;
        }
        BaseResponse response = (BaseResponse) event.getData();
        boolean ok = response.isSuccessful();
        switch (event.getType()) {
            case ProductDetailActionCreator.DETAIL:
                boolean first = productDetailInfo == null;
                if (ok) {
                    productDetailInfo = ((ProductDetailResponse) response).getProductDetailInfo();
                    post(new ProductEvent(id, first ? 1 : 2, null));
                } else {
                    post(new ProductEvent(id, first ? 4 : 3, null));
                }
                break;
            case ProductDetailActionCreator.RECORDS:
            case ProductDetailActionCreator.MORE_RECORDS:
                if (ok) {
                    participateRecordsResponse = (ParticipateRecordsResponse) response;
                    if (event.getType() == ProductDetailActionCreator.RECORDS) {
                        participateUsers.clear();
                    }
                    participateUsers.addAll(participateRecordsResponse.getRecords());
                    post(new ProductEvent(id, productDetailInfo == null ? 6 : 5, null));
                } else {
                    post(new ProductEvent(id, 7, null));
                }
                break;
        }
    }
}
