/*
 * Wraps the caller's listener for ParticipantHistoryRequest. When a call fails without any detail
 * list, it builds a placeholder detail holding the requested period and product id lists, so the
 * caller still receives the ids it asked about.
 */
package plugin.luckybuy;

import java.util.ArrayList;

final class ParticipantHistoryListener implements LotteryCompletionListener
{
    ParticipantHistoryListener(ParticipantHistoryRequest request) {
        super();
        owner = request;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        // Needs the ids stored by fetchParticipantHistory. Without them, or with a null response,
        // the response passes through unchanged.
        if (response != null && owner.periodIds != null && owner.productIds != null) {
            final ParticipantQueryResponse partListResponse = (ParticipantQueryResponse)response;
            // Only a failed response that lacks a part list or its details gets the placeholder; a
            // successful one is forwarded exactly as parsed.
            if (!response.isSuccessful() && (partListResponse.getPartList() == null || partListResponse.getPartList().getDetails() == null)) {
                final PartList partList = new PartList();
                final ArrayList<GoodsDetail> goodsDetailList = new ArrayList<GoodsDetail>();
                final GoodsDetail goodsDetail = new GoodsDetail();
                goodsDetail.setPeriodId(owner.periodIds);
                goodsDetail.setProductId(owner.productIds);
                goodsDetailList.add(goodsDetail);
                partList.setDetails(goodsDetailList);
                partListResponse.setPartList(partList);
            }
            owner.listener3.onLotteryRequestCompleted(partListResponse);
            return;
        }
        owner.listener3.onLotteryRequestCompleted(response);
    }

    final ParticipantHistoryRequest owner;
}
