// Stands in for the maker's lede flux @Flux annotation: marks a public one-parameter method as a handler for actions of that parameter's type.
package com.netease.lede.flux.ledebus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Flux {
}
