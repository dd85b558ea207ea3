/*
 * Unchecked exception with the four standard RuntimeException constructors, so it can be thrown
 * without a throws clause.
 */
package com.wellatra.library.groups.rxnetwork.download;

public class DownloadCancelException extends RuntimeException {
    public DownloadCancelException() {
    }

    public DownloadCancelException(String message) {
        super(message);
    }

    public DownloadCancelException(String message, Throwable cause) {
        super(message, cause);
    }

    public DownloadCancelException(Throwable cause) {
        super(cause);
    }
}
