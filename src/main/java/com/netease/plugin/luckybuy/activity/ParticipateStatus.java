package com.netease.plugin.luckybuy.activity;

/**
 * The states AutoParticipatedActivity.showStatus draws. They are distinct and non-zero, because
 * 0 means "no state".
 */
final class ParticipateStatus {
	static final int SEARCHING = 1;
	static final int SUCCESS = 2;
	static final int JOIN_FAILED = 3;
	static final int FAILED = 4;
	static final int NET_ERROR = 5;
}
