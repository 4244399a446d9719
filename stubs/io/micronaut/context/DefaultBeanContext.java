// Stand-in for the framework's DefaultBeanContext: the host's start. It loads the bean references
// listed under META-INF/services, keeps those whose Requires hold, creates the context-scope beans
// and hands every type converter registrar the conversion service.
package io.micronaut.context;

import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationValue;
import io.micronaut.core.convert.ConversionService;
import io.micronaut.core.convert.TypeConverterRegistrar;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.BeanDefinitionReference;
import io.micronaut.inject.BeanFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public class DefaultBeanContext implements BeanContext {
    private static final String REQUIREMENTS = "io.micronaut.context.annotation.Requirements";

    private final ConversionService conversionService = new ConversionService();
    private final List<Object> beans = new ArrayList<>(List.of(conversionService));
    private final List<BeanDefinitionReference> references = new ArrayList<>();

    public DefaultBeanContext registerSingleton(Object bean) {
        beans.add(bean);
        return this;
    }

    public DefaultBeanContext start() {
        ServiceLoader.load(BeanDefinitionReference.class).forEach(references::add);
        // Only the classes and beans members of Requires are checked here, whereas the framework
        // also checks others, such as properties and environments.
        references.removeIf(reference -> !required(reference, "classes").stream().allMatch(type -> type.getType().isPresent()));
        // Dropping a reference can leave another without the bean it requires: repeat until none is dropped.
        while (references.removeIf(reference -> !beansPresent(reference))) {
        }
        for (BeanDefinitionReference reference : references) {
            if (reference.isContextScope()) {
                getBean(reference.getBeanType());
            }
        }
        for (BeanDefinitionReference reference : references) {
            if (TypeConverterRegistrar.class.isAssignableFrom(reference.getBeanType())) {
                ((TypeConverterRegistrar) getBean(reference.getBeanType())).register(conversionService);
            }
        }
        return this;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <T> T getBean(Class<T> beanType) {
        // The first match wins here, with registered beans searched first, whereas the framework
        // throws NonUniqueBeanException when several candidates fit.
        for (Object bean : beans) {
            if (beanType.isInstance(bean)) {
                return beanType.cast(bean);
            }
        }
        for (BeanDefinitionReference reference : references) {
            if (beanType.isAssignableFrom(reference.getBeanType())) {
                BeanDefinition definition = reference.load();
                Object bean = ((BeanFactory) definition).build(null, this, definition);
                beans.add(bean);
                return beanType.cast(bean);
            }
        }
        // A missing bean is an IllegalStateException here, whereas the framework throws
        // NoSuchBeanException.
        throw new IllegalStateException("No bean of type " + beanType.getName());
    }

    /** Every type the reference's Requires name under beans is a registered bean or another kept reference's type. */
    private boolean beansPresent(BeanDefinitionReference reference) {
        return required(reference, "beans").stream().allMatch(value -> value.getType().map(type ->
                beans.stream().anyMatch(type::isInstance)
                        || references.stream().anyMatch(other -> other != reference && type.isAssignableFrom(other.getBeanType()))
        ).orElse(false));
    }

    private static List<AnnotationClassValue> required(BeanDefinitionReference reference, String member) {
        List<AnnotationClassValue> values = new ArrayList<>();
        Object requirements = reference.getAnnotationMetadata().getValue(REQUIREMENTS, "value");
        if (requirements != null) {
            for (AnnotationValue requires : (AnnotationValue[]) requirements) {
                Object classes = requires.get(member);
                if (classes != null) {
                    for (Object value : (Object[]) classes) {
                        values.add((AnnotationClassValue) value);
                    }
                }
            }
        }
        return values;
    }
}
