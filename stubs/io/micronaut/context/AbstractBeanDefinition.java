// Stand-in for the framework's AbstractBeanDefinition, for beans with no injection points: injection
// and post-construct hand the bean back, and post-construct arguments are resolved from the context.
package io.micronaut.context;

import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.type.Argument;
import io.micronaut.inject.BeanDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class AbstractBeanDefinition<T> implements BeanDefinition<T> {
    private final AnnotationMetadata annotationMetadata;
    private final List<Argument[]> postConstructArguments = new ArrayList<>();

    protected AbstractBeanDefinition(Class<T> beanType, AnnotationMetadata annotationMetadata, boolean requiresReflection, Argument[] constructorArguments) {
        this.annotationMetadata = annotationMetadata;
    }

    protected void addPostConstruct(Class<?> declaringType, String method, Argument[] arguments, AnnotationMetadata annotationMetadata, boolean requiresReflection) {
        postConstructArguments.add(arguments);
    }

    protected Object injectBean(BeanResolutionContext resolutionContext, BeanContext context, Object bean) {
        return bean;
    }

    protected Object postConstruct(BeanResolutionContext resolutionContext, BeanContext context, Object bean) {
        return bean;
    }

    /** The bean for argument argIndex of the post-construct method registered at methodIndex. */
    protected final Object getBeanForMethodArgument(BeanResolutionContext resolutionContext, BeanContext context, int methodIndex, int argIndex) {
        return context.getBean(postConstructArguments.get(methodIndex)[argIndex].getType());
    }

    protected AnnotationMetadata resolveAnnotationMetadata() {
        return annotationMetadata;
    }

    @SuppressWarnings("rawtypes")
    public Map getTypeArgumentsMap() {
        return Collections.emptyMap();
    }
}
