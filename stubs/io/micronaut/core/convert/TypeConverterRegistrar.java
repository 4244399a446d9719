// Stand-in for the framework's TypeConverterRegistrar: a bean that adds converters at start.
package io.micronaut.core.convert;

public interface TypeConverterRegistrar {
    void register(ConversionService conversionService);
}
