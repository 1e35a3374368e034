/**
 * A node of the feed tree (OutlineNode).
 */
public interface TreeNode
{
}
