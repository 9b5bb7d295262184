/*
 * An empty class; the presenter creates one and keeps it as its helper.
 */
package com.evvevex.enterprise.module.externalDevices;

public class ExternalDevicesHelper {
}
