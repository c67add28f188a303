/*
 * One operation on a client that reports its outcome through callback instead of a return value.
 */
package gmscalls;

/**
 * A call made on a Play services client, answering through the callback.
 */
public interface RemoteCall {
    void accept(Object client, Object callback);
}
