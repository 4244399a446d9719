// Stand-in for the framework's AnnotationClassValue: a class named in annotation metadata.
package io.micronaut.core.annotation;

import java.util.Optional;

public final class AnnotationClassValue {
    private final String name;
    private final Class<?> type;

    public AnnotationClassValue(Class<?> type) {
        this.name = type.getName();
        this.type = type;
    }

    /** For a class that could not be loaded: the name alone. */
    public AnnotationClassValue(String name) {
        this.name = name;
        this.type = null;
    }

    public String getName() {
        return name;
    }

    /** The class, or empty when this value was made from a name alone because the class is absent. */
    public Optional<Class<?>> getType() {
        return Optional.ofNullable(type);
    }
}
