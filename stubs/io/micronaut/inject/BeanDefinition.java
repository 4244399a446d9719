// Stand-in for the framework's BeanDefinition: what a reference loads to build its bean.
package io.micronaut.inject;

public interface BeanDefinition<T> {
}
