package plugin.luckybuy;

/**
 * Callback contract for editing an address and for selection changes with a count.
 */
public interface AddressActionListener
{
    void onEdit(AddressInfo addressInfo);

    void onSelectionChanged(AddressInfo addressInfo, int count);
}
