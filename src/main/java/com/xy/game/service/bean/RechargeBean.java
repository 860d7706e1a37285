/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.xy.game.service.bean;

public class RechargeBean {
}
