package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

/**
 * A product_remains.html result. index is the hash of the view that asked for it: the detail
 * stores keep only their own, the list stores take every one.
 */
public final class TimesAction extends CreatorAction<ProductRemainInfoResponse> {
    private int index;

    public TimesAction(int index, ProductRemainInfoResponse response) {
        super(response);
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
