/*
 * Declares an empty public class with no fields or methods.
 */
package com.evvevex.enterprise.module.mgrPlatform;

public class PlaceholderHolder {
}
