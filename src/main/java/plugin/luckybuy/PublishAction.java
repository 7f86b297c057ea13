/*
 * Action carrying the result of the phone confirmation request sent by PublishCreator.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class PublishAction extends CreatorAction<BaseResult> {


    public PublishAction(BaseResult result) {
        super(result);
    }


}
