/*
 * Supplies a value on demand. FactoryProvider builds a fresh one each time, while LazyProvider
 * keeps the first.
 */
package inject;

/**
 * Gives a value.
 */
public interface Provider {
    Object get();
}
