/*
 * CreatorAction whose payload is the given list of strings, passed straight to super.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

import java.util.List;

public final class StringListAction extends CreatorAction<List<String>>
{
    public StringListAction(List<String> list)
    {
        super(list);
    }
}
