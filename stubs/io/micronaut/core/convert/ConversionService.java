// Stand-in for the framework's ConversionService: converters added by source and target type.
package io.micronaut.core.convert;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public class ConversionService {
    private record Converter(Class<?> sourceType, Class<?> targetType, Function<Object, Object> function) {
    }

    private final List<Converter> converters = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <S, T> void addConverter(Class<S> sourceType, Class<T> targetType, Function<S, T> converter) {
        converters.add(new Converter(sourceType, targetType, (Function<Object, Object>) converter));
    }

    /** The object itself when it already is of the target type, else the first matching converter's result. */
    public <T> Optional<T> convert(Object object, Class<T> targetType) {
        if (targetType.isInstance(object)) {
            return Optional.of(targetType.cast(object));
        }
        for (Converter converter : converters) {
            if (converter.sourceType().isInstance(object) && targetType.isAssignableFrom(converter.targetType())) {
                return Optional.ofNullable(targetType.cast(converter.function().apply(object)));
            }
        }
        return Optional.empty();
    }
}
