// Stand-in for the framework's BeanFactory: builds the bean of a definition.
package io.micronaut.inject;

import io.micronaut.context.BeanContext;
import io.micronaut.context.BeanResolutionContext;

public interface BeanFactory<T> {
    @SuppressWarnings("rawtypes")
    Object build(BeanResolutionContext resolutionContext, BeanContext context, BeanDefinition definition);
}
