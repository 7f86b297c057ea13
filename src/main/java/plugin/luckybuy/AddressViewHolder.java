/*
 * Holds the child views of one address row plus the AddressInfo it shows; getView fills it and
 * onClick reads item from it.
 */
package plugin.luckybuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class AddressViewHolder
{
    TextView nameView;
    TextView phoneView;
    TextView descView;
    ImageView checkedView;
    View editView;
    View nameContainer;
    View divider;
    AddressInfo item;
    final AddressListAdapter parent;


    AddressViewHolder(AddressListAdapter addresslistadapter)
    {
        parent = addresslistadapter;
    }
}
