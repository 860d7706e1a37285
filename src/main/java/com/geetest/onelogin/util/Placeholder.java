/*
 * Package-private class with no fields or methods.
 */
package com.geetest.onelogin.util;

class Placeholder {
}
