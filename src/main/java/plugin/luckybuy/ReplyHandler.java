/*
 * Forwards a LuckyBuyNoticeInfo response to the given creator as a LuckyBuyNoticeInfoAction; a
 * null response or any other type posts nothing.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

public final class ReplyHandler implements LotteryCompletionListener {

    private Creator creator;

    public ReplyHandler(Creator creator) {
        this.creator = creator ;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        if (response instanceof LuckyBuyNoticeInfo) {
            creator.post(new LuckyBuyNoticeInfoAction((LuckyBuyNoticeInfo) response));
        }
    }
}
