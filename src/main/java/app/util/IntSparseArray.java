/*
 * Maps int keys to values using two parallel arrays kept sorted by key and searched by binary
 * search. A slot holding the shared tombstone object counts as absent. While garbage is set,
 * compact squeezes such slots out before size, valueAt or a put into a full array. count marks how
 * many leading slots are in use.
 */
package app.util;

public class IntSparseArray<E> {

    private static final Object tombstone = new Object();

    private boolean garbage = false;

    private int[] keys;

    private Object[] values;

    private int count;

    /**
     * Returns the key's index, or the bitwise complement of its insertion point, so a negative
     * result means absent. Example: keys [2,5,9] and key 7 end with high 2, where 9 is not 7,
     * giving ~2, that is -3.
     */
    private static int binarySearch(int[] array, int start, int len, int key) {
        int high = start + len, low = start - 1, guess;

        while (high - low > 1) {
            guess = (high + low) / 2;

            if (array[guess] < key) {
                low = guess;
            } else {
                high = guess;
            }
        }

        if (high == start + len) {
            return ~(start + len);
        } else if (array[high] == key) {
            return high;
        } else {
            return ~high;
        }
    }

    public IntSparseArray() {
        this(10);
    }

    /**
     * Capacity is rounded up by ArrayUtils: the default 10 becomes idealSize(40)/4 = 52/4 = 13.
     */
    public IntSparseArray(final int initialCapacity) {
        int size = ArrayUtils.idealIntArraySize(initialCapacity);

        keys = new int[size];
        values = new Object[size];
        count = 0;
    }

    private void compact() {
        int nonEmptyIndex = 0;
        int size = count;
        int[] keys = this.keys;
        Object[] values = this.values;

        for (int emptyIndex = 0; emptyIndex < size; emptyIndex++) {
            final Object obj = values[emptyIndex];

            if (obj != tombstone) {
                if (emptyIndex != nonEmptyIndex) {
                    keys[nonEmptyIndex] = keys[emptyIndex];
                    values[nonEmptyIndex] = obj;
                }
                nonEmptyIndex++;
            }
        }

        this.garbage = false;
        this.count = nonEmptyIndex;
    }

    public E get(final int key) {
        return getOrDefault(key, null);
    }

    public E getOrDefault(final int key, final E valueIfNone) {
        int index = binarySearch(keys, 0, count, key);

        if (index < 0 || values[index] == tombstone) {
            return valueIfNone;
        } else {
            return (E) values[index];
        }

    }

    public void put(final int key, final E value) {
        int index = binarySearch(keys, 0, count, key);

        if (index >= 0) {
            values[index] = value;
        } else {
            index = ~index;

            // An absent key whose insertion slot holds a tombstone reuses that slot without
            // shifting.
            if (index < this.count && values[index] == tombstone) {
                keys[index] = key;
                values[index] = value;
                return;
            }

            // Compaction may free room in a full array; the insertion point is recomputed because
            // compaction moves entries.
            if (this.garbage && this.count >= keys.length) {
                compact();

                index = ~binarySearch(keys, 0, this.count, key);
            }

            if (this.count >= keys.length) {
                // Growth goes to the next ideal size, e.g. count 13 gives idealIntArraySize(14) =
                // 116/4 = 29.
                final int n = ArrayUtils.idealIntArraySize(this.count + 1);
                final int[] nkeys = new int[n];
                final Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            if (this.count - index != 0) {
                System.arraycopy(keys, index, keys, index + 1, this.count - index);
                System.arraycopy(values, index, values, index + 1, this.count - index);
            }

            keys[index] = key;
            values[index] = value;
            this.count++;
        }
    }

    public int size() {
        if (this.garbage) {
            compact();
        }

        return this.count;
    }

    /**
     * Compacts first so the index counts live entries only.
     */
    public E valueAt(final int index) {
        if (this.garbage) {
            compact();
        }

        return (E) values[index];
    }

}
