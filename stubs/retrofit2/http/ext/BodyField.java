/*
 * Stand-in for retrofit2.http.ext.BodyField of the app maker's own Retrofit fork, which no registry
 * serves. The served Retrofit 2.9.0 does not read it: rxnetwork's ExtServiceHandler collects the
 * annotated parameters into one JSON body.
 */
package retrofit2.http.ext;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/** One field of the request body: {@code @BodyField("id") id: String} sends {"id": ...}. */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface BodyField {
    String value();
}
