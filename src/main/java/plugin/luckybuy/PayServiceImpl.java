/*
 * Both doPayAction overloads return at once without reading the parameters or calling the
 * validation object.
 */
package plugin.luckybuy;

import com.netease.caipiao.publicservice.payservice.IPayValidation;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.publicservice.payservice.PayService;

public final class PayServiceImpl implements PayService {
    public final void doPayAction(PayParamsBean params) {
    }

    public final void doPayAction(PayParamsBean params, IPayValidation validation) {
    }
}
