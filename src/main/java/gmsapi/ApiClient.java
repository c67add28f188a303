package gmsapi;

/**
 * A Play services API client.
 */
public final class ApiClient {
}
