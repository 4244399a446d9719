/*
 * Acts as the reference through which the bean context learns the bean type, the definition class
 * and the annotation metadata of RxJava1ConverterRegistrar, and it creates the full definition
 * only when load is called. Its static metadata is the same instance that the definition returns
 * from resolveAnnotationMetadata. Loading this class also runs a static initializer that registers
 * default values for Requires and registers Indexed as an annotation type. That shared state is
 * therefore in place once the reference class is initialized.
 */
package io.micronaut.rxjava1.converters;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.micronaut.context.AbstractBeanDefinitionReference;
import io.micronaut.context.annotation.Requires;
import io.micronaut.context.condition.TrueCondition;
import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.AnnotationUtil;
import io.micronaut.core.annotation.AnnotationValue;
import io.micronaut.core.annotation.Indexed;
import io.micronaut.core.convert.TypeConverterRegistrar;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import java.util.Collections;

import rx.Observable;

/**
 * Builds a bean reference for type io.micronaut.rxjava1.converters.RxJava1ConverterRegistrar.
 *
 */
public class $RxJava1ConverterRegistrarDefinitionClass extends AbstractBeanDefinitionReference {

  /**
   * Holds Singleton, the Requires entry for RxJavaInterop and rx.Observable, the Scope stereotype,
   * and the Indexed entry for TypeConverterRegistrar. The final map lists Singleton as the
   * annotation through which Scope applies. Java runs static initializers in textual order, so
   * this field is built before the static block below registers the Requires defaults.
   */
  public static final AnnotationMetadata $ANNOTATION_METADATA = new DefaultAnnotationMetadata(
    AnnotationUtil.internMapOf(
      "javax.inject.Singleton", Collections.EMPTY_MAP,
      "io.micronaut.context.annotation.Requirements",
      AnnotationUtil.internMapOf(
        "value", new AnnotationValue[]{
            new AnnotationValue(
              "io.micronaut.context.annotation.Requires", 
              AnnotationUtil.internMapOf(
                "classes", new AnnotationClassValue[]{
                  rxJavaInteropClassValue()
                  , 
                  observableClassValue()
                }
              )
            )
        }
      )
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
            new AnnotationValue(
              "io.micronaut.context.annotation.Requires", 
              AnnotationUtil.internMapOf(
                "classes", new AnnotationClassValue[]{
                  rxJavaInteropClassValue()
                  , 
                  observableClassValue()
                }
              )
            )
        }
      )
      
      , 
      
      "io.micronaut.core.annotation.Indexes",
      AnnotationUtil.internMapOf(
        "value", new AnnotationValue[]{
            new AnnotationValue(
              "io.micronaut.core.annotation.Indexed", 
              AnnotationUtil.internMapOf(
                "value", typeConverterRegistrarClassValue()
              )
            )
        }
      )
    ),
    AnnotationUtil.internMapOf(
      "javax.inject.Scope",
      AnnotationUtil.internListOf(
        "javax.inject.Singleton"
      )
    )
  );

  /**
   * Uses the class literal when it loads and otherwise falls back to the class name. Building this
   * metadata therefore does not stop with a class-loading error when the interop library is
   * missing.
   */
  static AnnotationClassValue rxJavaInteropClassValue() {
    try {
      return new AnnotationClassValue(RxJavaInterop.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("hu.akarnokd.rxjava.interop.RxJavaInterop");
    }
  }

  /**
   * Same load-or-name fallback for rx.Observable.
   */
  static AnnotationClassValue observableClassValue() {
    try {
      return new AnnotationClassValue(Observable.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("rx.Observable");
    }
  }

  /**
   * Same fallback for TypeConverterRegistrar, the type the bean is indexed under.
   */
  static AnnotationClassValue typeConverterRegistrarClassValue() {
    try {
      return new AnnotationClassValue(TypeConverterRegistrar.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("io.micronaut.core.convert.TypeConverterRegistrar");
    }
  }

  static {
    // Registers the default member values of Requires: sdk MICRONAUT, TrueCondition as the
    // condition, and empty arrays for every other listed member. A Requires entry that only sets
    // classes can then report values for the members it leaves out.
    DefaultAnnotationMetadata.registerAnnotationDefaults(
        requiresClassValue(),
        AnnotationUtil.internMapOf(
          "sdk",
          "MICRONAUT",
          "classes",
          new Object[0],
          "os",
          new Object[0],
          "env",
          new Object[0],
          "notEnv",
          new Object[0],
          "missingConfigurations",
          new Object[0],
          "missing",
          new Object[0],
          "missingBeans",
          new Object[0],
          "missingClasses",
          new Object[0],
          "condition",
          trueConditionClassValue(),
          "resources",
          new Object[0],
          "entities",
          new Object[0],
          "notOs",
          new Object[0],
          "beans",
          new Object[0]
        )
      );
// Registers Indexed as a known annotation type, naming it through the same load-or-name fallback.
DefaultAnnotationMetadata.registerAnnotationType(
        indexedClassValue()
      );
  }

  /**
   * The framework's own Requires, TrueCondition and Indexed types are wrapped with the same
   * try-literal, fall-back-to-name pattern as the library helpers above.
   */
  static AnnotationClassValue requiresClassValue() {
    try {
      return new AnnotationClassValue(Requires.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("io.micronaut.context.annotation.Requires");
    }
  }
  /**
   * Supplies the condition default registered for Requires.
   */
  static AnnotationClassValue trueConditionClassValue() {
    try {
      return new AnnotationClassValue(TrueCondition.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("io.micronaut.context.condition.TrueCondition");
    }
  }
  /**
   * Supplies the annotation type registered at the end of the static block.
   */
  static AnnotationClassValue indexedClassValue() {
    try {
      return new AnnotationClassValue(Indexed.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("io.micronaut.core.annotation.Indexed");
    }
  }

  /**
   * Default constructor.
   */
  public $RxJava1ConverterRegistrarDefinitionClass() {
    // Passes the bean class name and the definition class name as plain strings, so this call
    // loads neither class.
    super("io.micronaut.rxjava1.converters.RxJava1ConverterRegistrar", "io.micronaut.rxjava1.converters.$RxJava1ConverterRegistrarDefinition");
  }

  /**
   * Returns the definition class itself without instantiating it.
   */
  @Override
  public Class getBeanDefinitionType() {
    return $RxJava1ConverterRegistrarDefinition.class;
  }

  /**
   * Creates a new definition on every call, and each construction rebuilds the metadata hierarchy
   * in the definition's default constructor.
   */
  @Override
  public BeanDefinition load() {
    return new $RxJava1ConverterRegistrarDefinition();
  }

  /**
   * Refers to RxJava1ConverterRegistrar as a class literal, unlike the name-only form given to the
   * constructor.
   */
  @Override
  public Class getBeanType() {
    return RxJava1ConverterRegistrar.class;
  }

  /**
   * Returns the shared static metadata, the same instance the definition's
   * resolveAnnotationMetadata returns.
   */
  @Override
  public AnnotationMetadata getAnnotationMetadata() {
    return $ANNOTATION_METADATA;
  }

}
