// Stand-in for the framework's AnnotationMetadataHierarchy: layers of metadata, the first layer first.
package io.micronaut.inject.annotation;

import io.micronaut.core.annotation.AnnotationMetadata;

public class AnnotationMetadataHierarchy implements AnnotationMetadata {
    private final AnnotationMetadata[] hierarchy;

    public AnnotationMetadataHierarchy(AnnotationMetadata... hierarchy) {
        this.hierarchy = hierarchy;
    }

    @Override
    public Object getValue(String annotation, String member) {
        for (AnnotationMetadata metadata : hierarchy) {
            Object value = metadata.getValue(annotation, member);
            if (value != null) {
                return value;
            }
        }
        // Null when no layer has the member, unlike the framework's empty Optional.
        return null;
    }
}
