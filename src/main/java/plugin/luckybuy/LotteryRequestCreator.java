/*
 * Requests the PK list for a type with error messages turned off; LotterySuccessHandler later
 * posts a ProductListPage response back through this creator.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

public final class LotteryRequestCreator extends Creator {

    public final void requestLottery(int type){
        PkListRequest requestGetLotteryList = new PkListRequest();
        requestGetLotteryList.setShowErrorMessage(false);
        requestGetLotteryList.setListener(new LotterySuccessHandler(this));
        requestGetLotteryList.fetchPkList(type);
    }
}
