/*
 * Fetches a document link for a PAN and a chosen session, then opens it. onCreate fills the PAN
 * from the saved "Reg_Pan_No" preference and calls getSession, which fills the spinner from the
 * "result" array. The spinner listener copies the matching "SessionId" into session_id. The button
 * runs getForm, which posts the PAN, session_id and part; when the reply says found, it starts an
 * ACTION_VIEW intent for the returned path. Subclasses change only part, which feeds both the
 * title and the "Part" parameter.
 */
package com.zennerex.sudhakar_advisors;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Form 16 Part A; Form_PartB is the same screen for part "B".
 */
public class Form_PartA extends AppCompatActivity {

    /**
     * Form_PartB's constructor sets this to "B" before onCreate runs, so both the title and the
     * request use the subclass value.
     */
    String part = "A";
    TextView txtJ;
    EditText edit_panJ;
    Spinner spinner_sessionJ;
    Button Cmd_get_formJ;
    ImageView backJ;
    ProgressDialog progress;
    RequestQueue requestQueue;
    /**
     * This stays "" until the spinner reports a selection, so a getForm call before the sessions
     * load posts an empty SessionId.
     */
    String session_id = "";
    /**
     * Both this array and sessionArrayList come from the same response, so a spinner position
     * indexes the same row in each.
     */
    private JSONArray sessionResult;
    private ArrayList<String> sessionArrayList;
    int MY_SOCKET_TIMEOUT_MS = 600000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_part_a);

        txtJ = (TextView) findViewById(R.id.txt);
        edit_panJ = (EditText) findViewById(R.id.edit_part_panX);
        spinner_sessionJ = (Spinner) findViewById(R.id.spinner_part_sessionX);
        Cmd_get_formJ = (Button) findViewById(R.id.Cmd_get_formX);
        backJ = (ImageView) findViewById(R.id.back);
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        txtJ.setText("Form 16 Part " + part);
        // The default "" leaves the field blank when no PAN has been saved.
        edit_panJ.setText(CustomPreference.readString(getApplicationContext(), "Reg_Pan_No", ""));

        spinner_sessionJ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                try {
                    // Setting the adapter fires this for position 0, so the first session is
                    // selected without a tap.
                    session_id = sessionResult.getJSONObject(position).getString("SessionId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Cmd_get_formJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Exceptions while building the request are only printed.
                    getForm();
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
            getSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSession() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Activity.Session,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonobject = new JSONObject(response);
                            // This is assigned before setAdapter, so the selection callback fired
                            // by setAdapter finds it.
                            sessionResult = jsonobject.getJSONArray("result");
                            sessionArrayList = new ArrayList<String>();
                            for (int i = 0; i < sessionResult.length(); i++) {
                                // The spinner shows the "Session" text, and index i here is the
                                // same position later looked up in sessionResult.
                                sessionArrayList.add(sessionResult.getJSONObject(i).getString("Session"));
                            }
                            spinner_sessionJ.setAdapter(new ArrayAdapter<String>(Form_PartA.this, android.R.layout.simple_spinner_dropdown_item, sessionArrayList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the error's text is shown; the spinner stays empty and session_id stays "".
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The empty map makes the POST carry no form fields.
                return new HashMap<String, String>();
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    public void getForm() {
        // Whitespace-only input counts as empty, so nothing is sent and the dialog is not shown.
        if (edit_panJ.getText().toString().trim().isEmpty()) {
            edit_panJ.setError("enter PAN card no.");
            edit_panJ.requestFocus();
            return;
        }

        // One dialog instance is reused across clicks.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage("Please Wait While Loading...");
        }
        progress.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Activity.PartA_PartBForm16,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The dialog is dismissed before parsing, so a parse failure below
                            // still hides it.
                            if (progress != null && progress.isShowing()) {
                                progress.dismiss();
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            JSONObject jObject3 = jsonArray.getJSONObject(0);
                            // This is an exact, case-sensitive comparison with "True".
                            if (jObject3.getString("IsFound").equals("True")) {
                                String file_path = jObject3.getString("Path");
                                // The returned path goes to whichever app handles ACTION_VIEW for
                                // that URI.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(file_path));
                                startActivity(browserIntent);
                            } else {
                                Toast.makeText(getApplicationContext(), jObject3.getString("Message "), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // Failures close the dialog and are only printed.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // Volley reads and trims the field again when it builds the body, matching the
                // check at the top.
                params.put("Pan", edit_panJ.getText().toString().trim());
                params.put("SessionId", session_id);
                params.put("Part", part);
                return params;
            }
        };
        // The timeout is 600000 ms with one retry; the multiplier of 1.0 doubles it to 1200000 ms
        // for the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
