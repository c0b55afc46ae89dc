/*
 * Shows a menu of tool tiles, each of which launches another screen. When the screen is created,
 * and again each time it restarts, it posts this device's Android ID to the LIC agent detail
 * endpoint. The reply decides which tile is visible: Form 16 upload or the Part A / Part B forms.
 * onCreate must bind the views and read device_id before the first request, because the response
 * handler changes those views and getParams reads device_id. One progress dialog and one request
 * queue are shared across all lookups.
 */
package com.zennerex.sudhakar_advisors;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class Useful_Tool_Activity extends AppCompatActivity
{
    /**
     * Tile views bound in onCreate. The response handler toggles Form16_open_Activityj and
     * linear_partA_PartBJ; the rest only launch screens.
     */
    LinearLayout Form16_open_Activityj,linear_formAJ,linear_formBJ,linear_partA_PartBJ,ITR_file_Requestj,Edit_ProfileJ,ProfileJ,greetingJ,admin;
    ProgressDialog progress;
    ImageView backJ;
    CardView    greetings;
    String device_id;

    RequestQueue requestQueue;
    /**
     * 600000 ms is ten minutes per attempt.
     */
    int MY_SOCKET_TIMEOUT_MS = 600000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useful_tool_activity);

        // One queue per activity instance, reused by every lookup including those started from
        // onRestart.
        requestQueue= Volley.newRequestQueue(getApplicationContext());

        linear_formAJ= findViewById(R.id.linear_formAX);
        Form16_open_Activityj= findViewById(R.id.linear_form16open_activityX);
        ITR_file_Requestj= findViewById(R.id.linear_ITR_file_requestX);
        Edit_ProfileJ= findViewById(R.id.linear_edit_profileX);
        ProfileJ= findViewById(R.id.linear_profileX);
        backJ=(ImageView)findViewById(R.id.back);
        linear_formBJ= findViewById(R.id.linear_formBX);
        linear_partA_PartBJ= findViewById(R.id.linear_partA_PartBX);
        greetingJ= findViewById(R.id.linear_greetng);
        admin= findViewById(R.id.linear_newGreetings);

        // ANDROID_ID identifies this device to the server. It is stored here so getParams can read
        // it later, when the request is actually sent.
        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);


        Form16_open_Activityj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(getApplicationContext(),Form16Upload_Request.class));
            }
        });


        ITR_file_Requestj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getApplicationContext(),ITR_File_Document_Request.class));
            }
        });


        Edit_ProfileJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),Activity_Edit_Your_Profile.class));
            }
        });


        ProfileJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),Activity_View_Profile.class));
            }
        });


       linear_formAJ.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view)
           {
               Intent formAJ=new Intent(getApplicationContext(),Form_PartA.class);
               startActivity(formAJ);
           }
       });

        linear_formBJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent formBJ=new Intent(getApplicationContext(),Form_PartB.class);
                startActivity(formBJ);
            }
        });


        greetingJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(getApplicationContext(), Greeting_Activity.class));
            }
        });


        // Opens the same Greeting_Activity as the greetingJ tile.
        admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(getApplicationContext(), Greeting_Activity.class));
            }
        });


        // Runs after every view and device_id are set, so the response handler and getParams find
        // them ready.
        try {
            viewProfileApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        backJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    private void viewProfileApi()
    {
        // Created once and then reused, so repeated lookups from onRestart show the same dialog
        // rather than stacking new ones.
        if (progress == null)
        {
            progress = new ProgressDialog(Useful_Tool_Activity.this);
            progress.setMessage("Please Wait While Loading...");
        }

        progress.show();


        StringRequest postRequest = new StringRequest(Request.Method.POST,URL_Activity.LICAgentDetail, new Response.Listener<String>() {

            @Override
            public void onResponse(String response)
            {

                try
                {
                    progress.setProgress(1);
                    // Dismissed before parsing so that a malformed reply, which jumps to the catch
                    // block, does not leave the dialog on screen.
                    if (progress != null)
                    {
                        if (progress.isShowing())
                        {
                            progress.dismiss();
                        }
                    }

                    // Expects a shape like {"result":[{"IsFound":"True","IsLicAgent":"true"}]}.
                    // Only the first array element is read, and an empty array throws and ends in
                    // the catch block.
                    JSONObject jRootobject = new JSONObject(response);
                    JSONArray jArray = jRootobject.getJSONArray("result");

                    JSONObject jobject=jArray.getJSONObject(0);
                    String isFound=jobject.getString("IsFound");

                    // Case-sensitive: "true" or "TRUE" fail this test. When it fails, both tiles
                    // keep their layout visibility.
                    if(isFound.equals("True"))
                    {
                        // LIC agents get the Form 16 upload, everyone else the Part A / Part B forms
                        boolean islicAgent = Boolean.parseBoolean(jobject.getString("IsLicAgent"));
                        // parseBoolean ignores case and returns true only for "true". For example,
                        // "True" gives true, while "1" or "yes" gives false and shows the Part A /
                        // Part B tile.
                        if(islicAgent)
                        {
                            Form16_open_Activityj.setVisibility(View.VISIBLE);
                            linear_partA_PartBJ.setVisibility(View.GONE);
                        }
                        else {

                            linear_partA_PartBJ.setVisibility(View.VISIBLE);
                            // INVISIBLE hides the Form 16 tile but keeps its space in the layout,
                            // unlike the GONE used for the other tile.
                            Form16_open_Activityj.setVisibility(View.INVISIBLE);
                        }


                    }

                }
                catch (Exception e)
                {
                   // Any parse failure is only logged, so the tiles stay as they were and the user
                   // sees no message.
                   e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                // Network failure or timeout, after the one retry, reaches here. The dialog is
                // closed before the toast appears.
                if (progress != null && progress.isShowing())
                {
                    progress.dismiss();
                }
                // Concatenating with "" turns the VolleyError into its toString text for display.
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
            }
        }){

            @Override
            protected Map<String,String> getParams() throws AuthFailureError
            {
                // Volley sends these as the form-encoded body of the POST, with DeviceId as the
                // only field.
                HashMap<String,String> params = new HashMap<>();
                params.put("DeviceId", device_id);
                return params;
            }
        };

        // One retry with backoff multiplier 1: the first attempt waits 600000 ms, then
        // DefaultRetryPolicy grows the timeout to 600000 + 600000 × 1 = 1200000 ms for the retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                1,
                1f));

        requestQueue.add(postRequest);
    }


    @Override
    public void onBackPressed()
    {
        // Only delegates, so the back arrow behaves the same as the system back button.
        super.onBackPressed();
    }


    @Override
    protected void onRestart()
    {
        super.onRestart();

        // Runs the lookup again when the user returns from a launched screen, so the visible tile
        // follows the server's current answer for this device.
        viewProfileApi();
    }


}
