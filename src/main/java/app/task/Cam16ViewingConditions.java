/*
 * Builds one fixed set of CAM16 viewing parameters when the class loads and exposes them as public
 * final fields. The static block runs the white point through the CamMath matrix, then derives the
 * adaptation, background and achromatic terms from a grey background of L* 50. The constructor
 * only stores what it is given, so any other instance carries whatever values its caller passes.
 */
package app.task;

/**
 * CAM16 viewing conditions; {@link #DEFAULT} is computed once from the white point
 * and a mid-grey (L* 50) background.
 */
public final class Cam16ViewingConditions {
    public static final Cam16ViewingConditions DEFAULT;
    /**
     * For DEFAULT this is the background-to-white luminance ratio, yFromLstar(50) divided by the
     * white point's Y.
     */
    public final float n;
    public final float aw;
    public final float c;
    public final float fl;
    public final float flRoot;
    public final float nbb;
    public final float nc;
    public final float ncb;
    public final float[] rgbD;
    /**
     * For DEFAULT this is sqrt(n) + 1.48.
     */
    public final float z;

    static {
        float[] whitePoint = CamMath.whitePoint;
        float lW = CamMath.yFromLstar(50.0f);

        // The adapting luminance scales linearly with the Y of the L* 50 grey.
        float adaptingLuminance = (float) (((lW) * 63.66197723675813d) / 100.0d);
        // Each white response rW, gW, bW is one matrix row dotted with the white point, summed
        // over three steps.
        float r_fl = CamMath.matrix[0][0] * whitePoint[0];
        float g_fl = CamMath.matrix[1][0] * whitePoint[0];
        float b_fl = CamMath.matrix[2][0] * whitePoint[0];
        float rPartial = (CamMath.matrix[0][1] * whitePoint[1]) + r_fl;
        float gPartial = (CamMath.matrix[1][1] * whitePoint[1]) + g_fl;
        float bPartial = (CamMath.matrix[2][1] * whitePoint[1]) + b_fl;
        float rW = rPartial + (CamMath.matrix[0][2] * whitePoint[2]);
        float gW = gPartial + (CamMath.matrix[1][2] * whitePoint[2]);
        float bW = bPartial + (CamMath.matrix[2][2] * whitePoint[2]);
        float f = 1.0f;
        float surround = 1.0f;
        double fValue = f;
        // Because f is fixed at 1.0, the first branch is taken and c is 0.69. The second branch
        // applies only when f is below 0.9.
        float c = fValue >= 0.9d ? 0.69f : 0.59f + ((f - 0.9f) * 0.525f);
        double exp = Math.exp(((-adaptingLuminance) - 42.0f) / 92.0f);
        float surroundScale = surround * 0.2777778f;
        float degree = f * (1.0f - (((float) exp) * surroundScale));
        double degreeValue = degree;
        // This clamps the degree of adaptation to 0..1, so each rgbD factor lies between 1 (at 0)
        // and 100/W of its channel (at 1).
        float adaptation = degreeValue > 1.0d ? 1.0f : (float) (degreeValue >= 0.0d ? degreeValue : 0.0d);
        float[] rgbD = {(100.0f / rW * adaptation) + f - adaptation, (100.0f / gW * adaptation) + f - adaptation, (100.0f / bW * adaptation) + f - adaptation};
        float k = 1.0f / ((5.0f * adaptingLuminance) + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        // Here k = 1/(5·La + 1), so k4 falls quickly as La grows and the cube-root term comes to
        // dominate fl.
        float fl = (k4 * adaptingLuminance) + (0.1f * k4F * k4F * ((float) Math.cbrt(5.0d * adaptingLuminance)));
        float yFromLstar = CamMath.yFromLstar(50.0f) / whitePoint[1];
        float sqrt = ((float) Math.sqrt(yFromLstar)) + 1.48f;
        float nbb = 0.725f / ((float) Math.pow(yFromLstar, 0.2d));
        // ncb is set equal to nbb.
        float ncb = nbb;
        float r_adjusted = (float) Math.pow(((rgbD[0] * fl) * rW) / 100.0d, 0.42d);
        float g_adjusted = (float) Math.pow(((rgbD[1] * fl) * gW) / 100.0d, 0.42d);
        float b_adjusted = (float) Math.pow(((rgbD[2] * fl) * bW) / 100.0d, 0.42d);
        // Each adapted white channel is compressed with the 0.42 power and then with 400x/(x +
        // 27.13).
        float[] rgbACorr = {((r_adjusted * 400.0f) / (r_adjusted + 27.13f)) + 0.0f, ((g_adjusted * 400.0f) / (g_adjusted + 27.13f)) + 0.0f, ((b_adjusted * 400.0f) / (b_adjusted + 27.13f)) + 0.0f};
        // The arguments follow the constructor's order, not the field order. They are n, then aw
        // (red weighted 2, green 1, blue 0.05, scaled by nbb), nbb, ncb, c, nc = 1, rgbD, fl,
        // flRoot = fl^0.25 and z.
        DEFAULT = new Cam16ViewingConditions(yFromLstar, (1.0f * ((rgbACorr[0] * 2.0f) + rgbACorr[1] + (0.05f * rgbACorr[2]))) * nbb, nbb, ncb, c, 1.0f, rgbD, fl, (float) Math.pow(fl, 0.25d), sqrt);
    }

    /**
     * rgbD is stored as the same array it was given, so later writes to it by the caller show
     * through.
     */
    public Cam16ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD, float fl, float flRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }
}
