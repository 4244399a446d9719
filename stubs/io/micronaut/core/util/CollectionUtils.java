// Stand-in for the framework's CollectionUtils.
package io.micronaut.core.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** A map of the given keys and values, in pairs; values may be null. */
    @SuppressWarnings("rawtypes")
    public static Map mapOf(Object... keyValues) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return Collections.unmodifiableMap(map);
    }
}
