package com.netease.plugin.luckybuy.types;

/**
 * One entry of AdInfoResponse.productShowInfos; nothing reads its fields.
 */
public class ProductShowInfo {
}
