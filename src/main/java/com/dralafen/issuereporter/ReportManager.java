/*
 * Wires issue reporting into an application. The constructor stores the submitter in a static
 * field that ReportActivity reads through getSubmitter. start() registers a ShakeListener for
 * every activity's lifecycle events.
 */
package com.dralafen.issuereporter;

import android.app.Application;

public class ReportManager {

  private static ReportSubmitter submitter;
  private Application application;
  private ShakeListener lifecycleCallbacks;

  public ReportManager(Application application, ReportSubmitter submitter) {
    this.application = application;
    // The field is static, so the most recently constructed manager's submitter is the one every
    // report uses.
    ReportManager.submitter = submitter;
    this.lifecycleCallbacks = new ShakeListener();
  }

  public static ReportSubmitter getSubmitter() {
    return submitter;
  }

  private void register() {
    // Unregistering first means repeated start() calls never leave the same listener registered
    // twice.
    unregister();
    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
  }

  private void unregister() {
    application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
  }

  public void start() {
    register();
  }
}
