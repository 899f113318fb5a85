/*
 * Holds one race's session times as UTC strings, circuit figures, a track time-zone offset and
 * resource ids. It formats these for display in the device zone, in the track zone, or in km and
 * miles. Times are parsed with ZonedDateTime, and a seconds value of 0 or 2 marks a time as
 * showable, with 2 meaning to be confirmed. Most formatters catch parse errors and return an empty
 * string; getRaceTime does not.
 */
package app.model;

import kotlin.text.StringsKt;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;

import app.alraria.AppGlobals;
import app.alraria.R;

public final class Race {
    public final int raceId;
    /**
     * Each time string must be an ISO-8601 date-time with offset or zone, as ZonedDateTime.parse
     * requires.
     */
    public final String p1UtcTime;
    public final String p2UtcTime;
    public final String p3UtcTime;
    public final String qUtcTime;
    public final String raceUtcTime;
    public final double lapDistance;
    public final int laps;

    public final int sinceDays;
    /**
     * Track offset in hours, possibly fractional; getTimeWithOffset converts it to seconds.
     */
    public final double timeZone;
    public final int idName;
    public final int idCity;
    public final int idCountry;
    public final int idBitmapCircuit;
    public final int idBitmapFlagCountry;
    public final int idBitmapBigFlagCountry;
    public final int idExtraTxt;
    /**
     * The constructor always sets this to false.
     */
    public final boolean hasSprintRace;

    public Race(int raceId, String p1UtcTime, String p2UtcTime, String p3UtcTime, String qUtcTime, String raceUtcTime, double lapDistance, int laps, int sinceDays, double timeZone, int idName, int idCity, int idCountry, int idBitmapCircuit, int idBitmapFlagCountry, int idBitmapBigFlagCountry, int idExtraTxt) {
        this.raceId = raceId;
        this.p1UtcTime = p1UtcTime;
        this.p2UtcTime = p2UtcTime;
        this.p3UtcTime = p3UtcTime;
        this.qUtcTime = qUtcTime;
        this.raceUtcTime = raceUtcTime;
        this.lapDistance = lapDistance;
        this.laps = laps;
        this.sinceDays = sinceDays;
        this.timeZone = timeZone;
        this.idName = idName;
        this.idCity = idCity;
        this.idCountry = idCountry;
        this.idBitmapCircuit = idBitmapCircuit;
        this.idBitmapFlagCountry = idBitmapFlagCountry;
        this.idBitmapBigFlagCountry = idBitmapBigFlagCountry;
        this.idExtraTxt = idExtraTxt;
        this.hasSprintRace = false;
    }

    public String getNameText() {
        Context context = AppGlobals.getInstance();
        return context.getString(this.idName);
    }

    /**
     * Formats the race start in the device zone with fixed DateUtils flags, giving "" if the
     * string does not parse.
     */
    public String getRaceTimeText() {
        return formatDateTime(this.raceUtcTime, 32786);
    }

    /**
     * Throws DateTimeParseException on a malformed string instead of returning a fallback.
     */
    public ZonedDateTime getRaceTime() {
        ZonedDateTime parsed = ZonedDateTime.parse(this.raceUtcTime);
        return parsed.withZoneSameInstant(ZoneId.systemDefault());
    }

