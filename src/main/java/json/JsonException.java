/*
 * Checked exception that JsonObject throws, with the org.json error kept as its cause.
 */
package json;

/**
 * Text that is not the JSON expected, or a value that JSON can't hold.
 */
public final class JsonException extends Exception {
    public JsonException(Throwable cause) {
        super(cause);
    }
}
