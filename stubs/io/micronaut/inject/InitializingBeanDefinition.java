// Stand-in for the framework's InitializingBeanDefinition: runs a bean's post-construct methods.
package io.micronaut.inject;

import io.micronaut.context.BeanContext;
import io.micronaut.context.BeanResolutionContext;

public interface InitializingBeanDefinition<T> extends BeanDefinition<T> {
    Object initialize(BeanResolutionContext resolutionContext, BeanContext context, Object bean);
}
