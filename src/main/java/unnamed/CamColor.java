/*
 * Converts between packed ARGB colors and appearance coordinates: hue in degrees, chroma,
 * lightness j, and the derived jstar, astar and bstar. fromArgb linearizes each channel and maps
 * it to XYZ and then to cone responses. It then applies the viewing conditions' adaptation and
 * compression and derives hue, lightness and chroma. fromJch fills the same fields straight from
 * the given j, chroma and hue. toArgb runs the chain in reverse back through XYZ. Both factories
 * use ViewingConditions.DEFAULT, while toArgb takes the conditions as a parameter.
 */
package unnamed;

import android.graphics.Color;

public final class CamColor {
    /**
     * fromArgb keeps hue in [0, 360); fromJch stores whatever hue it is given.
     */
    public final float hue;
    public final float chroma;
    public final float j;
    /**
     * jstar = 1.7·j / (1 + 0.007·j); e.g. j = 50 gives 85 / 1.35 ≈ 62.96.
     */
    public final float jstar;
    public final float astar;
    public final float bstar;

    public CamColor(float hue, float chroma, float j, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    public static CamColor fromArgb(int color) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        float linearRed = Objects2.linearize(Color.red(color));
        float linearGreen = Objects2.linearize(Color.green(color));
        float linearBlue = Objects2.linearize(Color.blue(color));
        float[][] rgbToXyz = Objects2.RGB_TO_XYZ;
        float x = rgbToXyz[0][0] * linearRed + rgbToXyz[0][1] * linearGreen + rgbToXyz[0][2] * linearBlue;
        float y = rgbToXyz[1][0] * linearRed + rgbToXyz[1][1] * linearGreen + rgbToXyz[1][2] * linearBlue;
        float z = rgbToXyz[2][0] * linearRed + rgbToXyz[2][1] * linearGreen + rgbToXyz[2][2] * linearBlue;
        float[][] xyzToCone = Objects2.XYZ_TO_CONE;
        float responseR = xyzToCone[0][0] * x + xyzToCone[0][1] * y + xyzToCone[0][2] * z;
        float responseG = xyzToCone[1][0] * x + xyzToCone[1][1] * y + xyzToCone[1][2] * z;
        float responseB = xyzToCone[2][0] * x + xyzToCone[2][1] * y + xyzToCone[2][2] * z;
        float[] rgbD = vc.rgbD;
        float rD = rgbD[0] * responseR;
        float gD = rgbD[1] * responseG;
        float bD = rgbD[2] * responseB;
        float fl = vc.fl;
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        // Compression keeps each sign and tends to 400 as the input grows; e.g. rAF = 27.13 gives
        // 400·27.13/54.26 = 200.
        float adaptedR = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float adaptedG = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float adaptedB = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        float opponentA = (float) (adaptedG * -12.0 + adaptedR * 11.0 + adaptedB) / 11.0F;
        float opponentB = (float) (adaptedR + adaptedG - adaptedB * 2.0) / 9.0F;
        float u = (21.0F * adaptedB + (adaptedR * 20.0F + adaptedG * 20.0F)) / 20.0F;
        float p2 = (adaptedR * 40.0F + adaptedG * 20.0F + adaptedB) / 20.0F;
        // Hue is the angle of the two opponent components, turned into degrees.
        float hDeg = (float) Math.atan2(opponentB, opponentA) * 180.0F / 3.1415927F;
        // Moves atan2's negative range up by 360; e.g. −90 becomes 270.
        if (hDeg < 0.0F) {
            hDeg += 360.0F;
        } else if (hDeg >= 360.0F) {
            hDeg -= 360.0F;
        }
        float huePrime = 3.1415927F * hDeg / 180.0F;
        // Lightness is 100·(A/aw)^(c·z), where A = p2·nbb. A response equal to vc.aw therefore
        // gives 100.
        float lightness = (float) Math.pow(p2 * vc.nbb / vc.aw, vc.z * vc.c) * 100.0F;
        // Result unused.
        Math.sqrt(lightness / 100.0F);
        float awPlusFour = vc.aw + 4.0F;
        // t combines the hue term (cos(h + 2) + 3.8)/4 with the opponent magnitude divided by u +
        // 0.305.
        float t = (float) (Math.cos((hDeg < 20.14 ? 360.0F + hDeg : hDeg) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * vc.nc * vc.ncb
                * (float) Math.sqrt(opponentB * opponentB + opponentA * opponentA) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
        // Result unused.
        Math.sqrt(alpha * vc.c / awPlusFour);
        // mstar = ln(1 + 0.0228·M)/0.0228 with M = fLRoot·chroma; 43.85965 is 1/0.0228.
        float mstar = (float) Math.log(vc.fLRoot * chroma * 0.0228F + 1.0F) * 43.85965F;
        double hueRadians = huePrime;
        // astar and bstar are mstar split along the hue angle.
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new CamColor(hDeg, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), astar, bstar);
    }

    public static CamColor fromJch(float j, float c, float h) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        double jRatio = j / 100.0;
        // Result unused.
        Math.sqrt(jRatio);
        float awPlusFour = vc.aw + 4.0F;
        float m = vc.fLRoot * c;
        // Result unused.
        Math.sqrt(c / (float) Math.sqrt(jRatio) * vc.c / awPlusFour);
        // Uses the same mstar formula as fromArgb, so the coordinates agree for equal j, chroma
        // and hue.
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double huePrime = 3.1415927F * h / 180.0F;
        float astar = mstar * (float) Math.cos(huePrime);
        float bstar = mstar * (float) Math.sin(huePrime);
        return new CamColor(h, c, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    public final int toArgb(ViewingConditions vc) {
        float alpha;
        // Zero chroma or zero lightness gives alpha 0, which avoids dividing by sqrt(0) when j is
        // 0.
        if (chroma != 0.0 && j != 0.0) {
            alpha = chroma / (float) Math.sqrt(j / 100.0);
        } else {
            alpha = 0.0F;
        }
        // Inverts alpha = (1.64 − 0.29^n)^0.73 · t^0.9; 1.111 is 1/0.9.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73), 1.1111111111111112);
        double hRad = hue * 3.1415927F / 180.0F;
        float et = (float) (Math.cos(2.0 + hRad) + 3.8) * 0.25F;
        // The achromatic response is recovered by inverting j = 100·(A/aw)^(c·z).
        float ac = vc.aw * (float) Math.pow(j / 100.0, 1.0 / vc.c / vc.z);
        float p1 = et * 3846.1538F * vc.nc * vc.ncb;
        float p2 = ac / vc.nbb;
        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);
        // gamma is the opponent magnitude solved from t, hue and p2; a and b follow by splitting
        // it along the hue.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        // Recovers the three compressed cone responses from p2, a and b.
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Undoes the compression 400·x/(x + 27.13), clamped at 0; e.g. |rA| = 200 gives 27.13. The
        // exponent 2.381 is 1/0.42.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rSign = Math.signum(rA);
        float scale = 100.0F / vc.fl;
        float rC = rSign * scale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * scale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * scale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = vc.rgbD;
        // Removes the rgbD factors applied in fromArgb.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] coneToXyz = Objects2.CONE_TO_XYZ;
        float x = coneToXyz[0][0] * rF + coneToXyz[0][1] * gF + coneToXyz[0][2] * bF;
        float y = coneToXyz[1][0] * rF + coneToXyz[1][1] * gF + coneToXyz[1][2] * bF;
        float z = coneToXyz[2][0] * rF + coneToXyz[2][1] * gF + coneToXyz[2][2] * bF;
        // The cone responses go back to XYZ, and ColorMath.xyzToRgb gives the packed color.
        return ColorMath.xyzToRgb(x, y, z);
    }
}
