package com.zalrano.view.login;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.account.LoginModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.model2.InformationModifyModel;
import com.zalrano.util.Logger;

import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

/**
 * Asks the user for a birthday and shows their gender from the login summary. Tapping the birthday
 * text opens dialog 2, and a chosen date fills year, month and day. showBirthday then writes the
 * formatted date into the text. Submit sends that text to InformationModifyModel. The model later
 * calls update, and a success event moves on to MainActivity. The activity observes the model from
 * onCreate until onDestroy.
 */
public class PerfectInformationActivity extends ZalraNoActivity implements Observer {

	private final String tag = "PerfectInformationActivity";

	TextView birthdayText;

	TextView genderText;

	/**
	 * Shared with the listeners. month is 1-based after a date is chosen but 0-based when
	 * onCreateDialog fills it from Calendar.
	 */
	int year, month, day;

	InformationModifyModel userModel;
	
	private BirthDatePickerDialog birthDialog;
	private int counter = 0;
	/**
	 * Pins the picker's year to 2000 and keeps the given month and day. The picker then reports to
	 * PickerDateChangedListener, so later changes stay capped too.
	 */
	public final void bindDatePicker(DatePicker datePicker, int month, int day) {
		datePicker.init(2000, month, day, new PickerDateChangedListener(this));
	}

	/**
	 * Zero-pads month and day to two digits and passes year, month and day to the format resource.
	 * For example, 1995, 3, 7 gives "1995", "03" and "07".
	 */
	public final void showBirthday() {

		Logger.info(tag, "doPostDataPorfile");

		int count = counter;
		String sy = String.valueOf(year);
		String sm = String.valueOf(month);
		if (String.valueOf(month).length() < 2) {
			sm = "0" + String.valueOf(month);
		} else {
			sm = String.valueOf(month);
		}
		String sd = String.valueOf(day);
		if (String.valueOf(day).length() < 2) {
			sd = "0" + String.valueOf(day);
		} else {
			sd = String.valueOf(day);
		}

		String a2 = String.format(getResources().getString(
				R.string.TKN_text_format_time), sy, sm, sd);
		birthdayText.setText(a2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfect_information);

		userModel = InformationModifyModel.getInstance();
		// The model reports back through update, so the activity must observe it before any submit
		// can happen.
		userModel.addObserver(this);

		super.initViews2();

		showTitleRes(R.string.TKN_text_more_perfect_info);

		topBarLeftButton.setVisibility(View.GONE);

		/** submit button */
		topBarRightButton.setVisibility(View.VISIBLE);
		topBarRightButton.setBackgroundResource(R.drawable.top_bar_submit);
		topBarRightText.setText(R.string.TKN_button_submit);
		topBarRightButton.setOnClickListener(new SubmitBirthClickListener(this));

		birthdayText = (TextView) findViewById(R.id.prefect_information_account);
		birthdayText.setOnClickListener(new OpenBirthDialogClickListener(this));

		genderText = (TextView) findViewById(R.id.prefect_information_gender_textview);
		String genderStr = LoginModel.getInstance().getPersonSummary().getGender();
		if (genderStr != null && genderStr.equalsIgnoreCase("m")) {
			genderText.setText(R.string.TKN_text_male);
		} else {
			genderText.setText(R.string.TKN_text_female);
		}
	}
	
	/**
	 * The field initialiser runs during construction, so the listener exists before onCreate or
	 * any dialog.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener =new BirthDateSetListener(this);
	
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {

		case 2: {
			try {
				// A year of 0 or less means no date yet, so today's date is used.
				if (year <= 0) {
					Calendar c = Calendar.getInstance();
					year = c.get(Calendar.YEAR);
					month = c.get(Calendar.MONTH);
					day = c.get(Calendar.DAY_OF_MONTH);
				}
				if (year <= 0) {
					year = 1970;
				}
				// A year divisible by 100 is a leap year only when divisible by 400. So 1900 is
				// not a leap year and 2000 is.
				boolean isLY = (year % 100 == 0) ? (year % 400 == 0)
						: (year % 4 == 0);
				// month indexes month_days below, so it is clamped to 0..11.
				if (month < 0) {
					month = 0;
				}
				if (month >= 12) {
					month = 11;
				}
				if (day <= 0) {
					day = 1;
				} else {
					int[] month_days = { 31, isLY ? 29 : 28, 31, 30, 31, 30, 31,
							31, 30, 31, 30, 31 };
					// Days past the month's end are cut back. For example, day 30 in February 1999
					// becomes 28.
					if (day > month_days[month]) {
						day = month_days[month];
					}
					// The year is capped at 2000 here as well, but this branch runs only when day
					// was positive.
					if (year > 2000) {
						year = 2000;
					}
				}
				birthDialog = new BirthDatePickerDialog(
						this,
						this, dateSetListener, year,
						month, day);
				birthDialog.setCancelable(true);
				return birthDialog;
			} catch (Exception e) {
				Logger.warn(tag, "\t some error occur when show set birth dialog");
				e.printStackTrace();
			}
		}
		}

		return super.onCreateDialog(id);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof InformationModifyModel
				&& data instanceof Enum<?>) {
			// Other events from the model are ignored, so a failed update leaves the user on this
			// screen.
			if (data == ModelEvent.do_user_updatebirth_success) {
				Toast toast = Toast.makeText(
						PerfectInformationActivity.this,
						getResources().getString(
								R.string.TKN_text_login_perfect_success),
						Toast.LENGTH_SHORT);
				toast.show();

				Intent intent = new Intent(PerfectInformationActivity.this, MainActivity.class);
				startActivity(intent);

				finish();
			}
		}

	}

	@Override
	public void onDestroy() {
		userModel.deleteObserver(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
}
