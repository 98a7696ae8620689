/*
 * Unchecked exception holding the cause code that onConnectionSuspended received.
 */
package rx.location.base;

public class ConnectionSuspendedException extends RuntimeException {

    private final int errorCode;

    ConnectionSuspendedException(int errorCode) {
        this.errorCode = errorCode;
    }
}
