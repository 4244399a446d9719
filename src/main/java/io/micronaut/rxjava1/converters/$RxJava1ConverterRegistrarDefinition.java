/*
 * Describes to the bean context how to create RxJava1ConverterRegistrar as a singleton that
 * Requires the RxJavaInterop and rx.Observable classes and is indexed under
 * TypeConverterRegistrar. The default constructor assembles the annotation metadata. build creates
 * the bean through its no-argument constructor and runs it through the inherited injection step.
 * resolveAnnotationMetadata hands back the static metadata held by the companion reference class.
 */
package io.micronaut.rxjava1.converters;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.micronaut.context.AbstractBeanDefinition;
import io.micronaut.context.BeanContext;
import io.micronaut.context.BeanResolutionContext;
import io.micronaut.context.DefaultBeanContext;
import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.AnnotationUtil;
import io.micronaut.core.annotation.AnnotationValue;
import io.micronaut.core.convert.TypeConverterRegistrar;
import io.micronaut.core.type.Argument;
import io.micronaut.core.util.CollectionUtils;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.BeanFactory;
import io.micronaut.inject.annotation.AnnotationMetadataHierarchy;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import java.util.Collections;
import java.util.Map;

import rx.Observable;

/**
 * Builds a bean definition for type io.micronaut.rxjava1.converters.RxJava1ConverterRegistrar.
 *
 */
class $RxJava1ConverterRegistrarDefinition extends AbstractBeanDefinition<RxJava1ConverterRegistrar> implements BeanFactory<RxJava1ConverterRegistrar> {

  /**
   * Passes type, metadata, reflection flag and constructor arguments straight to the base class.
   * The default constructor calls it with requiresReflection false and null arguments, matching
   * the no-argument constructor that build uses.
   */
  protected $RxJava1ConverterRegistrarDefinition(Class beanType, AnnotationMetadata annotationMetadata, boolean requiresReflection, final Argument[] constructorArgs) {
    super(beanType, annotationMetadata, requiresReflection, constructorArgs);
  }

  /**
   * Default constructor.
   */
  public $RxJava1ConverterRegistrarDefinition() {
    // The metadata is a hierarchy of the class's own annotations over empty metadata. Its maps
    // hold Singleton and a Requires entry for the two interop classes, Scope as a stereotype with
    // Singleton listed as the annotation that carries it, and an Indexed entry naming
    // TypeConverterRegistrar.
    this(RxJava1ConverterRegistrar.class, 
         new AnnotationMetadataHierarchy(new AnnotationMetadata[]{
           new DefaultAnnotationMetadata(
             AnnotationUtil.internMapOf(
              "javax.inject.Singleton", Collections.EMPTY_MAP,
              "io.micronaut.context.annotation.Requirements",
                AnnotationUtil.internMapOf(
                  "value", new AnnotationValue[]{
                    new AnnotationValue("io.micronaut.context.annotation.Requires", 
                      AnnotationUtil.internMapOf(
                        "classes", new AnnotationClassValue[]{
                          $RxJava1ConverterRegistrarDefinition.rxJavaInteropClassValue(), $RxJava1ConverterRegistrarDefinition.observableClassValue()
                      })
                    )
                })
            ),
            AnnotationUtil.internMapOf(
              "javax.inject.Scope", Collections.EMPTY_MAP
            ), 
            AnnotationUtil.internMapOf(
              "javax.inject.Scope", Collections.EMPTY_MAP
            ), 
            AnnotationUtil.internMapOf(
              "javax.inject.Singleton", Collections.EMPTY_MAP,
              "io.micronaut.context.annotation.Requirements",
              AnnotationUtil.internMapOf(
              "value", new AnnotationValue[]{
                new AnnotationValue("io.micronaut.context.annotation.Requires", 
                  AnnotationUtil.internMapOf(
                    "classes", new AnnotationClassValue[]{
                      $RxJava1ConverterRegistrarDefinition.rxJavaInteropClassValue(), 
                      $RxJava1ConverterRegistrarDefinition.observableClassValue()
                  })
                )
            }),
          "io.micronaut.core.annotation.Indexes",  
          AnnotationUtil.internMapOf(
            "value", new AnnotationValue[]{
                new AnnotationValue("io.micronaut.core.annotation.Indexed",
                AnnotationUtil.internMapOf(
                  "value", $RxJava1ConverterRegistrarDefinition.typeConverterRegistrarClassValue()
                )
              ),
            }
          )
        ),
        AnnotationUtil.internMapOf(
          "javax.inject.Scope",
          AnnotationUtil.internListOf(
            "javax.inject.Singleton"
          )
        )
      ),
      AnnotationMetadata.EMPTY_METADATA
      }),
      false,
      null
    );
  }
  /**
   * Tries the class literal first. If the class cannot be loaded, evaluating the literal throws
   * (for example NoClassDefFoundError), which is caught so the value keeps only the class name and
   * the metadata can still be built when the interop library is absent.
   */
  static AnnotationClassValue rxJavaInteropClassValue() {
    try {
      return new AnnotationClassValue(RxJavaInterop.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("hu.akarnokd.rxjava.interop.RxJavaInterop");
    }
  }

  /**
   * Same load-or-name fallback for rx.Observable, the second class named in the requirement.
   */
  static AnnotationClassValue observableClassValue() {
    try {
      return new AnnotationClassValue(Observable.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("rx.Observable");
    }
  }

  /**
   * Same fallback for TypeConverterRegistrar, which is used as the Indexed value rather than as a
   * requirement.
   */
  static AnnotationClassValue typeConverterRegistrarClassValue() {
    try {
      return new AnnotationClassValue(TypeConverterRegistrar.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("io.micronaut.core.convert.TypeConverterRegistrar");
    }
  }

  
  /**
   * Creates the registrar with its no-argument constructor and returns whatever injectBean
   * returns. Both contexts are passed along unchanged, and the definition parameter is not used.
   */
  @Override  public Object build(final BeanResolutionContext resolutionContext, final BeanContext context, final BeanDefinition definition) {
    return injectBean(resolutionContext, context, new RxJava1ConverterRegistrar());
  }
  /**
   * Casts the context to DefaultBeanContext before delegating, so a context of any other
   * BeanContext type fails here with a ClassCastException.
   */
  @Override
  protected Object injectBean(BeanResolutionContext resolutionContext, BeanContext context, Object bean) {
    return super.injectBean(resolutionContext, (DefaultBeanContext)context, bean);
  }
  /**
   * Returns the static metadata of the reference class, so this definition and its reference share
   * one metadata instance.
   */
  @Override
  protected AnnotationMetadata resolveAnnotationMetadata() {
    return $RxJava1ConverterRegistrarDefinitionClass.$ANNOTATION_METADATA;
  }
  /**
   * Records TypeConverterRegistrar as an implemented type whose type arguments are given as null,
   * since the interface is used without generics here.
   */
  @Override
  public Map getTypeArgumentsMap() {
    return CollectionUtils.mapOf(
      "io.micronaut.core.convert.TypeConverterRegistrar", null
    );
  }
}
