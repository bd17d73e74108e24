/*
 * Unchecked subtype of AppRuntimeException for HTTP access failures; ImageManager catches it
 * around HttpRequestUtil.sendGet and returns null instead of an image path.
 */
package jp.prilevo.socialtrade.exception;

public class HttpAccessFailedException extends AppRuntimeException {

    /** serialVersionUID */
    private static final long serialVersionUID = 1;

    public HttpAccessFailedException() {
        super();
    }

    public HttpAccessFailedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpAccessFailedException(String detailMessage) {
        super(detailMessage);
    }

    public HttpAccessFailedException(Throwable throwable) {
        super(throwable);
    }
}
