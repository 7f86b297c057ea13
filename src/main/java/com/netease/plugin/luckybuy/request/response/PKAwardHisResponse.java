/*
 * Holds a list of PkPeriodHisDto entries for a RESPONSE_PK_AWARD_HIS response.
 */
package com.netease.plugin.luckybuy.request.response;

import com.netease.plugin.luckybuy.types.PkPeriodHisDto;

import java.util.ArrayList;
import java.util.List;

public class PKAwardHisResponse extends LotteryResponse {

	/**
	 * Starts as an empty list, so a read before any setter call gives no entries rather than null;
	 * setHisPeroidResults(null) undoes that.
	 */
	private List<PkPeriodHisDto> hisPeroidResults = new ArrayList<PkPeriodHisDto>();

	public PKAwardHisResponse() {
		super(RESPONSE_PK_AWARD_HIS);
	}

	public List<PkPeriodHisDto> getHisPeroidResults() {
		return hisPeroidResults;
	}

	public void setHisPeroidResults(List<PkPeriodHisDto> hisPeroidResults) {
		this.hisPeroidResults = hisPeroidResults;
	}

}
