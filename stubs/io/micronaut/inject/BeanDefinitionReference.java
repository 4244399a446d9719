// Stand-in for the framework's BeanDefinitionReference: the service type that the context's start
// finds under META-INF/services, checked before its definition is loaded.
package io.micronaut.inject;

import io.micronaut.core.annotation.AnnotationMetadata;

@SuppressWarnings("rawtypes")
public interface BeanDefinitionReference {
    AnnotationMetadata getAnnotationMetadata();

    Class getBeanType();

    Class getBeanDefinitionType();

    BeanDefinition load();

    boolean isContextScope();
}
