// Stands in for MagicIndicator's ArgbEvaluatorHolder (net.lucode.hackware.magicindicator), which
// no registry serves here: only the colour blend the app calls.
package net.lucode.hackware.magicindicator.buildins;

public final class ArgbEvaluatorHolder {

    private ArgbEvaluatorHolder() {
    }

    /** Blends each ARGB channel linearly: fraction 0 gives startValue, 1 gives endValue. */
    public static int eval(float fraction, int startValue, int endValue) {
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int start = (startValue >>> shift) & 0xff;
            int end = (endValue >>> shift) & 0xff;
            color |= (Math.round(start + (end - start) * fraction) & 0xff) << shift;
        }
        return color;
    }
}
