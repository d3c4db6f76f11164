/*
 * Minimal optional wrapper. ofNullable wraps a value or returns a shared empty instance. ifPresent
 * runs a callback only when a value is held, and map chains a function whose null result becomes
 * empty.
 */
package com.misavan.pdf.reader.utils;


import java.util.Objects;

public final class OptionalCall<T> {

    private static final OptionalCall<?> EMPTY = new OptionalCall<>();

    private final T value;

    /**
     * Builds another empty instance, which equals EMPTY because equals compares only the held
     * values.
     */
    public OptionalCall() {
        value = null;
    }

    public OptionalCall(T value) {
        Objects.requireNonNull(value);
        this.value = value;
    }

    public static <T> OptionalCall<T> ofNullable(T value) {
        // Null values share the single EMPTY instance, cast unchecked to the requested type, which
        // is sound because it holds no value.
        return (value == null) ? (OptionalCall<T>)EMPTY : new OptionalCall<>(value);
    }

    public final void ifPresent(Call<? super T> call) {
        if (this.value != null) {
            call.accept(this.value);
        }
    }

    /**
     * The mapper runs only when a value is held, and a mapper that returns null yields EMPTY.
     */
    public final <R> OptionalCall<R> map(Get<? super T, R> get) {
        if (value != null) {
            return ofNullable(get.get(value));
        } else {
            return (OptionalCall<R>) EMPTY;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionalCall)) {
            return false;
        }
        OptionalCall<?> other = (OptionalCall<?>) obj;
        return Objects.equals(value, other.value);
    }
    @Override
    public final int hashCode() {
        return Objects.hashCode(value);
    }
    @Override
    public final String toString() {
        return (value != null)
                ? String.format("OptionalCall[%s]", value)
                : "OptionalCall.empty";
    }

    @FunctionalInterface
    public interface Call<T> {
        void accept(T var1);
    }

    @FunctionalInterface
    public interface Get<T, R> {
        R get(T obj);
    }
}
