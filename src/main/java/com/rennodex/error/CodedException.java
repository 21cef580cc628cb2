/*
 * Checked exception that keeps an ErrorInfo, takes its getMessage() text as the exception message,
 * and can wrap an inner exception as its cause.
 */
package com.rennodex.error;

public class CodedException extends Exception {
    ErrorInfo info;

    public CodedException(int code, String description) {
            this(new ErrorInfo(code, description));
    }

    public CodedException(int code, String description, Exception internalException) {
        this(new ErrorInfo(code, description), internalException);
    }

    /**
     * The cause is null here.
     */
    public CodedException(ErrorInfo info) {
        this(info, null);
    }

    public CodedException(ErrorInfo info, Exception internalException) {
        super(info.getMessage(), internalException);
        this.info = info;
    }
}
