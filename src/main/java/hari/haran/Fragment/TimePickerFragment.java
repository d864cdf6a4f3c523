/*
 * Dialog with a clock view limited to one hour either side of the current hour, plus Set and
 * Cancel buttons whose listeners report to the target fragment. The clock view is kept in a static
 * field so SetTimeClickListener can read the chosen time, and each newly created view overwrites
 * it. Every clock change snaps the clock's time to minute 1 of its hour.
 */
package hari.haran.Fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import anand.anand.R;

import hari.haran.Utils.ClockChangeListener;
import hari.haran.Utils.MyClockView;

import java.util.Calendar;

import org.joda.time.DateTime;

public class TimePickerFragment extends DialogFragment implements ClockChangeListener
{
    static MyClockView clockView;
    private Button setButton;
    private Button cancelButton;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup parent ,Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.time_picker_dialog,parent, false);
        // change the dialog's title
        getDialog().setTitle("I am Stating at");
        Calendar cal =Calendar.getInstance();
        int year= cal.get(Calendar.YEAR);
        int month= cal.get(Calendar.MONTH)+1; // java months start at 0
        int day= cal.get(Calendar.DAY_OF_MONTH);
        int hour= cal.get(Calendar.HOUR_OF_DAY);
        // Minutes are zeroed, so at 14:37 the allowed range runs from 13:00 to 15:00.
        DateTime currentTime=new DateTime(year,month,day,hour,0);
        DateTime earliestTime=currentTime.minusHours(1);
        DateTime latestTime=currentTime.plusHours(1);

        clockView=(MyClockView) v.findViewById(R.id.min_depart_time_clock_view);
        clockView.setTimeRange(earliestTime, latestTime,false);
        clockView.setClockChangeListener(this);
        initSetButton(v);
        initCancelButton(v);
        return v;
    }


    public void initSetButton(View v){
        setButton=(Button) v.findViewById(R.id.set_action);
        setButton.setOnClickListener(new SetTimeClickListener(this));
    }

    @Override
    public void onClockChanged(MyClockView clockView, DateTime time) {
        // Ignores the passed view and time and works on the static field; for example, 13:45
        // becomes 13:01.
        TimePickerFragment.clockView.setNewCurrentTime(TimePickerFragment.clockView.getNewCurrentTime().withMinuteOfHour(1));
    }

    public void initCancelButton(View v){
        cancelButton=(Button) v.findViewById(R.id.cancel_action);
        cancelButton.setOnClickListener(new CancelTimeClickListener(this));
    }
}
