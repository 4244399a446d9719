// Stand-in for the framework's AnnotationMetadata: reads an annotation's member by name.
package io.micronaut.core.annotation;

public interface AnnotationMetadata {
    AnnotationMetadata EMPTY_METADATA = (annotation, member) -> null;

    /** The member's value, or null when the annotation or the member is absent. */
    Object getValue(String annotation, String member);
}
