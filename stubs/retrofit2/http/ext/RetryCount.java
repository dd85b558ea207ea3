/*
 * Stand-in for retrofit2.http.ext.RetryCount of the app maker's own Retrofit fork, which no
 * registry serves. The served Retrofit 2.9.0 hands method annotations to call adapters, and
 * rxnetwork's WRxJava2CallAdapterFactory reads it.
 */
package retrofit2.http.ext;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** How often a failed call is retried, in place of the client's retryNum; 0 means never. */
@Documented
@Target(METHOD)
@Retention(RUNTIME)
public @interface RetryCount {
    int value();
}
