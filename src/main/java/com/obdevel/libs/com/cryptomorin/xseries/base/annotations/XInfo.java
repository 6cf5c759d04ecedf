/*
 * Source-retained field annotation recording a since value and an optional removedSince value,
 * which defaults to empty; it is dropped at compile time and invisible at runtime.
 */
package com.obdevel.libs.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
@Documented
@ApiStatus.Internal
public @interface XInfo {

    String since();

    String removedSince() default "";
}
