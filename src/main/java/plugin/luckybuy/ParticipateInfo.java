/*
 * Carries the current user's participation in one item: a detail URL, a status code, how many
 * times they took part and their list of codes. The fields have package access, so code in the
 * same package can read them directly and skip the lazy list default.
 */
package plugin.luckybuy;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的夺宝相关信息
 */
public final class ParticipateInfo {
	// 我的夺宝网址
    String myParticipateDetailUrl;
    
    /**
     * 我参与的商品状态
     */
    int status;
    
    /**
     * 我参与的次数
     */
    int participateTimes;

    /**
     * 我参与的夺宝码列表
     */
	List<String> participateCodes;

	public final String getMyParticipateDetailUrl() {
		return myParticipateDetailUrl;
	}

	public final void setMyParticipateDetailUrl(String myParticipateDetailUrl) {
		this.myParticipateDetailUrl = myParticipateDetailUrl;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final int getParticipateTimes() {
		return participateTimes;
	}

	public final void setParticipateTimes(int participateTimes) {
		this.participateTimes = participateTimes;
	}

	/**
	 * Creates and stores an empty list on the first call when none was set. It returns the live
	 * list rather than a copy.
	 */
	public final List<String> getParticipateCodes() {
		if (participateCodes == null) {
			participateCodes = new ArrayList<String>();
		}
		return participateCodes;
	}

	public final void setParticipateCodes(List<String> participateCodes) {
		this.participateCodes = participateCodes;
	}

}
