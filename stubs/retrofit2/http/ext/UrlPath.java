/*
 * Stand-in for retrofit2.http.ext.UrlPath of the app maker's own Retrofit fork, which no registry
 * serves. The served Retrofit 2.9.0 does not read it: rxnetwork's ExtServiceHandler puts it in
 * front of each method's relative URL.
 */
package retrofit2.http.ext;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.TYPE;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** Base path of every method of the interface, e.g. {@code @UrlPath("/zq/org/app")}. */
@Documented
@Target(TYPE)
@Retention(RUNTIME)
public @interface UrlPath {
    String value();
}
