/*
 * Untyped two-argument function; callers cast the arguments and the result.
 */
package functions;

/**
 * A function of two arguments.
 */
public interface Function2 {
    Object invoke(Object p0, Object p1);
}
