/*
 * Describes a singleton, context-scoped RxJava1TracingInstrumentation bean to the Micronaut bean
 * context without building its full definition up front. A static initializer builds the bean's
 * annotation metadata once: Singleton, Context, Internal, and two Requires conditions (the
 * rx.Single class must be present and a TracingInvocationInstrumenterFactory bean must exist). The
 * context can read that metadata, the scope and both types from this reference, and calls load()
 * only when it needs the definition itself. The class-value helpers fall back to class names, so
 * building the metadata does not fail when a class is missing.
 */
package io.micronaut.rxjava1.instrument;

import io.micronaut.context.AbstractBeanDefinitionReference;
import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.AnnotationUtil;
import io.micronaut.core.annotation.AnnotationValue;
import io.micronaut.core.annotation.Internal;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;
import io.micronaut.tracing.instrument.util.TracingInvocationInstrumenterFactory;

import java.util.Collections;

import rx.Single;

/**
 * Holds the bean's metadata for the life of the class; getAnnotationMetadata hands out this one
 * shared instance.
 */
public class $RxJava1TracingInstrumentationDefinitionClass extends AbstractBeanDefinitionReference {
    public static final AnnotationMetadata $ANNOTATION_METADATA;

    static {
        // The first and fourth maps list the same annotations with their values, and the second
        // and third list Singleton and Scope. The last map records which annotations carry
        // Singleton and Scope, so Context is also treated as singleton scope.
        $ANNOTATION_METADATA = new DefaultAnnotationMetadata(AnnotationUtil.internMapOf(
                "javax.inject.Singleton", Collections.EMPTY_MAP,
                "io.micronaut.context.annotation.Context", Collections.EMPTY_MAP,
                "io.micronaut.core.annotation.Internal", Collections.EMPTY_MAP,
                "io.micronaut.context.annotation.Requirements", AnnotationUtil.internMapOf(
                        "value", new AnnotationValue[]{
                                new AnnotationValue("io.micronaut.context.annotation.Requires", AnnotationUtil.internMapOf(
                                        "classes", new AnnotationClassValue[]{$RxJava1TracingInstrumentationDefinitionClass.loadSingleClassValue()})),
                                new AnnotationValue("io.micronaut.context.annotation.Requires", AnnotationUtil.internMapOf(
                                        "beans", new AnnotationClassValue[]{$RxJava1TracingInstrumentationDefinitionClass.loadTracingInvocationInstrumenterFactoryClassValue()}))
                        })),
                AnnotationUtil.internMapOf(
                        "javax.inject.Singleton", Collections.EMPTY_MAP,
                        "javax.inject.Scope", Collections.EMPTY_MAP
                ),
                AnnotationUtil.internMapOf(
                        "javax.inject.Singleton", Collections.EMPTY_MAP,
                        "javax.inject.Scope", Collections.EMPTY_MAP
                ),
                AnnotationUtil.internMapOf(
                        "javax.inject.Singleton", Collections.EMPTY_MAP,
                        "io.micronaut.context.annotation.Context", Collections.EMPTY_MAP,
                        "io.micronaut.core.annotation.Internal", Collections.EMPTY_MAP,
                        "io.micronaut.context.annotation.Requirements", AnnotationUtil.internMapOf(
                                "value", new AnnotationValue[]{
                                        new AnnotationValue("io.micronaut.context.annotation.Requires", AnnotationUtil.internMapOf(
                                                "classes", new AnnotationClassValue[]{$RxJava1TracingInstrumentationDefinitionClass.loadSingleClassValue()})),
                                        new AnnotationValue("io.micronaut.context.annotation.Requires", AnnotationUtil.internMapOf(
                                                "beans", new AnnotationClassValue[]{$RxJava1TracingInstrumentationDefinitionClass.loadTracingInvocationInstrumenterFactoryClassValue()}))
                                })
                ),
                AnnotationUtil.internMapOf(
                        "javax.inject.Singleton", AnnotationUtil.internListOf(
                                "io.micronaut.context.annotation.Context"),
                        "javax.inject.Scope", AnnotationUtil.internListOf(
                                "javax.inject.Singleton", "io.micronaut.context.annotation.Context")
                )
        );
    }

    static {
        // Registers the Internal annotation's class value with DefaultAnnotationMetadata, so the
        // Internal entry in the metadata above can be matched to a type.
        DefaultAnnotationMetadata.registerAnnotationType(loadInternalClassValue());
    }


    /**
     * Referencing Single.class throws, for example NoClassDefFoundError, when RxJava 1 is not on
     * the classpath. The catch then records only the name, so the Requires classes check can
     * report the class as missing instead of the static initializer failing.
     */
    static AnnotationClassValue loadSingleClassValue() {
        try {
            return new AnnotationClassValue(Single.class);
        } catch(Throwable e) {
            return new AnnotationClassValue("rx.Single");
        }
    }

    /**
     * Uses the same fallback for the instrumenter factory, whose type is named in the Requires
     * beans condition.
     */
    static AnnotationClassValue loadTracingInvocationInstrumenterFactoryClassValue() {
        try {
            return new AnnotationClassValue(TracingInvocationInstrumenterFactory.class);
        } catch(Throwable e) {
            return new AnnotationClassValue("io.micronaut.tracing.instrument.util.TracingInvocationInstrumenterFactory");
        }
    }

    /**
     * Uses the same fallback for Internal, which the second static block registers.
     */
    static AnnotationClassValue loadInternalClassValue() {
        try {
            return new AnnotationClassValue(Internal.class);
        } catch(Throwable e) {
            return new AnnotationClassValue("io.micronaut.core.annotation.Internal");
        }
    }

    /**
     * Passes the bean type and its definition class as names, so neither class has to be loaded to
     * build this reference.
     */
    public $RxJava1TracingInstrumentationDefinitionClass() {
        super("io.micronaut.rxjava1.instrument.RxJava1TracingInstrumentation", "io.micronaut.rxjava1.instrument.$RxJava1TracingInstrumentationDefinition");
    }

    @Override
    public BeanDefinition load() {
            // Creates a new definition object on each call and does not cache it.
            return new $RxJava1TracingInstrumentationDefinition();
            }

    @Override
    public boolean isContextScope() {
        // Returns true to match the Context annotation, which makes the bean created eagerly when
        // the context starts, once both Requires conditions pass.
        return true;
    }
    @Override
    public Class getBeanDefinitionType() {
        return $RxJava1TracingInstrumentationDefinition.class;
            }
    @Override
    public Class getBeanType() {
        return RxJava1TracingInstrumentation.class;
            }
    @Override
    public AnnotationMetadata getAnnotationMetadata() {
        // Returns the metadata built in the static initializer, so the conditions can be checked
        // before load() runs.
        return $ANNOTATION_METADATA;
    }
}
