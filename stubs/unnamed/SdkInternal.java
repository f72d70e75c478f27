package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 *  Stand-in for an ads SDK's internal type (not rebuilt here); the app never reaches it.
 */
@Target(ElementType.TYPE)
public @interface SdkInternal {
}
