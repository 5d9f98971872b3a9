/*
 * Shows the current date, the time and an AM/PM marker in the lock screen's views. The constructor
 * injects the views from the given activity and draws once; Activity_Lock then calls refreshDate
 * every second from its tick loop. The time pattern follows the device's 12- or 24-hour setting.
 */
package com.valriren.lockscreen;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

public class Activity_Lock_DateTime {
    private static final String M12 = "h:mm";
    /**
     * "HH" counts hours 0 to 23, so 00:05 shows as "00:05". "h" in M12 turns 13:05 into "1:05".
     */
    private static final String M24 = "HH:mm";
    @InjectView(R.id.txtTime)
    TextView txtTime;
    @InjectView(R.id.txtDay)
    TextView txtDay;
    @InjectView(R.id.txtAmPm)
    TextView txtAmPm;

    private Calendar mCalendar;
    private String mFormat;
    /**
     * Static, so it holds the most recently constructed instance's activity; each new instance
     * replaces it.
     */
    private static Activity mActivity;


    public Activity_Lock_DateTime(Activity activity) {
        mActivity = activity;
        ButterKnife.inject(this, mActivity);
        refreshDate();
    }

    public void refreshDate() {
        // Updates nothing unless all three views are bound.
        if (txtDay != null && txtTime != null && txtAmPm != null) {
            txtDay.setText(DateFormat.format("yyyy-MM-dd EEE", new Date()));

            mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            // Rechecked on every refresh, so a change to the system clock setting shows within a
            // second.
            mFormat = android.text.format.DateFormat.is24HourFormat(mActivity) ? M24 : M12;

            CharSequence newTime = DateFormat.format(mFormat, mCalendar);

            txtTime.setText(newTime);

            final String[] ampm = new DateFormatSymbols().getAmPmStrings();

            // Calendar.AM picks ampm[0], Calendar.PM ampm[1].
            int pos = mCalendar.get(Calendar.AM_PM);

            txtAmPm.setText(pos == Calendar.AM ? ampm[0] : ampm[1]);

            // The marker only shows in 12-hour mode, where the pattern alone cannot tell morning
            // from afternoon.
            txtAmPm.setVisibility(mFormat.equals(M12) ? View.VISIBLE : View.GONE);
        }
    }


}
