/*
 * Concrete StoreAction subclass of BaseStoreTwo that adds no members.
 */
package plugin.luckybuy;

public final class StoreTwoC extends BaseStoreTwo {
}
