/*
 * Progression with the same end adjustment under an inclusive-range name; it adds no behaviour.
 */
package progressions;

/**
 * The ints from first up to and including last.
 */
public final class ClosedIntRange extends Progression {
    public ClosedIntRange(int first, int last, int step) {
        super(first, last, step);
    }
}
