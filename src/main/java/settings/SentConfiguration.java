/*
 * Immutable marker of one sent configuration, told apart from the others only by its generation
 * number.
 */
package settings;

/**
 * A settings configuration sent to the Dart side and waiting for its reply.
 */
public final class SentConfiguration {
    public final int generation;

    public SentConfiguration(int generation) {
        this.generation = generation;
    }
}
