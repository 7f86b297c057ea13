/*
 * Hands out a new DuoBaoRecordActionImpl on every call and ignores both the context and the string
 * argument.
 */
package plugin.luckybuy;

import android.content.Context;

import com.netease.plugin.circle.service.CircleDuoBaoService;
import com.netease.plugin.circle.service.DuoBaoRecordAction;

public final class DuoBaoServiceImpl implements CircleDuoBaoService {

    @Override
    public final DuoBaoRecordAction getDuoBaoAction(Context context, String s) {
        return new DuoBaoRecordActionImpl();
    }
}
