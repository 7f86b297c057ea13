// Stands in for the maker's lede flux FluxException: wraps what a @Flux handler threw.
package com.netease.lede.flux.exception;

public class FluxException extends Exception {
    public FluxException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public Throwable getThrowable() {
        return getCause();
    }
}
