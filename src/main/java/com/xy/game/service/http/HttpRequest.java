/*
 * Runtime-visible method annotation declaring a request's base URL, refresh method name, argument
 * names and result type for reflective lookup.
 */
package com.xy.game.service.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpRequest {
    String baseURL() default "https://api.service.example/";

    String refreshMethod();

    String arguments()[];

    Class<?> resultClass();
}
