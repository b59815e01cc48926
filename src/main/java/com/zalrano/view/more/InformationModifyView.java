/*
 * Fills a profile form first from the caller's intent extras, then again from the server once the
 * model reports that the settings loaded. The activity observes the shared InformationModifyModel
 * from onCreate to onDestroy. Each request shows the refresh progress, and update hides it and
 * branches on the ModelEvent that comes back. The birthday travels on its own path: birthYear,
 * birthMonth and birthDay seed the date picker, updateBirthday sends the picked date, and on
 * success only age and constellation are refreshed. Submitting sends the remaining fields, and on
 * success the form's values go back to the caller before the screen finishes.
 */
package com.zalrano.view.more;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.more.InformationModifyDataStructure;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.model2.InformationModifyModel;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;

import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

/**
 * Edits the user's profile: name, gender, birthday, love state, province, city and description.
 * It starts from the extras MeActivity gives, then from the server's settings. A picked birthday
 * is sent at once and brings back age and constellation; the submit button sends the rest and
 * hands the new values back with result code 2004.
 */
public class InformationModifyView extends ZalraNoActivity implements Observer{

	/**
	 * Process-wide model from getInstance; this screen hears its notifications only while
	 * registered, between onCreate and onDestroy.
	 */
	private InformationModifyModel userModel;
	private EditText nameEdit;
	RadioGroup genderButtons;
	private TextView birthdayText;
	private TextView ageText;
	private TextView constellationText;
	private RadioGroup loveButtons;
	private EditText provinceEdit;
	private EditText cityEdit;
	private EditText descriptionEdit;
	/** birthMonth runs from 1 to 12; a year of 0 means no birthday yet */
	int birthYear, birthMonth, birthDay;

	/** show the picked birthday and send it */
	final void updateBirthday() {
		Logger.info("InformationModifyView", "updateBirthday");
		// Month and day are padded to two places by AndroidUtil before the resource pattern is
		// applied. The same string is both shown and sent, so the text matches what the server
		// got.
		String date = String.format(getResources().getString(R.string.TKN_text_format_time), String.valueOf(birthYear),
				AndroidUtil.toDecimalPadded(birthMonth, 2), AndroidUtil.toDecimalPadded(birthDay, 2));
		birthdayText.setText(date);
		showRefreshProgress();
		// On success only age and constellation change; see the do_user_updatebirth_success branch
		// of update.
		userModel.updateBirthday(date);
	}

	/** send the profile */
	final void submitProfile() {
		Logger.info("InformationModifyView", "submitProfile");
		showRefreshProgress();
		// The birthday is not part of this request because updateBirthday already sent it. Gender
		// goes as "m" or "f", and the love state as its code.
		userModel.doUpdateProfile(nameEdit.getText().toString().trim(), isMale() ? "m" : "f",
				provinceEdit.getText().toString().trim(), cityEdit.getText().toString().trim(),
				descriptionEdit.getText().toString().trim(), getLoveStateCode());
	}

	private boolean isMale() {
		// A group with nothing checked returns -1, so an unset gender counts as female.
		return genderButtons.getCheckedRadioButtonId() == R.id.information_modify_gender_male;
	}

	/** "0" single, "1" in love, "2" not told */
	private String getLoveStateCode() {
		// With nothing checked the id is -1 and the code falls through to "2".
		int checked = loveButtons.getCheckedRadioButtonId();
		if (checked == R.id.information_modify_lovestate_single) {
			return "0";
		} else if (checked == R.id.information_modify_lovestate_ing) {
			return "1";
		}
		return "2";
	}

	private void showLoveState(String code) {
		// "0".equals copes with a null code from a missing extra; null and any unknown code select
		// the secret button.
		if ("0".equals(code)) {
			loveButtons.check(R.id.information_modify_lovestate_single);
		} else if ("1".equals(code)) {
			loveButtons.check(R.id.information_modify_lovestate_ing);
		} else {
			loveButtons.check(R.id.information_modify_lovestate_secret);
		}
	}

	/** the love state as MeActivity reads it back: its text, empty when not told */
	private String getLoveStateText() {
		String code = getLoveStateCode();
		if (code.equals("0")) {
			return getResources().getString(R.string.TKN_text_information_modify_lovestate_singer);
		} else if (code.equals("1")) {
			return getResources().getString(R.string.TKN_text_information_modify_lovestate_ing);
		}
		// Code "2" has no text, so the caller gets an empty string.
		return "";
	}

