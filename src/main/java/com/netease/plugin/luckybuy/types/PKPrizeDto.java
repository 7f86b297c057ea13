package com.netease.plugin.luckybuy.types;

/**
 * One point of PKDetailProductResponse.prizeTrend; nothing reads its fields.
 */
public class PKPrizeDto {
}
