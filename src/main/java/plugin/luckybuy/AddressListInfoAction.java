/*
 * CreatorAction that passes the given AddressListInfo straight to super as its payload.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class AddressListInfoAction extends CreatorAction<AddressListInfo>
{
    public AddressListInfoAction(AddressListInfo addressListInfo)
    {
        super(addressListInfo);
    }
}
