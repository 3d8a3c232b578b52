package app.util;

/**
 * ArrayUtils class contains various array-related utility methods.
 */
public class ArrayUtils {

    private static Object[] emptyObjects = new Object[0];

    private static Object[] objectPool = new Object[73];

    /**
     * Given the size of an {@code int} array, this method returns the size
     * the array should be if it will hold up to the number of elements
     * specified.
     *
     * @param size the size of the int array
     * @return the ideal size of the array
     */
    public static int idealIntArraySize(final int size) {
        return idealSize(size * 4) / 4;
    }

    /**
     * Given the current size of an array, the ideal size of the array.
     *
     * @param currentSize the current size of an array
     * @return the ideal size of the array
     */
    public static int idealSize(final int currentSize) {

        for (int i = 4; i < 32; i++) {
            if (currentSize <= ( 1 << i) - 12)  {
                return ( 1 << i) - 12;
            }
        }

        return currentSize;
    }

}
