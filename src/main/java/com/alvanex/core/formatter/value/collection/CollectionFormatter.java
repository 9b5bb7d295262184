package com.alvanex.core.formatter.value.collection;

import java.util.Collection;

/**
 * Turns a collection into text.
 */
public interface CollectionFormatter {
    String format(Collection<?> collection);
}
