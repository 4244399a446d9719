// Stand-in for the framework's AbstractBeanDefinitionReference.
package io.micronaut.context;

import io.micronaut.inject.BeanDefinitionReference;

public abstract class AbstractBeanDefinitionReference implements BeanDefinitionReference {

    /** The names let the real framework avoid loading classes; this stand-in asks the subclass for the classes. */
    protected AbstractBeanDefinitionReference(String beanTypeName, String beanDefinitionTypeName) {
    }

    @Override
    public boolean isContextScope() {
        return false;
    }
}
