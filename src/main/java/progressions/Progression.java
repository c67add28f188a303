/*
 * Sets the end of an arithmetic progression so that last is an element the steps reach.
 */
package progressions;

/**
 * Ints from first to last by step. Last is the final element that is reached, so a step that
 * overshoots the given end stops before it.
 */
public class Progression {
    public final int step;
    public final int last;

    public Progression(int first, int last, int step) {
        this.step = step;
        if (step > 0) {
            // Example: first 1, last 10, step 4 gives 10 - (9 mod 4) = 9, so the elements are 1, 5
            // and 9. A step of 0 takes the other branch, where floorMod by 0 throws
            // ArithmeticException.
            this.last = first >= last ? last : last - Math.floorMod(last - first, step);
        } else {
            this.last = first <= last ? last : last + Math.floorMod(first - last, -step);
        }
    }
}
