package com.netease.plugin.luckybuy.types;

/**
 * One entry of AdInfoResponse.extendModules; nothing reads its fields.
 */
public class ExtendModuleInfo {
}
