/*
 * Item info that also carries a ComponentName, appended to the parent's dumped properties.
 */
package com.android.launcher3;

import android.content.ComponentName;

public class ComponentInfo extends ItemInfo {

  public ComponentName componentName;

  @Override
  public String dumpProperties() {
    return super.dumpProperties() + " componentName=" + componentName;
  }
}
