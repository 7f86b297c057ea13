package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * Creator of the identity check (VerificationCodeStore): asks for an SMS code and confirms the
 * typed SMS code or identity number. One presenter of each kind is kept, so a second tap while a
 * request is in flight is dropped.
 */
public final class OrderCreator extends Creator {

    private final SearchCreator smsPresenter = new SearchCreator(this);
    private final PublishCreator confirmPresenter = new PublishCreator(this);

    /** Sends the SMS code to the user's phone. */
    public final void queryOrder(String uid, String token) {
        smsPresenter.search(uid, token);
    }

    /** Confirms the code: an SMS code in SMS mode, otherwise an identity number. */
    public final void submitOrder(String uid, String token, String code, boolean smsMode) {
        confirmPresenter.publish(uid, token, smsMode ? code : null, smsMode ? null : code);
    }
}
