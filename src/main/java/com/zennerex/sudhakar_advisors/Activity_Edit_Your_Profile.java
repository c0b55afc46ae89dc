/*
 * Loads the profile linked to this device's ANDROID_ID from a backend, fills the edit form, lets
 * the user change it and posts the changes back. The calls run as a chain of Volley callbacks:
 * viewProfileApi fills the text fields and radio pair and stores the saved department and city ids
 * in CustomPreference, then calls getDepartment. getDepartment fills the agency spinner and then
 * calls getCity, which fills the branch spinner. Each spinner's selection listener turns the
 * chosen position back into an id in CustomPreference. updateprofile reads those ids and sends
 * them with the form fields, so the lists must have loaded before an update carries real ids.
 */
package com.zennerex.sudhakar_advisors;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Edit_Your_Profile extends AppCompatActivity {

    RadioButton radio_btn_otherJ, radio_btn_agentJ;
    RadioGroup Radio_btn_grpJ;
    EditText txt_name_editJ, txt_mobile_editJ, txt_email_editJ;
    Spinner txt_branch_editJ,txt_agency_editJ;
    ImageView backJ;
    TextView et_pan_editJ;
    Button btn_updateJ;
    ProgressDialog progress;
    String device_id;
    RequestQueue requestQueue;
    /**
     * Holds the literal strings "true" or "false" sent as IsLicAgent. Only the radio group
     * listener changes it; programmatic setChecked calls on the grouped buttons also reach that
     * listener.
     */
    String rdb_Radio_value = "false";

    /**
     * Raw arrays from the FillCity and FillDept responses, kept so a spinner position can be used
     * as an index to read back the matching CityID or DepartmentID.
     */
    private JSONArray cityResult;
    private JSONArray departmentResult;
    private ArrayList<String> departmentArrayList;
    private ArrayList<String> cityArrayList;
    private ArrayList<String> sessionArrayList;
    private JSONArray sessionResult;

    /**
     * Ten minutes, used as the starting timeout of every request in this screen.
     */
    int MY_SOCKET_TIMEOUT_MS = 600000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        radio_btn_otherJ = (RadioButton)findViewById(R.id.radio_btn_otherX);
        radio_btn_agentJ = (RadioButton)findViewById(R.id.radio_btn_agentX);
        Radio_btn_grpJ = (RadioGroup)findViewById(R.id.Radio_btn_grpX);
        txt_name_editJ=(EditText)findViewById(R.id.txt_edit_profile_name_agentX);
        txt_mobile_editJ=(EditText)findViewById(R.id.txt_edit_profile_mobile_agentX);
        txt_branch_editJ =(Spinner) findViewById(R.id.txt_edit_profile_branch_agentX);
        txt_agency_editJ =(Spinner) findViewById(R.id.txt_edit_profile_agency_agentX);
        txt_email_editJ=(EditText)findViewById(R.id.txt_edit_profile_email_agentX);
        backJ = (ImageView)findViewById(R.id.back);
        et_pan_editJ=(TextView)findViewById(R.id.et_edit_profile_pan_agentX);
        btn_updateJ=(Button)findViewById(R.id.btn_agent_update);

        // The filter upper-cases letters as they enter the PAN field.
        et_pan_editJ.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // A single queue serves the load, both list requests and the update.
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        backJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The device id is the only key sent to identify the profile, both when loading and when
        // updating.
        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // Only queues the request; the response comes later on the main thread, after the spinner
        // listeners below are attached.
        try {
            viewProfileApi(device_id);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The branch spinner holds city names. The listener also fires when the adapter is
        // attached and when cityDetails calls setSelection, so Part_A_city_id gets a value even if
        // the user never touches the spinner.
        txt_branch_editJ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The position indexes cityResult, which is assigned before this spinner gets its
                // adapter.
                getCityId(position);
                String selectedItemText = arg0.getItemAtPosition(position).toString();
                CustomPreference.writeString( Activity_Edit_Your_Profile.this, "Edit_selectCity", selectedItemText);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The agency spinner holds department names, handled the same way as the city spinner but
        // through getDepartmentId.
        txt_agency_editJ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                getDepartmentId(position);
                String selectedItemText = arg0.getItemAtPosition(position).toString();
                CustomPreference.writeString( Activity_Edit_Your_Profile.this, "Edit_selectDepatment", selectedItemText);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        btn_updateJ.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    updateprofile();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Maps the checked button's view id to the IsLicAgent string. Any other id leaves the
        // value unchanged.
        Radio_btn_grpJ.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int value) {
                switch(value)
                {
                    case R.id.radio_btn_otherX:
                        radio_btn_otherJ.setChecked(true);
                        radio_btn_agentJ.setChecked(false);
                        rdb_Radio_value = "false";
                        break;
                    case R.id.radio_btn_agentX:
                        rdb_Radio_value = "true";
                        radio_btn_agentJ.setChecked(true);
                        radio_btn_otherJ.setChecked(false);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Posts the device id and fills the form from the first found record. Both outcomes start the
     * department/city chain, so the spinners are filled even when no profile exists.
     */
    private void viewProfileApi(final String device_id) {
        // The dialog is created once and shared with updateprofile, which reuses the same
        // instance.
        if(progress==null) {
            progress = new ProgressDialog(Activity_Edit_Your_Profile.this);
            progress.setMessage("Please Wait While Loading...");
        }
        progress.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/jsonService/LicAgentDetail.aspx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progress.setProgress(1);
                    // The dialog is closed before parsing, so a malformed response still leaves
                    // the screen usable.
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    final JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Every element of the result array is handled, and each one calls
                    // getDepartment. A result with two elements therefore starts the list chain
                    // twice.
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject json_data = jsonArray.getJSONObject(i);

                        // parseBoolean ignores case, so "True" and "true" both count as found; any
                        // other value or a missing word counts as not found.
                        boolean isFound = Boolean.parseBoolean(json_data.getString("IsFound"));
                        if(isFound){
                            final String AgentName  = json_data.getString("AgentName");
                            final String MobileNo =json_data.getString("MobileNo");
                            final String Email = json_data.getString("Email");
                            final String Pan = json_data.getString("Pan");
                            final String M25_DepartmentId = json_data.getString("M25_DepartmentId");
                            final String M04_CityId = json_data.getString("M04_CityId");

                            boolean IsLicAgent = Boolean.parseBoolean(json_data.getString("IsLicAgent"));
                            if(IsLicAgent){
                                radio_btn_agentJ.setChecked(true);
                                radio_btn_otherJ.setChecked(false);
                            }else {
                                radio_btn_agentJ.setChecked(false);
                                radio_btn_otherJ.setChecked(true);
                            }

                            txt_name_editJ.setText(AgentName);
                            txt_mobile_editJ.setText(MobileNo);
                            txt_email_editJ.setText(Email);
                            et_pan_editJ.setText(Pan);

                            // These keys are read by departmentDetails and cityDetails to
                            // preselect the saved department and city once the lists arrive.
                            CustomPreference.writeString(getApplicationContext(), "Edit_DepartD", M25_DepartmentId);
                            CustomPreference.writeString(getApplicationContext(), "Edit_CityID", M04_CityId);
                            getDepartment();

                        } else {
                            // The key includes a trailing space and must match the server's field
                            // name exactly.
                            String Message = json_data.getString("Message ");
                            Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_LONG).show();
                            getDepartment();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("DeviceId", device_id);
                return params;
            }
        };
        // One retry with backoff multiplier 1.0 doubles the timeout on the retry: 600000 + 600000
        // × 1.0 = 1,200,000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        requestQueue.add(stringRequest);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Posts an empty form to get the department list. On success it stores the array, fills the
     * agency spinner and only then requests cities. If the department request or its parse fails,
     * the city spinner stays empty.
     */
    private void  getDepartment() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://backend.example/jsonService/FillDept.aspx",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // Must be assigned before departmentDetails attaches the adapter,
                            // because the selection listener immediately indexes this array.
                            departmentResult = jsonObj.getJSONArray("result");
                            departmentDetails(departmentResult);
                            getCity();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "" + e, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();

                return hashMap;
            }


        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the spinner list in array order and remembers the name whose DepartmentID equals the
     * id saved by viewProfileApi. If several entries match, the last one's name is kept. An
     * element that fails to parse is skipped and not added to the list.
     */
    private void departmentDetails(JSONArray departmentResult) {

        departmentArrayList = new ArrayList<String>();
        String DepartmentName=null;

        // Compared as strings, so "5" and "05" do not match.
        String DepartmentValue = CustomPreference.readString(getApplicationContext(),"Edit_DepartD","");
        for (int i = 0; i < departmentResult.length(); i++) {
            try {
                JSONObject json = departmentResult.getJSONObject(i);
                String DepartmentID = json.getString("DepartmentID");
                if(DepartmentValue.equals(DepartmentID)){
                    DepartmentName = json.getString("Department");
                }
                departmentArrayList.add(json.getString("Department"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ArrayAdapter departmentAdapter = new ArrayAdapter<String>(Activity_Edit_Your_Profile.this, android.R.layout.simple_spinner_dropdown_item, departmentArrayList);
        txt_agency_editJ.setAdapter(departmentAdapter);
        // With no match the spinner keeps its default first position. getPosition returns the
        // first entry with an equal name.
        if(DepartmentName != null) {
            int spinnerPosition_department = departmentAdapter.getPosition(DepartmentName);
            txt_agency_editJ.setSelection(spinnerPosition_department);
        }
    }

    /**
     * Converts a spinner position to a DepartmentID and stores it under the key updateprofile
     * reads. A position outside the array throws JSONException, which is only printed, so the
     * stored id keeps its earlier value.
     */
    private void getDepartmentId(int position) {
        try {
            JSONObject json = departmentResult.getJSONObject(position);
            String DepartmentID = json.getString("DepartmentID");
            CustomPreference.writeString(Activity_Edit_Your_Profile.this, "Part_A_department_id",
                    DepartmentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as getDepartment for the city list, and the last link of the chain. It is
     * reached only after the department list has parsed.
     */
    private void getCity() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/jsonService/FillCity.aspx",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(response);
                            // Set before cityDetails so the branch listener can index it as soon
                            // as the adapter is attached.
                            cityResult = jsonObj.getJSONArray("result");
                            cityDetails(cityResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "" + e, Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Mirrors departmentDetails. It uses the CityID saved under Edit_CityID, shows City names, and
     * selects the saved city when one matches.
     */
    private void cityDetails(JSONArray cityResult) {
        cityArrayList = new ArrayList<String>();
        String CityName=null;

        String cityValue = CustomPreference.readString(getApplicationContext(),"Edit_CityID","");
        for (int i = 0; i < cityResult.length(); i++) {
            try {
                JSONObject json = cityResult.getJSONObject(i);
                String cityID = json.getString("CityID");
                if(cityValue.equals(cityID)){
                    CityName = json.getString("City");
                }
                cityArrayList.add(json.getString("City"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        ArrayAdapter cityAdapter = new ArrayAdapter<String>(Activity_Edit_Your_Profile.this, android.R.layout.simple_spinner_dropdown_item, cityArrayList);
        txt_branch_editJ.setAdapter(cityAdapter);
        if(CityName != null) {
            int spinnerPosition = cityAdapter.getPosition(CityName);
            txt_branch_editJ.setSelection(spinnerPosition);
        }
    }

    /**
     * Stores the CityID at the chosen position under Part_A_city_id, which updateprofile sends as
     * M04_CityId.
     */
    private void getCityId(int position) {
        try {
            JSONObject json = cityResult.getJSONObject(position);
            String cityID = json.getString("CityID");
            CustomPreference.writeString( Activity_Edit_Your_Profile.this, "Part_A_city_id", cityID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks name, mobile and email in that order. Only the first empty one gets an error and
     * focus, and no request is sent. PAN and the spinners are not checked. Department and city ids
     * come from preferences, defaulting to "" when nothing was stored.
     */
    public void updateprofile(){

        final String a_depart_id = CustomPreference.readString(Activity_Edit_Your_Profile.this, "Part_A_department_id","");
        final String A_city_id = CustomPreference.readString(Activity_Edit_Your_Profile.this, "Part_A_city_id","");


        if(txt_name_editJ.getText().toString().isEmpty()){
            txt_name_editJ.setError("enter name");
            txt_name_editJ.requestFocus();
        }else if(txt_mobile_editJ.getText().toString().isEmpty()){
            txt_mobile_editJ.setError("enter mobile no");
            txt_mobile_editJ.requestFocus();
        }else if(txt_email_editJ.getText().toString().isEmpty()){
            txt_email_editJ.setError("enter email_id");
            txt_email_editJ.requestFocus();
        }else {
            // Reuses the dialog created by viewProfileApi when one exists.
            if (progress == null) {
                progress = new ProgressDialog(this);
                progress.setMessage("Please Wait While Loading...");
            }
            progress.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/jsonService/LICAgent.aspx", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progress.setProgress(1);
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }

                        JSONObject jsonObject = new JSONObject(response);
                        final JSONArray jsonArray = jsonObject.getJSONArray("result");

                        // Only the first result element is read. An empty array throws, which the
                        // catch below shows as a toast.
                        JSONObject json_data = jsonArray.getJSONObject(0);
                        // Unlike the load path, this is an exact, case-sensitive comparison: only
                        // "True" shows the dialog, and anything else goes to the toast branch.
                        if (json_data.getString("IsFound").equals("True")) {

                            // Same trailing-space key as in viewProfileApi. The server message
                            // becomes the dialog title.
                            String Message  = json_data.getString("Message ");
                            AlertDialog.Builder dlgAlert  = new  AlertDialog.Builder(Activity_Edit_Your_Profile.this);
                            dlgAlert.setTitle(Message);
                            dlgAlert.setIcon(R.drawable.splash);
                            dlgAlert.setPositiveButton("OK", null);
                            dlgAlert.show();

                        } else {
                            // The not-found message is shown as a centred long toast rather than a
                            // dialog.
                            String Message = json_data.getString("Message ");
                            Toast toast = Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplication(), "" + e, Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
                }
            }) {
                // Volley calls this when it builds the request body, so the field texts and
                // rdb_Radio_value are read then, not at the moment of the click.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("DeviceId", device_id);
                    params.put("Name", txt_name_editJ.getText().toString());
                    params.put("MobileNo", txt_mobile_editJ.getText().toString());
                    params.put("pan", et_pan_editJ.getText().toString());
                    params.put("M25_DepartmentId", a_depart_id);
                    params.put("M04_CityId", A_city_id);
                    params.put("EmailId", txt_email_editJ.getText().toString());
                    // Sends whichever string the radio listener last stored; it starts as "false"
                    // if no change was ever reported.
                    params.put("IsLicAgent", rdb_Radio_value);
                    return params;
                }
            };
            // Same policy as the other requests: one retry, ten then twenty minutes of timeout.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
            requestQueue.add(stringRequest);
        }

    }
}
