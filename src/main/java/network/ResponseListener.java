package network;

import java.io.IOException;

/** Gets the outcome of an HTTP request: status, error (or null) and body (or null). */
public interface ResponseListener {
    /**
     * Check error and body for null before use, since either may be missing.
     */
    void onResponse(int status, IOException error, byte[] body);
}
