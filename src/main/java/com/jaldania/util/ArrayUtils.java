package com.jaldania.util;

/**
 * Utility methods for common operations on arrays of primitives.
 */
public class ArrayUtils {

    /**
     * Searches for a value in the specified array, returning the index of the
     * first occurrence, or -1 if it's not found.
     *
     * @param value the value to search for
     * @param arr   the array to search
     * @return the index of the value, or -1 if it's not found
     */
    public static final int indexOf(int value, byte[] arr) {
        // Starts at index 0, so a match anywhere in the array is found; a null array throws a
        // NullPointerException in the overload.
        return indexOf(value, arr, 0);
    }

    /**
     * Searches for a value in the specified array, beginning at an index,
     * returning the index of the first occurrence, or -1 if it's not found.
     *
     * @param value  the value to search for
     * @param arr    the array to search
     * @param offset the index from which to start searching
     * @return the index of the value, or -1 if it's not found
     */
    public static final int indexOf(int value, byte[] arr, int offset) {
        // A negative offset throws ArrayIndexOutOfBoundsException on the first read; an offset at
        // or past the end returns -1 without reading.
        for (int i = offset; i < arr.length; ++i) {
            // The byte is sign-extended before comparing, so a value of 200 never matches, while
            // -56 matches a stored 0xC8.
            if (arr[i] == value) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Searches for a value in the specified array, returning the index of the
     * first occurrence, or -1 if it's not found.
     *
     * @param value the value to search for
     * @param arr   the array to search
     * @return the index of the value, or -1 if it's not found
     */
    public static final int indexOf(int value, int[] arr) {
        return indexOf(value, arr, 0);
    }

    /**
     * Searches for a value in the specified array, beginning at an index,
     * returning the index of the first occurrence, or -1 if it's not found.
     *
     * @param value  the value to search for
     * @param arr    the array to search
     * @param offset the index from which to start searching
     * @return the index of the value, or -1 if it's not found
     */
    public static final int indexOf(int value, int[] arr, int offset) {
        // A negative offset throws on the first read; an offset at or past the length returns -1.
        for (int i = offset; i < arr.length; ++i) {
            if (arr[i] == value) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Searches for a value in the specified array, returning the index of the
     * first occurrence, or -1 if it's not found.
     *
     * @param value the value to search for
     * @param arr   the array to search
     * @return the index of the value, or -1 if it's not found
     */
    public static final int indexOf(int value, short[] arr) {
        return indexOf(value, arr, 0);
    }

    /**
     * Searches for a value in the specified array, beginning at an index,
     * returning the index of the first occurrence, or -1 if it's not found.
     *
     * @param value  the value to search for
     * @param arr    the array to search
     * @param offset the index from which to start searching
     * @return the index of the value, or -1 if it's not found
     */
    public static final int indexOf(int value, short[] arr, int offset) {
        // Shorts are sign-extended, so a value above 32767 never matches any element.
        for (int i = offset; i < arr.length; ++i) {
            if (arr[i] == value) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Fills an array with a single value.
     *
     * @param arr   the array to fill
     * @param value the value with which to fill the array
     */
    public static final void fill(byte[] arr, int value) {
        for (int i = 0; i < arr.length; ++i) {
            // Only the low 8 bits are kept, so a value of 256 fills the array with zeros and 255
            // fills it with -1.
            arr[i] = (byte) value;
        }
    }

    /**
     * Fills an array with a single value.
     *
     * @param arr   the array to fill
     * @param value the value with which to fill the array
     */
    public static final void fill(int[] arr, int value) {
        for (int i = 0; i < arr.length; ++i) {
            arr[i] = value;
        }
    }

    /**
     * Fills an array with a single value.
     *
     * @param arr   the array to fill
     * @param value the value with which to fill the array
     */
    public static final void fill(short[] arr, int value) {
        for (int i = 0; i < arr.length; ++i) {
            // Only the low 16 bits are kept, so 65536 stores zeros.
            arr[i] = (short) value;
        }
    }

    /**
     * Fills an array with a single value.
     *
     * @param arr   the array to fill
     * @param value the value with which to fill the array
     */
    public static final void fill(boolean[] arr, boolean value) {
        for (int i = 0; i < arr.length; ++i) {
            arr[i] = value;
        }
    }

    /**
     * Duplicates an array.
     *
     * @return a copy of the array, or null if the array is null
     */
    public static final int[] copy(int[] arr) {
        int[] copy;

        // Null passes through instead of throwing, unlike the other methods here.
        if (arr == null) {
            copy = null;
        } else {
            copy = new int[arr.length];
            // The copy is shallow only in the trivial sense: ints are values, so the result shares
            // nothing with the input.
            System.arraycopy(arr, 0, copy, 0, arr.length);
        }


        return copy;
    }

    /**
     * Returns a count of the number of times a value appears in the given array.
     *
     * @param value the value to count
     * @param arr   the array to search
     * @return the number of times the value appeared in the array
     */
    public static final int count(int value, byte[] arr) {
        int count = 0;

        for (int i = 0; i < arr.length; ++i) {
            // The byte is sign-extended, so counting 255 finds nothing, while -1 counts every 0xFF
            // byte.
            if (arr[i] == value) {
                ++count;
            }
        }

        return count;
    }
}
