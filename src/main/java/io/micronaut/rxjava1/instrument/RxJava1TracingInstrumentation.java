package io.micronaut.rxjava1.instrument;

import io.micronaut.scheduling.instrument.InvocationInstrumenter;
import io.micronaut.tracing.instrument.util.TracingInvocationInstrumenterFactory;

import rx.plugins.RxJavaHooks;

/**
 * Runs work that RxJava 1 schedules on another thread inside the trace that was current where it was scheduled.
 */
public class RxJava1TracingInstrumentation {

  /**
   * Sets RxJava 1's schedule hook, which asks the factory for an instrumenter on the scheduling thread.
   */
  public void init(TracingInvocationInstrumenterFactory instrumenterFactory) {
    RxJavaHooks.setOnScheduleAction(action -> {
      InvocationInstrumenter instrumenter = instrumenterFactory.newTracingInvocationInstrumenter();
      if (instrumenter == null) {
        return action;
      }
      return () -> {
        instrumenter.beforeInvocation();
        try {
          action.call();
        } finally {
          instrumenter.afterInvocation();
        }
      };
    });
  }
}
