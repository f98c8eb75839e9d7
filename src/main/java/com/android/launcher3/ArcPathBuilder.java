/*
 * Emits an arc into the sink and then a straight line that ends at distance height times width
 * from the origin, at angle dip.
 */
package com.android.launcher3;

public class ArcPathBuilder extends BasePathBuilder {

    public ArcPathBuilder() {
        super(4);
    }

    @Override
    public void buildPath(PathSink sink, float dip, float width, float height) {
        sink.arcTo(0, height * width, 180.0F, 180.0F - dip);
        sink.lineTo((float)(Math.sin(Math.toRadians(dip)) * height * width),
                (float)(Math.sin(Math.toRadians(90.0F - dip)) * height * width));
    }
}
