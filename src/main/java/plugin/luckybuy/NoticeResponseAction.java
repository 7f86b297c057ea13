/*
 * CreatorAction that passes the given NoticeResponse straight to super as its payload.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class NoticeResponseAction extends CreatorAction<NoticeResponse>
{
    public NoticeResponseAction(NoticeResponse noticeInfoResult)
    {
        super(noticeInfoResult);
    }

}
