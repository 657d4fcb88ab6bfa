/*
 * Drives an employee's yearly assets and liabilities declaration. The user picks a statement date,
 * the server confirms that year is not yet filled, and the user then either fills an electronic
 * form of immovable and movable properties or uploads a scanned signed form with a reference
 * document. Each immovable property is a row in immovablePropertyList, and its four sections
 * (location, details, ownership, means of acquisition) live in four further lists, joined to the
 * property only by a shared randonNumber string. Dynamically built rows carry string tags that
 * onClick splits to open the property hub, the section dialogs chained by showDialogOfImmovable,
 * or the delete and undo confirmations. With a "view" or "update" flag, init fires three
 * CallRequests whose replies land in onRestResponseRetrieve and refill the lists and screen, and
 * MakeCall posts everything as one Volley multipart request.
 */
package com.beldetia.eeds.main.AssetsAndLiabilities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.adapter.CustomArrayAdapterOffilcePosition;
import com.beldetia.eeds.listener.RestRequestListener;
import com.beldetia.eeds.main.HomeActivity;
import com.beldetia.eeds.model.Assets.DetailsOfProperty;
import com.beldetia.eeds.model.Assets.ImmovableProperty;
import com.beldetia.eeds.model.Assets.MeansOfProperty;
import com.beldetia.eeds.model.Assets.MovableProperty;
import com.beldetia.eeds.model.Assets.OwnerShip;
import com.beldetia.eeds.model.Assets.PreciseLocation;
import com.beldetia.eeds.model.EmployeeProfile;
import com.beldetia.eeds.model.OfficePosition;
import com.beldetia.eeds.utils.CallRequests;
import com.beldetia.eeds.utils.Constant;
import com.beldetia.eeds.utils.DownLoadPdfDocAsyncTask;
import com.beldetia.eeds.utils.Utils;
import com.beldetia.eeds.utils.ViewPdfDocAsyncTask;
import com.beldetia.eeds.utils.VolleyMultipartRequest;
import com.beldetia.eeds.utils.VolleySingleton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Credentials;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as the click listener for every dynamically drawn property row and button, as the date
 * listener for all five pickers, and as the RestRequestListener that receives the replies of the
 * CallRequests made here. onDateSet tells its sources apart by comparing picker references, and
 * onRestResponseRetrieve by the request enum.
 */
public class AssetsAndLiabilitiesActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, RestRequestListener {
    /**
     * Set to this in onCreate so that lambdas and anonymous watchers can pass the activity as
     * Context, dialog owner and request listener.
     */
    AssetsAndLiabilitiesActivity instance;
    /**
     * shared is the App.PREF store. It supplies the saved profile under "user" and the employee
     * number under "eedsid", which is sent as kgid_no both in checkIPRDate and in the save
     * request.
     */
    SharedPreferences shared, pref;
    App app;
    /**
     * Properties and their sections. The dialogs find an immovable property's four section entries
     * by comparing their randonNumber with the property's, not by position. MakeCall, however,
     * sends each section list by its own index, so position i of every section list becomes row i
     * of the upload. A movable property needs no sections and holds all its fields in one
     * MovableProperty.
     */
    List<ImmovableProperty> immovablePropertyList = new ArrayList<>();
    List<MovableProperty> movablePropertyList = new ArrayList<>();
    List<PreciseLocation> preciseLocationList = new ArrayList<>();
    List<DetailsOfProperty> detailsOfPropertyList = new ArrayList<>();
    List<OwnerShip> ownerShipList = new ArrayList<>();
    List<MeansOfProperty> meansOfPropertyList = new ArrayList<>();
    /**
     * Views of the most recently opened property hub dialog. They are fields because the section
     * submit handlers in showDialogOfImmovable set the tick icon on them after the hub has been
     * dismissed. The hub itself redraws its ticks from the "Y" status flags each time it opens.
     */
    ImageButton btn_defect_1, btn_defect_2, btn_defect_3, btn_defect_4;
    RelativeLayout rl_add_1, rl_add_2, rl_add_3, rl_add_4;
    /**
     * Index of the entry being edited in each section list, and pos_Mov for the movable list. Each
     * one is set when a dialog finds an entry whose randonNumber matches the opened row; a section
     * dialog first resets its index to -1. Section submits overwrite the entry at this index or add
     * one when it is -1, and the movable submit overwrites pos_Mov whenever the list is non-empty.
     */
    int pos_1 = 0, pos_2 = 0, pos_3 = 0, pos_4 = 0, pos_Mov = 0;
    TextView tvStatementDate, tvForUpForm, tvForImmPro, tvForMovPro, tvsave, tvsaveAsDraft;
    /**
     * Date fields of whichever section or movable dialog is open. onDateSet writes into them by
     * reference, so a picker must only be opened from the dialog that last assigned these fields.
     */
    TextView edt_Date, edt_DateOfPurchase, edt_MovDate, edt_DecDate;
    /**
     * Shared by every date picker. onDateSet stores the picked day here, and the checkIPRDate
     * reply later formats this same calendar into tvStatementDate, so the value must still be the
     * statement date picked when that reply arrives.
     */
    Calendar fromcalender = Calendar.getInstance();
    RadioGroup rg_formFillType, rg_formFillNewDec;
    RadioButton rb_fillElecForm, rb_fillSignForm;
    RadioButton radioButton, rb_fillNewForm, rb_fillPreviousFrom;
    LinearLayout layout_Imm_Pro, lay_upload_physical_form;
    ImageView ivbackStatus;
    TextView tvApplicationStatusID, tv_preYearMsg;
    /**
     * Each picker is kept in its own field because onDateSet compares the firing dialog with these
     * references to decide which text field gets the date. A new instance replaces the old one on
     * every open.
     */
    DatePickerDialog datePickerDialog, MovDatePicker, PurchaseDatePicker, DecDatePicker, MeansDatePicker;
    MaterialButton tvAddImMovPro, tvAddMovPro;
    TextView tvchoosefile, tvchoosefileMovable, tvnoleave, tvnoleaveMovable;
    /**
     * Mode of the declaration. It is empty until an option in rg_formFillNewDec is checked, then
     * "electronicForm" or "physicalsignedform". It selects the validation done by tvsave, is sent
     * as btn_selection, and decides whether MakeCall adds the signed and reference document parts.
     */
    String formbtnSelectFlag = "";
    LinearLayout lay_immovable_property_list, lay_movable_property_list;
    MaterialButton down_doc, down_mov_doc;
    MaterialButton Viewdown_doc, Viewdown_mov_doc;
    CheckBox chk_remove_down_doc, chk_remove_mov_doc, chk_remove_scn_doc, chk_remove_ref_doc;
    /**
     * File state for the movable (m_) and immovable means (i_) sections. The plain fields hold a
     * path chosen with the file picker dialog, the fields ending in 2 hold the file name returned
     * by the server for download and view, and the Uri fields hold a document picked through
     * ACTION_OPEN_DOCUMENT. The dialogs load an entry's values into these fields and copy them
     * back into the entry on submit.
     */
    String m_signature_temp = "", i_signature_temp = "";
    /**
     * Paths of the scanned signed form and the reference document picked with the file picker
     * dialog. MakeCall reads the file at the path when no Uri was picked.
     */
    String ScnPdf = "", RefPdf = "";
    String m_signature_temp2 = "", i_signature_temp2 = "";
    /**
     * Server names of the two physical form documents, filled from the getDtlMstAssets reply and
     * used only by the download and view buttons.
     */
    String ScnPdfTemp = "", RefPdfTemp = "";
    Uri m_signature_tempUri, i_signature_tempUri;
    /**
     * Documents picked through ACTION_OPEN_DOCUMENT. When set, they take precedence over ScnPdf
     * and RefPdf in getByteData and satisfy the save checks.
     */
    Uri ScnPdfUri, RefPdfUri;
    /**
     * Today's date, read once in onCreate. Every picker opens on it, and each picker's upper bound
     * is built by setting the current calendar's year to Year plus an offset.
     */
    int Year, Month, Day;
    /**
     * Choices for the ownership spinner, rebuilt each time that dialog opens: position 0 is the
     * placeholder, 1 is Yes, 2 is No. The submit handler uses the selected position as the index
     * into this list to get the stored name.
     */
    List<OfficePosition> officePositionList = new ArrayList<>();
    /**
     * Converts between the server's yyyy-MM-dd and the dd-MM-yyyy text shown in the form. Replies
     * are parsed with originalFormat and printed with targetFormat, while picked dates are printed
     * with a separate dd-MM-yyyy format in onDateSet.
     */
    SimpleDateFormat simpleDateFormat, originalFormat = new SimpleDateFormat("yyyy-MM-dd"), targetFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Working values of the entry being edited. mpg_immovaleId is the server id of the immovable
     * section entry and is reset to empty by each section dialog before its lookup; mpg_movalbeId
     * is the same for a movable entry. D1 to D5 hold the delete status of the section or movable
     * entry, carried into the new object on submit so an edit keeps any "D" mark.
     */
    String mpg_immovaleId = "", mpg_movalbeId = "", D1 = "", D2 = "", D3 = "", D4 = "", D5 = "";
    /**
     * Target of the next ACTION_OPEN_DOCUMENT result. selectLeaveAttach clears all four and sets
     * the one named by its argument; onActivityResult stores the picked Uri for the set flag and
     * then clears it.
     */
    boolean
            m_signature_tempFlag = false, isM_signature_tempFlag = false,
            ScnPdfFlag = false, RefPdfFlag = false;
    /**
     * Chooser and file name labels of the physical form upload. The save checks compare a label's
     * text with "Name of the Choosen File" to tell whether a file was picked in this session.
     */
    TextView tvchoosefileScn, tvnoleaveScn;
    TextView tvchoosefileRef, tvnoleaveRef;
    MaterialButton down_doc_scn;
    MaterialButton down_doc_Ref;
    MaterialButton Viewdown_doc_scn;
    MaterialButton Viewdown_doc_Ref;


