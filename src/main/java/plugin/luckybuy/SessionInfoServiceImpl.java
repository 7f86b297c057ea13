/*
 * Answers every session query with a fixed value and keeps no state. The setters and
 * requestUserInfo change nothing, so the getters always return the same values.
 */
package plugin.luckybuy;

import com.netease.caipiao.publicservice.SessionInfoService;

import java.math.BigDecimal;

public final class SessionInfoServiceImpl implements SessionInfoService {
    @Override
    public final String getDbPhoneNo() {
        return "12345678910";
    }

    @Override
    public final int getDuobaoCouponCount() {
        return 2;
    }

    @Override
    public final int getDuobaoCoinCount() {
        return 8;
    }

    @Override
    public final int getUnActivateCouponCount() {
        return 2;
    }

    @Override
    public final boolean canShowCouponHint() {
        return false;
    }

    @Override
    public final boolean isDuobaoWXWhite() {
        return true;
    }

    @Override
    public final boolean isDuobaoAlipayWhite() {
        return true;
    }

    @Override
    public final boolean isDuobaoNowWhite() {
        return true;
    }

    @Override
    public final boolean isHasRechargeAwardQualification() {
        return true;
    }

    @Override
    public final BigDecimal getNeteaseAmount() {
        // Built from the double 20.5, which binary floating point holds exactly, so the result is
        // exactly 20.5.
        return new BigDecimal(20.5);
    }

    @Override
    public final BigDecimal getRedEnv() {
        // Always the ZERO constant, because setRedEnv below does not store its argument.
        return BigDecimal.ZERO;
    }

    @Override
    public final void setRedEnv(BigDecimal bigDecimal) {

    }

    @Override
    public final void setDuobaoCoinCount(int i) {

    }

    @Override
    public final boolean isDuobaoEpayShow() {
        return false;
    }

    public final void requestUserInfo() {

    }

    public final boolean isUserInfoComplete() {
        return false;
    }

    @Override
    public final String getLotteryNickName() {
        return null;
    }

    @Override
    public final String getDuobaoImageUrl() {
        return "";
    }

    @Override
    public final String getQuickPayId() {
        return null;
    }

    @Override
    public final String getBankName() {
        return null;
    }

    @Override
    public final String getCardNoTail() {
        return null;
    }

    @Override
    public final String getCardType() {
        return null;
    }

    @Override
    public final boolean getIsUseable() {
        return false;
    }

    public final String getMsg() {
        return null;
    }

    @Override
    public final boolean isEpayActive() {
        return true;
    }

    @Override
    public final boolean isWapApn() {
        return true;
    }
}
