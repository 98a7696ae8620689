/*
 * Unchecked exception passed to a subscriber's onError when a GoogleApiClient fails to connect. It
 * keeps the ConnectionResult it was given, and its package-private constructor limits creation to
 * this package.
 */
package rx.location.base;

import com.google.android.gms.common.ConnectionResult;

public class ConnectionFailedException extends RuntimeException {

    private final ConnectionResult connectionResult;

    ConnectionFailedException(String message, ConnectionResult connectionResult) {
        super(message);
        this.connectionResult = connectionResult;
    }
}
