/*
 * Sends a phone confirmation request with the given account, password and product details. When
 * tryLock fails the call does nothing; PublishCallback calls release once the result arrives.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

public final class PublishCreator extends BasePresenter {

    public PublishCreator(Creator creator) {
        super(creator);
    }

    public final void publish(String bankAccount, String bankPassword, String prodName, String prodPrice)
    {
        if(tryLock())
        {
            PhoneAuthRequest verifyReq = new PhoneAuthRequest();
            verifyReq.setListener(new PublishCallback(this));
            verifyReq.confirmPhone(bankAccount, bankPassword, prodName, prodPrice);
        }
    }
}
