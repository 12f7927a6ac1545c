/*
 * Works out sunrise and sunset from latitude, longitude and an epoch-millisecond timestamp using
 * the sunrise equation, counting days from the fixed offset 946728000000 ms. calculate writes its
 * result into the public fields sunState, sunriseMillis and sunsetMillis, so it must run before
 * they are read. Nothing shown sets the static instance field.
 */
package unnamed;

/**
 * Calculate the time of sunset and sunrise
 */

public final class SunTimesCalculator {
    public static SunTimesCalculator instance;
    public int sunState;
    public long sunriseMillis;
    public long sunsetMillis;

    public final void calculate(double latitude, double longitude, long timestamp) {
        // Days since the offset, as a float: dividing the millisecond difference by 86 400 000 ms
        // per day.
        float utcJulianDate = (float)(timestamp - (long)946728000000L) / (float)86400000;
        float meanSolarAnomaly = utcJulianDate * 0.01720197f + 6.24006f;
        double equationOfTheCenter = (0.03341960161924362 * Math.sin(meanSolarAnomaly)) + ((double)meanSolarAnomaly) + (0.00034906598739326 * Math.sin(2.0f * meanSolarAnomaly)) + (5.236000106378924E-6d * Math.sin(3.0f * meanSolarAnomaly));
        double eclipticLongitude = (equationOfTheCenter + 1.796593063d) + 3.141592653589793d;
        double localSiderealTime = (-longitude) / 360.0d;
        // The solar transit is rounded to a whole day cycle near the timestamp, then corrected by
        // the anomaly and ecliptic terms.
        double solarTransitJ2000 = (0.0053d * Math.sin(meanSolarAnomaly)) + (Math.round((utcJulianDate - 9.0E-4f) - localSiderealTime) + 9.0E-4f + localSiderealTime) + (-0.0069d * Math.sin(2.0d * eclipticLongitude));
        double declination = Math.asin(Math.sin(0.4092797040939331d) * Math.sin(eclipticLongitude));
        double latRad = 0.01745329238474369d * latitude;
        double hourAngleCos = (Math.sin(-0.10471975803375244d) - (Math.sin(latRad) * Math.sin(declination))) / (Math.cos(latRad) * Math.cos(declination));
        // A cosine of 1 or more has no hour angle, so there is no crossing: state 1 and both times
        // are -1.
        if (hourAngleCos >= 1.0d) {
            this.sunState = 1;
            this.sunriseMillis = -1;
            this.sunsetMillis = -1;
        } else if (hourAngleCos <= -1.0d) {
            this.sunState = 0;
            this.sunriseMillis = -1;
            this.sunsetMillis = -1;
        } else {
            // The hour angle becomes a fraction of a day (acos divided by 2π), and sunset and
            // sunrise sit that far after and before transit. For example, 0.25 puts each 6 hours
            // (21 600 000 ms) from transit.
            double hourAngle = (float) (Math.acos(hourAngleCos) / 6.283185307179586d);
            this.sunsetMillis = Math.round((hourAngle + solarTransitJ2000) * 8.64E7d) + 946728000000L;
            this.sunriseMillis = Math.round((solarTransitJ2000 - hourAngle) * 8.64E7d) + 946728000000L;
            // sunState is 0 only when the timestamp lies strictly after sunriseMillis and before
            // sunsetMillis.
            if (this.sunriseMillis >= timestamp || this.sunsetMillis <= timestamp) {
                this.sunState = 1;
            } else {
                this.sunState = 0;
            }
        }
    }
}
