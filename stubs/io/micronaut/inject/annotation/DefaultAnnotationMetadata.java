// Stand-in for the framework's DefaultAnnotationMetadata: reads members from the map of all
// annotations, and keeps the member defaults registered for an annotation type.
package io.micronaut.inject.annotation;

import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultAnnotationMetadata implements AnnotationMetadata {
    private static final Map<String, Map<String, Object>> DEFAULTS = new ConcurrentHashMap<>();

    private final Map<String, Object> allAnnotations;

    /** Only the map of all annotations is read here; the stereotype maps are not kept. */
    public DefaultAnnotationMetadata(Map<String, Object> declaredAnnotations,
                                     Map<String, Object> declaredStereotypes,
                                     Map<String, Object> allStereotypes,
                                     Map<String, Object> allAnnotations,
                                     Map<String, Object> annotationsByStereotype) {
        this.allAnnotations = allAnnotations;
    }

    public static void registerAnnotationDefaults(AnnotationClassValue annotation, Map<String, Object> defaultValues) {
        DEFAULTS.put(annotation.getName(), defaultValues);
    }

    /** Nothing in this stand-in looks annotation types up, so there is nothing to record. */
    public static void registerAnnotationType(AnnotationClassValue annotation) {
    }

    public static Object getDefaultValue(String annotation, String member) {
        return DEFAULTS.getOrDefault(annotation, Map.of()).get(member);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object getValue(String annotation, String member) {
        Map<String, Object> values = (Map<String, Object>) allAnnotations.get(annotation);
        return values == null ? null : values.get(member);
    }
}
