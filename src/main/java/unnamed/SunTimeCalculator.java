/*
 * Estimates sunrise and sunset for a given moment and location from a compact solar-position
 * model. It stores both as epoch milliseconds, together with a day or night state. calculate must
 * run before the fields are read, and each call overwrites all three.
 */
package unnamed;

public final class SunTimeCalculator {

    public static SunTimeCalculator instance;
    /**
     * Both are -1 when the sun never crosses the threshold altitude on that day.
     */
    public long sunset;
    public long sunrise;

    // 0 while it is day, 1 while it is night
    public int state;

    public final void calculate(long time, double latitude, double longitude) {
        // Days since 2000-01-01 12:00 UTC
        float daysSince2000 = (time - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * daysSince2000 + 6.24006F;
        double anomaly = meanAnomaly;
        double firstCenterTerm = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double secondCenterTerm = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + firstCenterTerm;
        double solarLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + secondCenterTerm + 1.796593063 + 3.141592653589793;
        double arcLongitude = -longitude / 360.0;
        // Rounding to a whole day count picks a single transit near the given time, shifted by a
        // fraction of a day for longitude.
        double approxTransit = Math.round(daysSince2000 - 0.0009F - arcLongitude) + 0.0009F + arcLongitude;
        double partialTransit = Math.sin(anomaly) * 0.0053 + approxTransit;
        double solarTransit = Math.sin(2.0 * solarLongitude) * -0.0069 + partialTransit;
        double sinLongitude = Math.sin(solarLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
        double latitudeRad = 0.01745329238474369 * latitude;
        // -0.1047 rad is -6 degrees, the altitude that counts as sunrise or sunset here.
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // The sun stays below the twilight altitude all day
        if (cosHourAngle >= 1.0) {
            this.state = 1;
            this.sunset = -1L;
            this.sunrise = -1L;
            return;
        }
        // The sun stays above the twilight altitude all day
        if (cosHourAngle <= -1.0) {
            this.state = 0;
            this.sunset = -1L;
            this.sunrise = -1L;
            return;
        }
        // Turns the hour angle into a fraction of a day. At latitude 0 with zero declination,
        // cosHourAngle is about -0.105, giving about 0.267 day, so sunrise and sunset fall roughly
        // 6.4 hours either side of transit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        this.sunset = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
        // The state is day only strictly between sunrise and sunset; a time equal to either one
        // counts as night.
        if ((this.sunrise = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L) < time && this.sunset > time) {
            this.state = 0;
            return;
        }
        this.state = 1;
    }
}
