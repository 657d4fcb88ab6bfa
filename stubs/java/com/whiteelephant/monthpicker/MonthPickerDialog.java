// Stand-in for the MonthAndYearPicker library (com.whiteelephant.monthpicker), which no registry
// serves; written from the app's calls: a small working dialog built in code (no XML resources).
package com.whiteelephant.monthpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Shows an android.app.Dialog holding a title TextView, a month NumberPicker (values 0..11 shown
 * as short month names), a year NumberPicker (min..max year) and "Cancel" / "OK" Buttons. OK calls
 * the listener with (month, year), month 0-based as in the library, then dismisses.
 */
public class MonthPickerDialog {
    private final Dialog dialog;

    private MonthPickerDialog(Builder b) {
        Context c = b.context;
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        dialog = new Dialog(c);

        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        if (b.title != null) {
            TextView title = new TextView(c);
            title.setText(b.title);
            layout.addView(title);
        }

        // Months and years are picked on two NumberPickers here, whereas the library shows a grid
        // of months and a separate scrolling list of years.
        NumberPicker month = new NumberPicker(c);
        month.setContentDescription("Month");
        month.setMinValue(0);
        month.setMaxValue(11);
        month.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        month.setValue(clamp(b.month, 0, 11));

        NumberPicker year = new NumberPicker(c);
        year.setContentDescription("Year");
        year.setMinValue(b.minYear);
        year.setMaxValue(b.maxYear);
        year.setValue(clamp(b.year, b.minYear, b.maxYear));

        LinearLayout pickers = new LinearLayout(c);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.addView(month);
        pickers.addView(year);
        layout.addView(pickers);

        LinearLayout buttons = new LinearLayout(c);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(c);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> dialog.cancel());
        Button ok = new Button(c);
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            month.clearFocus();
            year.clearFocus();
            if (b.listener != null) b.listener.onDateSet(month.getValue(), year.getValue());
            dialog.dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        layout.addView(buttons);

        dialog.setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        dialog.show();
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    public interface OnDateSetListener {
        /** selectedMonth is 0-based (Calendar.MONTH convention). */
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private int year;
        private int month;
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        private String title;

        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
        }

        public Builder setActivatedMonth(int month) {
            this.month = month;
            return this;
        }

        public Builder setActivatedYear(int year) {
            this.year = year;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MonthPickerDialog build() {
            if (maxYear < minYear) throw new IllegalArgumentException("maximum year is less than minimum year");
            return new MonthPickerDialog(this);
        }
    }
}
