/*
 * Checks IntSparseArray as a map from int keys that keeps its entries in ascending key order.
 * valueAt walks the values by key rank, put on a key already present replaces its value, and get
 * and getOrDefault fall back for absent keys.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IntSparseArrayTest {

    @Test
    public void keepsValuesInKeyOrderWhileGrowing() {
        // Capacity 2 rounds up to 5 slots, so seven keys make the arrays grow.
        IntSparseArray<String> array = new IntSparseArray<>(2);
        // The keys come unsorted, with a negative key and zero among them, so each put must insert
        // at its rank.
        int[] keys = {50, -3, 7, 100, 0, 25, 13};
        for (int key : keys) {
            array.put(key, "v" + key);
        }

        assertEquals(7, array.size());
        int[] sorted = {-3, 0, 7, 13, 25, 50, 100};
        for (int i = 0; i < sorted.length; i++) {
            // valueAt(i) must give the value of the i-th smallest key, and get must still find
            // each key after the arrays grew.
            assertEquals("v" + sorted[i], array.valueAt(i));
            assertEquals("v" + sorted[i], array.get(sorted[i]));
        }
    }

    @Test
    public void putOnAnExistingKeyReplacesItsValue() {
        IntSparseArray<String> array = new IntSparseArray<>();
        array.put(5, "a");
        array.put(5, "b");

        assertEquals(1, array.size());
        assertEquals("b", array.get(5));
    }

    @Test
    public void missingKeysGiveTheDefault() {
        IntSparseArray<String> array = new IntSparseArray<>();
        // An empty array gives null for any key.
        assertNull(array.get(1));

        array.put(10, "ten");
        array.put(20, "twenty");
        assertNull(array.get(5));
        // 15 falls between the two keys and 25 after the last; both miss and give the default.
        assertEquals("none", array.getOrDefault(15, "none"));
        assertEquals("none", array.getOrDefault(25, "none"));
        assertEquals("ten", array.getOrDefault(10, "none"));
    }
}
