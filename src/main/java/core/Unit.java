/*
 * Marker singleton. The private constructor keeps INSTANCE as the only object.
 */
package core;

/**
 * The one value of a function that returns nothing.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
