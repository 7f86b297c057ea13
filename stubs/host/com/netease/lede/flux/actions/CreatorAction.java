// Stands in for the maker's lede flux CreatorAction: an action a creator posts to its stores, carrying one payload.
package com.netease.lede.flux.actions;

public class CreatorAction<T> {
    private final T data;

    public CreatorAction(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
