package com.netease.plugin.luckybuy.ui.widget;

/**
 * The listener interface for receiving selection events.
 * The class that is interested in processing a selection
 * event implements this interface, and the object created
 * with that class is registered with a component using
 * {@link SelectorView#setSelectionListener(SelectionListener)}.
 * When the selection event occurs, that object's appropriate
 * method is invoked.
 *
 */
public interface SelectionListener {

    /**
     * Called when the view is selected.
     *
     * @param view the view
     */
    void onSelected(SelectorView view);
}
