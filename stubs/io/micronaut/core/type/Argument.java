// Stand-in for the framework's Argument: the type of a method argument.
package io.micronaut.core.type;

import io.micronaut.core.annotation.AnnotationMetadata;

public final class Argument<T> {
    private final Class<T> type;

    private Argument(Class<T> type) {
        this.type = type;
    }

    /** The name, metadata and type parameters are not kept: nothing here reads them. */
    public static <T> Argument<T> of(Class<T> type, String name, AnnotationMetadata annotationMetadata, Class<?>... typeParameters) {
        return new Argument<>(type);
    }

    public Class<T> getType() {
        return type;
    }
}
