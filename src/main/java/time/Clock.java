/*
 * Holds a final kind number and no other state.
 */
package time;

/**
 * A clock of a kind.
 */
public final class Clock {
    public final int kind;

    public Clock(int kind) {
        this.kind = kind;
    }
}
