/*
 * An empty final class with no members.
 */
package com.netease.plugin.luckybuy;

public final class Reserved {
}
