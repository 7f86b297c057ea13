/*
 * CreatorAction pairing a ParticipateRecordsResponse payload with a name string that getName
 * returns unchanged.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class NamedAction extends CreatorAction<ParticipateRecordsResponse>
{
    private String name;

    public NamedAction(ParticipateRecordsResponse r, String name)
    {
        super(r);
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }
}
