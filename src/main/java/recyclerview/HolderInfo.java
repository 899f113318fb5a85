/*
 * Mutable holder for a view's left and top and two flags.
 */
package recyclerview;

public final class HolderInfo {
    public int left;
    public int top;
    public boolean dataChanged;
    public boolean isAnimating;
}
