// Stand-in for the framework's AnnotationValue: one annotation's name and member values.
package io.micronaut.core.annotation;

import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import java.util.Map;

public class AnnotationValue {
    private final String annotationName;
    private final Map<String, Object> values;

    public AnnotationValue(String annotationName, Map<String, Object> values) {
        this.annotationName = annotationName;
        this.values = values;
    }

    /** The member's value, else the default registered for this annotation, else null. */
    public Object get(String member) {
        Object value = values.get(member);
        return value != null ? value : DefaultAnnotationMetadata.getDefaultValue(annotationName, member);
    }
}
