/*
 * Shows a set of four ITR document images (Aadhar, PAN, passbook, Form 16) for this device and a
 * chosen session, fetched with Volley POST requests. onCreate queues one request for the document
 * paths and one for the session list. The sessions fill the spinner. Each spinner choice stores
 * that session's id in CustomPreference and fetches the documents again, and that request sends
 * the stored id along with the device's ANDROID_ID. Glide loads each returned path into its
 * ImageView, or all four are cleared when the server reports nothing found.
 */
package com.zennerex.sudhakar_advisors;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Display_ITR_Documents extends AppCompatActivity {

    ImageView img_AadharX,img_PanX,img_PassbookX,img_Form16X,back;
    /**
     * Created once by GetDisplayData and reused, so repeated fetches show the same dialog instead
     * of building a new one each time.
     */
    ProgressDialog progress;
    /**
     * Filled from Settings.Secure.ANDROID_ID in onCreate and sent as DeviceId with every document
     * request.
     */
    String device_id="";
    /**
     * One Volley queue, built from the application context, that both the document and the session
     * requests go through.
     */
    RequestQueue requestQueue;
    Spinner spinner_sessionJ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display__i_t_r__documents);

        img_AadharX=(ImageView)findViewById(R.id.img_AadharX);
        img_PanX=(ImageView)findViewById(R.id.img_PanX);
        img_PassbookX=(ImageView)findViewById(R.id.img_PassbookX);
        img_Form16X=(ImageView)findViewById(R.id.img_Form16X);
        spinner_sessionJ=(Spinner)findViewById(R.id.spinner_SessionX);


        requestQueue = Volley.newRequestQueue(getApplicationContext());
        back=(ImageView)findViewById(R.id.back);

        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Both calls only queue requests, so this catch covers building and queueing them, not the
        // responses. Those arrive later on the main thread and may come back in either order.
        try{
            GetDisplayData();
            getSession();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // When sessionDetails sets the adapter, the spinner selects its first entry, which runs
        // this listener and triggers another document fetch.
        spinner_sessionJ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The id is written to CustomPreference before GetDisplayData runs, so that
                // request's getParams reads the newly chosen session rather than the previous one.
                getSeesionId(position);
                GetDisplayData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return super.onSupportNavigateUp();
    }
    /**
     * Shows the wait dialog and queues a POST for the document paths; whichever listener runs is
     * responsible for dismissing the dialog.
     */
    public void GetDisplayData(){
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage("Please Wait While Loading...");
        }
        progress.show();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://portal.example/JsonService/GetITRRequest.aspx",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            progress.setProgress(1);
                            if (progress != null && progress.isShowing()) {
                                progress.dismiss();
                            }
                            JSONObject jObj = new JSONObject(response);
                            JSONArray jsonarr = jObj.getJSONArray("result");
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject jsonobj = jsonarr.getJSONObject(i);

                                // IsFound is compared with the exact string "True", so any other
                                // value, including "true", takes the clearing branch below.
                                if(jsonobj.getString("IsFound").equals("True")){
                                    String aadharPath=jsonobj.getString("AdharPath");
                                    String panPath=jsonobj.getString("PanPath");
                                    String passbookPath=jsonobj.getString("PassbookPath");
                                    String form16Path=jsonobj.getString("Form16Path");

                                    // Server returns paths relative to its pages; make them root-relative
                                    aadharPath=aadharPath.replace("../","/");
                                    panPath=panPath.replace("../","/");
                                    passbookPath=passbookPath.replace("../","/");
                                    form16Path=form16Path.replace("../","/");

                                    Glide.with(getApplicationContext()).load("https://portal.example"+aadharPath).into(img_AadharX);
                                    Glide.with(getApplicationContext()).load("https://portal.example"+panPath).into(img_PanX);
                                    Glide.with(getApplicationContext()).load("https://portal.example"+passbookPath).into(img_PassbookX);
                                    Glide.with(getApplicationContext()).load("https://portal.example"+form16Path).into(img_Form16X);
                                }
                                else{
                                    // Clearing stops images from an earlier session staying on
                                    // screen when the newly selected session has no documents.
                                    Glide.with(getApplicationContext()).clear(img_AadharX);
                                    Glide.with(getApplicationContext()).clear(img_PanX);
                                    Glide.with(getApplicationContext()).clear(img_PassbookX);
                                    Glide.with(getApplicationContext()).clear(img_Form16X);
                                    Toast.makeText(Display_ITR_Documents.this, "** "+jsonobj.getString("Message "), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The dialog is also dismissed on failure; without this it would stay up over the
                // screen after a network error.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final HashMap<String, String> params = new HashMap<>();
                params.put("DeviceId", device_id);
                // Read when Volley builds the request body, so it holds the session the spinner
                // last stored, or an empty string if none has been saved yet.
                params.put("SessionId", CustomPreference.readString(getApplicationContext(),"session_id",""));
                return params;
            }
        };
        // Initial timeout of 600000 ms (ten minutes), one retry, and a backoff multiplier of 1.0,
        // so the retry keeps the same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                600000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }
    /**
     * Raw session array from the last Session.aspx response; getSeesionId indexes into it using
     * the spinner position.
     */
    private JSONArray sessionResult;
    /**
     * Display names only, rebuilt on each sessionDetails call and handed to the spinner's adapter.
     */
    private ArrayList<String> sessionArrayList;
    /**
     * Queues a POST with no parameters for the session list; on success the result array is kept
     * in sessionResult and passed to sessionDetails.
     */
    private void getSession() {
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                "https://portal.example/JsonService/Session.aspx",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            sessionResult = jsonObject.getJSONArray("result");
                            sessionDetails(sessionResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
                    }
                })
        {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                return params;
            }

        };
        // Same ten-minute timeout as the document request, but with Volley's default retry count
        // and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                600000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }
    /**
     * Builds the spinner's labels from each entry's Session field, in array order; an entry that
     * fails to parse is logged and left out of the list.
     */
    private void sessionDetails(JSONArray arr){
        sessionArrayList = new ArrayList<>();
        for(int i = 0; i<arr.length(); i++){
            JSONObject json = null;
            try {
                json = arr.getJSONObject(i);
                sessionArrayList.add(json.getString("Session"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinner_sessionJ.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, sessionArrayList));

    }
    /**
     * Looks up the SessionId at the selected position and saves it under session_id; on a JSON
     * error the previously stored value is left unchanged.
     */
    private void getSeesionId(int position){
        String sessionId="";
        try {
            JSONObject json = sessionResult.getJSONObject(position);
            sessionId = json.getString("SessionId");
            CustomPreference.writeString(getApplicationContext(),"session_id",sessionId);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
