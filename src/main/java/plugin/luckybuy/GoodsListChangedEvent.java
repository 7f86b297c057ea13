/*
 * Final BaseStore subclass with no members of its own; only its type sets it apart.
 */
package plugin.luckybuy;

public final class GoodsListChangedEvent extends BaseStore {
}
