package com.alvanex.core.formatter.map;

import java.util.Map;

/**
 * Turns a map into text.
 */
public interface MapFormatter {
    String format(Map<?, ?> map);
}
