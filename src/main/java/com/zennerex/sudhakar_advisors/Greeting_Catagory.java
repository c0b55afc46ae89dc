/*
 * Shows greeting categories in a two-column grid, fetched once from the server when the screen
 * opens. getCategories posts to URL_Activity.GetCategoriesForUser without parameters, keeps each
 * "result" entry whose IsFound is exactly "True" as a Greeting_UI_getset holding its CatID, Image
 * and Keyword, and then installs a Greeting_UI_adapter over the collected list.
 */
package com.zennerex.sudhakar_advisors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Greeting_Catagory extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<Greeting_UI_getset> list = new ArrayList<>();
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting__catagory);

        recyclerView = (RecyclerView) findViewById(R.id.list_catagoryX);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        getCategories();
    }

    public void getCategories() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Activity.GetCategoriesForUser, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        if (jsonObject1.getString("IsFound").equals("True")) {
                            Greeting_UI_getset ui_getset = new Greeting_UI_getset();
                            ui_getset.setCatID(jsonObject1.getString("CatID"));
                            ui_getset.setImage(jsonObject1.getString("Image"));
                            ui_getset.setKeyword(jsonObject1.getString("Keyword"));
                            list.add(ui_getset);
                        }
                    }
                    // The adapter is set only after the whole reply parses, so a JSON error or
                    // missing key leaves the grid with no adapter and nothing shown.
                    recyclerView.setAdapter(new Greeting_UI_adapter(list, getApplicationContext()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged; the screen stays empty.
                error.printStackTrace();
            }
        });
        // Allows each attempt 600000 ms (ten minutes) before timing out, with at most one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
