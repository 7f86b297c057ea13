package com.netease.plugin.luckybuy.ui.widget;

/**
 * States of ParticipateLoadingView: what it shows now and the result it moves to.
 */
final class ResultState {
    static final int IDLE = 0;
    static final int LOADING = 1;
    static final int SUCCESS = 2;
    static final int FAILURE = 3;
    static final int NETWORK_ERROR = 4;
    static final int RESETTING = 5;
}
