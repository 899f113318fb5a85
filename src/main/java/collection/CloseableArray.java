package collection;

/**
 * The closeables a CloseableViewModel holds: the first size slots of values.
 */
public final class CloseableArray {
    /**
     * Slots from size onward are unused; there is room for four at the start.
     */
    public Object[] values = new Object[4];
    public int size;
}
