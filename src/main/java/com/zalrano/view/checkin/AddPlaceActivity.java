/*
 * Collects a new place's name, address, phone, city and category from a form, then submits them
 * through the shared AddPlaceModel and watches that model for the result. Other classes open the
 * one list dialog through showListDialog. It stores an adapter and a click listener in fields and
 * then calls showDialog, so onCreateDialog builds the AlertDialog from them. submitPlace checks
 * the required fields in order, fills in missing coordinates from LcsManager and only then calls
 * addPlace. The activity observes the model only between onResume and onPause, and update turns
 * each model event into a posted runnable, a toast or finish.
 */
package com.zalrano.view.checkin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.elingdi.activity.R;
import com.zalrano.location.LcsManager;
import com.zalrano.library.checkin.Province;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.checkin.model.AddPlaceModel;

import java.util.Observable;
import java.util.Observer;

/**
 * 添加地址<br>
 */
public class AddPlaceActivity extends ZalraNoActivity implements Observer {
    /**
     * Comes from AddPlaceModel.getInstance() in onCreate. submitPlace sends addPlace through it,
     * and its notifications reach update.
     */
    AddPlaceModel placeModel;

    EditText      nameEdit, addressEdit, phoneEdit;
    TextView      cityText, genreText;
    /**
     * Coordinates are kept as strings and are empty or null until submitPlace fills them from the
     * current location. The three ids are sent through String.valueOf, so a null id is sent as the
     * text null.
     */
    String        longitude, latitude, provinceId, genreId, cityId;

    /**
     * Set only through setCityLoaded and setGenreLoaded; both start false for every new activity
     * instance.
     */
    boolean       cityLoaded  = false;
    boolean       genreLoaded = false;
    /**
     * Show Dialog by adapter and onclicklistener outside the Activity
     */
    private AlertDialog                  dialog;
    /**
     * Read by onCreateDialog when it builds the ID_SHOW_CITYS dialog, so they must be assigned
     * before showDialog runs.
     */
    private BaseAdapter                  cityAdapter;
    private DialogInterface.OnClickListener dialogClickListener;

    public final void showListDialog(final BaseAdapter adapter,
            final DialogInterface.OnClickListener clickListenerOutsideActivity) {
        // An Activity caches managed dialogs by ID, so this dialog is dropped first. Otherwise
        // showDialog would reuse the dialog built with the previous adapter and listener.
        removeDialog(ID_SHOW_CITYS);
        this.cityAdapter = adapter;
        this.dialogClickListener = clickListenerOutsideActivity;
        showDialog(ID_SHOW_CITYS);
    }

    public final void dismissListDialog() {
        // Dismisses the dialog and also drops the cached one, so the next showListDialog builds a
        // new dialog.
        removeDialog(ID_SHOW_CITYS);
    }

    /**
     * Created once per activity instance while the activity is constructed; each one keeps a
     * reference to this activity.
     */
    DialogInterface.OnClickListener cityDialogListener  = new ProvinceClickListener(
                                                                this);
    DialogInterface.OnClickListener genreDialogListener = new AddPlaceTypeClickListener(
                                                                this);

    /**
     * The adapter is scoped to the given province, and CityPickListener gets the same province
     * along with the activity.
     */
    static void showCityList(AddPlaceActivity activity, Province province) {
        CityListAdapter adapter = new CityListAdapter(activity);
        adapter.setProvince(province);
        activity.showListDialog(adapter, new CityPickListener(activity, province));
    }

    /**
     * The checks run in the order name, address, city, genre, and only the first empty one shows
     * its toast. Name and address are trimmed before the check; the city and genre labels are
     * compared as they are.
     */
    static void submitPlace(AddPlaceActivity activity) {
        if (activity.nameEdit.getText().toString().trim().equals("")) {
            activity.showToastRes(R.string.TKN_button_event_addplace_location_noName);
        } else if (activity.addressEdit.getText().toString().trim().equals("")) {
            activity.showToastRes(R.string.TKN_button_event_addplace_location_noAddress);
        } else if (activity.cityText.getText().equals("")) {
            activity.showToastRes(R.string.TKN_button_event_addplace_location_noCity);
        } else if (activity.genreText.getText().equals("")) {
            activity.showToastRes(R.string.TKN_button_event_addplace_location_noType);
        } else {
            // fall back to the current location when no coordinates are set
            if (activity.longitude == null || activity.latitude == null
                    || activity.longitude.length() <= 0 || activity.latitude.length() <= 0) {
                GeoPoint2 geopoint = LcsManager.getInstance().getLocation();
                if (geopoint != null) {
                    activity.latitude = String.valueOf(geopoint.getLatitude());
                    activity.longitude = String.valueOf(geopoint.getLongitude());
                }
            }
            if (activity.longitude != null && activity.latitude != null
                    && activity.longitude.length() > 0 && activity.latitude.length() > 0) {
                // The waiting dialog goes up before the request. update removes dialog 1001 when
                // any notification comes from the model.
                activity.showWaitingDialog();
                // The arguments are positional: name, address, latitude, longitude, genre, city,
                // province, two blanks, the trimmed phone, then two more blanks. Keep this order
                // when editing the call.
                activity.placeModel.addPlace(activity.nameEdit.getText().toString().trim(),
                        activity.addressEdit.getText().toString().trim(), activity.latitude,
                        activity.longitude, String.valueOf(activity.genreId), String.valueOf(activity.cityId),
                        String.valueOf(activity.provinceId), "", "",
                        activity.phoneEdit.getText().toString().trim(), "", "");
            } else {
                activity.showToastRes(R.string.TKN_txt_cannot_location);
            }
        }
    }

