/*
 * Unchecked subtype of AppRuntimeException whose four constructors only pass message and cause
 * through, so it can be caught apart from other app errors.
 */
package jp.prilevo.socialtrade.exception;

public class InvalidHashException extends AppRuntimeException {

    /** serialVersionUID */
    private static final long serialVersionUID = 1;

    public InvalidHashException() {
        super();
    }

    public InvalidHashException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public InvalidHashException(String detailMessage) {
        super(detailMessage);
    }

    public InvalidHashException(Throwable throwable) {
        super(throwable);
    }

}
