/*
 * Raw CreatorAction with a null payload that carries a key and value string pair instead, read
 * back through getKey and getValue.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class KeyValueAction extends CreatorAction
{
    private String key;
    private String value;

    public KeyValueAction(String key, String value)
    {
        super(null);
        this.key = key;
        this.value = value;
    }

    public final String getKey()
    {
        return key;
    }

    public final String getValue()
    {
        return value;
    }
}
