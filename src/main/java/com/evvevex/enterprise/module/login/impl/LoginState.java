/*
 * Declares an empty type with no fields or methods, so its instances hold no state.
 */
package com.evvevex.enterprise.module.login.impl;

public class LoginState {
}
