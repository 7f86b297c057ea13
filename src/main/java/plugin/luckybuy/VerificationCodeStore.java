/*
 * Holds the state of a verification step that runs either by SMS code or by identity code: the
 * chosen mode, whether a code was sent, whether verification passed, and the message to show. Each
 * handler rewrites its flag and errorMessage, then posts IndexedFetchStoreAction with 1 for a mode
 * switch, 2 for sending a code and 3 for verifying.
 */
package plugin.luckybuy;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.lede.flux.store.Store;
import com.netease.plugin.luckybuy.R;

public final class VerificationCodeStore extends Store {
    /**
     * SMS mode is the default; onVerify picks its wrong-code message from this flag.
     */
    private boolean smsMode = true;
    private boolean smsSent = false;
    private boolean verified = false;
    private String primaryContact;
    private String secondaryContact;
    private String contactTail;
    private String errorMessage;

    public VerificationCodeStore(String primaryContact, String secondaryContact, String contactTail, int storeId) {
        super(storeId);
        this.primaryContact = primaryContact;
        this.secondaryContact = secondaryContact;
        this.contactTail = contactTail;
    }

    public final boolean isSmsMode() {
        return this.smsMode;
    }

    // Last four characters only, or the value as is when shorter
    public final String getMaskedContact() {
        // For example a tail of abcdef gives cdef, and a null tail is returned as null.
        return (this.contactTail == null || this.contactTail.length() < 4) ? this.contactTail : this.contactTail.substring(this.contactTail.length() - 4, this.contactTail.length());
    }

    public final String getPrimaryContact() {
        return this.primaryContact;
    }

    public final String getSecondaryContact() {
        return this.secondaryContact;
    }

    public final boolean isSmsSent() {
        return this.smsSent;
    }

    public final boolean isVerified() {
        return this.verified;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Flux
    public final void onSwitchVerification(BooleanAction booleanAction) {
        // Posts only when the mode actually changes; repeating the current mode does nothing.
        if (this.smsMode != ((Boolean) booleanAction.getData()).booleanValue()) {
            this.smsMode = ((Boolean) booleanAction.getData()).booleanValue();
            post(new IndexedFetchStoreAction(1));
        }
    }

    @Flux
    public final void onGetSMSCode(SearchAction searchAction) {
        if (searchAction != null) {
            BaseResult baseResult = (BaseResult) searchAction.getData();
            this.smsSent = baseResult.isSuccessful();
            this.errorMessage = null;
            // 404 gets a local network message; -203 and any other failure use the response's
            // description, and -203 does so even when the send counts as successful.
            if (baseResult.getResult() == -203) {
                this.errorMessage = baseResult.getResultDesc();
            } else if (baseResult.getResult() == 404) {
                this.errorMessage = PluginUtils.getString(R.string.verify_network_error);
            } else if (!this.smsSent) {
                this.errorMessage = baseResult.getResultDesc();
            }
            post(new IndexedFetchStoreAction(2));
        }
    }

    @Flux
    public final void onVerify(PublishAction publishAction) {
        if (publishAction != null) {
            BaseResult baseResult = (BaseResult) publishAction.getData();

            this.verified = baseResult.isSuccessful();
            this.errorMessage = null;
            // 404 gets the network message even though verified is false; any other failure gets a
            // wrong-code message chosen by smsMode, and a success leaves errorMessage null.
            if (baseResult.getResult() == 404) {
                this.errorMessage = PluginUtils.getString(R.string.verify_network_error);
            } else if (!this.verified) {
                if (this.smsMode) {
                    this.errorMessage = PluginUtils.getString(R.string.please_type_correct_sms_code);
                } else {
                    this.errorMessage = PluginUtils.getString(R.string.please_type_correct_identity_code);
                }
            }
            post(new IndexedFetchStoreAction(3));
        }
    }
}
