/*
 * Marker interface joining ContractBase and ContextOperation with no members of its own.
 */
package unnamed;

public interface MessageContract extends ContractBase, ContextOperation {
}
