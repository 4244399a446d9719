/*
 * Tells the bean context how to create RxJava1TracingInstrumentation: a Singleton also marked
 * Context and Internal, with one requirement that rx.Single is present and another that a
 * TracingInvocationInstrumenterFactory bean exists. The protected constructor registers init as a
 * post-construct method taking that factory, and the default constructor supplies the class
 * metadata. build makes the bean with its no-argument constructor, runs injection, and then calls
 * initialize, which resolves the factory as argument 0 of method 0 and calls init with it.
 * Metadata lookups go to the static metadata of the companion reference class.
 */
package io.micronaut.rxjava1.instrument;

import io.micronaut.context.AbstractBeanDefinition;
import io.micronaut.context.BeanContext;
import io.micronaut.context.BeanResolutionContext;
import io.micronaut.context.DefaultBeanContext;
import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.AnnotationUtil;
import io.micronaut.core.annotation.AnnotationValue;
import io.micronaut.core.type.Argument;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.BeanFactory;
import io.micronaut.inject.InitializingBeanDefinition;
import io.micronaut.inject.annotation.AnnotationMetadataHierarchy;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;
import io.micronaut.tracing.instrument.util.TracingInvocationInstrumenterFactory;

import java.util.Collections;

import rx.Single;

/**
 * Builds a bean definition for type io.micronaut.rxjava1.instrument.RxJava1TracingInstrumentation.
 *
 */
class $RxJava1TracingInstrumentationDefinition extends AbstractBeanDefinition<RxJava1TracingInstrumentation> implements BeanFactory<RxJava1TracingInstrumentation>,InitializingBeanDefinition<RxJava1TracingInstrumentation> {

