package com.alvanex.core.formatter.map;

import com.alvanex.core.support.Newlines;

import java.util.Map;

/**
 * One entry a line, "key -> value", between braces.
 */
public class DefaultMapFormatter implements MapFormatter {
    @Override
    public String format(Map<?, ?> map) {
        if (map == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            sb.append(Newlines.lineSeparator).append('\t').append(entry.getKey()).append(" -> ").append(entry.getValue());
        }
        return sb.append(Newlines.lineSeparator).append('}').toString();
    }
}
