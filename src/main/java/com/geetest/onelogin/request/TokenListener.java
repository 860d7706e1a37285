/*
 * Public interface with no methods, so any class can implement it without adding code.
 */
package com.geetest.onelogin.request;

public interface TokenListener {
}
