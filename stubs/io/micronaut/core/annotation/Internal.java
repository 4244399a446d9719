// Stand-in for the framework's Internal annotation; only its name is used here.
package io.micronaut.core.annotation;

public @interface Internal {
}
