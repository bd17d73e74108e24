/*
 * Unchecked base exception for the app; its four constructors pass the message, the cause or both
 * unchanged to RuntimeException, and the other app exceptions extend it.
 */
package jp.prilevo.socialtrade.exception;

public class AppRuntimeException extends RuntimeException {

    /** serialVersionUID */
    private static final long serialVersionUID = 1;

    public AppRuntimeException() {
        super();
    }

    public AppRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AppRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public AppRuntimeException(Throwable throwable) {
        super(throwable);
    }

}
