/*
 * Shows a dialog where the user picks a date and a day, week or month period. The picker opens on
 * the time from getTime(), and the radio buttons start on the current period type and set a new
 * one on mainActivity at each tap. OK stores the picked date, rewrites the date label, rebuilds
 * the options menu and reloads the selected fragment. Cancel, or cancelling the dialog, puts back
 * the saved period type. mainActivity must be set before the call.
 */
package is.zentetor.retailcenter.presenter_layer.tabsAndNavigation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.common_layer.PeriodType;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.utils.Utils;

import java.util.Calendar;

public class DatePickerHelper extends TabsNavigationAndSettings {

    @SuppressLint("InflateParams")
    public static void showDatePicker(LayoutInflater inflater) {
        final View datePickerView = inflater.inflate(R.layout.navbar_date_picker, null);

        DatePicker dp = datePickerView.findViewById(R.id.navbar_datepicker_calendar);

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based like the month argument of DatePicker.updateDate, so the
        // fields pass through unchanged; for example, March gives 2 to both.
        c.setTime(getTime());
        dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        setDatePickerViewPeriodRadioButtons(datePickerView);

        // Taken before the dialog opens because the radio buttons change the period type at once;
        // Cancel, back or a tap outside puts this value back.
        PeriodType tempPeriodType = getPeriodType();

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setView(datePickerView);
        builder.setTitle(RetailCrest.getInstance().getResources().getString(R.string.navbar_calendar_header));
        // The label is formatted from MainActivity.getTime() after setDate runs, and the fragment
        // reloads last so it reads the new date and period.
        builder.setPositiveButton(RetailCrest.getInstance().getResources().getString(R.string.alert_dialog_ok), (dialog, which) -> {
            mainActivity.setDate(dp);
            selectedDate.setText(Utils.PrettyDateFormatter(MainActivity.getTime().getTime()));
            mainActivity.supportInvalidateOptionsMenu();
            FragmentHelper.selectedFragment.reloadData();
            dialog.dismiss();
        });
        builder.setNegativeButton(RetailCrest.getInstance().getResources().getString(R.string.alert_dialog_cancel), (dialog, which) -> {
            mainActivity.setPeriodType(tempPeriodType);
            dialog.dismiss();
        });
        // The negative button only dismisses, which does not fire this listener, so that button
        // restores the period itself.
        builder.setOnCancelListener(dialog -> mainActivity.setPeriodType(tempPeriodType));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private static void setDatePickerViewPeriodRadioButtons(View datePickerView) {

        // Period types other than day, week and month leave every button unchecked.
        switch (getPeriodType()) {
            case day:
                ((RadioButton) datePickerView.findViewById(R.id.navbar_datepick_day)).setChecked(true);
                break;
            case week:
                ((RadioButton) datePickerView.findViewById(R.id.navbar_datepick_week)).setChecked(true);
                break;
            case month:
                ((RadioButton) datePickerView.findViewById(R.id.navbar_datepick_month)).setChecked(true);
                break;
            default: break;
        }

        // Click listeners fire only on user taps, not on the setChecked calls above, so opening
        // the dialog leaves the period type unchanged.
        datePickerView.findViewById(R.id.navbar_datepick_day).setOnClickListener(view -> mainActivity.setPeriodType(PeriodType.day));
        datePickerView.findViewById(R.id.navbar_datepick_week).setOnClickListener(view -> mainActivity.setPeriodType(PeriodType.week));
        datePickerView.findViewById(R.id.navbar_datepick_month).setOnClickListener(view -> mainActivity.setPeriodType(PeriodType.month));
    }
}
