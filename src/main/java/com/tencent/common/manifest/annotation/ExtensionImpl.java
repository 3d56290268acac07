/*
 * Class annotation that binds an implementation to the extension type it provides and to how it is
 * created. It is kept at runtime so reflection can read it.
 */
package com.tencent.common.manifest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ExtensionImpl {

    Class<?> extension();

    CreateMethod createMethod();
}
