/*
 * Registers a user on a remote service from a form with a name, a mobile number, a PAN split over
 * three fields, an email, category radio buttons and two spinners. On start it fetches the
 * department and city lists over Volley and fills the spinners. Each spinner selection stores the
 * chosen id and name in CustomPreference. Submitting joins the three PAN parts and checks them
 * against a pattern. RegApi then checks the other fields in turn, reads the stored ids and posts
 * everything, and the reply leads either to a success dialog that opens MainActivity or to a
 * toast. The back button and the continue text both ask for confirmation before sending the task
 * to the background.
 */
package com.zennerex.sudhakar_advisors;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration_Activity extends AppCompatActivity {
    /**
     * pan is pan1+pan2+pan3, rebuilt on each submit; it is sent as "Pan" and saved as "Reg_Pan_No"
     * after a successful reply.
     */
    String pan, pan1, pan2, pan3;
    /**
     * ANDROID_ID of the device, read once in onCreate and sent as "DeviceId".
     */
    String device_id;
    /**
     * 600000 ms is ten minutes. Every request pairs it with one retry and a backoff multiplier of
     * 1.0, so the retry also waits ten minutes and a request can take about twenty minutes before
     * its error listener runs.
     */
    int MY_SOCKET_TIMEOUT_MS = 600000;
    /**
     * "true" for the agent button and "false" for the other one. It stays null until the group
     * reports a change, and RegApi refuses to send while no button is checked.
     */
    String rdb_Radio_value;
    /**
     * Created on the first RegApi call that passes validation and reused afterwards; both response
     * listeners dismiss it.
     */
    ProgressDialog progress;
    EditText edittxt_pan_no_agentJ, edit_txt_pan_no2J, edit_txt_pan_no3J, edittxt_email_id_agentJ,
            edittxt_name_agentJ, edittxt_mobile_no_agentJ;

    RadioGroup Radio_btn_grpJ;
    RadioButton radio_btn_agentJ, radio_btn_otherJ;

    TextView txtJ;
    Button btn_submit_agentJ, btn_submit_EmployeeJ;
    Spinner edittxt_agency_code_agentJ, edittxt_branch_code_agentJ;
    /**
     * One Volley queue on the application context, carrying the department list, city list and
     * registration requests.
     */
    RequestQueue requestQueue;
    TextView txt_continue;
    private ArrayList<String> sessionArrayList;
    private JSONArray sessionResult;





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);


        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        txtJ = (TextView) findViewById(R.id.txt);
        txtJ.setText("REGISTRATION");
        txt_continue = (TextView) findViewById(R.id.txt_continue);


        Radio_btn_grpJ = (RadioGroup) findViewById(R.id.Radio_btn_grpX);



        edittxt_name_agentJ = (EditText) findViewById(R.id.edittxt_name_agent);
        edittxt_mobile_no_agentJ = (EditText) findViewById(R.id.edittxt_mobile_no_agent);
        edittxt_pan_no_agentJ = (EditText) findViewById(R.id.edittxt_pan_no_agent);
        edittxt_agency_code_agentJ = (Spinner) findViewById(R.id.edittxt_agency_code_agent);
        edittxt_branch_code_agentJ = (Spinner) findViewById(R.id.edittxt_branch_code_agent);
        edittxt_email_id_agentJ = (EditText) findViewById(R.id.edittxt_email_id_agent);
        radio_btn_agentJ = (RadioButton) findViewById(R.id.radio_btn_agentX);
        radio_btn_otherJ = (RadioButton) findViewById(R.id.radio_btn_otherX);
        edit_txt_pan_no2J = (EditText) findViewById(R.id.et_pan_agent_line2);
        edit_txt_pan_no3J = (EditText) findViewById(R.id.et_pan_agent_line3);

        // Tapping the continue text asks the same question as the back button. "Yes" calls
        // moveTaskToBack(true), which sends the whole task to the background without finishing
        // this activity, so the form keeps its contents when it is reopened.
        txt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(Registration_Activity.this);
                builder.setMessage("Are you sure want to close ?");
                builder.setCancelable(true);
                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });


                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                moveTaskToBack(true);

                            }
                        });

                final AlertDialog alertDialog = builder.show();
                alertDialog.show();


            }
        });
        // Selecting a department stores its id under "Part_A_department_id", which RegApi reads,
        // and its name under "part_A_select_department". The id is taken from departmentResult at
        // the same position, so spinner order must match that array.
        edittxt_agency_code_agentJ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                //get the id of Department
                getDepartmentId(pos);
                //get the selected name of department
                String value = parent.getItemAtPosition(pos).toString();
                //Write selected department name in preference
                CustomPreference.writeString(Registration_Activity.this, "part_A_select_department", value);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This only queues the list request. The spinner is filled later from the response, and
        // until then it has no items and no department id is stored.
        try {
            //Method to get the list of Department
            getDepartment();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Same scheme for cities: the id goes under "Part_A_city_id" for RegApi and the name under
        // "part_A_selectCity", with the id looked up in cityResult by position.
        edittxt_branch_code_agentJ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                //get the id of city
                getCityId(pos);
                //get the selected name of city
                String value = parent.getItemAtPosition(pos).toString();
                //Write selected city name in preference
                CustomPreference.writeString(Registration_Activity.this, "part_A_selectCity", value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        try {
            //Method to get the list of City
            getCity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // AllCaps turns typed letters into capitals, for example "abcde" into "ABCDE", so the PAN
        // pattern, which accepts only capitals, can match. The middle field gets no filter because
        // it holds the digits.
        edittxt_pan_no_agentJ.setFilters(new InputFilter[] {new InputFilter.AllCaps()}); //set pan number automatically in uppercase
        edit_txt_pan_no3J.setFilters(new InputFilter[] {new InputFilter.AllCaps()}); //set pan number automatically in uppercase
        //move focus to the next edittext on filling the edittext
        edittxt_pan_no_agentJ.addTextChangedListener(new TextWatcher() {
            // beforeTextChanged sees the text as it was before the edit. Focus jumps once the
            // field already holds four characters and another edit begins, and that edit's
            // character still lands in this field.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int limit = s.length();
                if (limit == 4) {
                    edit_txt_pan_no2J.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        //move focus to the next edittext on filling the edittext
        edit_txt_pan_no2J.addTextChangedListener(new TextWatcher() {
            // Same mechanism: focus moves when an edit starts on a field that already holds three
            // characters.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int limit = s.length();
                if (limit == 3) {
                    edit_txt_pan_no3J.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        //move focus to the department spinner when the edittext changes while empty
        edit_txt_pan_no3J.addTextChangedListener(new TextWatcher() {
            // Focus moves to the department spinner when an edit begins on an empty field, that
            // is, on the first character typed.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int limit = s.length();
                if (limit == 0) {
                    edittxt_agency_code_agentJ.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        btn_submit_agentJ = (Button) findViewById(R.id.btn_agent_submit);
        // Submit builds and checks the PAN first; only a PAN of the right form reaches RegApi,
        // which checks the remaining fields.
        btn_submit_agentJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                pan1 = edittxt_pan_no_agentJ.getText().toString().trim(); //Get value of first edittext of pan no
                pan2 = edit_txt_pan_no2J.getText().toString().trim(); //Get value of second edittext of pan no
                pan3 = edit_txt_pan_no3J.getText().toString().trim(); //Get value of third edittext of pan no
                // Empty parts add nothing, so the joined string is empty only when all three
                // fields are empty.
                pan = pan1 + pan2 + pan3;

                if (pan!=null && !pan.isEmpty()) {
                    //code to verify the pan number whether is valid or not
                    Pattern pattern;
                    Matcher matcher;
                    // Ten characters are needed: five capitals, four digits, then one capital.
                    // "ABCDE1234F" matches; "ABCD1234F", which has nine characters, fails because
                    // matches() requires the whole string to fit.
                    String PAN_PATTERN = "[A-Z]{5}[0-9]{4}[A-Z]";
                    pattern = Pattern.compile(PAN_PATTERN);
                    matcher = pattern.matcher(pan);
                    if(matcher.matches())
                    {
                        try {
                            RegApi();  //To register the user on the server
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        // On a bad PAN, focus goes to the first part while the error mark goes on
                        // the third part.
                        edittxt_pan_no_agentJ.requestFocus();
                        edit_txt_pan_no3J.setError("");
                        Toast toast = Toast.makeText(getApplicationContext(), "enter a valid pan no.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                else {
                    // Reached only when all three PAN parts are empty; other empty fields are
                    // reported later by RegApi.
                    Toast toast = Toast.makeText(getApplicationContext(), "Please Enter All Fields.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

        });

        // Records the chosen category as the string sent in "IsLicAgent".
        Radio_btn_grpJ.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                switch (id) {
                    case R.id.radio_btn_agentX:
                        rdb_Radio_value = "true";
                        radio_btn_agentJ.setChecked(true);
                        radio_btn_otherJ.setChecked(false);
                        break;
                    case R.id.radio_btn_otherX:
                        radio_btn_otherJ.setChecked(true);
                        radio_btn_agentJ.setChecked(false);
                        rdb_Radio_value = "false";
                        break;

                }
            }
        });
    }
    // Method To Register the user on the server database
    public void RegApi() {

        // Both ids come from preferences written by the spinner listeners. An empty string is sent
        // when no selection has stored an id yet.
        String a_depart_id = CustomPreference.readString(this, "Part_A_department_id", "");//get Department Id
        String A_city_id = CustomPreference.readString(this, "Part_A_city_id", ""); //get City Id


        // Checks run in this order and stop at the first failure: category, name, mobile, first
        // PAN part, email. The request is sent only when all of them pass.
        if (Radio_btn_grpJ.getCheckedRadioButtonId() == -1) {
            Toast.makeText(getApplicationContext(), "please select category", Toast.LENGTH_SHORT).show();
        } else if (edittxt_name_agentJ.getText().toString().isEmpty()) {
            edittxt_name_agentJ.setError("enter name");
            edittxt_name_agentJ.requestFocus();

        } else if (edittxt_mobile_no_agentJ.getText().toString().isEmpty()) {
            edittxt_mobile_no_agentJ.setError("enter mobile no");
            edittxt_mobile_no_agentJ.requestFocus();

        } else if (edittxt_pan_no_agentJ.getText().toString().isEmpty()) {
            edittxt_pan_no_agentJ.setError("enter pan no");
            edittxt_pan_no_agentJ.requestFocus();

        } else if (edittxt_email_id_agentJ.getText().toString().isEmpty()) {
            edittxt_email_id_agentJ.setError("enter email_id");
            edittxt_email_id_agentJ.requestFocus();

        } else {
            // Built once and reused on later submits.
            if (progress == null) {
                progress = new ProgressDialog(Registration_Activity.this);
                progress.setMessage("Please Wait While Loading...");

            }
            progress.show();

            // POST with form parameters from getParams; the reply must be a JSON object holding a
            // "result" array.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/jsonService/LICAgent.aspx",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                progress.setProgress(1);
                                if (progress != null && progress.isShowing())
                                    progress.dismiss();
                                // Expected reply shape: {"result":[{"IsFound":"True","Message
                                // ":"..."}]}. Each entry is handled in turn, so several entries
                                // can produce several dialogs or toasts.
                                JSONObject curr_result = new JSONObject(response);
                                JSONArray jsonarray = curr_result.getJSONArray("result");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    String Status = jsonobject.getString("IsFound");
                                    if (Status.equals("True")) {
                                        // The key is "Message " with a trailing space, so the
                                        // reply must use exactly that key; a missing key throws
                                        // JSONException and ends in the catch below.
                                        String Status1 = jsonobject.getString("Message ");
                                        // Any message containing "Done" is tested before the exact
                                        // text "Updated Successfully"; both lead to the same
                                        // dialog.
                                        if (Status1.contains("Done")) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(Registration_Activity.this);
                                            builder.setTitle(Status1)

                                                    .setIcon(R.drawable.splash)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Only pressing OK saves the PAN under "Reg_Pan_No"
                                                            // and opens MainActivity; this activity is not
                                                            // finished and stays on the back stack.
                                                            Intent I = new Intent(Registration_Activity.this.getApplicationContext(), MainActivity.class);
                                                            CustomPreference.writeString(Registration_Activity.this.getApplicationContext(), "Reg_Pan_No", pan);
                                                            startActivity(I);
                                                        }
                                                    })
                                                    .show();
                                        } else if (Status1.equals("Updated Successfully")) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(Registration_Activity.this);
                                            builder.setTitle(Status1)
                                                    .setIcon(R.drawable.splash)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent I = new Intent(Registration_Activity.this.getApplicationContext(), MainActivity.class);
                                                            CustomPreference.writeString(Registration_Activity.this.getApplicationContext(), "Reg_Pan_No", pan);
                                                            startActivity(I);
                                                        }
                                                    })
                                                    .show();
                                        }
                                        else{
                                            // IsFound is "True" but the message is neither form,
                                            // so the message is shown as-is.
                                            Toast.makeText(getApplicationContext(), Status1, Toast.LENGTH_LONG).show();

                                        }

                                    } else {
                                        // Any IsFound other than exactly "True", including "true",
                                        // counts as not found, and its message is shown.
                                        String Status1 = jsonobject.getString("Message ");
                                        Toast.makeText(getApplicationContext(), Status1, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON, or lacks "result", "IsFound" or
                                // "Message ", ends here with the exception text in a toast. The
                                // progress dialog was already dismissed before parsing.
                                e.printStackTrace();
                                Toast.makeText(getApplication(), "" + e, Toast.LENGTH_LONG).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures and timeouts arrive here after the retry; dismissing the
                    // dialog lets the user submit again.
                    error.printStackTrace();
                    if (progress != null && progress.isShowing())
                        progress.dismiss();
                    Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
                }
            }) {
                // Volley calls this while building the request body, so the field texts are read
                // at that moment. The two ids were read earlier, when RegApi ran.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("Name", edittxt_name_agentJ.getText().toString());
                    params.put("MobileNo", edittxt_mobile_no_agentJ.getText().toString());
                    params.put("Pan", pan);
                    params.put("M25_DepartmentId", a_depart_id);
                    params.put("M04_CityId", A_city_id);
                    // "true" or "false", as set by the radio listener.
                    params.put("IsLicAgent", rdb_Radio_value);
                    params.put("EmailId", edittxt_email_id_agentJ.getText().toString());
                    params.put("DeviceId", device_id);
                    return params;
                }
            };
            // setting timeout for loading request
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                    1,
                    1.0f));
            // To add the network request to the queue
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Same confirmation as the continue text, with an icon added. "Yes" backgrounds the task, and
     * super.onBackPressed is never called, so the activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(Registration_Activity.this);
        builder.setMessage("Are you sure want to close ?");
        builder.setCancelable(true);
        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        moveTaskToBack(true);

                    }
                });
        builder.setIcon(R.drawable.splash);
        final AlertDialog alertDialog = builder.show();
        alertDialog.show();

    }

    /**
     * Raw department entries kept after the list response, so getDepartmentId can look up
     * "DepartmentID" by spinner position.
     */
    private JSONArray departmentResult;
    ArrayList<String> departmentArrayList;

    /**
     * Posts with no parameters and hands the "result" array to departmentDetails. On failure it
     * only shows a toast, and the spinner stays empty.
     */
    private void getDepartment() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/jsonService/FillDept.aspx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //converting response to json object
                JSONObject j = null;
                try {
                    j = new JSONObject(response);


                    //getting the result array from json object
                    departmentResult = j.getJSONArray("result");

                    //calling method to forward the get response
                    departmentDetails(departmentResult);  //To pass department list in Spinner

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplication(), "" + e, Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //displaying error response
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // setting timeout for loading request
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                1,
                1.0f));
        // To add network request for fetching json list
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the spinner items from each entry's "Department" value in array order, one item for
     * each entry that has the key.
     */
    private void departmentDetails(JSONArray j) {
        //Traversing through all the items in the json array
        departmentArrayList = new ArrayList<String>();
        for (int i = 0; i < j.length(); i++) {
            try {
                //getting json object from the json array
                JSONObject object = j.getJSONObject(i);

                //fetching Department from json object and adding it to the arraylist
                departmentArrayList.add(object.getString("Department"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Setting adapter to show the items in the spinner
        edittxt_agency_code_agentJ.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, departmentArrayList));
    }

    /**
     * Maps a spinner position back to departmentResult. If "DepartmentID" is missing, the id
     * stored earlier stays in place.
     */
    private void getDepartmentId(int pos) {
        try {
            //Saving Department Id in preference on selecting the item from spinner
            CustomPreference.writeString(this, "Part_A_department_id", departmentResult.getJSONObject(pos).getString("DepartmentID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Plays the same role as departmentResult for the city spinner and is read by getCityId with
     * the key "CityID".
     */
    private JSONArray cityResult;
    ArrayList<String> cityArrayList;

    /**
     * Same flow as getDepartment, for the city list, feeding cityDetails.
     */
    private void getCity() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://service.example/jsonService/FillCity.aspx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //converting response to json object
                JSONObject j = null;
                try {
                    j = new JSONObject(response);


                    //getting the result array from json object
                    cityResult = j.getJSONArray("result");

                    //calling method to forward the get response
                    cityDetails(cityResult);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplication(), "" + e, Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //displaying error response
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // setting timeout for loading request
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                1,
                1.0f));
        // To add network request for fetching json list
        requestQueue.add(stringRequest);
    }

    /**
     * Fills the city spinner from each entry's "City" value in array order, one item for each
     * entry that has the key.
     */
    private void cityDetails(JSONArray j) {
        //Traversing through all the items in the json array
        cityArrayList = new ArrayList<String>();
        for (int i = 0; i < j.length(); i++) {
            try {
                //getting json object from the json array
                JSONObject object = j.getJSONObject(i);

                //fetching City from json object and adding it to the arraylist
                cityArrayList.add(object.getString("City"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Setting adapter to show the items in the spinner
        edittxt_branch_code_agentJ.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, cityArrayList));
    }

    /**
     * Stores the "CityID" of the entry at the selected position; if the key is missing, the
     * previous id stays.
     */
    private void getCityId(int pos) {
        try {
            //Saving City Id in preference on selecting the item from spinner
            CustomPreference.writeString(this, "Part_A_city_id", cityResult.getJSONObject(pos).getString("CityID"));
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }



}
