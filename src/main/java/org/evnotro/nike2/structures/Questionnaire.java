/*
 * Holds one questionnaire's title, code, numeric version, file name, state and id, plus optional
 * start, end and modification dates. setDates parses each non-empty date string into a
 * GregorianCalendar and leaves the matching field null when its string is empty.
 */
package org.evnotro.nike2.structures;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Questionnaire {
    public Questionnaire(String title, String code, String version, String fileName, int state) {
        this.title = title;
        this.code = code;
        // The version string must be a decimal integer, or Integer.valueOf throws
        // NumberFormatException.
        this.version = Integer.valueOf(version);
        this.fileName = fileName;
        this.state = state;
    }

    public Questionnaire() {

    }

    public void setDates(String startString, String endString, String modString) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd", Locale.getDefault());
            Date wrap;
            if (!startString.equals("")) {
                wrap = formatter.parse(startString);
                startDate = new GregorianCalendar();
                startDate.setTime(wrap);
            }
            if (!endString.equals("")) {
                wrap = formatter.parse(endString);
                endDate = new GregorianCalendar();
                endDate.setTime(wrap);
            }

            if (!modString.equals("")) {
                wrap = formatter.parse(modString);
                modificationDate = new GregorianCalendar();
                modificationDate.setTime(wrap);
            }
        } catch (ParseException e) {
            Log.e("Questionnaire", modString + " " + code);
            e.printStackTrace();
        }
    }

    public String title;
    public String code;
    public int version;
    public int state;
    public String fileName;
    public String id;
    public GregorianCalendar startDate;
    public GregorianCalendar endDate;
    public GregorianCalendar modificationDate;
}
