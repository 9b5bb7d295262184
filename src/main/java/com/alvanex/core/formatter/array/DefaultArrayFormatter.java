package com.alvanex.core.formatter.array;

import java.lang.reflect.Array;

/**
 * Example: int[][]{{1,2},{3}} gives "[[1, 2], [3]]". Nested arrays are formatted the same way.
 */
public class DefaultArrayFormatter implements ArrayFormatter {
    @Override
    public String format(Object array) {
        if (array == null || !array.getClass().isArray()) {
            return String.valueOf(array);
        }
        StringBuilder sb = new StringBuilder("[");
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(format(Array.get(array, i)));
        }
        return sb.append(']').toString();
    }
}
