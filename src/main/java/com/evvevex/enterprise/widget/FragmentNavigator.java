/*
 * Declares a public class that has no members and no behavior.
 */
package com.evvevex.enterprise.widget;

public class FragmentNavigator {
}
