/*
 * Checked exception with a no-argument and a message constructor.
 */
package com.rennodex.error;

public class AppException extends Exception {
    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }
}
