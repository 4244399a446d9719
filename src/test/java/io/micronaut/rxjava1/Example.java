/*
 * Starts a bean context with the thread-local tracing factory and round-trips an Observable
 * through a Publisher using the context's conversion service. It then shows a callable on the io
 * scheduler reading the trace id that was set on the main thread.
 */
package io.micronaut.rxjava1;

import io.micronaut.context.DefaultBeanContext;
import io.micronaut.core.convert.ConversionService;
import io.micronaut.tracing.instrument.util.ThreadLocalTracingInvocationInstrumenterFactory;

import org.reactivestreams.Publisher;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The host's part: registers the tracing factory, starts the context, then uses both jobs.
 */
public class Example {

  public static void main(String[] args) {
    // The factory is registered before start, since the tests show that starting without it
    // installs no schedule hook.
    DefaultBeanContext context = new DefaultBeanContext()
        .registerSingleton(new ThreadLocalTracingInvocationInstrumenterFactory())
        .start();
    ConversionService conversionService = context.getBean(ConversionService.class);

    Publisher<?> publisher = conversionService.convert(Observable.just("a", "b", "c"), Publisher.class).get();
    Observable<?> observable = conversionService.convert(publisher, Observable.class).get();
    System.out.println("round-tripped: " + observable.toList().toBlocking().single());

    ThreadLocalTracingInvocationInstrumenterFactory.TRACE_ID.set("trace-42");
    // The callable runs on an io thread yet prints trace-42, because the schedule hook carried the
    // main thread's id over.
    String seen = Observable.fromCallable(() -> Thread.currentThread().getName() + " sees trace id "
            + ThreadLocalTracingInvocationInstrumenterFactory.TRACE_ID.get())
        .subscribeOn(Schedulers.io())
        .toBlocking().single();
    System.out.println(seen);
  }
}
