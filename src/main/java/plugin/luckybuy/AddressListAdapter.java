/*
 * List adapter for address rows that works in single-select or multi-select mode. getView binds
 * each row from the addresses list: the row whose id equals selectedAddressId gets the highlight
 * text color, and in multi-select mode a check icon shows whether its id is in selectedIds. Clicks
 * on the check icon, the description or the name and phone block toggle that id in selectedIds
 * (multi-select only) and report the item and the new count to the AddressActionListener. Clicks
 * on the edit view report the item for editing. Each clickable child carries its row's
 * AddressViewHolder as its tag, which is how onClick finds the item. setAddresses and
 * setMultiSelect both empty the selection.
 */
package plugin.luckybuy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import java.util.ArrayList;

public final class AddressListAdapter extends BaseAdapter implements View.OnClickListener
{
    private Context context;
    /**
     * Id of the highlighted row; null or empty highlights none.
     */
    private String selectedAddressId;

    private boolean multiSelect;
    private AddressActionListener listener;
    /**
     * Ids ticked in multi-select mode, in the order they were ticked.
     */
    private ArrayList<String> selectedIds;
    private ArrayList<AddressInfo> addresses;

    private int padding;

    public AddressListAdapter(Context context)
    {
        selectedIds = new ArrayList<>();
        addresses = new ArrayList<>();
        this.context = context;
        padding = PluginUtils.dpToPx(this.context, 15);
    }

    public final void setAddresses(ArrayList<AddressInfo> addressInfoList)
    {
        // A null list keeps the current one; a non-null list is stored by reference. There is no
        // notifyDataSetChanged here, so rows change only on a later notify.
        if (addressInfoList != null)
        {
            addresses = addressInfoList;
        }
        selectedIds.clear();
    }

    public final void updateAddress(AddressInfo addressInfo)
    {
        // addressInfo must be non-null, and every stored entry must have a non-null id for the
        // equals call below.
        if ((addresses == null) || TextUtils.isEmpty(addressInfo.getAddressId()))
        {
            return;
        }
        int size = addresses.size();

        // Replaces the first entry with the same id and notifies; with ids [a, b, c] and an update
        // for b, index 1 is replaced. With no match, nothing changes and nothing is notified.
        for (int i = 0; i < size; i++)
            if (addresses.get(i).getAddressId().equals(addressInfo.getAddressId()))
            {
                addresses.set(i, addressInfo);
                notifyDataSetChanged();
                return;
            }

    }

    public final AddressInfo findAddress(String addressId)
    {
        // Linear search returning the first entry with this id, or null for an empty id or no
        // match.
        if ((addresses == null) || TextUtils.isEmpty(addressId))
        {
            return null;
        }
        for (AddressInfo addressInfo : addresses)
            if (addressInfo.getAddressId().equals(addressId))
            {
                return addressInfo;
            }

        return null;
    }

    public final void setSelectedAddressId(String addressId)
    {
        // No notify here; the highlight shows on the next bind.
        selectedAddressId = addressId;
    }

    public final void setListener(AddressActionListener listener)
    {
        this.listener = listener;
    }

