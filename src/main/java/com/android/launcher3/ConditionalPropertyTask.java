/*
 * Queues one of two calls against a client's measurement service: storing a conditional user
 * property from a bundle, or registering an event listener. The constructor that is used fixes
 * mode and payload together, and execute later casts payload back according to mode, so the two
 * must always stay in step.
 */
package com.android.launcher3;

import android.os.Bundle;

import java.util.Objects;

public final class ConditionalPropertyTask extends ClientTask {
  public final Object payload;
  public final int mode;
  public final MeasurementClient owner;
  
  public ConditionalPropertyTask(MeasurementClient client, Bundle bundle) {
    super(client, true);
    this.mode = 0;
    this.owner = client;
    this.payload = bundle;
  }
  /*
   * Public constructor, supplied with a listener
   */
  public ConditionalPropertyTask(MeasurementClient client, MeasurementEventListener listener) {
    super(client, true);
    this.mode = 1;
    this.owner = client;
    this.payload = listener;
  }
  
  @Override
  public final void execute() {
    MeasurementService service;
    switch (mode) {
      case 0:
        service = owner.service;
        Objects.requireNonNull(service, "null reference");
        service.setConditionalUserProperty((Bundle)payload, timestamp);
        return;
      // Any mode other than 0 takes the listener path; the only values the two constructors ever
      // set are 0 and 1.
      default:
        service = owner.service;
        Objects.requireNonNull(service, "null reference");
        service.registerOnMeasurementEventListener((MeasurementEventListener)payload);
        return;
    }
  }
}
