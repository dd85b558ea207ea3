/*
 * Unchecked, so callers of WJSON need no throws clause; it adds only a constructor taking a
 * message and a cause.
 */
package com.wellatra.library.groups.wjson.exception;

/**
 * Thrown by {@link com.wellatra.library.groups.wjson.WJSON} when text cannot be parsed or an object
 * cannot be written; the cause is the JSON library's own error.
 */
public class WJSONException extends RuntimeException {

    public WJSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
