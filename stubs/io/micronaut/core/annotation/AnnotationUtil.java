// Stand-in for the framework's AnnotationUtil: builds the maps and lists of annotation metadata.
package io.micronaut.core.annotation;

import io.micronaut.core.util.CollectionUtils;

import java.util.List;
import java.util.Map;

public final class AnnotationUtil {
    private AnnotationUtil() {
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> internMapOf(Object... keyValues) {
        return CollectionUtils.mapOf(keyValues);
    }

    public static List<String> internListOf(String... values) {
        return List.of(values);
    }
}