  /**
   * The default constructor delegates here, so the post-construct registration below runs for
   * every definition instance.
   */
  protected $RxJava1TracingInstrumentationDefinition(Class type, AnnotationMetadata declaredAnnotationMetadata, boolean requiresReflection, final Argument[] constructorArgs) {
    super(type, declaredAnnotationMetadata, requiresReflection, constructorArgs);
    // Registers init on RxJava1TracingInstrumentation with one argument named instrumenter of type
    // TracingInvocationInstrumenterFactory, method metadata equal to the class's own, and a final
    // false flag. It is the only method added here, which is what initialize refers to when it
    // asks for argument 0 of method 0.
    super.addPostConstruct(RxJava1TracingInstrumentation.class,"init",new Argument[]{Argument.of(TracingInvocationInstrumenterFactory.class, "instrumenter", null, null)}
,new DefaultAnnotationMetadata(
      AnnotationUtil.internMapOf(
          "javax.inject.Singleton", Collections.EMPTY_MAP,
          "io.micronaut.context.annotation.Context", Collections.EMPTY_MAP,
          "io.micronaut.core.annotation.Internal", Collections.EMPTY_MAP,
              "io.micronaut.context.annotation.Requirements",
              AnnotationUtil.internMapOf(
                "value", new AnnotationValue[]{
                    new AnnotationValue(
                      "io.micronaut.context.annotation.Requires", 
                      AnnotationUtil.internMapOf(
                        "classes", new AnnotationClassValue[]{
                          $RxJava1TracingInstrumentationDefinition.singleClassValue()
                        }
                      )
                    ), 
                    new AnnotationValue(
                      "io.micronaut.context.annotation.Requires", 
                      AnnotationUtil.internMapOf(
                        "beans", new AnnotationClassValue[]{
                          $RxJava1TracingInstrumentationDefinition.tracingInvocationInstrumenterFactoryClassValue()
                        }
                      )
                    )
                }
              )
      ),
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
              "io.micronaut.context.annotation.Requirements",
              AnnotationUtil.internMapOf(
                "value", new AnnotationValue[]{
                    new AnnotationValue(
                      "io.micronaut.context.annotation.Requires", 
                      AnnotationUtil.internMapOf(
                        "classes", new AnnotationClassValue[]{
                          $RxJava1TracingInstrumentationDefinition.singleClassValue()
                        }
                      )
                    ), 
                    new AnnotationValue(
                      "io.micronaut.context.annotation.Requires", 
                      AnnotationUtil.internMapOf(
                        "beans", new AnnotationClassValue[]{
                          $RxJava1TracingInstrumentationDefinition.tracingInvocationInstrumenterFactoryClassValue()
                        }
                      )
                    )
                }
              )
      ),
      AnnotationUtil.internMapOf(
        "javax.inject.Singleton",
        AnnotationUtil.internListOf(
            "io.micronaut.context.annotation.Context"
        )
          , 
        "javax.inject.Scope",
        AnnotationUtil.internListOf(
          "javax.inject.Singleton", "io.micronaut.context.annotation.Context"
      )
    )
  ),
false
);
  }

  /**
   * Default constructor.
   */
  public $RxJava1TracingInstrumentationDefinition() {
    // Builds the metadata as the class's own annotations over empty metadata: Singleton, Context
    // and Internal, plus two separate Requires entries. One names rx.Single under classes and the
    // other names TracingInvocationInstrumenterFactory under beans. The final map records that
    // Singleton is reached through Context, and that Scope is reached through both Singleton and
    // Context.
    this(RxJava1TracingInstrumentation.class, 
         new AnnotationMetadataHierarchy(new AnnotationMetadata[]{
          new DefaultAnnotationMetadata(
            AnnotationUtil.internMapOf(
              "javax.inject.Singleton", Collections.EMPTY_MAP,
              "io.micronaut.context.annotation.Context", Collections.EMPTY_MAP,
              "io.micronaut.core.annotation.Internal", Collections.EMPTY_MAP,
                "io.micronaut.context.annotation.Requirements",
                AnnotationUtil.internMapOf(
                "value", new AnnotationValue[]{
                    new AnnotationValue(
                      "io.micronaut.context.annotation.Requires", 
                      AnnotationUtil.internMapOf(
                        "classes", new AnnotationClassValue[]{
                          $RxJava1TracingInstrumentationDefinition.singleClassValue()
                        }
                      )
                    ), 
                    new AnnotationValue(
                      "io.micronaut.context.annotation.Requires", 
                      AnnotationUtil.internMapOf(
                        "beans", new AnnotationClassValue[]{
                          $RxJava1TracingInstrumentationDefinition.tracingInvocationInstrumenterFactoryClassValue()
                        }
                      )
                    )
                }
              )
            ),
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
              "io.micronaut.context.annotation.Requirements",
              AnnotationUtil.internMapOf(
                "value", new AnnotationValue[]{
                    new AnnotationValue(
                      "io.micronaut.context.annotation.Requires", 
                      AnnotationUtil.internMapOf(
                        "classes", new AnnotationClassValue[]{
                          $RxJava1TracingInstrumentationDefinition.singleClassValue()
                        }
                      )
                    ), 
                    new AnnotationValue(
                      "io.micronaut.context.annotation.Requires", 
                      AnnotationUtil.internMapOf(
                        "beans", new AnnotationClassValue[]{
                          $RxJava1TracingInstrumentationDefinition.tracingInvocationInstrumenterFactoryClassValue()
                        }
                      )
                    )
                }
              )
            ),
            AnnotationUtil.internMapOf(
              "javax.inject.Singleton",
              AnnotationUtil.internListOf(
                "io.micronaut.context.annotation.Context"
              )
            , 
            "javax.inject.Scope",
              AnnotationUtil.internListOf(
                "javax.inject.Singleton", "io.micronaut.context.annotation.Context"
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
   * Uses the rx.Single class literal when the class loads. If loading throws, the Throwable is
   * caught and only the class name is kept, so the metadata can be built without RxJava 1 on the
   * classpath.
   */
  static AnnotationClassValue singleClassValue() {
    try {
      return new AnnotationClassValue(Single.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("rx.Single");
    }
  }

  /**
   * Same fallback for the factory type named in the beans requirement. The init argument in the
   * constructor uses the class literal directly instead.
   */
  static AnnotationClassValue tracingInvocationInstrumenterFactoryClassValue() {
    try {
      return new AnnotationClassValue(TracingInvocationInstrumenterFactory.class);
    } catch (Throwable e) {
      return new AnnotationClassValue("io.micronaut.tracing.instrument.util.TracingInvocationInstrumenterFactory");
    }
  }


  
  /**
   * Creation follows a fixed order: construct with no arguments, inject, then initialize. init
   * therefore only receives a bean that has already been through injection.
   */
  @Override  public Object build(final BeanResolutionContext resolutionContext, final BeanContext context, final BeanDefinition definition) {
    // The cast relies on injectBean returning an RxJava1TracingInstrumentation.
    final RxJava1TracingInstrumentation bean = (RxJava1TracingInstrumentation) injectBean(resolutionContext, context, new RxJava1TracingInstrumentation());
    // The return value of initialize is ignored; build returns the bean variable produced by
    // injection.
    initialize(resolutionContext, context, bean);
    return bean;
  }
  /**
   * Requires the context to be a DefaultBeanContext; any other BeanContext implementation fails
   * this cast with a ClassCastException.
   */
  @Override
  protected Object injectBean(BeanResolutionContext resolutionContext, BeanContext context, Object bean) {
    return super.injectBean(resolutionContext, (DefaultBeanContext)context, bean);
  }
  /**
   * Casts the bean first, so a bean of another type fails before any post-construct work runs.
   */
  @Override
  public Object initialize(BeanResolutionContext resolutionContext, BeanContext context, Object bean) {
    final RxJava1TracingInstrumentation $instance = (RxJava1TracingInstrumentation) bean;
    // The base post-construct step runs before init is called on the instance.
    super.postConstruct(resolutionContext, (DefaultBeanContext) context, bean);
    // Resolves argument 0 of method 0 from the context, which is the
    // TracingInvocationInstrumenterFactory parameter registered in the constructor, and passes it
    // to init. The beans requirement names this same type.
    $instance.init((TracingInvocationInstrumenterFactory) super.getBeanForMethodArgument(resolutionContext, context, 0, 0));
    return $instance;
  }
  /**
   * Returns the static metadata of the companion reference class rather than the hierarchy built
   * in the default constructor.
   */
  @Override
  protected AnnotationMetadata resolveAnnotationMetadata() {
    return $RxJava1TracingInstrumentationDefinitionClass.$ANNOTATION_METADATA;
  }
}
