// Stands in for the maker's lede flux ExceptionCreator: the one creator through which handler failures are posted.
package com.netease.lede.flux.actions;

public class ExceptionCreator extends Creator {
    private static final ExceptionCreator INSTANCE = new ExceptionCreator();

    public static ExceptionCreator getInstance() {
        return INSTANCE;
    }
}