    /**
     * Both waiting helpers show the same please-wait toast.
     */
    static void showWaitingForCities(AddPlaceActivity activity) {
        activity.showToastRes(R.string.TKN_text_all_please_waiting);
    }

    static void showWaitingForGenres(AddPlaceActivity activity) {
        activity.showToastRes(R.string.TKN_text_all_please_waiting);
    }

    /**
     * Always returns true after setting the flag; setGenreLoaded works the same way.
     */
    static boolean setCityLoaded(AddPlaceActivity activity) {
        activity.cityLoaded = true;
        return true;
    }

    static boolean setGenreLoaded(AddPlaceActivity activity) {
        activity.genreLoaded = true;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_addplace);
        // Only the model is fetched here; the activity starts observing it in onResume.
        placeModel = AddPlaceModel.getInstance();
        initViews2();
        showTitleRes(R.string.TKN_txt_checkinview_addplace);
        topBarLeftButton.setVisibility(View.VISIBLE);
        topBarLeftButton.setBackgroundResource(R.drawable.top_bar_back);
        topBarRightButton.setVisibility(View.VISIBLE);
        topBarRightButton.setBackgroundResource(R.drawable.top_bar_submit);
        topBarRightText.setText(R.string.TKN_button_submit);
        topBarRightButton.setOnClickListener(new AddPlaceClickListener(this));
        nameEdit = (EditText) findViewById(R.id.checkin_addspace_edittext_name);
        addressEdit = (EditText) findViewById(R.id.checkin_addspace_edittext_address);
        phoneEdit = (EditText) findViewById(R.id.checkin_addspace_edittext_phone);
        cityText = ((TextView) findViewById(R.id.more_set_city_text));
        cityText.setOnClickListener(new AddPlaceCityClickListener(this));
        genreText = ((TextView) findViewById(R.id.more_set_genre_text));
        genreText.setOnClickListener(new AddPlaceClickListener2(this));
        // get the intent
        String poiName = getIntent().getStringExtra("POINAME");
        if (poiName != null) {
            nameEdit.setText(poiName);
            nameEdit.setSelection(poiName.length());
        }
        // Loading is posted rather than run here, so it runs on a later turn of the message loop,
        // after onCreate has returned.
        getHandler().post(new AddPlaceLoadRunnable(this));
    }

    /**
     * The only dialog ID this activity builds itself; onCreateDialog passes every other ID to the
     * superclass.
     */
    private final static int     ID_SHOW_CITYS            = 6;

    @Override
    protected Dialog onCreateDialog(int paramInt) {
        Dialog  localAlertDialog  = null;
        switch (paramInt) {
            case ID_SHOW_CITYS:
                // The adapter and listener are read at build time, so the dialog uses whatever
                // showListDialog stored last.
                this.dialog = new AlertDialog.Builder(this)
                        .setAdapter(cityAdapter, dialogClickListener)
                        .setCancelable(true).create();
                localAlertDialog = dialog;
                break;

            default:
                localAlertDialog = super.onCreateDialog(paramInt);
                break;
        }
        return localAlertDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Observation stops while the activity is paused, so model events raised then never reach
        // update.
        placeModel.deleteObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        placeModel.addObserver(this);
    }

    /**
     * Update the model state
     */
    @Override
    public void update(Observable fromModel, Object state) {
        if (fromModel instanceof AddPlaceModel) {
            // On any notification from the model, the static in-progress flag is cleared and
            // dialog 1001 is removed before the event is checked.
            AddPlaceModel._isRequesting = false;
            removeDialog(1001);
            if (state instanceof ModelEvent) {
                if (state == ModelEvent.SUCCESS) {
                    Toast.makeText(this, R.string.TKN_txt_addplace_success, Toast.LENGTH_LONG).show();
                    finish();
                } else if (state == ModelEvent.addplace_getcity_success) {
                    // The work for the city-loaded and type-loaded events is posted to the handler
                    // rather than run inside the observer callback.
                    getHandler().post(new AddPlaceSaveRunnable(this));
                } else if (state == ModelEvent.addplace_gettype_success) {
                    getHandler().post(new AddPlaceSubmitRunnable(this));
                } else if (state == ModelEvent.FAILED) {
                    // The model's own message is shown when it is not empty; a null or empty
                    // message falls back to the generic error text.
                    if (placeModel.getMessage() != null
                            && placeModel.getMessage().length() > 0) {
             
                        showToastText(placeModel.getMessage());
                    } else {
                        showToastRes(R.string.TKN_text_progress_error);
                    }
                } else if (state == ModelEvent.ERROR) {
                    showToastRes( R.string.TKN_network_lost);
                }
            }

        }
    }

}
