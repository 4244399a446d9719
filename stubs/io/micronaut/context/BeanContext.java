// Stand-in for the framework's BeanContext.
package io.micronaut.context;

public interface BeanContext {
    <T> T getBean(Class<T> beanType);
}
