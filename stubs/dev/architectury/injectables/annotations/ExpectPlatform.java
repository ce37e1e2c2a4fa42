// Stand-in for Architectury's @ExpectPlatform: marks a static method whose body the build
// replaces with a call to the platform's implementation (see ExpectPlatformTransformer).
package dev.architectury.injectables.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ExpectPlatform {
}
