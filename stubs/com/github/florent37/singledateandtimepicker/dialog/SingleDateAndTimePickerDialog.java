// Stand-in for the SingleDateAndTimePicker library (not served by any registry): a dialog with a date picker, a time picker and an OK button.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The Builder collects the options, and display() builds a plain or bottom-sheet dialog from
 * platform DatePicker and TimePicker widgets. The pickers start at the default date, raised to the
 * minimum date if it is earlier. A picker is hidden only when both of its display flags are off,
 * and with minutes off the minute starts at 0. OK reads both pickers into a Calendar and raises a
 * result earlier than minDate to minDate. It then dismisses the dialog and calls the listener, if
 * one is set.
 */
public class SingleDateAndTimePickerDialog {
    public interface Listener {
        void onDateSelected(Date date);
    }

    public static class Builder {
        private final Context context;
        private boolean bottomSheet, days = true, month = true, hours = true, minutes = true;
        private Locale locale = Locale.getDefault();
        private String title;
        private Integer titleColor, mainColor;
        private Date minDate, defaultDate;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bottomSheet() {
            bottomSheet = true;
            return this;
        }

        /** Curves the wheels of the original; the platform pickers here have none. */
        public Builder curved() {
            return this;
        }

        public Builder customLocale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public Builder displayMinutes(boolean display) {
            minutes = display;
            return this;
        }

        public Builder displayHours(boolean display) {
            hours = display;
            return this;
        }

        public Builder displayDays(boolean display) {
            days = display;
            return this;
        }

        public Builder displayMonth(boolean display) {
            month = display;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder mainColor(int color) {
            mainColor = color;
            return this;
        }

        public Builder minDateRange(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder defaultDate(Date date) {
            defaultDate = date;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void display() {
            Calendar cal = Calendar.getInstance(locale);
            if (defaultDate != null) cal.setTime(defaultDate);
            if (minDate != null && cal.getTime().before(minDate)) cal.setTime(minDate);
            Dialog dialog = bottomSheet ? new BottomSheetDialog(context) : new Dialog(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, 24, 0, 8);
                if (titleColor != null) titleView.setTextColor(titleColor);
                content.addView(titleView);
            }
            DatePicker datePicker = new DatePicker(context);
            datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            if (minDate != null) datePicker.setMinDate(minDate.getTime());
            if (days || month) content.addView(datePicker);
            TimePicker timePicker = new TimePicker(context); // the (deprecated) Current* accessors work from API 21
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(minutes ? cal.get(Calendar.MINUTE) : 0);
            if (hours || minutes) content.addView(timePicker);
            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            if (mainColor != null) ok.setBackgroundTintList(ColorStateList.valueOf(mainColor));
            ok.setOnClickListener(v -> {
                Calendar picked = Calendar.getInstance(locale);
                picked.clear();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                Date date = minDate != null && picked.getTime().before(minDate) ? minDate : picked.getTime();
                dialog.dismiss();
                if (listener != null) listener.onDateSelected(date);
            });
            content.addView(ok);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(content);
            dialog.setContentView(scroll);
            dialog.show();
        }
    }
}
