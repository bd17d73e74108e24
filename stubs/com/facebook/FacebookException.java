// Stand-in for the Facebook SDK (a sign-in and posting service that can't run here).
package com.facebook;

/**
 * Message-only here; the SDK's FacebookException also takes a cause or format arguments.
 */
public class FacebookException extends RuntimeException {

    private static final long serialVersionUID = 1;

    public FacebookException(String message) {
        super(message);
    }
}
