package com.rennodex.error;

/**
 * A billing result: code 0 is success, anything else a failure.
 */
public class ErrorInfo {
    final int code;
    final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
