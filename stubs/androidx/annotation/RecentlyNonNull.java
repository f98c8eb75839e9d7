// Stand-in for Play services' RecentlyNonNull annotation (newer play-services-basement ships it; the served 17.0.0 does not).
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that is not null. */
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