	private void showProfile(String name, boolean male, String province, String city, String description,
			String loveState, String age, String constellation) {
		nameEdit.setText(name);
		genderButtons.check(male ? R.id.information_modify_gender_male : R.id.information_modify_gender_female);
		provinceEdit.setText(province);
		cityEdit.setText(city);
		descriptionEdit.setText(description);
		showLoveState(loveState);
		ageText.setText(age);
		constellationText.setText(constellation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("InformationModifyView", "onCreate");
		setContentView(R.layout.information_modify_view);
		userModel = InformationModifyModel.getInstance();

		nameEdit = (EditText) findViewById(R.id.information_modify_name);
		genderButtons = (RadioGroup) findViewById(R.id.information_modify_gender);
		birthdayText = (TextView) findViewById(R.id.information_modify_birthday);
		ageText = (TextView) findViewById(R.id.information_modify_age);
		constellationText = (TextView) findViewById(R.id.information_modify_constellation);
		loveButtons = (RadioGroup) findViewById(R.id.information_modify_lovestate);
		provinceEdit = (EditText) findViewById(R.id.information_modify_province);
		cityEdit = (EditText) findViewById(R.id.information_modify_city);
		descriptionEdit = (EditText) findViewById(R.id.information_modify_description);

		// The base class's top-bar fields are first used only after super.initViews2 has run.
		super.initViews2();
		super.showBackButton();
		super.showTitleRes(R.string.TKN_text_information_modify_title);
		View.OnClickListener listener = new InformationModifyClickListener(this);
		topBarRightButton.setBackgroundResource(R.drawable.top_bar_submit);
		topBarRightText.setText(R.string.TKN_button_submit);
		topBarRightButton.setVisibility(View.VISIBLE);
		topBarRightButton.setOnClickListener(listener);
		birthdayText.setOnClickListener(listener);

		Intent intent = getIntent();
		// A missing isMale extra defaults to male; "ship" carries the love-state code and "star"
		// the constellation.
		showProfile(intent.getStringExtra("name"), intent.getBooleanExtra("isMale", true), intent.getStringExtra("province"),
				intent.getStringExtra("city"), intent.getStringExtra("descriptionString"), intent.getStringExtra("ship"),
				intent.getStringExtra("age"), intent.getStringExtra("star"));
		// The birthday comes as year, month and day with any separators, e.g. "1990-03-07".
		String bdate = intent.getStringExtra("bdate");
		if (bdate != null) {
			// Splitting on runs of non-digits reads "1990-03-07" as "1990", "03", "07", giving
			// 1990, 3 and 7. With fewer than three parts the fields stay 0 and the text is left as
			// laid out.
			String[] parts = bdate.split("\\D+");
			if (parts.length >= 3) {
				birthYear = Integer.parseInt(parts[0]);
				birthMonth = Integer.parseInt(parts[1]);
				birthDay = Integer.parseInt(parts[2]);
				// The text shows the extra as it came, not in the resource pattern that
				// updateBirthday uses.
				birthdayText.setText(bdate);
			}
		}

		// Registering before loadSettings makes sure the settings reply reaches update; until that
		// reply arrives, the extras fill the form.
		userModel.addObserver(this);
		showRefreshProgress();
		userModel.loadSettings();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 2 is the birthday dialog; it starts from the birthday shown, else from today.
		if (id == 2) {
			Calendar c = Calendar.getInstance();
			// A year of 0 leaves the calendar on today.
			if (birthYear > 0) {
				// Calendar months start at 0, so birthMonth 3 becomes 2, which is March.
				c.set(birthYear, birthMonth - 1, birthDay);
			}
			return new DatePickerDialog(this, new InformationModifyDateSetListener(this), c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}
		return super.onCreateDialog(id);
	}

	@Override
	public void onDestroy() {
		// Unregister first so the shared model stops calling back into a destroyed activity.
		userModel.deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public void update(Observable observable, Object data) {
		Logger.info("InformationModifyView", "update " + data);
		// Every event ends the waiting indicator, whether a branch below handles it or not.
		hideRefreshProgress();
		if (data == ModelEvent.do_user_getsetting_success) {
			InformationModifyDataStructure profile = userModel.getProfile();
			// Gender is male only for "m" in any case; anything else, null included, shows female.
			showProfile(profile.name, "m".equalsIgnoreCase(profile.gender), profile.province, profile.city,
					profile.description, profile.relationShip, profile.age, profile.constellation);
		} else if (data == ModelEvent.do_user_updatebirth_success) {
			ageText.setText(userModel.getAge());
			constellationText.setText(userModel.getConstellation());
		} else if (data == ModelEvent.do_user_updateprofile_success) {
			Toast.makeText(this, R.string.TKN_text_information_modify_success, Toast.LENGTH_SHORT).show();
			Intent result = new Intent();
			// The result reads the form, not the model, so it carries what was just submitted
			// along with the age and constellation last shown.
			result.putExtra("NAME", nameEdit.getText().toString().trim());
			result.putExtra("DESCRIPTION", descriptionEdit.getText().toString().trim());
			result.putExtra("AGE", ageText.getText().toString());
			result.putExtra("STAR", constellationText.getText().toString());
			result.putExtra("LOVE", getLoveStateText());
			// SEX 0 is male.
			result.putExtra("SEX", isMale() ? 0 : 1);
			// Result code 2004, not RESULT_OK, marks a saved profile, and it is set only after the
			// server accepted the update.
			setResult(2004, result);
			finish();
		} else if (data == ModelEvent.FAILED) {
			// A non-empty server message is shown as is; a null or empty one falls back to the
			// generic error text.
			if (userModel.getMessage() != null && userModel.getMessage().length() > 0) {
				Toast.makeText(this, userModel.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.TKN_text_progress_error, Toast.LENGTH_SHORT).show();
			}
		} else if (data == ModelEvent.ERROR) {
			// ERROR is kept apart from FAILED and always reports a lost network.
			Toast.makeText(this, R.string.TKN_network_lost, Toast.LENGTH_SHORT).show();
		}
	}
}
