/*
 * An empty type with no fields; its instances carry no data.
 */
package com.evvevex.enterprise.module.setting.impl;

public class AccountHeadChangedEvent {
}
