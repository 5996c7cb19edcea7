package graphics;

import a0.CornerStyle;

public class ArcPath extends CornerStyle {

    public ArcPath() {
        super(10);
    }

    /**
     * Starts on the left edge at the scaled size and draws a straight cut to the
     * point given by the corner angle.
     */
    @Override
    public void buildCornerPath(OutlinePath path, float value, float peak, float width) {
        // Starts at (0, width * peak), then cuts to the point at distance width * peak at angle
        // value from vertical. With value 90 that point is (width * peak, about 0).
        path.reset(0.0F, width * peak, 180.0F, 180.0F - value);
        double sin = Math.sin(Math.toRadians(value));
        double scaledWidth = width;
        double scaledPeak = peak;
        path.lineTo((float) (sin * scaledWidth * scaledPeak),
                (float) (Math.sin(Math.toRadians(90.0F - value)) * scaledWidth * scaledPeak));
    }
}
