package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * Posts a DeleteAddressInfoAction for DeleteAddressInfo responses; anything else, including null, is
 * ignored.
 */
public final class BannerHandler implements LotteryCompletionListener {

    private Creator creator;

    public BannerHandler(Creator creator) {
        this.creator = creator ;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        if (response instanceof DeleteAddressInfo) {
            creator.post(new DeleteAddressInfoAction((DeleteAddressInfo) response));
        }
    }
}
