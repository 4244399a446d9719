/*
 * Registers six converters on the given conversion service, bridging through the RxJava 2 interop
 * library: Observable, Single and Completable each become a Reactive Streams Publisher, and a
 * Publisher converts back to each.
 */
package io.micronaut.rxjava1.converters;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.micronaut.core.convert.ConversionService;
import io.micronaut.core.convert.TypeConverterRegistrar;

import org.reactivestreams.Publisher;

import rx.Completable;
import rx.Observable;
import rx.Single;

/**
 * Converts RxJava 1's Observable, Single and Completable to a Reactive Streams Publisher and back.
 */
public class RxJava1ConverterRegistrar implements TypeConverterRegistrar {

  @Override
  @SuppressWarnings("unchecked")
  public void register(ConversionService conversionService) {
    conversionService.addConverter(Observable.class, Publisher.class, RxJavaInterop::toV2Flowable);
    // A Single goes to an RxJava 2 Single, whose Flowable is the Publisher.
    conversionService.addConverter(Single.class, Publisher.class, single -> RxJavaInterop.toV2Single(single).toFlowable());
    conversionService.addConverter(Completable.class, Publisher.class, completable -> RxJavaInterop.toV2Completable(completable).toFlowable());
    conversionService.addConverter(Publisher.class, Observable.class, RxJavaInterop::toV1Observable);
    // Single and Completable come back through a V1 Observable, and toSingle errors unless exactly
    // one item arrives.
    conversionService.addConverter(Publisher.class, Single.class, publisher -> RxJavaInterop.toV1Observable(publisher).toSingle());
    conversionService.addConverter(Publisher.class, Completable.class, publisher -> RxJavaInterop.toV1Observable(publisher).toCompletable());
  }
}
