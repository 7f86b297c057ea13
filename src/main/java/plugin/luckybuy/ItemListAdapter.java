/*
 * Base list adapter that keeps items in a List, with a context, a LayoutInflater and a layout id
 * for subclasses to inflate. The mutators change the contents and call notifyDataSetChanged.
 * getItem returns null outside the range, and item ids are simply the positions.
 */
package plugin.luckybuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items = new ArrayList<>();
    /**
     * Subclasses assign this; it is 0 until they do.
     */
    protected int layoutResId;

    public ItemListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ItemListAdapter(Context context, ArrayList<T> elements) {
        this.context = context;
        // The caller's list is used directly, so later changes to it show in the adapter.
        this.items = elements;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces rather than appends, because the list is cleared first. Null input is ignored and
     * no refresh happens.
     */
    public final void addItems(List<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps in a new list instead of clearing, so a list handed out by getItems or passed to
     * setItems keeps its contents.
     */
    public final void clearItems() {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Shallow copy: a new list that holds the same item objects.
     */
    public final List<T> copyItems() {
        List<T> copy = new ArrayList<>();
        copy.addAll(this.items);
        return copy;
    }

    @Deprecated
    public final List<T> getItems() {
        return this.items;
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    public int getCount() {
        return this.items.size();
    }

    public T getItem(int position) {
        return (position < 0 || position >= this.items.size()) ? null : this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    @Deprecated
    public final void setItems(List<T> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }
}
