package com.evvevex.enterprise.module.mgrPlatform.a;

/**
 * Delivers the entered name and a flag telling whether a new group is created (else renamed).
 */
public interface ResultCallback {
    void result(String name, boolean isNew);
}
