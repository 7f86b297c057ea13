/*
 * Runnable that rethrows the store's FluxException as a RuntimeException with the same message and
 * its throwable as cause, reading the field when it runs rather than when posted.
 */
package plugin.luckybuy;

final class ThrowExceptionRunnable implements Runnable {
    final FluxExceptionStore store;

    ThrowExceptionRunnable(FluxExceptionStore fluxExceptionStore) {
        this.store = fluxExceptionStore;
    }

    @Override
    public final void run() {
        throw new RuntimeException(this.store.exception.getMessage(), this.store.exception.getThrowable());
    }
}