    /**
     * Renders a session time in the track's zone shifted by hourOffset hours, marked with the day
     * difference from device-local time. A parse error, an out-of-range offset or a seconds value
     * other than 0 or 2 yields "".
     */
    public String getTimeWithOffset(String strDate, int hourOffset) {
        String result = "";
        try {
            ZonedDateTime parsed = ZonedDateTime.parse(strDate);
            ZonedDateTime local = parsed.withZoneSameInstant(ZoneId.systemDefault());
            // Offset seconds = (timeZone + hourOffset) * 3600, e.g. timeZone 5.5 with hourOffset 0
            // gives 19800. ZoneOffset rejects totals beyond ±18 hours, and the catch then returns
            // "".
            ZonedDateTime trackTime = parsed.withZoneSameInstant(ZoneOffset.ofTotalSeconds((int) ((this.timeZone + hourOffset) * 60.0d * 60.0d)));

            String timeText;
            // Follows the device's 12/24-hour setting, but formats the track-zone hour and minute,
            // not local ones.
            if (DateFormat.is24HourFormat(AppGlobals.getInstance().getApplicationContext())) {
                timeText = formatTime24h(trackTime.getHour(), trackTime.getMinute());
            } else {
                timeText = formatTime12h(trackTime.getHour(), trackTime.getMinute());
            }

            // Only times whose seconds field is 0 or 2 are shown; the day shift is relative to local time.
            int second = trackTime.getSecond();
            if (second == 0 || second == 2) {
                // The dates are compared whole, so the 31st against the next 1st is a day ahead.
                if (local.toLocalDate().compareTo(trackTime.toLocalDate()) < 0) {
                    result = "(+1) " + timeText;
                } else if (local.toLocalDate().compareTo(trackTime.toLocalDate()) > 0) {
                    // Example: local 23:30 on one day against track 01:30 on the next gives "(+1)
                    // 1:30"; the reverse gives "(-1)".
                    result = "(-1) " + timeText;
                } else {
                    result = timeText;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public String getLapDistanceKm() {
        String str;
        double distance = this.lapDistance;
        // Zero or negative distance shows "--". Otherwise the raw double is appended unrounded,
        // e.g. 5.278 becomes "5.278" plus the kilometres string.
        if (distance > 0.0d) {
            StringBuilder sb = new StringBuilder();
            sb.append(distance);
            sb.append(' ');
            sb.append(AppGlobals.getInstance().getString(R.string.prefs_common_kilometers));
            str = sb.toString();
        } else {
            str = "--";
        }
        return str;
    }

    /**
     * Same "--" rule as the km variant, with the value converted and rounded to three decimals.
     */
    public String getLapDistanceMiles() {
        String str;
        double distance = this.lapDistance;
        if (distance > 0.0d) {
            StringBuilder sb = new StringBuilder();
            // The float factor is widened to double. 5.0 km gives about 3.10686, shown as "3.107".
            // The "#" integer part drops a leading zero, so 0.5 km shows ".311". The separator
            // follows the default locale.
            sb.append(new DecimalFormat("#.000").format(distance * 0.6213712f));
            sb.append(' ');
            sb.append(AppGlobals.getInstance().getString(R.string.prefs_common_miles));
            str = sb.toString();
        } else {
            str = "--";
        }
        return str;
    }

    public String getExtraText() {
        Context context = AppGlobals.getInstance();

        return context.getString(this.idExtraTxt);
    }

    /**
     * Compares the constructor fields and hasSprintRace. The time strings are compared with
     * equals, so they must be non-null.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Race)) return false;

        Race race = (Race) obj;
        if (this.raceId != race.raceId) return false;
        if (!this.p1UtcTime.equals(race.p1UtcTime)) return false;
        if (!this.p2UtcTime.equals(race.p2UtcTime)) return false;
        if (!this.p3UtcTime.equals(race.p3UtcTime)) return false;
        if (!this.qUtcTime.equals(race.qUtcTime)) return false;
        if (!this.raceUtcTime.equals(race.raceUtcTime)) return false;
        if (Double.compare(this.lapDistance, race.lapDistance) != 0) return false;
        if (this.laps != race.laps) return false;
        if (Double.compare(0.0d, 0.0d) != 0) return false;
        if (this.sinceDays != race.sinceDays) return false;
        if (Double.compare(this.timeZone, race.timeZone) != 0) return false;
        if (this.idName != race.idName) return false;
        if (this.idCity != race.idCity) return false;
        if (this.idCountry != race.idCountry) return false;
        if (this.idBitmapCircuit != race.idBitmapCircuit) return false;
        if (this.idBitmapFlagCountry != race.idBitmapFlagCountry) return false;
        if (this.idBitmapBigFlagCountry != race.idBitmapBigFlagCountry) return false;
        if (this.idExtraTxt != race.idExtraTxt) return false;
        return this.hasSprintRace == race.hasSprintRace;
    }

    public int hashCode() {
        int result = this.raceId * 31;
        result = (this.p1UtcTime.hashCode() + result) * 31;
        result = (this.p2UtcTime.hashCode() + result) * 31;
        result = (this.p3UtcTime.hashCode() + result) * 31;
        result = (this.qUtcTime.hashCode() + result) * 31;
        result = (this.raceUtcTime.hashCode() + result) * 31;
        // Doubles are folded by XOR-ing the high and low 32 bits of their long bits, the same way
        // Double.hashCode does.
        long lapDistanceBits = Double.doubleToLongBits(this.lapDistance);
        result = (((result + ((int) (lapDistanceBits ^ (lapDistanceBits >>> 32)))) * 31) + this.laps) * 31;
        long totalDistanceBits = Double.doubleToLongBits(0.0d);
        result = (((result + ((int) (totalDistanceBits ^ (totalDistanceBits >>> 32)))) * 31) + this.sinceDays) * 31;
        long timeZoneBits = Double.doubleToLongBits(this.timeZone);
        result = (this.idName + ((result + ((int) (timeZoneBits ^ (timeZoneBits >>> 32)))) * 923521)) * 31;
        result = (this.idCity + result) * 31;
        result = (this.idCountry + result) * 31;
        result = (this.idBitmapCircuit + result) * 31;
        result = (this.idBitmapFlagCountry + result) * 31;
        result = (this.idBitmapBigFlagCountry + result) * 31;
        result = (this.idExtraTxt + result) * 31;
        return this.hasSprintRace ? result + 1231 : result + 1237;
    }

    /**
     * Labels followed by literal values are constant text, not read from any field.
     */
    public String toString() {
        return "Race(nID=" + this.raceId + ", strP1UTCTime=" + this.p1UtcTime + ", strP2UTCTime=" + this.p2UtcTime + ", strP3UTCTime=" + this.p3UtcTime + ", strQUTCTime=" + this.qUtcTime + ", strRaceUTCTime=" + this.raceUtcTime + ", dLapDistance=" + this.lapDistance + ", nLaps=" + this.laps + ", dTotalDistance=0.0, nSince=" + this.sinceDays + ", dTimeZone=" + this.timeZone + ", nExtraTimeZone=0, lapRecord=, lapRecordWinner=, idName=" + this.idName + ", idCity=" + this.idCity + ", idCountry=" + this.idCountry + ", idBitmapCircuit=" + this.idBitmapCircuit + ", idBitmapFlagCountry=" + this.idBitmapFlagCountry + ", idBitmapBigFlagCountry=" + this.idBitmapBigFlagCountry + ", idExtraTxt=" + this.idExtraTxt + ", hasSprintRace=" + this.hasSprintRace + ")";
    }

    /**
     * Placeholder speed text of "---.- " followed by the miles string.
     */
    public static String getEmptySpeedImperial() {
        Context context = AppGlobals.getInstance();
        String string = context.getString(R.string.prefs_common_miles);
        return "---.- " + string;
    }

    /**
     * Metric counterpart of getEmptySpeedImperial, using the kilometres string.
     */
    public static String getEmptySpeedMetric() {
        Context context = AppGlobals.getInstance();
        String string = context.getString(R.string.prefs_common_kilometers);
        return "---.- " + string;
    }

    /**
     * Converts a UTC string to a device-local instant and hands its epoch millis to
     * DateUtils.formatDateTime with the caller's flags. Any parse or format error yields "".
     */
    public static String formatDateTime(String str, final int flags) {
        String formatted;
        try {
            // The zone change keeps the same instant, so the millis passed on equal those of the
            // parsed time.
            ZonedDateTime local = ZonedDateTime.parse(str).withZoneSameInstant(ZoneId.systemDefault());

            Context context = AppGlobals.getInstance();
            Date date = Date.from(local.toInstant());
            formatted = DateUtils.formatDateTime(context, date.getTime(), flags);

        } catch (final Exception e) {
            formatted = "";
        }
        return formatted;
    }

    /**
     * Device-local hour and minute in the user's 12/24-hour style, with seconds used as a marker.
     * Parse errors return "".
     */
    public static String formatTime(String str) {
        String result;
        try {
            ZonedDateTime local = ZonedDateTime.parse(str).withZoneSameInstant(ZoneId.systemDefault());

            String timeText;
            if (DateFormat.is24HourFormat(AppGlobals.getInstance().getApplicationContext())) {
                timeText = formatTime24h(local.getHour(), local.getMinute());
            } else {
                timeText = formatTime12h(local.getHour(), local.getMinute());
            }

            // A time ending in :02 gets " (TBC)" appended, e.g. "14:00 (TBC)". A time ending in
            // :00 is shown plain, and any other seconds value hides it.
            int second = local.getSecond();
            if (second == 2) {
                result = timeText + " (TBC)";
            } else if (second == 0) {
                result = timeText;
            } else {
                result = "";
            }
        } catch (final Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Pads both parts to two digits so LocalTime.parse accepts them, e.g. 9 and 5 become "09:05".
     * An hour above 23 or a minute above 59 throws, which is caught and returns "".
     */
    public static String formatTime12h(int hour, int minute) {
        String str;
        try {
            String hourText = StringsKt.padStart(String.valueOf(hour), 2, '0');
            String minuteText = StringsKt.padStart(String.valueOf(minute), 2, '0');
            // The "a" marker comes from the default locale, so its text can vary between devices.
            String format = LocalTime.parse(hourText + ":" + minuteText).format(DateTimeFormatter.ofPattern("h:mm a"));
            // Strips dots from the marker and uppercases it with Locale.ROOT: "9:05 p. m." becomes
            // "9:05 p#m#", then "9:05 pm", then "9:05 PM".
            str = format.replace(". ", "#").replace(".", "#").replace("#", "");
            Locale locale = Locale.ROOT;
            str = str.toUpperCase(locale);
        } catch (Exception e) {
            str = "";
        }
        return str;
    }

    /**
     * Only the minute is padded, so 9 and 5 give "9:05"; values are not range-checked.
     */
    public static String formatTime24h(int hour, int minute) {
        String minuteText = StringsKt.padStart(String.valueOf(minute), 2, '0');
        return hour + ":" + minuteText;
    }

}
