package com.alvanex.core.formatter.value.collection;

import com.alvanex.core.support.Newlines;

import java.util.Collection;

/**
 * Class name and size on the first line, then one element a line.
 */
public class DefaultCollectionFormatter implements CollectionFormatter {
    @Override
    public String format(Collection<?> collection) {
        if (collection == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(collection.getClass().getSimpleName());
        sb.append(" size = ").append(collection.size()).append(" [");
        for (Object item : collection) {
            sb.append(Newlines.lineSeparator).append('\t').append(item);
        }
        return sb.append(Newlines.lineSeparator).append(']').toString();
    }
}
