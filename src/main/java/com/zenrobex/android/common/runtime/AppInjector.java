/*
 * Injectable singleton with no state or behavior.
 */
package com.zenrobex.android.common.runtime;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppInjector {

  @Inject
  public AppInjector() {

  }
}
