/*
 * Contract for turning a Request into ResultData, which may fail with IOException; Request is an
 * empty marker type.
 */
package com.android.launcher3;

import java.io.IOException;

public interface ResultLoader {

    ResultData load(Request req) throws IOException;

    interface Request {}
}
