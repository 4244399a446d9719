// Stand-in for the framework's Requires annotation; only its name is used here, and the context
// reads its members from annotation metadata.
package io.micronaut.context.annotation;

public @interface Requires {
}
