package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * Wraps AddressListInfo responses in an AddressListInfoAction; null and other response types post
 * nothing.
 */
public final class DetailHandler implements LotteryCompletionListener {

    private Creator creator;

    public DetailHandler(Creator creator) {
        this.creator = creator ;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        if (response instanceof AddressListInfo) {
            creator.post(new AddressListInfoAction((AddressListInfo) response));
        }
    }
}
