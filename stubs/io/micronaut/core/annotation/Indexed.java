// Stand-in for the framework's Indexed annotation; only its name is used here.
package io.micronaut.core.annotation;

public @interface Indexed {
}
