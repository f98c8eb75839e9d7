package com.android.launcher3;

import java.util.TimeZone;

public class CalendarSettings {
  /**
   * Shared instance whose fields are both null, as in every instance.
   */
  public static final CalendarSettings DEFAULT = new CalendarSettings(null, null);

  public final Long millis = null;
  public final TimeZone timeZone = null;

  // The arguments are not kept; both fields stay null.
  public CalendarSettings(Long millis, TimeZone timeZone) {}
}
