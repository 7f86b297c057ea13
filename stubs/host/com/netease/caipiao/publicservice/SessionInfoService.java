// Stand-in for the host app's session info service (the real one ships with the host).
package com.netease.caipiao.publicservice;

import java.math.BigDecimal;

public interface SessionInfoService {

    String getDbPhoneNo();

    int getDuobaoCouponCount();

    int getDuobaoCoinCount();

    void setDuobaoCoinCount(int count);

    int getUnActivateCouponCount();

    boolean canShowCouponHint();

    boolean isDuobaoWXWhite();

    boolean isDuobaoAlipayWhite();

    boolean isDuobaoNowWhite();

    boolean isDuobaoEpayShow();

    boolean isHasRechargeAwardQualification();

    BigDecimal getNeteaseAmount();

    BigDecimal getRedEnv();

    void setRedEnv(BigDecimal redEnv);

    String getLotteryNickName();

    String getDuobaoImageUrl();

    String getQuickPayId();

    String getBankName();

    String getCardNoTail();

    /** "debit" or "credit". */
    String getCardType();

    boolean getIsUseable();

    boolean isEpayActive();

    boolean isWapApn();
}
