package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * Acts as its own request listener; only CategoryListInfo responses are posted.
 */
public final class NoticeCreator extends Creator implements LotteryCompletionListener {

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        if (response instanceof CategoryListInfo) {
            CategoryListInfo info = (CategoryListInfo) response;
            post(new LuckyBuyWrapper(info));
        }
    }
}
