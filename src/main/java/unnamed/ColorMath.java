/*
 * Converts CIE XYZ values to packed sRGB colors, composites one ARGB color over another, and
 * replaces a color's alpha byte. Each method is a pure static function, so calls can come in any
 * order. The one piece of state is a per-thread array slot, which stays null on each thread until
 * that thread sets it.
 */
package unnamed;

import android.graphics.Color;

public final class ColorMath {
    public static final ThreadLocal<double[]> tempXyzBuffer = new ThreadLocal();

    public static int xyzToRgb(double x, double y, double z) {
        // The XYZ inputs are expected on a 0–100 scale (white has Y = 100), so the standard
        // XYZ-to-linear-sRGB matrix result is divided by 100 to give channels near 0–1.
        double r = (((3.2406d * x) + (-1.5372d * y)) + (-0.4986d * z)) / 100.0d;
        double g = (((-0.9689d * x) + (1.8758d * y)) + (0.0415d * z)) / 100.0d;
        double b = ((0.0557d * x) + (-0.204d * y) + (1.057d * z)) / 100.0d;
        // sRGB transfer curve: a linear segment below 0.0031308, otherwise 1.055·c^(1/2.4) −
        // 0.055, where 0.41666… is 1/2.4.
        if (r <= 0.0031308d) {
            r *= 12.92d;
        } else {
            r = (1.055d * Math.pow(r, 0.4166666666666667d)) - 0.055d;
        }
        if (g <= 0.0031308d) {
            g *= 12.92d;
        } else {
            g = (1.055d * Math.pow(g, 0.4166666666666667d)) - 0.055d;
        }
        if (b <= 0.0031308d) {
            b *= 12.92d;
        } else {
            b = (1.055d * Math.pow(b, 0.4166666666666667d)) - 0.055d;
        }
        // Out-of-gamut inputs can give channels below 0 or above 1, so each rounded byte is
        // clamped to 0–255 before packing.
        int red = (int) Math.round(r * 255.0d);
        if (red < 0) {
            red = 0;
        } else {
            red = Math.min(red, 255);
        }
        int green = (int) Math.round(g * 255.0d);
        if (green < 0) {
            green = 0;
        } else {
            green = Math.min(green, 255);
        }
        int blue = (int) Math.round(255.0d * b);
        if (blue >= 0) {
            blue = Math.min(blue, 255);
        } else {
            blue = 0;
        }
        return Color.rgb(red, green, blue);
    }

    public static int blendColors(int foreground, int background) {
        int backgroundAlpha = Color.alpha(background);
        int foregroundAlpha = Color.alpha(foreground);
        // Result alpha is 1 − (1 − af)(1 − ab) in integer bytes. For example, foreground alpha 128
        // over background alpha 0 gives 255 − (127·255)/255 = 128.
        int alpha = 255 - (((255 - foregroundAlpha) * (255 - backgroundAlpha)) / 255);
        return Color.argb(alpha, blendChannel(Color.red(foreground), foregroundAlpha, Color.red(background), backgroundAlpha, alpha), blendChannel(Color.green(foreground), foregroundAlpha, Color.green(background), backgroundAlpha, alpha), blendChannel(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, alpha));
    }

    public static int blendChannel(int foreground, int foregroundAlpha, int background, int backgroundAlpha, int alpha) {
        // A fully transparent result returns 0 here, which avoids a division by zero below.
        if (alpha == 0) {
            return 0;
        }
        // Each channel is weighted by its alpha and divided by the combined alpha. For example, an
        // opaque foreground red 255 gives (0 + 255·255·255)/(255·255) = 255.
        return (((255 - foregroundAlpha) * (background * backgroundAlpha)) + ((foreground * 255) * foregroundAlpha)) / (alpha * 255);
    }

    public static int withAlpha(int color, int alpha) {
        // Keeps the low 24 RGB bits and puts alpha in the top byte; values outside 0–255 are
        // rejected rather than masked.
        if (alpha >= 0 && alpha <= 255) {
            return (color & 16777215) | (alpha << 24);
        }
        throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }
}
