/*
 * Declares how a tree node adds, removes, checks and permits children, and returns its root.
 */
package unnamed;

public interface TreeNode {
    boolean isEmpty();
    void addChild(TreeChild child);
    void removeChild(TreeChild child);
    boolean hasChild(TreeChild child);
    boolean canAddChild(TreeChild child);
    boolean canRemoveChild(TreeChild child);
    TreeNode getRoot();
}
