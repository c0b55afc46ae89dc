/*
 * Lets a user fetch a quarterly Form 16 document by PAN, session and quarter from a remote JSON
 * service and open it with ACTION_VIEW. On create, a chain of Volley POSTs runs in order: the
 * session list fills its spinner, then the quarter list fills its spinner, then a device lookup
 * fills the PAN field, each step started from the previous response. Spinner selections are
 * written to CustomPreference, and uploadApi reads those stored values back to build its request
 * rather than reading the spinners. All requests share one RequestQueue and the same timeout and
 * retry settings.
 */
package com.zennerex.sudhakar_advisors;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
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

public class Form16Upload_Request extends AppCompatActivity {

    Spinner spinner_quarterlyJ, spinner_sessionJ;
    TextView edit_pan_card;
    Button Cmd_search_pdfJ;
    private ArrayList<String> sessionArrayList;
    /**
     * Raw session array from the server; getSeesionId indexes it by spinner position, so it must
     * stay aligned with sessionArrayList.
     */
    private JSONArray sessionResult;
    private JSONArray quaterlyResult;
    private ArrayList<String> quaterlyArrayList;
    ProgressDialog progress;
    String Pan_No;
    /**
     * Request timeout in milliseconds, 600000 ms being ten minutes, used by every request's
     * DefaultRetryPolicy.
     */
    int MY_SOCKET_TIMEOUT_MS = 600000;
    RequestQueue requestQueue;
    ImageView backJ;
/**
 * Android ID of this device, read in onCreate and sent as DeviceId by getDeviceDetailsApi.
 */
String device_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_sixteen_layout);

        edit_pan_card = (TextView) findViewById(R.id.edit_pan_cardX);
        spinner_quarterlyJ = (Spinner) findViewById(R.id.spinner_quarterlyX);
        spinner_sessionJ = (Spinner) findViewById(R.id.spinner_sessionX);
        Cmd_search_pdfJ = (Button) findViewById(R.id.Cmd_search_pdfX);
        // One queue per activity instance, shared by every request below.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        backJ = (ImageView) findViewById(R.id.back);


        // Set before getSession runs, so it is already filled when the chain reaches
        // getDeviceDetailsApi two responses later.
        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);


        spinner_quarterlyJ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                getQuaterlyId(position);
                String select_quartly = parent.getItemAtPosition(position).toString();

                // The quarter's display text, not its ID, is what uploadApi later sends as
                // Quarter.
                CustomPreference.writeString(Form16Upload_Request.this, "select_quartly", select_quartly);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_sessionJ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Stores both the selected SessionId under "session_id" and the label under
                // "selectSession"; only the label is read by uploadApi.
                getSeesionId(position);
                String select_session = parent.getItemAtPosition(position).toString();
                CustomPreference.writeString(Form16Upload_Request.this, "selectSession", select_session);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        Cmd_search_pdfJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from building the request are only logged, so a failed tap leaves the
                // screen unchanged.
                try {
                    uploadApi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        backJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        try {
            // Starts the session, quarter and device-lookup chain; later steps run only if this
            // response parses.
            getSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the device ID and fills the PAN field: an entry with IsFound "True" contributes the
     * text after the last comma of its message, for example "x,y,ABCDE1234F" gives "ABCDE1234F",
     * and a message without a comma is used whole. Any other entry, or a response that fails to
     * parse, falls back to the stored Reg_Pan_No, empty if none. Each entry overwrites the field,
     * so the last one wins. A network error is only logged and leaves the field as it was.
     */
    public void getDeviceDetailsApi(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://taxportal.example/jsonService/MatchDeviceId.aspx",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject3 = jsonArray.getJSONObject(i);
                                if (jObject3.getString("IsFound").equals("True"))
                                {
                                    // the last comma-separated part of the message is the PAN
                                    String message = jObject3.getString("Message ");
                                    String[] parts = message.split(",");
                                    String pan = parts[parts.length - 1];

                                  edit_pan_card.setText(pan);

                                } else {

                                    Pan_No=CustomPreference.readString(getApplicationContext(),"Reg_Pan_No","");
                                    edit_pan_card.setText(Pan_No);
                                }


                            }


                        } catch (JSONException e) {
                            Pan_No=CustomPreference.readString(getApplicationContext(),"Reg_Pan_No","");
                            edit_pan_card.setText(Pan_No);
                        }
                    }
                },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("DeviceId",device_id);
                return params;
            }
        };
        // One retry with a backoff multiplier of 1.0, so the second attempt gets the same
        // ten-minute timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
    /**
     * Fetches the quarter list with no parameters; on a parsable response it fills the quarter
     * spinner and then starts the device lookup, while a parse or network failure is only logged
     * and ends the chain there.
     */
    public void getQuarterly() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://taxportal.example/JsonService/FillQuarter.aspx",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonobject = new JSONObject(response);
                            quaterlyResult = jsonobject.getJSONArray("result");
                            quarterlyDetails(quaterlyResult);
                            getDeviceDetailsApi();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }
        };


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the spinner labels from each entry's "Type"; an entry that fails to parse is logged
     * and skipped, and the adapter is replaced on every call.
     */
    public void quarterlyDetails(JSONArray quaterlyResult) {

        quaterlyArrayList = new ArrayList<String>();

        for (int i = 0; i < quaterlyResult.length(); i++) {

            try {
                JSONObject json = quaterlyResult.getJSONObject(i);
                quaterlyArrayList.add(json.getString("Type"));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        spinner_quarterlyJ.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, quaterlyArrayList));
    }


    /**
     * Reads the "ID" of the entry at the selected position; a position outside the array or a
     * missing key raises JSONException, which is logged.
     */
    public void getQuaterlyId(int position) {
        String quartly_id;
        try {


            JSONObject json = null;
            json = quaterlyResult.getJSONObject(position);

            quartly_id=  json.getString("ID");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * First step of the load chain; on success it fills the session spinner and requests quarters,
     * and on a network error it shows the error text in a toast instead.
     */
    private void getSession() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://taxportal.example/JsonService/Session.aspx",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonobject = new JSONObject(response);
                            sessionResult = jsonobject.getJSONArray("result");
                            sessionDetails(sessionResult);

                            getQuarterly();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                return params;
            }
        };


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Same pattern as quarterlyDetails, using each entry's "Session" as the label.
     */
    private void sessionDetails(JSONArray sessionResult) {

        sessionArrayList = new ArrayList<String>();

        for (int i = 0; i < sessionResult.length(); i++) {

            try {
                JSONObject json = sessionResult.getJSONObject(i);
                sessionArrayList.add(json.getString("Session"));

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        spinner_sessionJ.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, sessionArrayList));


    }

    private void getSeesionId(int position) {
        String session_id;
        try {

            JSONObject json=null;
            json = sessionResult.getJSONObject(position);

            session_id= json.getString("SessionId");

            // Written on every selection, so the stored ID follows the latest choice.
            CustomPreference.writeString(Form16Upload_Request.this, "session_id", session_id);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends PAN, quarter text and session prefix, then opens the returned file path or shows the
     * server's message. The session is the stored label cut to its first four characters, for
     * example "ABCDEFG" becomes "ABCD"; a label shorter than four is sent whole.
     */
    public void uploadApi() {
        String select_session = CustomPreference.readString(Form16Upload_Request.this,"selectSession", "").toString();
        String desiredsession = select_session.length() < 4 ? select_session : select_session.substring(0, 4);//first four character using substring method

        // Only a fully empty field is rejected; a value of spaces passes here and is trimmed to
        // empty when the params are built.
        if (edit_pan_card.getText().toString().isEmpty()) {
            edit_pan_card.setError("enter PAN card no.");
            edit_pan_card.requestFocus();
            return;
        }


        // The dialog is created on first use and reused for later taps.
        if(progress==null)
        {
            progress = new ProgressDialog(this);
            progress.setMessage("Please Wait While Loading...");

        }



        // Stays visible until the response or error listener dismisses it.
        progress.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://taxportal.example/JsonService/Form16Quarterly.aspx",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {

                            Form16Upload_Request.this.progress.setProgress(1);
                            // Dismissed before parsing so a malformed response does not leave the
                            // dialog open.
                            if (progress != null && progress.isShowing()) {
                                progress.dismiss();

                            }
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            // Only the first result entry is used; an empty array throws
                            // JSONException, which is logged.
                            JSONObject jObject3 = jsonArray.getJSONObject(0);
                            if (jObject3.getString("IsFound").equals("True"))
                            {
                                String file_path = jObject3.getString("Path");

                                // The returned path is opened with ACTION_VIEW, letting the system
                                // choose an app for it.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(file_path));
                                startActivity(browserIntent);



                            } else {
                                // The key includes the trailing space as written, matching
                                // getDeviceDetailsApi.
                                String error = jObject3.getString("Message ");
                                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();

                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it sends the request, so the PAN and stored quarter
                // are read then, while desiredsession was fixed when the button was tapped.
                params.put("Pan", edit_pan_card.getText().toString().trim());
                params.put("Quarter", CustomPreference.readString(Form16Upload_Request.this, "select_quartly", ""));
                params.put("SessionId", desiredsession);

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        requestQueue.add(stringRequest);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reruns the whole load chain when the activity returns, replacing both spinner adapters
        // and refilling the PAN field.
        getSession();
    }
}
