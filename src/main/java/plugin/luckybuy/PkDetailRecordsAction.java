/*
 * Flux action carrying a PkDetailRecordsResponse payload under the given action type.
 */
package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Action;

public final class PkDetailRecordsAction extends Action<PkDetailRecordsResponse> {
    public PkDetailRecordsAction(int actionType, PkDetailRecordsResponse data) {
        super(actionType, data);
    }
}
