/*
 * Base holder for a view built inside a parent group: the constructor keeps the parent and takes
 * its context and inflater from it, while subclasses must assign rootView, which stays null until
 * they do.
 */
package plugin.luckybuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AdViewHolder {
    protected Context context;
    protected LayoutInflater inflater;
    protected View rootView;
    protected ViewGroup parent;

    public AdViewHolder(ViewGroup viewgroup) {
        super();
        context = viewgroup.getContext();
        inflater = LayoutInflater.from(context);
        parent = viewgroup;
    }

    public final View getRootView() {
        return rootView;
    }
}
