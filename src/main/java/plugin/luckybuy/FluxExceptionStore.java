/*
 * Flux store that keeps the latest FluxException from an ExceptionAction in a package-visible
 * field that ThrowExceptionRunnable reads. In test mode it posts that runnable to the Handler of
 * the thread that created the store, so the exception is rethrown there. Otherwise it reports a
 * "FLUX" tracking event.
 */
package plugin.luckybuy;

import android.os.Handler;

import com.netease.lede.flux.actions.ExceptionAction;
import com.netease.lede.flux.exception.FluxException;
import com.netease.lede.flux.ledebus.Flux;
import com.netease.lede.flux.store.Store;

public final class FluxExceptionStore extends Store {
    private Handler handler;
    FluxException exception;

    public FluxExceptionStore(int storeType) {
        super(storeType);
        this.handler = new Handler();
    }

    @Flux
    public final void onFluxException(ExceptionAction exceptionAction) {
        if (exceptionAction != null && exceptionAction.getData() != null) {
            this.exception = (FluxException) exceptionAction.getData();
            if (PluginUtils.isTestMode()) {
                this.handler.post(new ThrowExceptionRunnable(this));
                return;
            }
            StackTraceElement traceElement = this.exception.getThrowable().getStackTrace()[0];
            String className = traceElement.getClassName();
            String[] splitClassName = className.split("\\.");
            className = splitClassName[splitClassName.length - 1];
            PluginUtils.trackEvent("FLUX", this.exception.getMessage() + ":" + className + traceElement.getLineNumber());
        }
    }
}
