/*
 * CreatorAction carrying a LatestPublishedItemResponse payload together with two strings. The
 * strings are stored in argument order and returned unchanged by getFirst and getSecond, which do
 * no checks on empty or null values.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class LatestPublishedItemAction extends CreatorAction<LatestPublishedItemResponse>
{

    private String first;
    private String second;
    public LatestPublishedItemAction(String first, String second, LatestPublishedItemResponse latestPublishedItemInfo)
    {
        super(latestPublishedItemInfo);
        this.first = first;
        this.second = second;
    }

    public final String getFirst()
    {
        return first;
    }

    public final String getSecond()
    {
        return second;
    }
}
