package transport;

/**
 * Uploads events to their backend.
 */
public class Uploader {
}
