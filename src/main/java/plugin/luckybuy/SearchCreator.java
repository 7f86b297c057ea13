/*
 * Requests an SMS code for a phone number and nickname. When tryLock fails the call does nothing,
 * and SearchCallback releases the lock when the result arrives.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

public final class SearchCreator extends BasePresenter {

    public SearchCreator(Creator creator) {
        super(creator);
    }

    public final void search(String phoneNum, String nickName)
    {
        if(tryLock())
        {
            PhoneAuthRequest verifyReq = new PhoneAuthRequest();
            verifyReq.setListener(new SearchCallback(this));
            verifyReq.requestSmsCode(phoneNum, nickName);
        }
    }
}
