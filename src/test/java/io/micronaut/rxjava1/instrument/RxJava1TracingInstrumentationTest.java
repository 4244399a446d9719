/*
 * Tests the schedule hook that context start installs when the thread-local tracing factory is
 * registered. It checks that the trace id reaches another thread and that the thread's own id
 * comes back afterwards. It also checks that nothing is wrapped when no id is set, and that no
 * hook exists without the factory.
 */
package io.micronaut.rxjava1.instrument;

import static io.micronaut.tracing.instrument.util.ThreadLocalTracingInvocationInstrumenterFactory.TRACE_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import io.micronaut.context.DefaultBeanContext;
import io.micronaut.tracing.instrument.util.ThreadLocalTracingInvocationInstrumenterFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

public class RxJava1TracingInstrumentationTest {

  @After
  public void reset() {
    // Hooks are global statics and the trace id stays on the test thread, so both are cleared to
    // keep the tests apart.
    RxJavaHooks.reset();
    TRACE_ID.remove();
  }

  private static void startWithFactory() {
    new DefaultBeanContext().registerSingleton(new ThreadLocalTracingInvocationInstrumenterFactory()).start();
  }

  @Test
  public void workOnAnotherThreadRunsInTheSchedulingTrace() throws Exception {
    startWithFactory();
    ExecutorService executor = Executors.newSingleThreadExecutor();
    try {
      // Gives the worker its own trace id first, so the later check proves that id was restored
      // rather than merely left unset.
      executor.submit(() -> TRACE_ID.set("worker's own")).get();
      TRACE_ID.set("trace-1");
      assertEquals("trace-1", Observable.fromCallable(TRACE_ID::get).subscribeOn(Schedulers.from(executor)).toBlocking().single());
      assertEquals("worker's own", executor.submit(TRACE_ID::get).get());
    } finally {
      executor.shutdown();
    }
  }

  @Test
  public void withoutTraceIdNothingIsWrapped() {
    startWithFactory();
    Action0 action = () -> { };
    // With no trace id set the factory returns null, so the hook hands back the same action.
    assertSame(action, RxJavaHooks.onScheduledAction(action));
  }

  @Test
  public void throwingActionStillRestoresTheThreadsTrace() {
    startWithFactory();
    TRACE_ID.set("trace-1");
    Action0 wrapped = RxJavaHooks.onScheduledAction(() -> {
      throw new IllegalStateException("boom");
    });
    // The wrapper captured trace-1 when it was made, and afterInvocation restores the id the
    // thread holds at call time, even when the action throws.
    TRACE_ID.set("own");
    assertThrows(IllegalStateException.class, wrapped::call);
    assertEquals("own", TRACE_ID.get());
  }

  @Test
  public void withoutFactoryBeanTheInstrumentationIsSkipped() {
    Func1<Action0, Action0> hook = RxJavaHooks.getOnScheduleAction();
    DefaultBeanContext context = new DefaultBeanContext().start();
    // Starting without the factory leaves the hook unchanged and creates no instrumentation bean.
    assertSame(hook, RxJavaHooks.getOnScheduleAction());
    assertThrows(IllegalStateException.class, () -> context.getBean(RxJava1TracingInstrumentation.class));
  }
}
