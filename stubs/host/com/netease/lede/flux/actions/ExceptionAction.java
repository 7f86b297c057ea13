// Stands in for the maker's lede flux ExceptionAction: reports a FluxException thrown by a @Flux handler.
package com.netease.lede.flux.actions;

import com.netease.lede.flux.exception.FluxException;

public class ExceptionAction extends CreatorAction<FluxException> {
    public ExceptionAction(FluxException exception) {
        super(exception);
    }
}
