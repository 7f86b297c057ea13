/*
 * Action carrying the result of the SMS code request sent by SearchCreator.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class SearchAction extends CreatorAction<BaseResult> {


    public SearchAction(BaseResult result) {
        super(result);
    }


}
