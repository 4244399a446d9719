/*
 * Checks that the converters registered at context start carry the values and errors of each
 * RxJava 1 type through a Publisher and back to the same type.
 */
package io.micronaut.rxjava1.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import io.micronaut.context.DefaultBeanContext;
import io.micronaut.core.convert.ConversionService;

import java.util.List;

import org.junit.Test;
import org.reactivestreams.Publisher;

import rx.Completable;
import rx.Observable;
import rx.Single;

public class RxJava1ConverterRegistrarTest {

  private final ConversionService conversionService = new DefaultBeanContext().start().getBean(ConversionService.class);

  /**
   * Converts source to a Publisher, then that Publisher to type; get throws if either conversion
   * finds no converter.
   */
  private <T> T roundTrip(Object source, Class<T> type) {
    Publisher<?> publisher = conversionService.convert(source, Publisher.class).get();
    return conversionService.convert(publisher, type).get();
  }

  @Test
  public void convertsEachTypeToPublisherAndBack() {
    assertEquals(List.of(1, 2, 3), roundTrip(Observable.just(1, 2, 3), Observable.class).toList().toBlocking().single());
    assertEquals("one", roundTrip(Single.just("one"), Single.class).toBlocking().value());
    // A completed Completable's get returns null, and an errored one returns its exception, which
    // the next test relies on.
    assertNull(roundTrip(Completable.complete(), Completable.class).get());
  }

  @Test
  public void errorsReachTheOtherSide() {
    IllegalStateException error = new IllegalStateException("boom");
    // toCompletable drops the items, so get yields the very error object that went in.
    assertSame(error, roundTrip(Observable.error(error), Observable.class).toCompletable().get());
    assertSame(error, roundTrip(Single.error(error), Single.class).toCompletable().get());
    assertSame(error, roundTrip(Completable.error(error), Completable.class).get());
  }
}
