/*
 * Shows the profile tied to this device. onCreate looks up the labels, reads the device's
 * ANDROID_ID and calls viewProfileApi, which posts that id through a Volley queue while a progress
 * dialog is shown. Whichever listener answers dismisses the dialog. On success the first element
 * of the "result" array fills the name, mobile, email, PAN and agent-type labels; otherwise its
 * message is toasted. The back arrow hands off to onBackPressed.
 */
package com.zennerex.sudhakar_advisors;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_View_Profile extends AppCompatActivity {

    TextView txtJ, txt_nameJ, txt_mobileJ, txt_emailJ, txt_panJ, txt_agentJ;
    ImageView backJ;
    ProgressDialog progress;
    String device_id;
    RequestQueue requestQueue;
    /**
     * Per-attempt timeout in milliseconds: 600000 ms is ten minutes.
     */
    int MY_SOCKET_TIMEOUT_MS = 600000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);

        txtJ = (TextView) findViewById(R.id.txt);
        txt_nameJ = (TextView) findViewById(R.id.txt_view_profile_nameX);
        txt_mobileJ = (TextView) findViewById(R.id.txt_view_profile_mobileX);
        txt_emailJ = (TextView) findViewById(R.id.txt_view_profile_emailX);
        txt_panJ = (TextView) findViewById(R.id.txt_view_profile_panX);
        txt_agentJ = (TextView) findViewById(R.id.txt_view_profile_agentX);
        backJ = (ImageView) findViewById(R.id.back);
        txtJ.setText("PROFILE");

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // This id is the only value the request carries, sent as "DeviceId".
        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        backJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // An exception while building or queueing the request is only printed, and the labels keep
        // whatever the layout gave them.
        try {
            viewProfileApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void viewProfileApi() {
        // The dialog is built once and reused, so repeated calls show the same instance instead of
        // stacking new ones.
        if (progress == null) {
            progress = new ProgressDialog(Activity_View_Profile.this);
            progress.setMessage("Please Wait While Loading...");
        }
        progress.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Activity.LICAgentDetail, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is dismissed before parsing, so a reply that makes the parsing
                    // below throw still hides it.
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Only the first element of "result" is read; an empty array throws a
                    // JSONException, which the catch prints.
                    JSONObject json_data = jsonArray.getJSONObject(0);

                    // This is an exact, case-sensitive match, so "true" or "TRUE" take the else
                    // branch.
                    if (json_data.getString("IsFound").equals("True")) {
                        txt_nameJ.setText(json_data.getString("AgentName"));
                        txt_mobileJ.setText(json_data.getString("MobileNo"));
                        txt_emailJ.setText(json_data.getString("Email"));
                        txt_panJ.setText(json_data.getString("Pan"));
                        // parseBoolean ignores case and treats anything but "true" as false:
                        // "True" gives the agent label, while "Yes" or "1" give "Other".
                        boolean IsLicAgent = Boolean.parseBoolean(json_data.getString("IsLicAgent"));
                        txt_agentJ.setText(IsLicAgent ? "LIC Agent" : "Other");
                    } else {
                        Toast.makeText(getApplicationContext(), json_data.getString("Message "), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network failures and timeouts end here; the dialog is closed and nothing is
                // shown to the user.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("DeviceId", device_id);
                return params;
            }
        };
        // The multiplier of 1.0 lets Volley add timeout × 1.0 before the single retry, so the
        // second attempt waits 1200000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
