/*
 * Final subclass of BaseStoreTwo that adds no members of its own.
 */
package plugin.luckybuy;

public final class BaseLuckyBuyAction extends BaseStoreTwo
{
}
