// Stand-in for the framework's BeanResolutionContext; nothing here calls it, and the stand-in context passes null.
package io.micronaut.context;

public interface BeanResolutionContext {
}