    /**
     * Restores the signed-in profile from the JSON saved under "user" into App with Gson, records
     * today's date, then builds the screen. init must run before onclick, because onclick
     * registers listeners on views that init looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_and_liabilities);
        instance = this;
        app = App.getInstance();
        shared = getSharedPreferences(App.PREF, Context.MODE_PRIVATE);
        pref = getSharedPreferences("Sync_Pref", Context.MODE_PRIVATE);
        shared.getAll();
        String recentProfile = shared.getString("user", "");
        EmployeeProfile profile = new Gson().fromJson(recentProfile, EmployeeProfile.class);
        app.setMainUser(profile);
        Year = fromcalender.get(Calendar.YEAR);
        Month = fromcalender.get(Calendar.MONTH);
        Day = fromcalender.get(Calendar.DAY_OF_MONTH);
        init();
        onclick();
    }

    /**
     * Looks up the main screen's views, wires the two physical form file choosers, shows the
     * application name passed in, and, for a "view" or "update" flag, requests the stored
     * declaration. The requested data arrives later in onRestResponseRetrieve, so nothing here
     * depends on it.
     */
    private void init() {
        layout_Imm_Pro = findViewById(R.id.layout_Imm_Pro);
        lay_upload_physical_form = findViewById(R.id.lay_upload_physical_form);

        lay_immovable_property_list = findViewById(R.id.lay_immovable_property_list);
        lay_movable_property_list = findViewById(R.id.lay_movable_property_list);

        ivbackStatus = findViewById(R.id.ivbackStatus);
        ivbackStatus.setOnClickListener((v) -> {
            onBackPressed();
        });

        tvStatementDate = findViewById(R.id.tvStatementDate);
        tvForUpForm = findViewById(R.id.tvForUpForm);
        tvForImmPro = findViewById(R.id.tvForImmPro);
        tvForMovPro = findViewById(R.id.tvForMovPro);
        tvAddImMovPro = findViewById(R.id.tvAddImMovPro);
        tvAddMovPro = findViewById(R.id.tvAddMovPro);
        tvsaveAsDraft = findViewById(R.id.tvsaveAsDraft);
        tvsave = findViewById(R.id.tvsave);
        tvchoosefileScn = findViewById(R.id.tvchoosefileScn);
        tvchoosefileRef = findViewById(R.id.tvchoosefileRef);
        tvnoleaveScn = findViewById(R.id.tvnoleaveScn);
        tvnoleaveRef = findViewById(R.id.tvnoleaveRef);
        tv_preYearMsg = findViewById(R.id.tv_preYearMsg);
        tvApplicationStatusID = findViewById(R.id.tvApplicationStatusID);

        rg_formFillType = findViewById(R.id.rg_formFillType);
        rg_formFillNewDec = findViewById(R.id.rg_formFillNewDec);

        rb_fillElecForm = findViewById(R.id.rb_fillElecForm);
        rb_fillSignForm = findViewById(R.id.rb_fillSignForm);
        rb_fillNewForm = findViewById(R.id.rb_fillNewForm);
        rb_fillPreviousFrom = findViewById(R.id.rb_fillPreviousFrom);

        down_doc_scn = findViewById(R.id.down_doc_scn);
        down_doc_Ref = findViewById(R.id.down_doc_Ref);
        Viewdown_doc_scn = findViewById(R.id.Viewdown_doc_scn);
        Viewdown_doc_Ref = findViewById(R.id.Viewdown_doc_Ref);
        chk_remove_scn_doc = findViewById(R.id.chk_remove_scn_doc);
        chk_remove_ref_doc = findViewById(R.id.chk_remove_ref_doc);


        // Both choosers pass a key that tells selectLeaveAttach where to store the chosen
        // document: "Scn" for the scanned signed form and "Ref" for the reference document.
        tvchoosefileScn.setOnClickListener(v -> {


            selectLeaveAttach("Scn");


        });

        tvchoosefileRef.setOnClickListener(v -> {

            selectLeaveAttach("Ref");


        });


        // The extra is shown only when present and non-empty; otherwise the layout's own text
        // stays.
        if (getIntent().getStringExtra("application_name") != null && !Objects.requireNonNull(getIntent().getStringExtra("application_name")).equalsIgnoreCase("")) {
            tvApplicationStatusID.setText(getIntent().getStringExtra("application_name"));
        }

        // Only view and update load stored data; any other or missing flag starts an empty new
        // declaration. The three requests share one body holding application_id and run
        // independently. The master record, the immovable rows and the movable rows come back as
        // separate getDtlMstAssets, getIMMovable and getMovable replies, in no fixed order.
        if (getIntent().getStringExtra("flag") != null && (Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")
                || Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("update"))) {
            JSONObject obj = new JSONObject();
            try {
                // requireNonNull makes a missing "id" extra throw here, before any request is
                // sent.
                obj.put("application_id", Objects.requireNonNull(getIntent().getStringExtra("id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new CallRequests(instance, true).getDtlMstAssets(obj);
            new CallRequests(instance, true).getIMMovable(obj);
            new CallRequests(instance, true).getMovable(obj);

        }
    }

    private void onclick() {
        // The statement date picker allows dates from four years before today to four years after,
        // since CalMax keeps today's month and day and only its year becomes Year + 4. Its result
        // goes to onDateSet, which does not fill tvStatementDate itself but first asks the server
        // whether that financial year is already declared.
        tvStatementDate.setOnClickListener((rtlAdd) -> {
            datePickerDialog = DatePickerDialog.newInstance(instance, Year, Month, Day);
            datePickerDialog.setThemeDark(false);
            datePickerDialog.showYearPickerFirst(false);
            datePickerDialog.setAccentColor(getResources().getColor(R.color.gradient5));
            datePickerDialog.setOkColor(getResources().getColor(R.color.colorPrimary));
            datePickerDialog.setCancelColor(getResources().getColor(R.color.colorPrimary));
            Calendar CalMin = Calendar.getInstance();
            CalMin.add(Calendar.YEAR, -4);
            datePickerDialog.setMinDate(CalMin);
            Calendar CalMax = Calendar.getInstance();
            CalMax.set(Calendar.YEAR, Year + 4);
            datePickerDialog.setMaxDate(CalMax);
            datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
        });

        // The choice between a new declaration and copying last year is matched on the button's
        // visible text, so the compared strings must equal the layout labels exactly. Either
        // choice hides both form bodies until a sub-option is picked, and the save buttons appear
        // once any option is checked.
        rg_formFillType.setOnCheckedChangeListener((rg_form, i) -> {
            radioButton = findViewById(i);
            if (radioButton.getText().equals("FILL NEW DECLARATION")) {
                rg_formFillNewDec.setVisibility(View.VISIBLE);
                lay_upload_physical_form.setVisibility(View.GONE);
                layout_Imm_Pro.setVisibility(View.GONE);
                tv_preYearMsg.setVisibility(View.GONE);
            } else if (radioButton.getText().equals("COPY DATA FROM PREVIOUS YEAR")) {
                // Copying clears both sub-options and shows only the previous year message; the
                // property lists are left as they are.
                rg_formFillNewDec.setVisibility(View.GONE);
                rb_fillElecForm.setChecked(false);
                rb_fillSignForm.setChecked(false);
                lay_upload_physical_form.setVisibility(View.GONE);
                layout_Imm_Pro.setVisibility(View.GONE);
                tv_preYearMsg.setVisibility(View.VISIBLE);

            }
            tvsave.setVisibility(View.VISIBLE);
            tvsaveAsDraft.setVisibility(View.VISIBLE);


        });

        // Sets formbtnSelectFlag and shows the matching body. The physical form hides Save as
        // draft, so in that mode only the final save is offered.
        rg_formFillNewDec.setOnCheckedChangeListener((rg_form, i) -> {
            radioButton = findViewById(i);
            if (radioButton.getText() != null && radioButton.getText().equals("FILL ELECTRONIC FORM")) {
                formbtnSelectFlag = "electronicForm";
                layout_Imm_Pro.setVisibility(View.VISIBLE);
                lay_upload_physical_form.setVisibility(View.GONE);
                tvsaveAsDraft.setVisibility(View.VISIBLE);
            } else if (radioButton.getText() != null && radioButton.getText().equals("UPLOAD PHYSICALLY SIGNED FORM")) {
                formbtnSelectFlag = "physicalsignedform";
                layout_Imm_Pro.setVisibility(View.GONE);
                tvsaveAsDraft.setVisibility(View.GONE);
                lay_upload_physical_form.setVisibility(View.VISIBLE);
            }
            tvsave.setVisibility(View.VISIBLE);


        });

        // Adds an immovable property with only a name. The random key ranges from 0 to 9998, since
        // nextInt(9999) excludes its bound, and it links the property to the section entries its
        // dialogs later create. The sections themselves are filled through the row's hub dialog.
        tvAddImMovPro.setOnClickListener((view) -> {
            final View dialog_view = LayoutInflater.from(instance).inflate(R.layout.dialog_property_name, null);
            final Dialog dialog_search = new Dialog(instance);
            dialog_search.setCancelable(false);
            dialog_search.setContentView(dialog_view);
            dialog_search.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog_search.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button btn_submit = dialog_view.findViewById(R.id.btn_submit);
            ImageButton btn_cancel = dialog_view.findViewById(R.id.btn_cancel);
            EditText edt_ProName = dialog_view.findViewById(R.id.edt_ProName);

            btn_submit.setOnClickListener((v) -> {
                if (edt_ProName.getText().toString().trim().isEmpty()) {
                    edt_ProName.setError("Enter Property Name");
                } else {
                    Random rand = new Random();
                    int randomIndex = rand.nextInt(9999);
                    immovablePropertyList.add(new ImmovableProperty("" + edt_ProName.getText().toString().trim(), "" + randomIndex));
                    dialog_search.dismiss();
                    // The rows are rebuilt from the list on every change, so the new row gets a
                    // fresh tag holding its index.
                    showImmovablePropertyList();
                }

            });
            btn_cancel.setOnClickListener((v) -> {
                dialog_search.dismiss();
            });

            dialog_search.show();
        });

        // Same flow for a movable property. The name and random key create an entry whose other
        // fields stay empty until its detail dialog is submitted, and MakeCall skips movable
        // entries whose detail or value is still empty.
        tvAddMovPro.setOnClickListener((view) -> {
            final View dialog_view = LayoutInflater.from(instance).inflate(R.layout.dialog_property_name, null);
            final Dialog dialog_search = new Dialog(instance);
            dialog_search.setCancelable(false);
            dialog_search.setContentView(dialog_view);
            dialog_search.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog_search.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button btn_submit = dialog_view.findViewById(R.id.btn_submit);
            ImageButton btn_cancel = dialog_view.findViewById(R.id.btn_cancel);
            EditText edt_ProName = dialog_view.findViewById(R.id.edt_ProName);

            btn_submit.setOnClickListener((v) -> {
                if (edt_ProName.getText().toString().trim().isEmpty()) {
                    edt_ProName.setError("Enter Property Name");
                } else {
                    Random rand = new Random();
                    int randomIndex = rand.nextInt(9999);
                    movablePropertyList.add(new MovableProperty("" + edt_ProName.getText().toString().trim(), "" + randomIndex));
                    dialog_search.dismiss();
                    showMovablePropertyList();
                }
            });

            btn_cancel.setOnClickListener((v) -> {
                dialog_search.dismiss();
            });

            dialog_search.show();
        });

        // Draft saving runs no checks, so a partly filled form can be stored and reopened later.
        tvsaveAsDraft.setOnClickListener(v -> {
            MakeCall("draft");
        });


        // The final save checks depend on the mode. For the electronic form at least one property
        // must exist. When any immovable property exists, each of the four section lists must hold
        // at least one entry; otherwise the first movable entry must have its source of income
        // set, which only happens once its detail dialog was submitted. With no mode chosen,
        // nothing happens.
        tvsave.setOnClickListener((view) -> {
            if (formbtnSelectFlag.equalsIgnoreCase("electronicForm")) {
                if (immovablePropertyList.size() == 0 && movablePropertyList.size() == 0) {
                    Utils.showToast("Please Enter Property", instance);
                } else {
                    // The check counts list entries, not properties: one property with all four
                    // sections filled makes every section list non-empty.
                    if (immovablePropertyList.size() != 0) {
                        if (preciseLocationList.size() != 0 && detailsOfPropertyList.size() != 0
                                && ownerShipList.size() != 0 && meansOfPropertyList.size() != 0) {
                            MakeCall("save");
                        } else {
                            Utils.showToast("Please Enter Property", instance);
                        }
                    } else {
                        if (movablePropertyList.size() != 0) {
                            if (movablePropertyList.get(0).getAsset_acquired() != null && !movablePropertyList.get(0).getAsset_acquired().isEmpty() && !movablePropertyList.get(0).getAsset_acquired().equalsIgnoreCase("")) {
                                MakeCall("save");
                            } else {
                                Utils.showToast("Please Enter Property", instance);
                            }
                        }
                    }
                }
            } else if (formbtnSelectFlag.equalsIgnoreCase("physicalsignedform")) {
                // Visible download buttons mean the server already has documents. A ticked
                // remove box needs a newly chosen file, or a toast is shown instead of saving.
                if (down_doc_scn.getVisibility() == View.VISIBLE || down_doc_Ref.getVisibility() == View.VISIBLE) {
                    boolean
                            chk_deleteScn = chk_remove_scn_doc.isChecked(),
                            chk_deleteRef = chk_remove_ref_doc.isChecked();

                    if (chk_deleteScn && tvnoleaveScn.getText().toString().equalsIgnoreCase("Name of the Choosen File") && ScnPdfUri == null) {
                        Utils.showToast("Please Upload Scan Signed Form", instance);
                    } else if (chk_deleteRef && tvnoleaveRef.getText().toString().equalsIgnoreCase("Name of the Choosen File") && RefPdfUri == null) {
                        Utils.showToast("Please Upload Reference Documents", instance);
                    } else {
                        MakeCall("save");
                    }
                } else {
                    // For a new physical upload both documents are required, each either as a
                    // picker path or as a picked Uri.
                    if (ScnPdf.isEmpty() && ScnPdfUri == null) {
                        Utils.showToast("Please Upload Scan Signed Form", instance);
                    } else if (RefPdf.isEmpty() && RefPdfUri == null) {
                        Utils.showToast("Please Upload Reference Documents", instance);
                    } else {
                        MakeCall("save");
                    }
                }
            }
        });

        // The download and view buttons work on the server's stored file names. optString gives
        // the text "null" for a JSON null, so that text is treated like an empty name, and only
        // names containing ".pdf" are passed on.
        down_doc_scn.setOnClickListener(v -> {
            if (!ScnPdfTemp.isEmpty() && !ScnPdfTemp.equalsIgnoreCase("null") && ScnPdfTemp.contains(".pdf")) {
                // The download task receives the file name, the application id and a label naming
                // the document kind.
                new DownLoadPdfDocAsyncTask(instance, ScnPdfTemp, Objects.requireNonNull(getIntent().getStringExtra("id")), "-Assets-ScanDoc-");
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        down_doc_Ref.setOnClickListener(v -> {
            if (!RefPdfTemp.isEmpty() && !RefPdfTemp.equalsIgnoreCase("null") && RefPdfTemp.contains(".pdf")) {
                new DownLoadPdfDocAsyncTask(instance, RefPdfTemp, Objects.requireNonNull(getIntent().getStringExtra("id")), "-Assets-RefDoc-");
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        Viewdown_doc_scn.setOnClickListener(v -> {
            if (!ScnPdfTemp.isEmpty() && !ScnPdfTemp.equalsIgnoreCase("null") && ScnPdfTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, ScnPdfTemp);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

        Viewdown_doc_Ref.setOnClickListener(v -> {
            if (!RefPdfTemp.isEmpty() && !RefPdfTemp.equalsIgnoreCase("null") && RefPdfTemp.contains(".pdf")) {
                new ViewPdfDocAsyncTask(instance, RefPdfTemp);
            } else {
                Utils.showToast("File Not Found", instance);
            }
        });

    }

    /**
     * Redraws the immovable rows from immovablePropertyList. Each row holds a label and a delete
     * or undo button, both tagged "type#index#random" for onClick. The index is the row's position
     * at draw time, so the list is redrawn after every change that could shift or mark entries.
     */
    private void showImmovablePropertyList() {
        TextView[] tv = new TextView[immovablePropertyList.size()];
        // Old rows are removed first so repeated calls do not stack duplicates.
        lay_immovable_property_list.removeAllViews();
        for (int a = 0; a < immovablePropertyList.size(); a++) {
            TextView textView = new TextView(this);
            View view = new View(this);
            ImageButton btn = new ImageButton(this);
            RelativeLayout rl = new RelativeLayout(this);
            RelativeLayout.LayoutParams childParamsrtlAdd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            childParamsrtlAdd.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            // A "D" delete status marks a property as removed but kept: its label turns red and it
            // is still sent to the server with that status.
            if (immovablePropertyList.get(a).getDelete_Status() != null && !immovablePropertyList.get(a).getDelete_Status().isEmpty() && immovablePropertyList.get(a).getDelete_Status().equalsIgnoreCase("D")) {
                textView.setText(Html.fromHtml("<u><font color='red'>" + immovablePropertyList.get(a).getImmvableId() + "</font></u>"));
            } else {
                textView.setText(Html.fromHtml("<u><font color='#2C2CFF'>" + immovablePropertyList.get(a).getImmvableId() + "</font></u>"));
            }
            textView.setId(a + 1000);
            textView.setTextSize(18);
            textView.setPadding(10, 10, 10, 10);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setOnClickListener(this);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_location_on_24, 0, 0, 0);
            textView.setCompoundDrawablePadding(5);

            // The button tag carries the row position and the property's random key; the delete
            // handler reads the key from the list at that position.
            btn.setTag("ImageButton#" + a + "#" + immovablePropertyList.get(a).getRandonNumber());
            btn.setOnClickListener(this);

            // In view mode rows cannot be deleted or restored. The label stays clickable, so the
            // stored sections can still be read.
            if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                btn.setVisibility(View.GONE);
            }
            // Marked rows get the undo icon and a TextViewUndo tag, so tapping the label only
            // shows a hint instead of opening the sections of a removed property.
            if (immovablePropertyList.get(a).getDelete_Status() != null && !immovablePropertyList.get(a).getDelete_Status().isEmpty() && immovablePropertyList.get(a).getDelete_Status().equalsIgnoreCase("D")) {
                btn.setBackground(getResources().getDrawable(R.drawable.ic_baseline_undo_24));
                textView.setTag("TextViewUndo#" + a + "#" + immovablePropertyList.get(a).getRandonNumber());
            } else {
                btn.setBackground(getResources().getDrawable(R.drawable.ic_delete_forever_black_24dp));
                textView.setTag("TextView#" + a + "#" + immovablePropertyList.get(a).getRandonNumber());
            }
            // A three pixel grey divider follows each row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
            lp.setMarginEnd(50);
            view.setLayoutParams(lp);
            view.setBackgroundColor(Color.parseColor("#9A9A9A"));

            rl.addView(textView, childParamsrtlAdd);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            lp1.setMarginEnd(50);
            rl.addView(btn, lp1);
            lay_immovable_property_list.addView(rl);
            lay_immovable_property_list.addView(view);
            tv[a] = textView;
        }
    }

    /**
     * Draws movable rows the same way, with Mov in every tag so that onClick routes them to the
     * movable dialog and the movable toggle.
     */
    private void showMovablePropertyList() {
        TextView[] tv = new TextView[movablePropertyList.size()];
        lay_movable_property_list.removeAllViews();

        for (int a = 0; a < movablePropertyList.size(); a++) {
            TextView textView = new TextView(this);
            View view = new View(this);
            ImageButton btn = new ImageButton(this);
            RelativeLayout rl = new RelativeLayout(this);
            RelativeLayout.LayoutParams childParamsrtlAdd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            childParamsrtlAdd.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            if (movablePropertyList.get(a).getDelete_Status() != null && !movablePropertyList.get(a).getDelete_Status().isEmpty() && movablePropertyList.get(a).getDelete_Status().equalsIgnoreCase("D")) {
                textView.setText(Html.fromHtml("<u><font color='red'>" + movablePropertyList.get(a).getMvableId() + "</font></u>"));
            } else {
                textView.setText(Html.fromHtml("<u><font color='#2C2CFF'>" + movablePropertyList.get(a).getMvableId() + "</font></u>"));
            }
            textView.setId(a + 1000);
            textView.setTextSize(18);
            textView.setPadding(10, 10, 10, 10);
            textView.setTextColor(getResources().getColor(R.color.black));

            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_location_on_24, 0, 0, 0);
            textView.setCompoundDrawablePadding(5);

            textView.setOnClickListener(this);
            btn.setTag("ImageButtonMov#" + a + "#" + movablePropertyList.get(a).getRandonNumber());
            btn.setOnClickListener(this);

            if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                btn.setVisibility(View.GONE);
            }
            if (movablePropertyList.get(a).getDelete_Status() != null && !movablePropertyList.get(a).getDelete_Status().isEmpty() && movablePropertyList.get(a).getDelete_Status().equalsIgnoreCase("D")) {
                btn.setBackground(getResources().getDrawable(R.drawable.ic_baseline_undo_24));
                textView.setTag("TextViewMovUndo#" + a + "#" + movablePropertyList.get(a).getRandonNumber());
            } else {
                btn.setBackground(getResources().getDrawable(R.drawable.ic_delete_forever_black_24dp));
                textView.setTag("TextViewMov#" + a + "#" + movablePropertyList.get(a).getRandonNumber());
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
            lp.setMarginEnd(50);
            view.setLayoutParams(lp);
            view.setBackgroundColor(Color.parseColor("#9A9A9A"));

            rl.addView(textView, childParamsrtlAdd);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            lp1.setMarginEnd(50);
            rl.addView(btn, lp1);
            lay_movable_property_list.addView(rl);
            lay_movable_property_list.addView(view);
            tv[a] = textView;
        }
    }

    /**
     * Handles every dynamically drawn row view. The tag's first part chooses the action: TextView
     * opens the immovable hub, TextViewMov the movable dialog, ImageButton and ImageButtonMov the
     * delete or undo confirmation, and the two Undo kinds only show a hint. The second part is the
     * list position and the third the random key.
     */
    @Override
    public void onClick(View v) {
        Dialog dialog;
        if (!v.getTag().toString().isEmpty()) {
            // Tags have the form "<type>#<list index>#<random number>"
            String[] splitIDStr = v.getTag().toString().split("#");
            // The hub lists the four sections of one property and ticks those whose status is "Y".
            // Back can close it, since setCancelable(true) allows that.
            if (splitIDStr[0].equalsIgnoreCase("TextView")) {
                final View dialog_view = LayoutInflater.from(instance).inflate(R.layout.dialog_immovable_property, null);
                final Dialog dialog_search = new Dialog(instance);
                dialog_search.setCancelable(true);
                dialog_search.setContentView(dialog_view);
                dialog_search.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                dialog_search.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // The hub's views go into fields so that the section submit handlers can tick them
                // later.
                btn_defect_1 = dialog_view.findViewById(R.id.btn_defect_1);
                btn_defect_2 = dialog_view.findViewById(R.id.btn_defect_2);
                btn_defect_3 = dialog_view.findViewById(R.id.btn_defect_3);
                btn_defect_4 = dialog_view.findViewById(R.id.btn_defect_4);
                rl_add_1 = dialog_view.findViewById(R.id.rl_add_1);
                rl_add_2 = dialog_view.findViewById(R.id.rl_add_2);
                rl_add_3 = dialog_view.findViewById(R.id.rl_add_3);
                rl_add_4 = dialog_view.findViewById(R.id.rl_add_4);

                if (immovablePropertyList.get(Integer.parseInt(splitIDStr[1])) != null) {
                    if (immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getPreciseStatus() != null && immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getPreciseStatus().equals("Y")) {
                        btn_defect_1.setBackground(getResources().getDrawable(R.drawable.ic_baseline_check_circle));
                    }
                    if (immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getDetailsOfPropertyStatus() != null && immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getDetailsOfPropertyStatus().equals("Y")) {
                        btn_defect_2.setBackground(getResources().getDrawable(R.drawable.ic_baseline_check_circle));
                    }
                    if (immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getOwnerShipStatus() != null && immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getOwnerShipStatus().equals("Y")) {
                        btn_defect_3.setBackground(getResources().getDrawable(R.drawable.ic_baseline_check_circle));
                    }
                    if (immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getMeansStatus() != null && immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getMeansStatus().equals("Y")) {
                        btn_defect_4.setBackground(getResources().getDrawable(R.drawable.ic_baseline_check_circle));
                    }
                }

                // Each section row closes the hub and opens that section's dialog, passing the row
                // position and the random key. rl1 to rl4 select the location, details, ownership
                // and means sections.
                rl_add_1.setOnClickListener((v_add) -> {
                    String rl = "rl1";
                    dialog_search.dismiss();
                    showDialogOfImmovable(Integer.parseInt(splitIDStr[1]), splitIDStr[2], rl);
                });
                rl_add_2.setOnClickListener((v_add) -> {
                    String rl = "rl2";
                    dialog_search.dismiss();
                    showDialogOfImmovable(Integer.parseInt(splitIDStr[1]), splitIDStr[2], rl);
                });
                rl_add_3.setOnClickListener((v_add) -> {
                    String rl = "rl3";
                    dialog_search.dismiss();
                    showDialogOfImmovable(Integer.parseInt(splitIDStr[1]), splitIDStr[2], rl);
                });
                rl_add_4.setOnClickListener((v_add) -> {
                    String rl = "rl4";
                    dialog_search.dismiss();
                    showDialogOfImmovable(Integer.parseInt(splitIDStr[1]), splitIDStr[2], rl);
                });


                dialog_search.show();


            } else if (splitIDStr[0].equalsIgnoreCase("TextViewMov")) {

                // The movable dialog edits one movable entry in place. Back cannot close it; only
                // Cancel or Submit can.
                final View dialog_view = LayoutInflater.from(instance).inflate(R.layout.dialog_movable_property, null);
                final Dialog dialog_search = new Dialog(instance);
                dialog_search.setCancelable(false);
                dialog_search.setContentView(dialog_view);
                dialog_search.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                dialog_search.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Button btn_submit = dialog_view.findViewById(R.id.btn_submit);
                Button btn_cancel = dialog_view.findViewById(R.id.btn_cancel);
                EditText edt_MovableDetail = dialog_view.findViewById(R.id.edt_MovableAssets);
                EditText edt_ValueAssets = dialog_view.findViewById(R.id.edt_ValueAssets);
                EditText edt_AssetsAcq = dialog_view.findViewById(R.id.edt_AssetsAcq);
                EditText edt_Remark = dialog_view.findViewById(R.id.edt_Remark);
                LinearLayout lay_down_doc = dialog_view.findViewById(R.id.lay_down_doc);
                edt_DateOfPurchase = dialog_view.findViewById(R.id.edt_DateOfPurchase);
                edt_MovDate = dialog_view.findViewById(R.id.edt_Date);
                edt_DecDate = dialog_view.findViewById(R.id.edt_DateOfDeclaration);
                down_mov_doc = dialog_view.findViewById(R.id.down_mov_doc);
                Viewdown_mov_doc = dialog_view.findViewById(R.id.Viewdown_mov_doc);
                chk_remove_mov_doc = dialog_view.findViewById(R.id.chk_remove_mov_doc);
                tvchoosefileMovable = dialog_view.findViewById(R.id.tvchoosefile);
                tvnoleaveMovable = dialog_view.findViewById(R.id.tvnoleave);

                // Picks this entry's document. The path or Uri goes into the shared m_signature
                // fields, which submit copies into the entry.
                tvchoosefileMovable.setOnClickListener((v_add) -> {
                    selectLeaveAttach("Mov");

                });

                if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                    btn_submit.setVisibility(View.GONE);
                }
                // Finds the entry whose key equals the tag's key and loads its values, file state,
                // server id, position and delete status into the fields submit will use. With
                // duplicate keys the last match wins.
                for (int i = 0; i < movablePropertyList.size(); i++) {
                    if (movablePropertyList.get(i).getRandonNumber().equalsIgnoreCase(splitIDStr[2])) {
                        edt_AssetsAcq.setText(movablePropertyList.get(i).getAsset_acquired());
                        edt_ValueAssets.setText(movablePropertyList.get(i).getAsset_value());
                        edt_MovableDetail.setText(movablePropertyList.get(i).getMovable_detail());
                        edt_Remark.setText(movablePropertyList.get(i).getM_remark());
                        edt_DateOfPurchase.setText(movablePropertyList.get(i).getAsset_sale_purchase_date_temp());
                        edt_MovDate.setText(movablePropertyList.get(i).getM_date_temp());
                        edt_DecDate.setText(movablePropertyList.get(i).getAsset_date_of_declaration_temp());

                        // The server file name used by download and view is loaded on every
                        // version. Android R and above shows the name of a newly picked Uri;
                        // below R it shows the stored path name.
                        m_signature_temp2 = movablePropertyList.get(i).getM_signature_temp2();
                        m_signature_temp = movablePropertyList.get(i).getM_signature_temp();
                        m_signature_tempUri = movablePropertyList.get(i).getM_signature_tempUri();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (movablePropertyList.get(i).getM_signature_tempUri() != null) {
                                tvnoleaveMovable.setText(Utils.convertUritoName(instance, movablePropertyList.get(i).getM_signature_tempUri()));
                            }
                        } else {
                            if (movablePropertyList.get(i).getM_signature_temp() != null && !movablePropertyList.get(i).getM_signature_temp().isEmpty() && !movablePropertyList.get(i).getM_signature_temp().equalsIgnoreCase("null")) {
                                File file = new File(movablePropertyList.get(i).getM_signature_temp());
                                tvnoleaveMovable.setText(file.getName());
                            }
                        }

                        mpg_movalbeId = movablePropertyList.get(i).getMpg_assest_lia_movable_id();
                        pos_Mov = i;
                        D5 = movablePropertyList.get(i).getDelete_Status();
                    }
                }

                // Accepts digits only. A value starting with 0 is cleared at once, so typing 0
                // first leaves an empty field; the setText call runs this watcher again with empty
                // text, which removes the error.
                edt_ValueAssets.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            Pattern mPattern = Pattern.compile("^[0-9]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_ValueAssets.setError("Please Enter Assets Value");
                            }
                        } else {
                            edt_ValueAssets.setError(null);
                        }
                        if (s.toString().startsWith("0")) {
                            edt_ValueAssets.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                edt_AssetsAcq.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            // Letters, commas, spaces and any character from U+00A1 to U+FFFF
                            // pass, so names in other scripts are accepted while digits and most
                            // punctuation give an error: "Salary, rent" passes and "Salary 2" does
                            // not. The text is trimmed before matching.
                            Pattern mPattern = Pattern.compile("^[a-zA-Z, \u00a1-\uffff]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_AssetsAcq.setError("Please Enter Source Of Income");
                            }
                        } else {
                            edt_AssetsAcq.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // In view mode Submit only closes. Otherwise the fields are checked in this order:
                // details, value, purchase date, source of income, declaration date, date. The
                // first empty one gets an error or toast and nothing is stored; Remark is
                // optional.
                btn_submit.setOnClickListener((v_add) -> {
                    if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                        dialog_search.dismiss();
                    }else{
                        if (edt_MovableDetail.getText().toString().trim().isEmpty()) {
                            edt_MovableDetail.requestFocus();
                            edt_MovableDetail.setError("Please Enter Details Of Movable Assets");
                        } else if (edt_ValueAssets.getText().toString().trim().isEmpty()) {
                            edt_ValueAssets.requestFocus();
                            edt_ValueAssets.setError("Please Enter Assets Value");
                        } else if (edt_DateOfPurchase.getText().toString().trim().isEmpty()) {
                            Utils.showToast("Please Select Purchase Date", instance);
                        } else if (edt_AssetsAcq.getText().toString().trim().isEmpty()) {
                            edt_AssetsAcq.requestFocus();
                            edt_AssetsAcq.setError("Please Enter Source Of Income");
                        } else if (edt_DecDate.getText().toString().trim().isEmpty()) {
                            Utils.showToast("Please Select Govt. Declaration Date", instance);
                        } else if (edt_MovDate.getText().toString().trim().isEmpty()) {
                            Utils.showToast("Please Select Date", instance);
                        } else {
                            // A fresh object replaces the stored entry, so every field the entry
                            // must keep has to be set on it here.
                            boolean chk_delete = chk_remove_mov_doc.isChecked();
                            MovableProperty movableProperty = new MovableProperty();
                            movableProperty.setAsset_acquired(edt_AssetsAcq.getText().toString());
                            movableProperty.setAsset_value(edt_ValueAssets.getText().toString());
                            movableProperty.setMovable_detail(edt_MovableDetail.getText().toString());
                            movableProperty.setM_remark(edt_Remark.getText().toString());
                            movableProperty.setAsset_sale_purchase_date_temp(edt_DateOfPurchase.getText().toString());
                            movableProperty.setM_date_temp(edt_MovDate.getText().toString());
                            movableProperty.setAsset_date_of_declaration_temp(edt_DecDate.getText().toString());
                            // The file fields hold this entry's file, loaded when the dialog
                            // opened, unless a new one was picked here.
                            movableProperty.setM_signature_temp(m_signature_temp);
                            movableProperty.setM_signature_tempUri(m_signature_tempUri);
                            movableProperty.setMpg_assest_lia_movable_id(mpg_movalbeId);
                            // The label is kept from the entry and the key comes from the tag, so
                            // the entry keeps its link to its row.
                            movableProperty.setMvableId(movablePropertyList.get(pos_Mov).getMvableId());
                            movableProperty.setDelete_Status(D5);
                            // A ticked remove box stores false, which MakeCall sends as
                            // m_signature_status; an unticked box sends true.
                            movableProperty.setM_signature_tempStatus(!chk_delete);
                            movableProperty.setRandonNumber("" + splitIDStr[2]);
                            if (movablePropertyList.size() > 0) {
                                movablePropertyList.set(pos_Mov, movableProperty);
                            } else {
                                movablePropertyList.add(movableProperty);
                            }

                            dialog_search.dismiss();
                        }
                    }
                });

                // The three date fields open pickers whose result onDateSet writes back into this
                // dialog's fields.
                edt_DateOfPurchase.setOnClickListener((v_add) -> {
                    SetPurchaseDate();

                });

                edt_DecDate.setOnClickListener((v_add) -> {
                    SetDecDate();
                });

                edt_MovDate.setOnClickListener((v_add) -> {
                    SetMovDate();
                });

                // Download and view use the server file name loaded from the entry, not a newly
                // picked file.
                down_mov_doc.setOnClickListener(v_doc -> {
                    if (!m_signature_temp2.isEmpty() && !m_signature_temp2.equalsIgnoreCase("null") && m_signature_temp2.contains(".pdf")) {
                        new DownLoadPdfDocAsyncTask(instance, m_signature_temp2, getIntent().getStringExtra("id"), "-Assets-MovableDoc-");
                    } else {
                        Utils.showToast("File Not Found", instance);
                    }
                });
                Viewdown_mov_doc.setOnClickListener(v_doc -> {
                    if (!m_signature_temp2.isEmpty() && !m_signature_temp2.equalsIgnoreCase("null") && m_signature_temp2.contains(".pdf")) {
                        new ViewPdfDocAsyncTask(instance, m_signature_temp2);
                    } else {
                        Utils.showToast("File Not Found", instance);
                    }
                });

                btn_cancel.setOnClickListener((v_add) -> {
                    dialog_search.dismiss();
                });

                // The download area appears only when the entry has a stored file name that looks
                // like a PDF.
                if (m_signature_temp2 != null && !m_signature_temp2.isEmpty() && !m_signature_temp2.equalsIgnoreCase("null") && m_signature_temp2.contains(".pdf")) {
                    lay_down_doc.setVisibility(View.VISIBLE);
                }
                dialog_search.show();

                // View mode locks the fields after the dialog is shown and shows the download area
                // even when no file is stored; the buttons then answer File Not Found.
                if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                    edt_MovableDetail.setEnabled(false);
                    edt_ValueAssets.setEnabled(false);
                    edt_AssetsAcq.setEnabled(false);
                    edt_Remark.setEnabled(false);
                    edt_DateOfPurchase.setEnabled(false);
                    edt_MovDate.setEnabled(false);
                    edt_DecDate.setEnabled(false);
                    lay_down_doc.setVisibility(View.VISIBLE);
                    chk_remove_mov_doc.setVisibility(View.GONE);
                    tvchoosefileMovable.setVisibility(View.GONE);
                    tvnoleaveMovable.setVisibility(View.GONE);
                }
            } else if (splitIDStr[0].equalsIgnoreCase("ImageButton")) {
                dialog = new Dialog(this);
                View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_toast, null);
                dialog.setCancelable(false);
                dialog.setContentView(dialog_view);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView message = dialog_view.findViewById(R.id.message);
                TextView tvCancel = dialog_view.findViewById(R.id.tvCancel);
                if (immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getDelete_Status() != null && immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getDelete_Status().equalsIgnoreCase("D")) {
                    message.setText(Html.fromHtml("Are You Sure You Want To Undo This Property.?"));
                } else {
                    message.setText(Html.fromHtml("Are You Sure You Want To Delete This Property?"));
                }
                TextView tvclose = dialog_view.findViewById(R.id.tvclose);
                tvCancel.setOnClickListener((view) -> {
                    dialog.dismiss();
                });
                tvclose.setOnClickListener((view) -> {
                    dialog.dismiss();
                    String randomPropert = immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getRandonNumber();
                    // Each section entry is flipped on its own status, matched by key, so a
                    // property with no entry in a section simply has nothing to flip there.
                    for (int i = 0; i < preciseLocationList.size(); i++) {
                        if (preciseLocationList.get(i).getRandonNumber().equalsIgnoreCase(randomPropert)) {
                            PreciseLocation preciseLocation = preciseLocationList.get(i);
                            if (preciseLocation.getDelete_Status() != null && preciseLocation.getDelete_Status().equalsIgnoreCase("D")) {
                                preciseLocation.setDelete_Status("");
                            } else {
                                preciseLocation.setDelete_Status("D");
                            }
                            preciseLocationList.set(i, preciseLocation);
                        }
                    }
                    for (int i = 0; i < detailsOfPropertyList.size(); i++) {
                        if (detailsOfPropertyList.get(i).getRandonNumber().equalsIgnoreCase(randomPropert)) {
                            DetailsOfProperty detailsOfProperty = detailsOfPropertyList.get(i);
                            if (detailsOfProperty.getDelete_Status() != null && detailsOfProperty.getDelete_Status().equalsIgnoreCase("D")) {
                                detailsOfProperty.setDelete_Status("");
                            } else {
                                detailsOfProperty.setDelete_Status("D");
                            }
                            detailsOfPropertyList.set(i, detailsOfProperty);
                        }
                    }
                    for (int i = 0; i < ownerShipList.size(); i++) {
                        if (ownerShipList.get(i).getRandonNumber().equalsIgnoreCase(randomPropert)) {
                            OwnerShip ownerShip = ownerShipList.get(i);
                            if (ownerShip.getDelete_Status() != null && ownerShip.getDelete_Status().equalsIgnoreCase("D")) {
                                ownerShip.setDelete_Status("");
                            } else {
                                ownerShip.setDelete_Status("D");
                            }
                            ownerShipList.set(i, ownerShip);
                        }
                    }
                    for (int i = 0; i < meansOfPropertyList.size(); i++) {
                        if (meansOfPropertyList.get(i).getRandonNumber().equalsIgnoreCase(randomPropert)) {
                            MeansOfProperty meansOfProperty = meansOfPropertyList.get(i);
                            if (meansOfProperty.getDelete_Status() != null && meansOfProperty.getDelete_Status().equalsIgnoreCase("D")) {
                                meansOfProperty.setDelete_Status("");
                            } else {
                                meansOfProperty.setDelete_Status("D");
                            }
                            meansOfPropertyList.set(i, meansOfProperty);
                        }
                    }
                    // The property's own mark is flipped last, and the redraw swaps its icon,
                    // label colour and tag.
                    if (immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getDelete_Status() != null && immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).getDelete_Status().equalsIgnoreCase("D")) {
                        immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).setDelete_Status("");
                    } else {
                        immovablePropertyList.get(Integer.parseInt(splitIDStr[1])).setDelete_Status("D");
                    }
                    showImmovablePropertyList();

                });
                dialog.show();
            } else if (splitIDStr[0].equalsIgnoreCase("ImageButtonMov")) {
                // Same toggle for a movable property. Every movable entry with the same key flips,
                // and the redraw updates its row.
                dialog = new Dialog(this);
                View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_toast, null);
                dialog.setCancelable(false);
                dialog.setContentView(dialog_view);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView message = dialog_view.findViewById(R.id.message);
                TextView tvCancel = dialog_view.findViewById(R.id.tvCancel);
                if (movablePropertyList.get(Integer.parseInt(splitIDStr[1])).getDelete_Status() != null && movablePropertyList.get(Integer.parseInt(splitIDStr[1])).getDelete_Status().equalsIgnoreCase("D")) {
                    message.setText(Html.fromHtml("Are You Sure You Want To Undo This Property?"));
                } else {
                    message.setText(Html.fromHtml("Are You Sure You Want To Delete This Property?"));
                }
                TextView tvclose = dialog_view.findViewById(R.id.tvclose);
                tvCancel.setOnClickListener((view) -> {
                    dialog.dismiss();
                });
                tvclose.setOnClickListener((view) -> {
                    dialog.dismiss();
                    String randomPropert = movablePropertyList.get(Integer.parseInt(splitIDStr[1])).getRandonNumber();
                    for (int j = 0; j < movablePropertyList.size(); j++) {
                        if (movablePropertyList.get(j).getRandonNumber().equalsIgnoreCase(randomPropert)) {
                            MovableProperty movableProperty = movablePropertyList.get(j);
                            if (movableProperty.getDelete_Status() != null && movableProperty.getDelete_Status().equalsIgnoreCase("D")) {
                                movableProperty.setDelete_Status("");
                            } else {
                                movableProperty.setDelete_Status("D");
                            }
                            movablePropertyList.set(j, movableProperty);
                        }
                    }
                    showMovablePropertyList();
                });
                dialog.show();
            } else if (splitIDStr[0].equalsIgnoreCase("TextViewUndo")) {
                // Tapping a removed property's label shows only a hint to use the undo icon. Both
                // buttons are hidden, so the dialog is closed with back.
                dialog = new Dialog(this);
                View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_toast, null);
                dialog.setCancelable(true);
                dialog.setContentView(dialog_view);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView message = dialog_view.findViewById(R.id.message);
                TextView tvCancel = dialog_view.findViewById(R.id.tvCancel);
                TextView tvclose = dialog_view.findViewById(R.id.tvclose);
                message.setText(Html.fromHtml("Please Undo This Property Click On Icon "));
                message.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_undo_24, 0);
                tvclose.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);

                dialog.show();

            } else if (splitIDStr[0].equalsIgnoreCase("TextViewMovUndo")) {
                // Same hint for a removed movable property.
                dialog = new Dialog(this);
                View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_toast, null);
                dialog.setCancelable(true);
                dialog.setContentView(dialog_view);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView message = dialog_view.findViewById(R.id.message);
                TextView tvCancel = dialog_view.findViewById(R.id.tvCancel);
                TextView tvclose = dialog_view.findViewById(R.id.tvclose);
                message.setText(Html.fromHtml("Please Undo This Property Click On Icon "));
                message.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_undo_24, 0);
                tvclose.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                dialog.show();

            }
        }
    }

    /**
     * Posts the whole declaration as one multipart request, with btn_tpye ("draft" or "save") sent
     * as btn_type. Text fields come from getParams and files from getByteData. A reply with
     * return_message opens HomeActivity with that value as application_id and finishes this
     * screen; a reply with error_message shows it in an alert.
     */
    private void MakeCall(String btn_tpye) {

        // The progress dialog is hidden on each reply path below: success, exception while
        // reading, and error.
        Utils.showProgressDialog(this);
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, Constant.URLNew + "saveAssetsAndLiabilities", response -> {
            // The body is decoded as text and read with JSONTokener, so it may be an object or an
            // array; Utils.returnMessage turns it into the message map.
            String resultResponse = new String(response.data);
            try {
                HashMap<String, String> jsonObject = Utils.returnMessage(new JSONTokener(resultResponse).nextValue());
                Utils.hideProgressDialog();
                // An empty map, or one with neither message, just closes the progress dialog and
                // shows nothing.
                if (!jsonObject.isEmpty()) {
                    if (jsonObject.get("return_message") != null && !Objects.requireNonNull(jsonObject.get("return_message")).isEmpty()) {
                        // finish removes this screen from the back stack, so back from
                        // HomeActivity does not return to the submitted form.
                        Intent i = new Intent(instance, HomeActivity.class).putExtra("application_id", jsonObject.get("return_message")).putExtra("isFrom", "Activity");
                        startActivity(i);
                        finish();
                        Utils.hideProgressDialog();
                    } else if (jsonObject.get("error_message") != null && !Objects.requireNonNull(jsonObject.get("error_message")).isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(jsonObject.get("error_message"));
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                "Ok",
                                (dialog, id) -> dialog.cancel());
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }
                }


            } catch (Exception e) {
                // Any failure while reading the reply shows the exception message as a toast.
                Utils.hideProgressDialog();
                Utils.showToast(e.getMessage(), instance);
            }
        }, error -> {
            // Without a response, the message names a timeout or a failed connection, and anything
            // else stays "Unknown error". With a response, the JSON body's status and message are
            // logged and combined with a hint chosen by status code. Other codes keep "Unknown
            // error", and so does a body lacking either key, since getString throws and the catch
            // leaves the default.
            Utils.hideProgressDialog();
            String errorMessage = "Unknown error";
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse == null) {
                if (error.getClass().equals(TimeoutError.class)) {
                    errorMessage = "Request timeout";
                } else if (error.getClass().equals(NoConnectionError.class)) {
                    errorMessage = "Failed to connect server";
                }
            } else {
                String result = new String(networkResponse.data);
                try {
                    JSONObject response = new JSONObject(result);
                    String status = response.getString("status");
                    String message = response.getString("message");

                    Log.e("Error Status", status);
                    Log.e("Error Message", message);

                    // For example, a 400 reply whose message is "Invalid input" shows "Invalid
                    // input Check your inputs"; a 404 ignores the message.
                    if (networkResponse.statusCode == 404) {
                        errorMessage = "Resource not found";
                    } else if (networkResponse.statusCode == 401) {
                        errorMessage = message + " Please login again";
                    } else if (networkResponse.statusCode == 400) {
                        errorMessage = message + " Check your inputs";
                    } else if (networkResponse.statusCode == 500) {
                        errorMessage = message + " Something is getting wrong";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(errorMessage);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Ok",
                    (dialog, id) -> dialog.cancel());
            AlertDialog alert11 = builder.create();
            alert11.show();
            Log.i("Error", errorMessage);
            error.printStackTrace();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("btn_type", btn_tpye);
                params.put("btn_selection", formbtnSelectFlag);
                params.put("ipr_fill_date_temp", tvStatementDate.getText().toString());
                params.put("kgid_no", "" + shared.getString("eedsid", ""));
                if (getIntent().getStringExtra("id") != null && !Objects.equals(getIntent().getStringExtra("id"), "")) {
                    params.put("dtl_assets_liabilities_id", "" + Objects.requireNonNull(getIntent().getStringExtra("id")));
                } else {
                    params.put("dtl_assets_liabilities_id", "");
                }

                // The four section lists are written under the same assetLiaImmovable[i] prefix,
                // so entry i of every section list lands in one server row. Keys that several
                // loops write, such as deleteStatusImmo and the server id, hold the value from the
                // last loop because the map keeps the last put. Null fields become the text "null"
                // through the "" + concatenation.
                for (int i = 0; i < preciseLocationList.size(); i++) {
                    params.put("assetLiaImmovable[" + i + "].state", "" + preciseLocationList.get(i).getState());
                    params.put("assetLiaImmovable[" + i + "].district", "" + preciseLocationList.get(i).getDistrict());
                    params.put("assetLiaImmovable[" + i + "].division", "" + preciseLocationList.get(i).getDivision());
                    params.put("assetLiaImmovable[" + i + "].taluka", "" + preciseLocationList.get(i).getTaluka());
                    params.put("assetLiaImmovable[" + i + "].village_city", "" + preciseLocationList.get(i).getVillage_city());
                    params.put("assetLiaImmovable[" + i + "].complete_address", "" + preciseLocationList.get(i).getComplete_address());
                    params.put("assetLiaImmovable[" + i + "].pincode", "" + preciseLocationList.get(i).getPincode());
                    params.put("assetLiaImmovable[" + i + "].deleteStatusImmo", "" + preciseLocationList.get(i).getDelete_Status());
                    // The server id is sent only when it holds a real value; empty ids and the
                    // text "null" are left out, so such a row has no id.
                    if (preciseLocationList.get(i).getMpg_assest_lia_immovable_id() != null && !preciseLocationList.get(i).getMpg_assest_lia_immovable_id().isEmpty() && !preciseLocationList.get(i).getMpg_assest_lia_immovable_id().equalsIgnoreCase("null")) {
                        params.put("assetLiaImmovable[" + i + "].mpg_assest_lia_immovable_id", "" + preciseLocationList.get(i).getMpg_assest_lia_immovable_id());
                    }
                }
                for (int i = 0; i < detailsOfPropertyList.size(); i++) {
                    params.put("assetLiaImmovable[" + i + "].property_type", "" + detailsOfPropertyList.get(i).getProperty_type());
                    params.put("assetLiaImmovable[" + i + "].property_description", "" + detailsOfPropertyList.get(i).getProperty_description());
                    params.put("assetLiaImmovable[" + i + "].construction_cost", "" + detailsOfPropertyList.get(i).getConstruction_cost());
                    params.put("assetLiaImmovable[" + i + "].year_when_purchased", "" + detailsOfPropertyList.get(i).getYwp());
                    params.put("assetLiaImmovable[" + i + "].property_value", "" + detailsOfPropertyList.get(i).getProperty_value());
                    params.put("assetLiaImmovable[" + i + "].deleteStatusImmo", "" + detailsOfPropertyList.get(i).getDelete_Status());
                    if (detailsOfPropertyList.get(i).getMpg_assest_lia_immovable_id() != null && !detailsOfPropertyList.get(i).getMpg_assest_lia_immovable_id().isEmpty() && !detailsOfPropertyList.get(i).getMpg_assest_lia_immovable_id().equalsIgnoreCase("null")) {
                        params.put("assetLiaImmovable[" + i + "].mpg_assest_lia_immovable_id", "" + detailsOfPropertyList.get(i).getMpg_assest_lia_immovable_id());
                    }
                }


                for (int i = 0; i < ownerShipList.size(); i++) {
                    params.put("assetLiaImmovable[" + i + "].employee_ownership", "" + ownerShipList.get(i).getEmployee_ownership());
                    params.put("assetLiaImmovable[" + i + "].additional_detail", "" + ownerShipList.get(i).getAdditional_detail());
                    params.put("assetLiaImmovable[" + i + "].deleteStatusImmo", "" + ownerShipList.get(i).getDelete_Status());
                    if (ownerShipList.get(i).getMpg_assest_lia_immovable_id() != null && !ownerShipList.get(i).getMpg_assest_lia_immovable_id().isEmpty() && !ownerShipList.get(i).getMpg_assest_lia_immovable_id().equalsIgnoreCase("null")) {
                        params.put("assetLiaImmovable[" + i + "].mpg_assest_lia_immovable_id", "" + ownerShipList.get(i).getMpg_assest_lia_immovable_id());
                    }
                }

                for (int i = 0; i < meansOfPropertyList.size(); i++) {
                    params.put("assetLiaImmovable[" + i + "].property_acquired", "" + meansOfPropertyList.get(i).getProperty_acquired());
                    params.put("assetLiaImmovable[" + i + "].name_acquired", "" + meansOfPropertyList.get(i).getName_acquired());
                    params.put("assetLiaImmovable[" + i + "].property_annual_income", "" + meansOfPropertyList.get(i).getProperty_annual_income());
                    params.put("assetLiaImmovable[" + i + "].i_remark", "" + meansOfPropertyList.get(i).getI_remark());
                    params.put("assetLiaImmovable[" + i + "].i_date_temp", "" + meansOfPropertyList.get(i).getI_date_temp());
                    // The file status goes as the text "true" or "false".
                    params.put("assetLiaImmovable[" + i + "].i_signature_status", "" + meansOfPropertyList.get(i).isI_signature_status());
                    params.put("assetLiaImmovable[" + i + "].deleteStatusImmo", "" + meansOfPropertyList.get(i).getDelete_Status());
                    if (meansOfPropertyList.get(i).getMpg_assest_lia_immovable_id() != null && !meansOfPropertyList.get(i).getMpg_assest_lia_immovable_id().isEmpty() && !meansOfPropertyList.get(i).getMpg_assest_lia_immovable_id().equalsIgnoreCase("null")) {
                        params.put("assetLiaImmovable[" + i + "].mpg_assest_lia_immovable_id", "" + meansOfPropertyList.get(i).getMpg_assest_lia_immovable_id());
                    }
                }
                // Movable entries missing details or value are skipped without renumbering, so the
                // indices can have gaps: with entries 0 and 2 complete and entry 1 empty, keys [0]
                // and [2] are sent. getByteData uses the same list positions, so each file keeps
                // the index of its entry.
                for (int i = 0; i < movablePropertyList.size(); i++) {
                    if (movablePropertyList.get(i).getMovable_detail() != null && !movablePropertyList.get(i).getMovable_detail().isEmpty() &&
                            movablePropertyList.get(i).getAsset_value() != null && !movablePropertyList.get(i).getAsset_value().isEmpty()) {
                        params.put("assetliamovable[" + i + "].movable_detail", "" + movablePropertyList.get(i).getMovable_detail());
                        params.put("assetliamovable[" + i + "].asset_value", "" + movablePropertyList.get(i).getAsset_value());
                        params.put("assetliamovable[" + i + "].asset_sale_purchase_date_temp", "" + movablePropertyList.get(i).getAsset_sale_purchase_date_temp());
                        params.put("assetliamovable[" + i + "].asset_acquired", "" + movablePropertyList.get(i).getAsset_acquired());
                        params.put("assetliamovable[" + i + "].asset_date_of_declaration_temp", "" + movablePropertyList.get(i).getAsset_date_of_declaration_temp());
                        params.put("assetliamovable[" + i + "].m_remark", "" + movablePropertyList.get(i).getM_remark());
                        params.put("assetliamovable[" + i + "].m_date_temp", "" + movablePropertyList.get(i).getM_date_temp());
                        params.put("assetliamovable[" + i + "].m_signature_status", "" + movablePropertyList.get(i).isM_signature_tempStatus());
                        params.put("assetliamovable[" + i + "].deleteStatusMo", "" + movablePropertyList.get(i).getDelete_Status());
                        if (movablePropertyList.get(i).getMpg_assest_lia_movable_id() != null && !movablePropertyList.get(i).getMpg_assest_lia_movable_id().isEmpty() && !movablePropertyList.get(i).getMpg_assest_lia_movable_id().equalsIgnoreCase("null")) {
                            params.put("assetliamovable[" + i + "].mpg_assest_lia_movable_id", "" + movablePropertyList.get(i).getMpg_assest_lia_movable_id());
                        }

                    }
                }

                // For the physical form, each document's status is "false" when its remove box is
                // ticked and "true" otherwise.
                if (!formbtnSelectFlag.isEmpty() && formbtnSelectFlag.equalsIgnoreCase("physicalsignedform")) {

                    boolean
                            chk_deleteScn = chk_remove_scn_doc.isChecked(),
                            chk_deleteRef = chk_remove_ref_doc.isChecked();

                    if (chk_deleteScn) {
                        params.put("signedFileStatus", "false");
                    } else {
                        params.put("signedFileStatus", "true");
                    }

                    if (chk_deleteRef) {
                        params.put("referenceFileStatus", "false");
                    } else {
                        params.put("referenceFileStatus", "true");
                    }
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                try {
                    if (!meansOfPropertyList.isEmpty()) {
                        for (int x = 0; x < meansOfPropertyList.size(); x++) {
                            if (meansOfPropertyList.get(x).getI_signature_tempUri() != null) {
                                params.put(("assetLiaImmovable[" + x + "].i_signature_temp"), new DataPart(Utils.convertUritoName(instance, meansOfPropertyList.get(x).getI_signature_tempUri()), Utils.convertUritoByte(instance, meansOfPropertyList.get(x).getI_signature_tempUri()), "application/pdf"));
                            } else if (meansOfPropertyList.get(x).getI_signature_temp() != null && !meansOfPropertyList.get(x).getI_signature_temp().isEmpty()
                                    && !meansOfPropertyList.get(x).getI_signature_temp().equalsIgnoreCase("null")) {

                                params.put(("assetLiaImmovable[" + x + "].i_signature_temp"), new DataPart(Utils.GetFileName(meansOfPropertyList.get(x).getI_signature_temp()), Utils.convertFiletoByte(meansOfPropertyList.get(x).getI_signature_temp()), "application/pdf"));
                            }
                        }
                    }
                    if (!movablePropertyList.isEmpty()) {
                        for (int x = 0; x < movablePropertyList.size(); x++) {
                            if (movablePropertyList.get(x).getM_signature_tempUri() != null) {
                                params.put(("assetliamovable[" + x + "].m_signature_temp"), new DataPart(Utils.convertUritoName(instance, movablePropertyList.get(x).getM_signature_tempUri()), Utils.convertUritoByte(instance, movablePropertyList.get(x).getM_signature_tempUri()), "application/pdf"));
                            } else if (movablePropertyList.get(x).getM_signature_temp() != null && !movablePropertyList.get(x).getM_signature_temp().isEmpty()
                                    && !movablePropertyList.get(x).getM_signature_temp().equalsIgnoreCase("null")) {
                                params.put(("assetliamovable[" + x + "].m_signature_temp"), new DataPart(Utils.GetFileName(movablePropertyList.get(x).getM_signature_temp()), Utils.convertFiletoByte(movablePropertyList.get(x).getM_signature_temp()), "application/pdf"));
                            }
                        }
                    }

                    // The two physical form documents are added only in that mode; without a Uri
                    // the picker path is used.
                    if (!formbtnSelectFlag.isEmpty() && formbtnSelectFlag.equalsIgnoreCase("physicalsignedform")) {
                        if (ScnPdfUri != null) {
                            params.put(("signed_document_temp"), new DataPart(Utils.convertUritoName(instance, ScnPdfUri), Utils.convertUritoByte(instance, ScnPdfUri), "application/pdf"));
                        } else {
                            params.put(("signed_document_temp"), new DataPart(Utils.GetFileName(ScnPdf), Utils.convertFiletoByte(ScnPdf), "application/pdf"));
                        }

                        if (RefPdfUri != null) {
                            params.put(("reference_document_temp"), new DataPart(Utils.convertUritoName(instance, RefPdfUri), Utils.convertUritoByte(instance, RefPdfUri), "application/pdf"));
                        } else {
                            params.put(("reference_document_temp"), new DataPart(Utils.GetFileName(RefPdf), Utils.convertFiletoByte(RefPdf), "application/pdf"));
                        }
                    }
                } catch (IOException e) {
                    // An IOException while reading a file stops adding parts, and the parts
                    // gathered so far are still returned.
                    e.printStackTrace();
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                String credential = Credentials.basic("YOUR_USERNAME", "YOUR_PASSWORD");
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", credential);
                return headers;
            }
        };

        // Uploads can be large, so the request gets 360000 ms (6 minutes). Retries are disabled so
        // Volley does not resend the same POST after a timeout.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(360000, 0, 1.0f));
        // The request goes on the shared Volley queue; MakeCall returns at once, and the reply
        // arrives in the listeners above.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Opens one of the four section dialogs of the immovable property at list position pos with
     * key random, chosen by rl ("rl1" to "rl4"); an unknown key opens nothing. Submit stores the
     * section and opens the next one, so the sections run location, details, ownership, means.
     * Cancel returns to the previous one and the close icon ends the chain; in view mode Submit
     * moves on without saving.
     */
    private void showDialogOfImmovable(int pos, String random, String rl) {
        int RLflag = -1;
        switch (rl) {
            case "rl1":
                RLflag = 0;
                break;
            case "rl2":
                RLflag = 1;
                break;
            case "rl3":
                RLflag = 2;
                break;
            case "rl4":
                RLflag = 3;
                break;
        }
        switch (RLflag) {
            case 0:
                final View dialog_view = LayoutInflater.from(instance).inflate(R.layout.dialog_precise_location, null);
                final Dialog dialog_search1 = new Dialog(instance);
                dialog_search1.setCancelable(false);
                dialog_search1.setContentView(dialog_view);
                dialog_search1.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                dialog_search1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog_search1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                // The dialog is shown before its fields are filled; the lookup below runs at once,
                // before the user can act on it.
                dialog_search1.show();
                Button btn_submit = dialog_view.findViewById(R.id.btn_submit);
                ImageButton btn_dismiss = dialog_view.findViewById(R.id.btn_dismiss);
                EditText edt_State = dialog_view.findViewById(R.id.edt_State);
                EditText edt_District = dialog_view.findViewById(R.id.edt_District);
                EditText edt_SubDivision = dialog_view.findViewById(R.id.edt_SubDivision);
                EditText edt_Taluka = dialog_view.findViewById(R.id.edt_Taluka);
                EditText edt_village = dialog_view.findViewById(R.id.edt_village);
                EditText edt_Address = dialog_view.findViewById(R.id.edt_Address);
                EditText edt_Pincode = dialog_view.findViewById(R.id.edt_Pincode);

                // Resetting before the lookup makes a property with no location yet add a new
                // entry on submit, instead of overwriting the entry edited last. mpg_immovaleId is
                // shared by all four sections, and each section resets it.
                pos_1 = -1;
                mpg_immovaleId = "";
                D1 = "";
                // Entries are matched by key: loaded rows use the server id as key, new ones the
                // random number.
                for (int i = 0; i < preciseLocationList.size(); i++) {
                    if (preciseLocationList.get(i).getRandonNumber().equalsIgnoreCase(String.valueOf(random))) {
                        edt_State.setText(preciseLocationList.get(i).getState());
                        edt_District.setText(preciseLocationList.get(i).getDistrict());
                        edt_SubDivision.setText(preciseLocationList.get(i).getDivision());
                        edt_Taluka.setText(preciseLocationList.get(i).getTaluka());
                        edt_village.setText(preciseLocationList.get(i).getVillage_city());
                        edt_Address.setText(preciseLocationList.get(i).getComplete_address());
                        edt_Pincode.setText(preciseLocationList.get(i).getPincode());
                        pos_1 = i;
                        mpg_immovaleId = preciseLocationList.get(i).getMpg_assest_lia_immovable_id();
                        D1 = preciseLocationList.get(i).getDelete_Status();
                    }
                }


                // Required: all seven fields. The pincode must also be exactly six characters
                // after trimming, so "56001" is rejected.
                btn_submit.setOnClickListener((v_add) -> {
                    if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                        dialog_search1.dismiss();
                        showDialogOfImmovable(pos, random, "rl2");
                    }else{
                        if (edt_State.getText().toString().trim().isEmpty()) {
                            edt_State.requestFocus();
                            edt_State.setError("Please Enter State");
                        } else if (edt_District.getText().toString().trim().isEmpty()) {
                            edt_District.requestFocus();
                            edt_District.setError("Please Enter District");
                        } else if (edt_SubDivision.getText().toString().trim().isEmpty()) {
                            edt_SubDivision.requestFocus();
                            edt_SubDivision.setError("Please Enter SubDivision");
                        } else if (edt_Taluka.getText().toString().trim().isEmpty()) {
                            edt_Taluka.requestFocus();
                            edt_Taluka.setError("Please Enter Taluka");
                        } else if (edt_village.getText().toString().trim().isEmpty()) {
                            edt_village.requestFocus();
                            edt_village.setError("Please Enter Village");
                        } else if (edt_Address.getText().toString().trim().isEmpty()) {
                            edt_Address.requestFocus();
                            edt_Address.setError("Please Enter Address");
                        } else if (edt_Pincode.getText().toString().trim().isEmpty() || edt_Pincode.getText().toString().trim().length() != 6) {
                            edt_Pincode.requestFocus();
                            edt_Pincode.setError("Please Enter Valid PinCode");
                        } else {
                            PreciseLocation preciseLocation = new PreciseLocation();
                            preciseLocation.setState(edt_State.getText().toString());
                            preciseLocation.setDistrict(edt_District.getText().toString());
                            preciseLocation.setDivision(edt_SubDivision.getText().toString());
                            preciseLocation.setTaluka(edt_Taluka.getText().toString());
                            preciseLocation.setVillage_city(edt_village.getText().toString());
                            preciseLocation.setComplete_address(edt_Address.getText().toString());
                            preciseLocation.setPincode(edt_Pincode.getText().toString());
                            preciseLocation.setRandonNumber("" + random);
                            // "" + null gives "null"; MakeCall leaves such ids, and empty ones,
                            // out.
                            preciseLocation.setMpg_assest_lia_immovable_id("" + mpg_immovaleId);
                            preciseLocation.setDelete_Status(D1);
                            // The entry at pos_1 is replaced when one was found for this
                            // property; otherwise a new entry is added.
                            if (pos_1 >= 0) {
                                preciseLocationList.set(pos_1, preciseLocation);
                            } else {
                                preciseLocationList.add(preciseLocation);
                            }

                            // Marks the section done on the property; the hub reads this "Y" to
                            // show its tick when it is next opened.
                            immovablePropertyList.get(pos).setPreciseStatus("Y");
                            btn_defect_1.setBackground(getResources().getDrawable(R.drawable.ic_baseline_check_circle));
                            dialog_search1.dismiss();
                            // Submitting moves straight on to the details section.
                            showDialogOfImmovable(pos, random, "rl2");

                        }
                    }
                });

                // The text fields below, except address and pincode, accept only letters, commas,
                // spaces and characters from U+00A1 upward; a mismatch shows an error on the field
                // but does not stop typing.
                edt_State.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            Pattern mPattern = Pattern.compile("^[a-zA-Z, \u00a1-\uffff]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_State.setError("Please Enter Valid State");
                            }
                        } else {
                            edt_State.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                edt_District.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            Pattern mPattern = Pattern.compile("^[a-zA-Z, \u00a1-\uffff]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_District.setError("Please Enter Valid District");
                            }
                        } else {
                            edt_District.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                edt_SubDivision.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            Pattern mPattern = Pattern.compile("^[a-zA-Z, \u00a1-\uffff]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_SubDivision.setError("Please Enter Valid SubDivision");
                            }
                        } else {
                            edt_SubDivision.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                edt_Taluka.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            Pattern mPattern = Pattern.compile("^[a-zA-Z, \u00a1-\uffff]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_Taluka.setError("Please Enter Valid Taluka");
                            }
                        } else {
                            edt_Taluka.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                edt_village.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            Pattern mPattern = Pattern.compile("^[a-zA-Z, \u00a1-\uffff]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_village.setError("Please Enter Valid Village");
                            }
                        } else {
                            edt_village.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                edt_Pincode.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The pincode error shows while one to five characters are typed, and
                        // clears at six or more or when the field is empty; the exact length is
                        // checked on submit.
                        if (!s.toString().isEmpty() && s.length() < 6) {
                            edt_Pincode.requestFocus();
                            edt_Pincode.setError("Please Enter Valid PinCode");
                        } else {
                            edt_Pincode.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                // The close icon ends the chain without storing.
                btn_dismiss.setOnClickListener((v_add) -> {
                    dialog_search1.dismiss();
                });
                // View mode locks all fields; Submit then only moves to the next section.
                if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")) {
                    edt_State.setEnabled(false);
                    edt_District.setEnabled(false);
                    edt_SubDivision.setEnabled(false);
                    edt_Taluka.setEnabled(false);
                    edt_village.setEnabled(false);
                    edt_Address.setEnabled(false);
                    edt_Pincode.setEnabled(false);
                }


                break;
            case 1:
                // Details section. The property value is the only field not required on submit.
                final View dialog_view1 = LayoutInflater.from(instance).inflate(R.layout.dialog_details_property, null);
                final Dialog dialog_search2 = new Dialog(instance);
                dialog_search2.setCancelable(false);
                dialog_search2.setContentView(dialog_view1);
                dialog_search2.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                dialog_search2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog_search2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                dialog_search2.show();


                Button btn_cancel = dialog_view1.findViewById(R.id.btn_cancel);
                Button btn_submit_detail = dialog_view1.findViewById(R.id.btn_submit);
                ImageButton btn_dismiss_detail = dialog_view1.findViewById(R.id.btn_dismiss);
                EditText edt_PropertyType = dialog_view1.findViewById(R.id.edt_PropertyType);
                EditText edt_Description = dialog_view1.findViewById(R.id.edt_Description);
                EditText edt_CostConstruction = dialog_view1.findViewById(R.id.edt_CostConstruction);
                EditText edt_PurchaseYear = dialog_view1.findViewById(R.id.edt_PurchaseYear);
                EditText edt_ValueOfProperty = dialog_view1.findViewById(R.id.edt_ValueOfProperty);

                // Same reset and key lookup as the location section, here for the details list.
                pos_2 = -1;
                mpg_immovaleId = "";
                D2 = "";
                for (int i = 0; i < detailsOfPropertyList.size(); i++) {
                    if (detailsOfPropertyList.get(i).getRandonNumber().equalsIgnoreCase(String.valueOf(random))) {
                        edt_PropertyType.setText(detailsOfPropertyList.get(i).getProperty_type());
                        edt_Description.setText(detailsOfPropertyList.get(i).getProperty_description());
                        edt_CostConstruction.setText(detailsOfPropertyList.get(i).getConstruction_cost());
                        edt_PurchaseYear.setText(detailsOfPropertyList.get(i).getYwp());
                        edt_ValueOfProperty.setText(detailsOfPropertyList.get(i).getProperty_value());
                        mpg_immovaleId = detailsOfPropertyList.get(i).getMpg_assest_lia_immovable_id();
                        D2 = detailsOfPropertyList.get(i).getDelete_Status();
                        pos_2 = i;

                    }
                }
                btn_submit_detail.setOnClickListener((v_add) -> {
                    if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                        dialog_search2.dismiss();
                        showDialogOfImmovable(pos, random, "rl3");
                    }else{
                        if (edt_PropertyType.getText().toString().trim().isEmpty()) {
                            edt_PropertyType.requestFocus();
                            edt_PropertyType.setError("Please Enter Property Type");
                        } else if (edt_Description.getText().toString().trim().isEmpty()) {
                            edt_Description.requestFocus();
                            edt_Description.setError("Please Enter Description");
                        } else if (edt_CostConstruction.getText().toString().trim().isEmpty()) {
                            edt_CostConstruction.requestFocus();
                            edt_CostConstruction.setError("Please Enter Cost Of Construction");
                        } else if (edt_PurchaseYear.getText().toString().trim().isEmpty()) {
                            edt_PurchaseYear.requestFocus();
                            edt_PurchaseYear.setError("Please Enter Purchase Year");
                        } else {
                            DetailsOfProperty detailsOfProperty = new DetailsOfProperty();
                            detailsOfProperty.setProperty_type(edt_PropertyType.getText().toString());
                            detailsOfProperty.setProperty_description(edt_Description.getText().toString());
                            detailsOfProperty.setConstruction_cost(edt_CostConstruction.getText().toString());
                            detailsOfProperty.setYwp(edt_PurchaseYear.getText().toString());
                            detailsOfProperty.setProperty_value(edt_ValueOfProperty.getText().toString());
                            detailsOfProperty.setRandonNumber("" + random);
                            detailsOfProperty.setMpg_assest_lia_immovable_id("" + mpg_immovaleId);
                            detailsOfProperty.setDelete_Status(D2);
                            if (pos_2 >= 0) {
                                detailsOfPropertyList.set(pos_2, detailsOfProperty);
                            } else {
                                detailsOfPropertyList.add(detailsOfProperty);
                            }
                            immovablePropertyList.get(pos).setDetailsOfPropertyStatus("Y");
                            btn_defect_2.setBackground(getResources().getDrawable(R.drawable.ic_baseline_check_circle));
                            dialog_search2.dismiss();
                            // Submitting opens the ownership section.
                            showDialogOfImmovable(pos, random, "rl3");
                        }
                    }
                });

                edt_PropertyType.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            Pattern mPattern = Pattern.compile("^[a-zA-Z, \u00a1-\uffff]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_PropertyType.setError("Please Enter Valid Property Type");
                            }
                        } else {
                            edt_PropertyType.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Cost and value take digits only and clear a leading 0, like the movable value
                // field.
                edt_CostConstruction.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            Pattern mPattern = Pattern.compile("^[0-9]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_CostConstruction.setError("Please Enter Valid Cost");
                            }
                        } else {
                            edt_CostConstruction.setError(null);
                        }
                        if (s.toString().startsWith("0")) {
                            edt_CostConstruction.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                edt_ValueOfProperty.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            Pattern mPattern = Pattern.compile("^[0-9]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_ValueOfProperty.setError("Please Enter Valid Property Value");
                            }
                        } else {
                            edt_ValueOfProperty.setError(null);
                        }
                        if (s.toString().startsWith("0")) {
                            edt_ValueOfProperty.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                edt_PurchaseYear.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The year shows an error below four characters, and a leading 0 empties
                        // it, so a year cannot start with 0. Longer text is not flagged here.
                        if (!s.toString().isEmpty() && s.length() < 4) {
                            edt_PurchaseYear.requestFocus();
                            edt_PurchaseYear.setError("Please Enter Valid Year");
                        } else {
                            edt_PurchaseYear.setError(null);
                        }
                        if (s.toString().startsWith("0")) {
                            edt_PurchaseYear.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                // Cancel goes back to the location section without storing.
                btn_cancel.setOnClickListener((v_add) -> {
                    dialog_search2.dismiss();
                    showDialogOfImmovable(pos, random, "rl1");
                });

                btn_dismiss_detail.setOnClickListener((v_add) -> {
                    dialog_search2.dismiss();
                });

                if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")) {
                    edt_PropertyType.setEnabled(false);
                    edt_Description.setEnabled(false);
                    edt_CostConstruction.setEnabled(false);
                    edt_PurchaseYear.setEnabled(false);
                    edt_ValueOfProperty.setEnabled(false);
                }
                break;
            case 2:
                // Ownership section: a Yes/No spinner and required additional details.
                final View dialog_view2 = LayoutInflater.from(instance).inflate(R.layout.dialog_ownership, null);
                final Dialog dialog_search3 = new Dialog(instance);
                dialog_search3.setCancelable(false);
                dialog_search3.setContentView(dialog_view2);
                dialog_search3.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                dialog_search3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog_search3.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                dialog_search3.show();
                Button btn_cancel1 = dialog_view2.findViewById(R.id.btn_cancel);
                Button btn_submit_obwner = dialog_view2.findViewById(R.id.btn_submit);
                ImageButton btn_dismiss_ownedBy = dialog_view2.findViewById(R.id.btn_dismiss);
                Spinner spn_OwnEmployee = dialog_view2.findViewById(R.id.spn_OwnEmployee);
                EditText edt_AdditionalDetails = dialog_view2.findViewById(R.id.edt_AdditionalDetails);

                // The choices list is cleared and rebuilt each time, so position 0 is always the
                // placeholder, 1 is Yes and 2 is No.
                this.officePositionList.clear();
                OfficePosition model = new OfficePosition();
                model.setName("---Select---");
                model.setpAliasName("null");
                officePositionList.add(model);
                model = new OfficePosition();
                model.setName("Yes");
                model.setpAliasName("null");
                officePositionList.add(model);
                model = new OfficePosition();
                model.setName("No");
                model.setpAliasName("null");
                officePositionList.add(model);
                spn_OwnEmployee.setAdapter(new CustomArrayAdapterOffilcePosition(this, R.layout.spinner_layout, officePositionList));


                pos_3 = -1;
                mpg_immovaleId = "";
                D3 = "";
                for (int i = 0; i < ownerShipList.size(); i++) {
                    if (ownerShipList.get(i).getRandonNumber().equalsIgnoreCase(String.valueOf(random))) {
                        // A stored value other than Yes or No, including the empty text a server
                        // null becomes, selects the placeholder.
                        if (ownerShipList.get(i).getEmployee_ownership().equalsIgnoreCase("Yes")) {
                            spn_OwnEmployee.setSelection(1);
                        } else if (ownerShipList.get(i).getEmployee_ownership().equalsIgnoreCase("No")) {
                            spn_OwnEmployee.setSelection(2);
                        } else {
                            spn_OwnEmployee.setSelection(0);
                        }
                        edt_AdditionalDetails.setText(ownerShipList.get(i).getAdditional_detail());
                        mpg_immovaleId = ownerShipList.get(i).getMpg_assest_lia_immovable_id();
                        D3 = ownerShipList.get(i).getDelete_Status();
                        pos_3 = i;
                    }
                }

                btn_submit_obwner.setOnClickListener((v_add) -> {
                    if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                        dialog_search3.dismiss();
                        showDialogOfImmovable(pos, random, "rl4");
                    }else{
                        // The selected item id is read as the position, so 0 means the placeholder
                        // is still chosen.
                        if (spn_OwnEmployee.getSelectedItemId() == 0) {
                            Utils.showToast("Please Select Owned By Employee", instance);
                        } else if (edt_AdditionalDetails.getText().toString().trim().isEmpty()) {
                            edt_AdditionalDetails.setError("Please Enter Additional Details");
                        } else {
                            OwnerShip ownerShip = new OwnerShip();
                            // The selected position indexes officePositionList, so the stored
                            // value is the chosen label itself.
                            ownerShip.setEmployee_ownership(officePositionList.get((int) spn_OwnEmployee.getSelectedItemId()).getName());
                            ownerShip.setAdditional_detail(edt_AdditionalDetails.getText().toString());
                            ownerShip.setMpg_assest_lia_immovable_id(mpg_immovaleId);
                            ownerShip.setRandonNumber("" + random);
                            ownerShip.setDelete_Status(D3);
                            if (pos_3 >= 0) {
                                ownerShipList.set(pos_3, ownerShip);
                            } else {
                                ownerShipList.add(ownerShip);
                            }
                            immovablePropertyList.get(pos).setOwnerShipStatus("Y");
                            btn_defect_3.setBackground(getResources().getDrawable(R.drawable.ic_baseline_check_circle));
                            dialog_search3.dismiss();
                            showDialogOfImmovable(pos, random, "rl4");
                        }
                    }
                });

                btn_cancel1.setOnClickListener((v_add) -> {
                    dialog_search3.dismiss();
                    // Cancel goes back to the details section.
                    showDialogOfImmovable(pos, random, "rl2");
                });
                btn_dismiss_ownedBy.setOnClickListener((v_add) -> {
                    dialog_search3.dismiss();
                });

                if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")) {
                    spn_OwnEmployee.setEnabled(false);
                    edt_AdditionalDetails.setEnabled(false);

                }
                break;
            case 3:
                // Means section: how and from whom the property was acquired, its annual income, a
                // remark, a date and an optional PDF. Its submit ends the chain.
                final View dialog_view3 = LayoutInflater.from(instance).inflate(R.layout.dialog_means_from_property, null);
                final Dialog dialog_search4 = new Dialog(instance);
                dialog_search4.setCancelable(false);
                dialog_search4.setContentView(dialog_view3);
                dialog_search4.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                dialog_search4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog_search4.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                dialog_search4.show();

                Button btn_cancel_INCM = dialog_view3.findViewById(R.id.btn_cancel);
                Button btn_submit_INCM = dialog_view3.findViewById(R.id.btn_submit);
                ImageButton btn_dismiss_INCM = dialog_view3.findViewById(R.id.btn_dismiss);
                EditText edt_MeansProAcq = dialog_view3.findViewById(R.id.edt_MeansProAcq);
                EditText edt_NameOfAcq = dialog_view3.findViewById(R.id.edt_NameOfAcq);
                EditText edt_AnnualIncomeProperty = dialog_view3.findViewById(R.id.edt_AnnualIncomeProperty);
                EditText edt_Remark = dialog_view3.findViewById(R.id.edt_Remark);
                LinearLayout lay_1 = dialog_view3.findViewById(R.id.lay_1);
                LinearLayout lay_down_doc = dialog_view3.findViewById(R.id.lay_down_doc);
                down_doc = dialog_view3.findViewById(R.id.down_doc);
                Viewdown_doc = dialog_view3.findViewById(R.id.Viewdown_doc);
                edt_Date = dialog_view3.findViewById(R.id.edt_Date);
                chk_remove_down_doc = dialog_view3.findViewById(R.id.chk_remove_down_doc);
                tvchoosefile = dialog_view3.findViewById(R.id.tvchoosefile);
                tvnoleave = dialog_view3.findViewById(R.id.tvnoleave);


                // In view mode the submit button reads CANCEL and only closes.
                if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                    btn_submit_INCM.setText("CANCEL");
                }

                // The file state is reset too, so a file picked for another property is not stored
                // with this one when this property has no means entry yet.
                pos_4 = -1;
                mpg_immovaleId = "";
                D4 = "";
                i_signature_temp = "";
                i_signature_tempUri = null;
                for (int i = 0; i < meansOfPropertyList.size(); i++) {
                    if (meansOfPropertyList.get(i).getRandonNumber().equalsIgnoreCase(String.valueOf(random))) {
                        edt_MeansProAcq.setText(meansOfPropertyList.get(i).getProperty_acquired());
                        edt_NameOfAcq.setText(meansOfPropertyList.get(i).getName_acquired());
                        edt_AnnualIncomeProperty.setText(meansOfPropertyList.get(i).getProperty_annual_income());
                        edt_Remark.setText(meansOfPropertyList.get(i).getI_remark());
                        edt_Date.setText(meansOfPropertyList.get(i).getI_date_temp());
                        i_signature_temp2 = meansOfPropertyList.get(i).getI_signature_temp2();
                        i_signature_temp = meansOfPropertyList.get(i).getI_signature_temp();
                        i_signature_tempUri = meansOfPropertyList.get(i).getI_signature_tempUri();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (meansOfPropertyList.get(i).getI_signature_tempUri() != null) {
                                tvnoleave.setText(Utils.convertUritoName(instance, meansOfPropertyList.get(i).getI_signature_tempUri()));
                            }
                        } else {
                            // Below Android R the name of the stored file is shown. On R and
                            // above only a newly picked Uri name is shown.
                            if (meansOfPropertyList.get(i).getI_signature_temp() != null && !meansOfPropertyList.get(i).getI_signature_temp().isEmpty() && !meansOfPropertyList.get(i).getI_signature_temp().equalsIgnoreCase("null")) {
                                File file = new File(meansOfPropertyList.get(i).getI_signature_temp());
                                tvnoleave.setText(file.getName());
                            }

                        }
                        pos_4 = i;
                        mpg_immovaleId = meansOfPropertyList.get(i).getMpg_assest_lia_immovable_id();
                        D4 = meansOfPropertyList.get(i).getDelete_Status();
                    }
                }

                // The "ImMov" key routes the picked document into the i_signature fields.
                tvchoosefile.setOnClickListener((v_add) -> {

                    selectLeaveAttach("ImMov");

                });


                edt_Date.setOnClickListener((v_add) -> {
                    SetImMovDate();
                });

                edt_MeansProAcq.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            Pattern mPattern = Pattern.compile("^[a-zA-Z, \u00a1-\uffff]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_MeansProAcq.setError("Please Enter Means From Which Property Acquired");
                            }
                        } else {
                            edt_MeansProAcq.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                edt_AnnualIncomeProperty.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            Pattern mPattern = Pattern.compile("^[0-9]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_AnnualIncomeProperty.setError("Please Enter Annual Income From Property");
                            }
                        } else {
                            edt_AnnualIncomeProperty.setError(null);
                        }
                        if (s.toString().startsWith("0")) {
                            edt_AnnualIncomeProperty.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                edt_NameOfAcq.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            Pattern mPattern = Pattern.compile("^[a-zA-Z, \u00a1-\uffff]*$");
                            Matcher matcher = mPattern.matcher(s.toString().trim());
                            boolean mMatch = matcher.matches();
                            if (!mMatch) {
                                edt_NameOfAcq.setError("Please Enter Name Of Person");
                            }
                        } else {
                            edt_NameOfAcq.setError(null);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                // Download and view use the server file name loaded with the entry.
                down_doc.setOnClickListener(v_doc -> {

                    if (i_signature_temp2 != null && !i_signature_temp2.isEmpty() && !i_signature_temp2.equalsIgnoreCase("null") && i_signature_temp2.contains(".pdf")) {
                        new DownLoadPdfDocAsyncTask(instance, i_signature_temp2, Objects.requireNonNull(getIntent().getStringExtra("id")), "-Assets-Signature-");
                    } else {
                        Utils.showToast("File Not Found", instance);
                    }
                });
                Viewdown_doc.setOnClickListener(v_doc -> {
                    if (i_signature_temp2 != null && !i_signature_temp2.isEmpty() && !i_signature_temp2.equalsIgnoreCase("null") && i_signature_temp2.contains(".pdf")) {
                        new ViewPdfDocAsyncTask(instance, i_signature_temp2);
                    } else {
                        Utils.showToast("File Not Found", instance);
                    }
                });

                // Required: means, name, annual income and date; remark and document are optional.
                btn_submit_INCM.setOnClickListener((v_add) -> {
                    if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                        dialog_search4.dismiss();
                    }else{
                        if (edt_MeansProAcq.getText().toString().trim().isEmpty()) {
                            edt_MeansProAcq.requestFocus();
                            edt_MeansProAcq.setError("Please Enter Means From Which Property Acquired");
                        } else if (edt_NameOfAcq.getText().toString().trim().isEmpty()) {
                            edt_NameOfAcq.requestFocus();
                            edt_NameOfAcq.setError("Please Enter Name Of Person");
                        } else if (edt_AnnualIncomeProperty.getText().toString().trim().isEmpty()) {
                            edt_AnnualIncomeProperty.requestFocus();
                            edt_AnnualIncomeProperty.setError("Please Enter Annual Income From Property");
                        } else if (edt_Date.getText().toString().trim().isEmpty()) {
                            Utils.showToast("Please Select Date", instance);
                        } else {
                            boolean chk_delete = chk_remove_down_doc.isChecked();
                            MeansOfProperty meansOfProperty = new MeansOfProperty();
                            meansOfProperty.setProperty_acquired(edt_MeansProAcq.getText().toString());
                            meansOfProperty.setName_acquired(edt_NameOfAcq.getText().toString());
                            meansOfProperty.setProperty_annual_income(edt_AnnualIncomeProperty.getText().toString());
                            meansOfProperty.setI_remark(edt_Remark.getText().toString());
                            meansOfProperty.setI_date_temp(edt_Date.getText().toString());
                            meansOfProperty.setI_signature_temp(i_signature_temp);
                            meansOfProperty.setI_signature_tempUri(i_signature_tempUri);
                            meansOfProperty.setMpg_assest_lia_immovable_id(mpg_immovaleId);
                            meansOfProperty.setRandonNumber("" + random);
                            meansOfProperty.setDelete_Status(D4);
                            // An unticked remove box sends i_signature_status true, and ticking it
                            // sends false.
                            meansOfProperty.setI_signature_status(!chk_delete);
                            if (pos_4 >= 0) {
                                meansOfPropertyList.set(pos_4, meansOfProperty);
                            } else {
                                meansOfPropertyList.add(meansOfProperty);
                            }
                            // After the last section only the property flag and the tick are
                            // updated; no further dialog opens.
                            immovablePropertyList.get(pos).setMeansStatus("Y");
                            btn_defect_4.setBackground(getResources().getDrawable(R.drawable.ic_baseline_check_circle));
                            dialog_search4.dismiss();
                        }
                    }


                });
                // Cancel goes back to the ownership section.
                btn_cancel_INCM.setOnClickListener((v_add) -> {
                    dialog_search4.dismiss();
                    showDialogOfImmovable(pos, random, "rl3");
                });

                btn_dismiss_INCM.setOnClickListener((v_add) -> {
                    dialog_search4.dismiss();
                });


                // The download area shows only when a stored PDF name exists.
                if (i_signature_temp2 != null && !i_signature_temp2.isEmpty() && !i_signature_temp2.equalsIgnoreCase("null") && i_signature_temp2.contains(".pdf")) {
                    lay_down_doc.setVisibility(View.VISIBLE);
                }
                // View mode hides lay_1 and the remove box and locks the fields.
                if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")) {
                    lay_1.setVisibility(View.GONE);
                    down_doc.setVisibility(View.VISIBLE);
                    edt_MeansProAcq.setEnabled(false);
                    edt_NameOfAcq.setEnabled(false);
                    edt_AnnualIncomeProperty.setEnabled(false);
                    edt_Remark.setEnabled(false);
                    edt_Date.setEnabled(false);
                    chk_remove_down_doc.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Means date picker, allowing dates from two years before today to two years after; the upper
     * bound is today with its year set to Year + 2. The result lands in edt_Date through
     * onDateSet.
     */
    private void SetImMovDate() {
        MeansDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        MeansDatePicker.setThemeDark(false);
        MeansDatePicker.showYearPickerFirst(false);
        MeansDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        MeansDatePicker.setOkColor(getResources().getColor(R.color.colorPrimary));
        MeansDatePicker.setCancelColor(getResources().getColor(R.color.colorPrimary));
        Calendar CalMin = Calendar.getInstance();
        CalMin.add(Calendar.YEAR, -2);
        MeansDatePicker.setMinDate(CalMin);
        Calendar CalMax = Calendar.getInstance();
        CalMax.set(Calendar.YEAR, Year + 2);
        MeansDatePicker.setMaxDate(CalMax);
        MeansDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Purchase date picker for the movable dialog, with the same two year range; its date goes to
     * edt_DateOfPurchase.
     */
    private void SetPurchaseDate() {
        PurchaseDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        PurchaseDatePicker.setThemeDark(false);
        PurchaseDatePicker.showYearPickerFirst(false);
        PurchaseDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        PurchaseDatePicker.setOkColor(getResources().getColor(R.color.colorPrimary));
        PurchaseDatePicker.setCancelColor(getResources().getColor(R.color.colorPrimary));
        Calendar CalMin = Calendar.getInstance();
        CalMin.add(Calendar.YEAR, -2);
        PurchaseDatePicker.setMinDate(CalMin);
        Calendar CalMax = Calendar.getInstance();
        CalMax.set(Calendar.YEAR, Year + 2);
        PurchaseDatePicker.setMaxDate(CalMax);
        PurchaseDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Declaration date picker with the same range; it fills edt_DecDate.
     */
    private void SetDecDate() {
        DecDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        DecDatePicker.setThemeDark(false);
        DecDatePicker.showYearPickerFirst(false);
        DecDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        DecDatePicker.setOkColor(getResources().getColor(R.color.colorPrimary));
        DecDatePicker.setCancelColor(getResources().getColor(R.color.colorPrimary));
        Calendar CalMin = Calendar.getInstance();
        CalMin.add(Calendar.YEAR, -2);
        DecDatePicker.setMinDate(CalMin);
        Calendar CalMax = Calendar.getInstance();
        CalMax.set(Calendar.YEAR, Year + 2);
        DecDatePicker.setMaxDate(CalMax);
        DecDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Picker for the movable dialog's own date, with the same range; it fills edt_MovDate.
     */
    private void SetMovDate() {
        MovDatePicker = DatePickerDialog.newInstance(instance, Year, Month, Day);
        MovDatePicker.setThemeDark(false);
        MovDatePicker.showYearPickerFirst(false);
        MovDatePicker.setAccentColor(getResources().getColor(R.color.gradient5));
        MovDatePicker.setOkColor(getResources().getColor(R.color.colorPrimary));
        MovDatePicker.setCancelColor(getResources().getColor(R.color.colorPrimary));
        Calendar CalMin = Calendar.getInstance();
        CalMin.add(Calendar.YEAR, -2);
        MovDatePicker.setMinDate(CalMin);
        Calendar CalMax = Calendar.getInstance();
        CalMax.set(Calendar.YEAR, Year + 2);
        MovDatePicker.setMaxDate(CalMax);
        MovDatePicker.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Stores the picked day in fromcalender, then routes the date by comparing the firing dialog
     * with the picker fields. Section dates are written at once as dd-MM-yyyy in the US locale.
     * The statement date instead triggers checkIPRDate and is shown only when the reply says the
     * year is free.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        fromcalender.set(Calendar.YEAR, year);
        fromcalender.set(Calendar.MONTH, monthOfYear);
        fromcalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        if (view == MeansDatePicker) {
            edt_Date.setText(simpleDateFormat.format(fromcalender.getTime()));
        } else if (view == PurchaseDatePicker) {
            edt_DateOfPurchase.setText(simpleDateFormat.format(fromcalender.getTime()));
        } else if (view == MovDatePicker) {
            edt_MovDate.setText(simpleDateFormat.format(fromcalender.getTime()));
        } else if (view == DecDatePicker) {
            edt_DecDate.setText(simpleDateFormat.format(fromcalender.getTime()));
        } else if (view == datePickerDialog) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("kgid_no", shared.getString("eedsid", ""));
                // The financial year is the picked year, a hyphen and the last two digits of the
                // next year: a year of 1999 gives "1999-00", since substring(2, 4) of "2000" is
                // "00". The month is not considered, so every day of a year gives the same
                // financial year.
                obj.put("ipr_year", year + "-" + String.valueOf(year + 1).substring(2, 4));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply comes back in onRestResponseRetrieve under checkIPRDate.
            new CallRequests(instance, true).checkIPRDate(obj);
        }
    }

    /**
     * Starts a PDF selection for the section named by str: "ImMov" for the means document, "Mov"
     * for the movable document, "Scn" and "Ref" for the two physical form documents. On Android R
     * and above the system document picker is used and the result arrives in onActivityResult.
     * Below R a file picker dialog returns a path, which is stored directly in the matching field,
     * and the file name is shown.
     */
    public void selectLeaveAttach(String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // All four flags are cleared first, so a result can only be routed to the section that
            // started this pick.
            m_signature_tempFlag = isM_signature_tempFlag = ScnPdfFlag = RefPdfFlag = false;
            if (str.equalsIgnoreCase("ImMov")) {
                isM_signature_tempFlag = true;
            }
            if (str.equalsIgnoreCase("Mov")) {
                m_signature_tempFlag = true;
            }
            if (str.equalsIgnoreCase("Scn")) {
                ScnPdfFlag = true;
            }
            if (str.equalsIgnoreCase("Ref")) {
                RefPdfFlag = true;
            }
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            // Request code 1 is the code onActivityResult checks.
            startActivityForResult(intent, 1);
        } else {
            // Single PDF selection browsing from /mnt, with hidden files excluded.
            DialogProperties properties = new DialogProperties();
            properties.selection_mode = DialogConfigs.SINGLE_MODE;
            properties.selection_type = DialogConfigs.FILE_SELECT;
            properties.root = new File("/mnt");
            properties.error_dir = new File("/mnt");
            properties.offset = new File("/mnt");
            properties.extensions = new String[]{"pdf"};
            properties.show_hidden_files = false;
            FilePickerDialog back = new FilePickerDialog(AssetsAndLiabilitiesActivity.this, properties);
            back.setTitle("Select a File");
            back.setDialogSelectionListener(files -> {
                for (String path : files) {
                    File file = new File(path);
                    Log.e("file", file.getAbsolutePath());
                    if (str.equalsIgnoreCase("ImMov")) {
                        i_signature_temp = path;
                        // The label shows the text after the last slash, so "/mnt/sdcard/form.pdf"
                        // shows "form.pdf".
                        String filename = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                        if (i_signature_temp != null) {
                            tvnoleave.setText(filename);
                        }
                    }
                    if (str.equalsIgnoreCase("Mov")) {
                        m_signature_temp = path;
                        String filename = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                        if (m_signature_temp != null) {
                            tvnoleaveMovable.setText(filename);
                        }
                    }
                    if (str.equalsIgnoreCase("Scn")) {
                        ScnPdf = path;
                        String filename = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                        if (ScnPdf != null) {
                            tvnoleaveScn.setText(filename);
                        }
                    }
                    if (str.equalsIgnoreCase("Ref")) {
                        RefPdf = path;
                        String filename = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                        if (RefPdf != null) {
                            tvnoleaveRef.setText(filename);
                        }
                    }

                }


            });
            back.show();
        }
    }

    /**
     * Receives the CallRequests replies, with the body text in apiType. Each case parses a JSON
     * array. Any other reply only closes the progress dialog, a null body asks the user to try
     * again, and any exception, including a date that fails to parse, shows a toast.
     */
    @Override
    public void onRestResponseRetrieve(Constant.REQUESTS requestFor, String apiType) {
        switch (requestFor) {
            // A count(*) of "1" means a declaration already exists for the financial year, so an
            // alert is shown and the date stays unset. Any other count shows the picked date and
            // reveals the form choice and save buttons.
            case checkIPRDate:
                try {
                    if (apiType != null) {
                        if (new JSONTokener(apiType).nextValue() instanceof JSONArray) {
                            JSONArray data = new JSONArray(apiType);
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = (JSONObject) data.get(i);
                                if (jsonObject.optString("count(*)").equalsIgnoreCase("1")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                    builder.setMessage("Data Already filled for financial year");
                                    builder.setCancelable(true);
                                    builder.setPositiveButton(
                                            "Ok",
                                            (dialog, id) -> dialog.cancel());
                                    AlertDialog alert11 = builder.create();
                                    alert11.show();

                                } else {
                                    simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                    tvStatementDate.setText(simpleDateFormat.format(fromcalender.getTime()));
                                    rg_formFillType.setVisibility(View.VISIBLE);
                                    tvsave.setVisibility(View.VISIBLE);
                                    tvsaveAsDraft.setVisibility(View.VISIBLE);

                                }

                            }

                        }

                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;
            // Reads the first master record. A stored signed or reference document shows its
            // download, view and remove controls. It also switches the screen to the physical form
            // by checking both radios, which runs their change listeners and sets
            // formbtnSelectFlag. The stored statement date is converted from yyyy-MM-dd for
            // display.
            case getDtlMstAssets:
                try {
                    if (apiType != null) {
                        if (new JSONTokener(apiType).nextValue() instanceof JSONArray) {
                            JSONArray data = new JSONArray(apiType);
                            if (data.length() > 0) {
                                final JSONObject jsonObject = data.getJSONObject(0);

                                // optString returns "null" for a JSON null and "" for a missing
                                // key; both mean no document.
                                if ((!jsonObject.optString("signed_document").equalsIgnoreCase("null") && !jsonObject.optString("signed_document").equalsIgnoreCase(""))) {
                                    ScnPdfTemp = jsonObject.optString("signed_document");
                                    down_doc_scn.setVisibility(View.VISIBLE);
                                    Viewdown_doc_scn.setVisibility(View.VISIBLE);
                                    chk_remove_scn_doc.setVisibility(View.VISIBLE);
                                    tvsave.setVisibility(View.VISIBLE);

                                }

                                if (!(jsonObject.optString("reference_document").equalsIgnoreCase("null") || jsonObject.optString("reference_document").equalsIgnoreCase(""))) {
                                    RefPdfTemp = jsonObject.optString("reference_document");
                                    down_doc_Ref.setVisibility(View.VISIBLE);
                                    Viewdown_doc_Ref.setVisibility(View.VISIBLE);
                                    chk_remove_ref_doc.setVisibility(View.VISIBLE);

                                }
                                if (((!jsonObject.optString("signed_document").equalsIgnoreCase("null") && !jsonObject.optString("signed_document").equalsIgnoreCase(""))) || (!(jsonObject.optString("reference_document").equalsIgnoreCase("null") || jsonObject.optString("reference_document").equalsIgnoreCase("")))) {
                                    rg_formFillType.setVisibility(View.VISIBLE);
                                    rg_formFillNewDec.setVisibility(View.VISIBLE);
                                    rb_fillNewForm.setChecked(true);
                                    rb_fillSignForm = findViewById(R.id.rb_fillSignForm);
                                    rb_fillSignForm.setChecked(true);
                                    tvsave.setVisibility(View.VISIBLE);

                                }

                                // A missing or malformed date makes parse throw, which ends this
                                // case in the catch with a toast.
                                tvStatementDate.setText(targetFormat.format(Objects.requireNonNull(originalFormat.parse(jsonObject.optString("ipr_fill_date")))));
                                rg_formFillType.setVisibility(View.VISIBLE);
                            }
                        }


                        // In view mode every control that could change the declaration is disabled
                        // or hidden. The same block runs in all three replies, so the screen ends
                        // up locked whichever reply arrives last.
                        if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                            tvsaveAsDraft.setVisibility(View.GONE);
                            tvsave.setVisibility(View.GONE);
                            tvAddImMovPro.setEnabled(false);
                            tvAddMovPro.setEnabled(false);
                            rb_fillElecForm.setEnabled(false);
                            rb_fillSignForm.setEnabled(false);
                            rb_fillNewForm.setEnabled(false);
                            rb_fillPreviousFrom.setEnabled(false);
                            tvchoosefileScn.setEnabled(false);
                            tvchoosefileRef.setEnabled(false);
                            chk_remove_ref_doc.setVisibility(View.GONE);
                            chk_remove_scn_doc.setVisibility(View.GONE);
                        }

                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;

            // Each immovable row from the server becomes one property plus one entry in every
            // section list, all keyed by the row's server id, which also serves as the property
            // label. The four section lists are cleared first, so a reload does not duplicate
            // their entries.
            case getIMMovable:
                try {
                    if (apiType != null) {
                        if (new JSONTokener(apiType).nextValue() instanceof JSONArray) {
                            JSONArray data = new JSONArray(apiType);
                            if (data.length() > 0) {
                                // Checking the electronic radios selects the electronic mode
                                // through the group listener. When the master reply also checks
                                // the signed form radio, the reply that arrives last decides the
                                // mode.
                                rg_formFillNewDec.setVisibility(View.VISIBLE);
                                rb_fillNewForm.setChecked(true);
                                rb_fillElecForm.setChecked(true);
                                preciseLocationList.clear();
                                detailsOfPropertyList.clear();
                                ownerShipList.clear();
                                meansOfPropertyList.clear();

                                // Each section's status becomes "Y" when any of its fields is not
                                // the text "null"; for example, a row with only a state stored
                                // ticks the location section alone.
                                String sts = "", sts2 = "", sts3 = "", sts4 = "";
                                for (int i = 0; i < data.length(); i++) {
                                    sts = "";
                                    sts2 = "";
                                    sts3 = "";
                                    sts4 = "";
                                    final JSONObject jsonObject = data.getJSONObject(i);
                                    PreciseLocation model;
                                    model = new PreciseLocation();
                                    model.setState(jsonObject.optString("state").equals("null") ? "" : jsonObject.optString("state"));
                                    model.setDistrict(jsonObject.optString("district").equalsIgnoreCase("null") ? "" : jsonObject.optString("district"));
                                    model.setDivision(jsonObject.optString("division").equalsIgnoreCase("null") ? "" : jsonObject.optString("division"));
                                    model.setTaluka(jsonObject.optString("taluka").equalsIgnoreCase("null") ? "" : jsonObject.optString("taluka"));
                                    model.setVillage_city(jsonObject.optString("village_city").equalsIgnoreCase("null") ? "" : jsonObject.optString("village_city"));
                                    model.setComplete_address(jsonObject.optString("complete_address").equalsIgnoreCase("null") ? "" : jsonObject.optString("complete_address"));
                                    model.setPincode(jsonObject.optString("pincode").equalsIgnoreCase("null") ? "" : jsonObject.optString("pincode"));
                                    model.setRandonNumber("" + jsonObject.optString("mpg_assest_lia_immovable_id"));
                                    model.setMpg_assest_lia_immovable_id(jsonObject.optString("mpg_assest_lia_immovable_id"));
                                    model.setDelete_Status("");
                                    preciseLocationList.add(model);

                                    DetailsOfProperty detailsOfProperty = new DetailsOfProperty();
                                    detailsOfProperty.setProperty_type(jsonObject.optString("property_type").equalsIgnoreCase("null") ? "" : jsonObject.optString("property_type"));
                                    detailsOfProperty.setProperty_description(jsonObject.optString("property_description").equalsIgnoreCase("null") ? "" : jsonObject.optString("property_description"));
                                    detailsOfProperty.setConstruction_cost(jsonObject.optString("construction_cost").equalsIgnoreCase("null") ? "" : jsonObject.optString("construction_cost"));
                                    detailsOfProperty.setYwp(jsonObject.optString("year_when_purchased").equalsIgnoreCase("null") ? "" : jsonObject.optString("year_when_purchased"));
                                    detailsOfProperty.setProperty_value(jsonObject.optString("property_value").equalsIgnoreCase("null") ? "" : jsonObject.optString("property_value"));
                                    detailsOfProperty.setRandonNumber("" + jsonObject.optString("mpg_assest_lia_immovable_id"));
                                    detailsOfProperty.setMpg_assest_lia_immovable_id(jsonObject.optString("mpg_assest_lia_immovable_id"));
                                    detailsOfProperty.setDelete_Status("");
                                    detailsOfPropertyList.add(detailsOfProperty);

                                    OwnerShip ownerShip = new OwnerShip();
                                    ownerShip.setEmployee_ownership(jsonObject.optString("employee_ownership").equalsIgnoreCase("null") ? "" : jsonObject.optString("employee_ownership"));
                                    ownerShip.setAdditional_detail(jsonObject.optString("additional_detail").equalsIgnoreCase("null") ? "" : jsonObject.optString("additional_detail"));
                                    ownerShip.setRandonNumber("" + jsonObject.optString("mpg_assest_lia_immovable_id"));
                                    ownerShip.setMpg_assest_lia_immovable_id(jsonObject.optString("mpg_assest_lia_immovable_id"));
                                    ownerShip.setDelete_Status("");
                                    ownerShipList.add(ownerShip);

                                    MeansOfProperty meansOfProperty = new MeansOfProperty();
                                    meansOfProperty.setProperty_acquired(jsonObject.optString("property_acquired").equalsIgnoreCase("null") ? "" : jsonObject.optString("property_acquired"));
                                    meansOfProperty.setName_acquired(jsonObject.optString("name_acquired").equalsIgnoreCase("null") ? "" : jsonObject.optString("name_acquired"));
                                    meansOfProperty.setProperty_annual_income(jsonObject.optString("property_annual_income").equalsIgnoreCase("null") ? "" : jsonObject.optString("property_annual_income"));
                                    meansOfProperty.setI_remark(jsonObject.optString("i_remark").equalsIgnoreCase("null") ? "" : jsonObject.optString("i_remark"));
                                    // A null date leaves i_date_temp unset; other values are
                                    // converted from yyyy-MM-dd to dd-MM-yyyy.
                                    if (!jsonObject.optString("i_date").equalsIgnoreCase("null")) {
                                        meansOfProperty.setI_date_temp("" + targetFormat.format(Objects.requireNonNull(originalFormat.parse(jsonObject.optString("i_date")))));
                                    }
                                    // The stored file name goes into i_signature_temp2 for
                                    // download and view only; getByteData sends a file only when
                                    // one is picked.
                                    meansOfProperty.setI_signature_temp2(jsonObject.optString("i_signature").equalsIgnoreCase("null") ? "" : jsonObject.optString("i_signature"));
                                    meansOfProperty.setRandonNumber("" + jsonObject.optString("mpg_assest_lia_immovable_id"));
                                    meansOfProperty.setMpg_assest_lia_immovable_id(jsonObject.optString("mpg_assest_lia_immovable_id"));
                                    // Loaded entries start with file status true, which MakeCall
                                    // sends unless the remove box is ticked on edit.
                                    meansOfProperty.setI_signature_status(true);
                                    meansOfProperty.setDelete_Status("");
                                    meansOfPropertyList.add(meansOfProperty);


                                    if (!jsonObject.optString("state").equalsIgnoreCase("null") || !jsonObject.optString("district").equalsIgnoreCase("null") || !jsonObject.optString("division").equalsIgnoreCase("null") || !jsonObject.optString("taluka").equalsIgnoreCase("null") || !jsonObject.optString("village_city").equalsIgnoreCase("null") || !jsonObject.optString("pincode").equalsIgnoreCase("null")) {
                                        sts = "Y";
                                    }
                                    if (!jsonObject.optString("property_type").equalsIgnoreCase("null") || !jsonObject.optString("property_description").equalsIgnoreCase("null") || !jsonObject.optString("construction_cost").equalsIgnoreCase("null") || !jsonObject.optString("year_when_purchased").equalsIgnoreCase("null") || !jsonObject.optString("property_value").equalsIgnoreCase("null")) {
                                        sts2 = "Y";
                                    }
                                    if (!jsonObject.optString("employee_ownership").equalsIgnoreCase("null") || !jsonObject.optString("additional_detail").equalsIgnoreCase("null")) {
                                        sts3 = "Y";
                                    }
                                    if (!jsonObject.optString("property_acquired").equalsIgnoreCase("null") || !jsonObject.optString("name_acquired").equalsIgnoreCase("null") || !jsonObject.optString("property_annual_income").equalsIgnoreCase("null") || !jsonObject.optString("i_remark").equalsIgnoreCase("null") || !jsonObject.optString("i_signature").equalsIgnoreCase("null")) {
                                        sts4 = "Y";
                                    }


                                    immovablePropertyList.add(new ImmovableProperty("" + jsonObject.optString("mpg_assest_lia_immovable_id"), "" + jsonObject.optString("mpg_assest_lia_immovable_id"), sts, sts2, sts3, sts4));

                                    // The list is redrawn after each row; the last redraw shows
                                    // them all.
                                    showImmovablePropertyList();

                                }
                            }
                        }

                        if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                            tvsaveAsDraft.setVisibility(View.GONE);
                            tvsave.setVisibility(View.GONE);
                            tvAddImMovPro.setEnabled(false);
                            tvAddMovPro.setEnabled(false);
                            rb_fillElecForm.setEnabled(false);
                            rb_fillSignForm.setEnabled(false);
                            rb_fillNewForm.setEnabled(false);
                            rb_fillPreviousFrom.setEnabled(false);
                            tvchoosefileScn.setEnabled(false);
                            tvchoosefileRef.setEnabled(false);
                            chk_remove_ref_doc.setVisibility(View.GONE);
                            chk_remove_scn_doc.setVisibility(View.GONE);
                        }

                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;
            // Movable rows are loaded the same way. The list is cleared, each row is keyed and
            // labelled by its server id, dates are converted from yyyy-MM-dd when not null, and
            // the server file name is kept for download and view.
            case getMovable:
                try {
                    if (apiType != null) {
                        if (new JSONTokener(apiType).nextValue() instanceof JSONArray) {
                            JSONArray data = new JSONArray(apiType);
                            if (data.length() > 0) {
                                rg_formFillType.setVisibility(View.VISIBLE);
                                rg_formFillNewDec.setVisibility(View.VISIBLE);
                                rb_fillNewForm.setChecked(true);
                                rb_fillElecForm.setChecked(true);
                                movablePropertyList.clear();

                                for (int i = 0; i < data.length(); i++) {
                                    final JSONObject jsonObject = data.getJSONObject(i);
                                    MovableProperty movableProperty = new MovableProperty();
                                    movableProperty.setAsset_acquired(jsonObject.optString("asset_acquired").equalsIgnoreCase("null") ? "" : jsonObject.optString("asset_acquired"));
                                    movableProperty.setAsset_value(jsonObject.optString("asset_value").equalsIgnoreCase("null") ? "" : jsonObject.optString("asset_value"));
                                    movableProperty.setMovable_detail(jsonObject.optString("movable_detail").equalsIgnoreCase("null") ? "" : jsonObject.optString("movable_detail"));
                                    movableProperty.setM_remark(jsonObject.optString("m_remark").equalsIgnoreCase("null") ? "" : jsonObject.optString("m_remark"));

                                    if (!jsonObject.optString("asset_sale_purchase_date").equalsIgnoreCase("null")) {
                                        movableProperty.setAsset_sale_purchase_date_temp(targetFormat.format(Objects.requireNonNull(originalFormat.parse(jsonObject.optString("asset_sale_purchase_date")))));
                                    }
                                    if (!jsonObject.optString("m_date").equalsIgnoreCase("null")) {
                                        movableProperty.setM_date_temp(targetFormat.format(Objects.requireNonNull(originalFormat.parse(jsonObject.optString("m_date")))));
                                    }
                                    if (!jsonObject.optString("asset_date_of_declaration").equalsIgnoreCase("null")) {
                                        movableProperty.setAsset_date_of_declaration_temp(targetFormat.format(Objects.requireNonNull(originalFormat.parse(jsonObject.optString("asset_date_of_declaration")))));
                                    }
                                    movableProperty.setM_signature_temp2(jsonObject.optString("m_signature").equalsIgnoreCase("null") ? "" : jsonObject.optString("m_signature"));
                                    movableProperty.setRandonNumber("" + jsonObject.optString("mpg_assest_lia_movable_id"));
                                    movableProperty.setMpg_assest_lia_movable_id(jsonObject.optString("mpg_assest_lia_movable_id"));
                                    movableProperty.setM_signature_tempStatus(true);
                                    movableProperty.setMvableId(""+jsonObject.optString("mpg_assest_lia_movable_id"));
                                    movableProperty.setDelete_Status("");
                                    movablePropertyList.add(movableProperty);

                                    showMovablePropertyList();
                                }
                            }

                        }


                        if(getIntent().getStringExtra("flag") != null && Objects.requireNonNull(getIntent().getStringExtra("flag")).equalsIgnoreCase("view")){
                            tvsaveAsDraft.setVisibility(View.GONE);
                            tvsave.setVisibility(View.GONE);
                            tvAddImMovPro.setEnabled(false);
                            tvAddMovPro.setEnabled(false);
                            rb_fillElecForm.setEnabled(false);
                            rb_fillSignForm.setEnabled(false);
                            rb_fillNewForm.setEnabled(false);
                            rb_fillPreviousFrom.setEnabled(false);
                            tvchoosefileScn.setEnabled(false);
                            tvchoosefileRef.setEnabled(false);
                            chk_remove_ref_doc.setVisibility(View.GONE);
                            chk_remove_scn_doc.setVisibility(View.GONE);
                        }

                        Utils.hideProgressDialog();
                    } else {
                        Utils.hideProgressDialog();
                        Utils.showToast("Please try again", instance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                    Utils.hideProgressDialog();
                    Utils.showToast("Please try after some time", instance);
                }
                break;

            // In the generic case apiType holds a message, which is shown as a toast.
            case defaults:
                Utils.hideProgressDialog();
                Utils.showToast(apiType, instance);
                break;
            default:
                break;

        }
    }

    @Override
    public void onRestResponseRetrieve2(Constant.REQUESTS REQUESTS, ResponseBody body) {

    }


    /**
     * Finishes an ACTION_OPEN_DOCUMENT pick. The display name is read through the content resolver
     * and shown in the label of the section whose flag selectLeaveAttach set, and the Uri is
     * stored for getByteData. A cancelled pick or another request code changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // MediaStore's DISPLAY_NAME column is named _display_name, the same name document
            // providers use for a document's display name, so this query reads the picked
            // document's name.
            String[] projection = {MediaStore.Images.Media.DISPLAY_NAME};
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri, projection, null, null, null);
                // getColumnIndexOrThrow throws if the provider lacks the column. The catch then
                // only logs, and the finally closes the cursor.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                if (cursor.moveToFirst()) {
                    // selectLeaveAttach sets at most one flag per pick, so only one label and one
                    // Uri change. Clearing the flag keeps a later result from reaching the same
                    // section.
                    if (m_signature_tempFlag) {
                        String name = cursor.getString(columnIndex);
                        tvnoleaveMovable.setText("" + name);
                        m_signature_tempUri = uri;
                        m_signature_tempFlag = false;
                    }
                    if (isM_signature_tempFlag) {
                        String name = cursor.getString(columnIndex);
                        tvnoleave.setText("" + name);
                        i_signature_tempUri = uri;
                        isM_signature_tempFlag = false;
                    }
                    if (ScnPdfFlag) {
                        String name = cursor.getString(columnIndex);
                        tvnoleaveScn.setText("" + name);
                        ScnPdfUri = uri;
                        ScnPdfFlag = false;
                    }
                    if (RefPdfFlag) {
                        String name = cursor.getString(columnIndex);
                        tvnoleaveRef.setText("" + name);
                        RefPdfUri = uri;
                        RefPdfFlag = false;
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

    }
}
