package androidx.lifecycle;

/**
 * A lifecycle owner; g() gives its lifecycle.
 */
public class n_2 {
    public final Lifecycle lifecycle = new Lifecycle();

    public Lifecycle g() {
        return lifecycle;
    }
}
