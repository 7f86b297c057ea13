// Stands in for the maker's caipiao flux Action: an event with an int type code and an optional payload.
package com.netease.caipiao.flux.actions;

public class Action<T> {
    private final int type;
    private final T data;
    private int id;

    public Action(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public void setId(int id) {
        this.id = id;
    }
}
