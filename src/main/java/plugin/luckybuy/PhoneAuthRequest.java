/*
 * Requests an SMS code and confirms a phone number through ApiRequest. The form fields are always
 * encrypted, so only data and stamp reach the request body.
 */
package plugin.luckybuy;

public final class PhoneAuthRequest extends ApiRequest<BaseResult> {

    public final void requestSmsCode(String uid, String session) {
        encrypted = true;

        apiPath = "authentication/phone/sms.html";
        formParams.put("id", uid);
        formParams.put("token", session);

        send();
    }

    public final void confirmPhone(String uid, String session, String smsCode,
                                   String idNumber) {
        encrypted = true;

        apiPath = "authentication/phone/confirm.html";
        formParams.put("id", uid);
        formParams.put("token", session);
        // An SMS code wins over an identity number; with neither, only id and token are sent.
        if (!PluginUtils.isNullOrEmpty(smsCode))
            formParams.put("smsCode", smsCode);
        else if (!PluginUtils.isNullOrEmpty(idNumber))
            formParams.put("identityNo", idNumber);

        send();
    }

}