    public final void setMultiSelect(boolean multi)
    {
        multiSelect = multi;
        // Clearing and notifying here makes every row re-bind its edit view and check icon for the
        // new mode.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public final void selectAll(boolean selectedAll)
    {
        selectedIds.size();
        int size;
        // True builds a fresh list of every address id in list order, so 3 addresses give
        // onSelectionChanged(null, 3); false empties the list and reports 0.
        if (selectedAll)
        {
            ArrayList<String> arraylist = new ArrayList<>();
            size = 0;
            for (AddressInfo addressInfo : addresses)
            {
                arraylist.add(addressInfo.getAddressId());
                size++;
            }

            selectedIds = arraylist;
        } else
        {
            selectedIds.clear();
            size = 0;
        }
        // Unlike onClick, this calls the listener without a null check, so setListener must come
        // first.
        listener.onSelectionChanged(null, size);
        notifyDataSetChanged();
    }

    public final ArrayList<String> getSelectedIds()
    {
        // Returns the live list, so the caller sees later ticks and can alter the selection.
        return selectedIds;
    }

    @Override
    public final int getCount()
    {
        return addresses.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return addresses.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        boolean pmTrue = false;
        View view1;
        AddressViewHolder viewHolder;
        // A recycled row is reused only if its tag is an AddressViewHolder; otherwise a new row is
        // inflated.
        if ((view != null) && ((view.getTag() instanceof AddressViewHolder)))
        {
            viewHolder = (AddressViewHolder) view.getTag();
        } else
        {
            viewHolder = new AddressViewHolder(this);
            view1 = LayoutInflater.from(context).inflate(R.layout.item_list_address, viewgroup, false);
            viewHolder.nameView = (TextView) view1.findViewById(R.id.tv_address_name);
            viewHolder.phoneView = (TextView) view1.findViewById(R.id.tv_address_phone);
            viewHolder.descView = (TextView) view1.findViewById(R.id.tv_address_desc);
            viewHolder.editView = view1.findViewById(R.id.tv_address_edit);
            viewHolder.checkedView = (ImageView) view1.findViewById(R.id.iv_address_checked);
            viewHolder.nameContainer = view1.findViewById(R.id.ll_namephone);
            viewHolder.divider = view1.findViewById(R.id.divider_address_bottom);

            // The adapter itself handles clicks on all four children; the holder tags set during
            // binding tell onClick which row was hit.
            viewHolder.checkedView.setOnClickListener(this);
            viewHolder.descView.setOnClickListener(this);
            viewHolder.editView.setOnClickListener(this);
            viewHolder.nameContainer.setOnClickListener(this);

            view1.setTag(viewHolder);
            view = view1;
        }
        AddressInfo info = (AddressInfo) getItem(position);
        // the bottom divider is hidden on the last row only
        boolean notLast = position != -1 + getCount();

        if (info != null)
        {
            // Highlighted only when selectedAddressId is non-empty and equals this row's id.
            if ((TextUtils.isEmpty(selectedAddressId)) || (!selectedAddressId.equals(info.getAddressId())))
            {
                pmTrue = false;
            } else
            {
                pmTrue = true;
            }


            // Opaque ARGB colors, the first for the highlighted row and the second otherwise.
            viewHolder.nameView.setTextColor(pmTrue ? 0xFFD91D37 : 0xFF3C3E45);
            viewHolder.phoneView.setTextColor(pmTrue ? 0xFFD91D37 : 0xFF3C3E45);
            viewHolder.descView.setTextColor(pmTrue ? 0xFFD91D37 : 0xFF3C3E45);
            TextViewHelper.setTextOrDefault(viewHolder.nameView, info.getName(), "");
            TextViewHelper.setTextOrDefault(viewHolder.descView, info.getAreasInfo() + info.getAddress(), "");
            TextViewHelper.setTextOrDefault(viewHolder.phoneView, info.getMobile(), "");

            // Tags and item are reset on every bind, because a recycled row may still point at the
            // row it showed before.
            viewHolder.checkedView.setTag(viewHolder);
            viewHolder.editView.setTag(viewHolder);
            viewHolder.descView.setTag(viewHolder);
            viewHolder.nameContainer.setTag(viewHolder);
            viewHolder.item = info;
            // 8 is View.GONE and 0 is View.VISIBLE, so the edit view is hidden in multi-select
            // mode.
            viewHolder.editView.setVisibility(multiSelect ? 8 : 0);

            if (multiSelect)
            {
                boolean selctedItem = selectedIds.contains(info.getAddressId());
                setCheckedIcon(viewHolder.checkedView, selctedItem);
            }

            viewHolder.checkedView.setVisibility(multiSelect ? 0 : 8);
            // With 5 rows, position 4 gives notLast false and its divider is gone.
            viewHolder.divider.setVisibility(notLast ? 0 : 8);
        }
        return view;
    }

    private static void setCheckedIcon(ImageView view, boolean checked)
    {
        view.setImageResource(checked ? R.drawable.address_checked : R.drawable.address_normal);
    }

    @Override
    public final void onClick(View view)
    {
        // Views without a holder tag are ignored.
        if ((view.getTag() instanceof AddressViewHolder))
        {
            AddressViewHolder holder = (AddressViewHolder) view.getTag();
            AddressInfo addressInfo = holder.item;

            switch (view.getId())
            {
                default:
                    return;

                case R.id.iv_address_checked:
                case R.id.tv_address_desc:
                case R.id.ll_namephone:
                    // The count starts from the current selection and moves by one when
                    // multi-select is on. In single-select mode it is passed on unchanged; for
                    // example, with 2 ids ticked, tapping an unticked row reports 3.
                    int size = selectedIds.size();
                    if (multiSelect)
                    {
                        String addressId = addressInfo.getAddressId();
                        if (selectedIds.contains(addressId))
                        {
                            selectedIds.remove(selectedIds.indexOf(addressId));
                            size--;
                        } else
                        {
                            selectedIds.add(addressId);
                            size++;
                        }
                        // Membership is read again so the icon matches the list after the toggle.
                        boolean checked = selectedIds.contains(addressId);
                        setCheckedIcon(holder.checkedView, checked);
                    }
                    if (listener != null)
                    {
                        listener.onSelectionChanged(addressInfo, size);
                    }
                    break;

                // Edit only reports the item and does not touch the selection.
                case R.id.tv_address_edit:
                    if (listener != null)
                    {
                        listener.onEdit(addressInfo);
                    }
                    break;
            }
        }
    }
}
