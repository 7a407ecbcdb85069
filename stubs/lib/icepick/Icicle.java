// Stand-in for the Icepick library's @Icicle annotation, which no registry here serves. It only marks
// the fields that the committed $$Icicle classes save and restore (no processor runs).
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Icicle {
}
