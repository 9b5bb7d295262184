/*
 * Runnable whose run calls the held service's launchTargetApp; KillSelfAppService builds it
 * through create, because the constructor is private.
 */
package com.evvevex.enterprise.module.server;

final class KillSelfTask implements Runnable {
  
  private final KillSelfAppService service;
  
  private KillSelfTask(KillSelfAppService service) {
    this.service = service;
  
  }
  
  public static Runnable create(KillSelfAppService service) {
    return new KillSelfTask(service);
  }
  
  @Override
  public void run() {
    service.launchTargetApp();
  }
}
