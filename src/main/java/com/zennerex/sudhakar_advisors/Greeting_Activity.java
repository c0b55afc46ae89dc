/*
 * Shows a two-column staggered grid of greeting images fetched from a server, and lets the user
 * upload new pictures, delete selected ones, or pass selected ones on to keyword tagging. onCreate
 * wires the grid to Greeting_Adapter over the shared greetingGetSets list and then calls
 * uploadImage, which posts a listing request and fills that list from the JSON reply. The toolbar
 * menu drives the other paths: upload opens a picker whose result getPath turns into file paths in
 * files, which uploadFiles sends behind a progress dialog; delete joins the selected DocIDs into
 * DelImageJ, which DelData posts after a confirmation dialog. Several server outcomes end by
 * starting a fresh instance of this activity so the grid reloads.
 */
package com.zennerex.sudhakar_advisors;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Greeting_Activity extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult by imageChooser and matched again in
     * onActivityResult to recognise the picker's reply.
     */
    private static final int SELECT_PICTURE = 100;
    Toolbar toolbar;
    /**
     * Absolute file paths collected by getPath from a picker result; uploadFiles reads them, and
     * only a successful upload clears them.
     */
    ArrayList<String> files = new ArrayList<String>();
    ProgressDialog pDialog;
    int REQUEST_CODE = 100;
    RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Backing list shared by greeting_adapter and the adapter made in uploadImage, so getSelected
     * on greeting_adapter sees the same item objects and their checked flags.
     */
    ArrayList<Greeting_get_set> greetingGetSets = new ArrayList<>();
    RequestQueue requestQueue;
    Greeting_Adapter greeting_adapter;
    AlertDialog alertBuilder;
    /**
     * Comma-joined DocIDs chosen for deletion; set in onOptionsItemSelected and read by DelData's
     * getParams when the request is built, so it must be filled before DelData runs.
     */
    String DelImageJ = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_);
        toolbar = findViewById(R.id.toolbar_webViewX);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Greetings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.list_greeting);

        requestQueue = Volley.newRequestQueue(this.getApplicationContext());

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With two vertical spans and items of differing heights, this strategy lets items move
        // between columns to close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        greeting_adapter = new Greeting_Adapter(greetingGetSets, getApplicationContext());
        recyclerView.setAdapter(greeting_adapter);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recomputing span assignments on each scroll state change re-lays items across
                // the two columns so gaps left by images of different heights are closed.
                StaggeredGridLayoutManager v = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                v.invalidateSpanAssignments();
            }
        });
        // The listing request is asynchronous, so the grid stays empty until its reply arrives.
        uploadImage();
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_upload, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.upload) {
            imageChooser();
            return true;
        } else if (item.getItemId() == R.id.gif) {
            startActivity(new Intent(getApplicationContext(), Admin_Image_Upload.class));
            return true;
        } else if (item.getItemId() == R.id.delete) {
            // Reset first so IDs from an earlier delete attempt do not carry into this one.
            DelImageJ = "";
            if (greeting_adapter.getSelected().size() > 0) {
                for (int i = 0; i < greeting_adapter.getSelected().size(); i++) {
                    // A comma is added only once the string has content, so selected items with
                    // IDs 4, 7 and 9 give "4,7,9" with no leading comma.
                    DelImageJ = DelImageJ + (DelImageJ.trim().isEmpty() ? "" : ",") + greeting_adapter.getSelected().get(i).getDocID();
                }
            } else
                Toast.makeText(getApplicationContext(), "No Selection !!", Toast.LENGTH_SHORT).show();

            // With nothing selected no dialog is shown and the event is reported as unhandled.
            if (DelImageJ.trim().isEmpty()) {
                return false;
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("Alert");
                dialog.setMessage("Are you sure ??");
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // DelData only queues the request; its outcome arrives later in its
                            // own listeners.
                            DelData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "error :" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog2, int id) {
                        dialog2.dismiss();
                        // Declining restarts this screen, which reloads the grid and drops the
                        // current selection marks.
                        Intent intent = new Intent(getApplicationContext(), Greeting_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                dialog.show();
                return true;
            }
        } else if (item.getItemId() == R.id.category) {
            String IMGIDs = "";

            if (greeting_adapter.getSelected().size() > 0) {
                for (int i = 0; i < greeting_adapter.getSelected().size(); i++) {
                    // Same joining rule as for deletion: IDs 4 and 7 give "4,7".
                    IMGIDs = IMGIDs + (IMGIDs.trim().isEmpty() ? "" : ",") + greeting_adapter.getSelected().get(i).getDocID();
                }
            } else
                Toast.makeText(this, "No Selection !!", Toast.LENGTH_SHORT).show();

            if (IMGIDs.trim().isEmpty()) {
                return false;
            }
            // The joined IDs go to Create_Keyword in the "IMGIDs" extra; this branch then falls
            // through to the superclass call below instead of returning true.
            Intent intent = new Intent(getApplicationContext(), Create_Keyword.class);
            intent.putExtra("IMGIDs", IMGIDs);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    public void uploadImage() {

        // Posts a listing request; the reply must be a JSON object whose "result" array holds
        // entries, and only entries whose IsFound is exactly the string "True" add an item with
        // their ImgURL and DocID.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://docs-service.example/Greetings/DisplayDocs.aspx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        if (jsonObject1.getString("IsFound").equals("True")) {
                            String imgUrl = jsonObject1.getString("ImgURL");
                            String docID = jsonObject1.getString("DocID");
                            Greeting_get_set get_set = new Greeting_get_set();
                            get_set.setImg(imgUrl);
                            get_set.setDocID(docID);
                            greetingGetSets.add(get_set);
                        }
                    }
                    // The new adapter wraps the same greetingGetSets list, so greeting_adapter,
                    // still used by the menu, keeps seeing every loaded item.
                    Greeting_Adapter adapter = new Greeting_Adapter(greetingGetSets, getApplicationContext());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply or a missing key stops parsing; items added before the
                    // failure stay in the list but no adapter is set for them.
                    Toast.makeText(Greeting_Activity.this, "Some error Occurred  !", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("DocID", "-1");
                params.put("TypeNm", "");
                return params;
            }
        };
        // Allows each attempt 600000 ms (ten minutes) before timing out, with at most one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1));
        requestQueue.add(stringRequest);
    }

    public void Message(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        toast.show();
    }

    public void imageChooser() {
        // create an instance of the
        // intent of the type image
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);

        // pass the constant to compare it
        // with the returned requestCode
        startActivityForResult(Intent.createChooser(i, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * Reads the DATA column from the first row the resolver returns for the URI, and returns null
     * when the query yields no rows.
     */
    public String getPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor;
        cursor = getContentResolver().query(contentUri, proj, // Which columns to return
                null,       // WHERE clause; which rows to return (all rows)
                null,       // WHERE clause selection arguments (none)
                null); // Order-by clause
        int column_index;
        String result = null;
        if (cursor.moveToFirst()) {
            column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(column_index);
        }
        cursor.close();
        return result;
    }

    private String imageToString(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Encodes at JPEG quality 100 and then as Base64 with the DEFAULT flag, which wraps the
        // output in lines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] imageByte = outputStream.toByteArray();
        String encodeImg = Base64.encodeToString(imageByte, Base64.DEFAULT);
        return encodeImg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for other request codes are ignored; a multi-select reply arrives as ClipData
        // and a single pick as getData, and both go through getPath.
        if (requestCode == SELECT_PICTURE && intent != null) {
            // the picker may return several images; more than 25 are ignored
            ClipData clipData = intent.getClipData();
            try {
                if (clipData != null) {

                    if (clipData.getItemCount() > 25) {

                    } else {
                        // the user selected more than one image
                        int count = intent.getClipData().getItemCount();
                        for (int i = 0; i < count; i++) {
                            getPath(intent.getClipData().getItemAt(i).getUri());
                        }
                    }

                }

                if (clipData == null) {
                    // A single pick carries no ClipData, only the URI in getData.
                    getPath(intent.getData());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Uploads only when at least one picked URI resolved to a path; picks that getPath
            // cannot resolve are dropped without notice.
            if (files.size() > 0) {
                uploadFiles();
            }

        }
    }

    public void getPath(Uri selectedImageUri) {
        // Takes the text after the last ':' of the URI path as a MediaStore image _ID, so
        // "/document/image:1234" gives "1234"; with no ':' the whole path is used as the ID.
        String selectedImagePath = new File(selectedImageUri.getPath()).getPath();
        String[] split = selectedImagePath.split(":");//split the path.
        String filePath = split[split.length - 1];
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{filePath}, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // Only a matching row adds a path; with no row the pick adds nothing to files.
            if (cursor.getCount() > 0) {
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                files.add(filePath);
            }
            cursor.close();
        }
    }

    public void uploadFiles() {
        CustomPreference.readString(getApplicationContext(), "MemberID", "");
        // Paths become File objects in the same order they were collected.
        File[] filesToUpload = new File[files.size()];
        for (int counter = 0; counter < files.size(); counter++) {
            filesToUpload[counter] = new File(files.get(counter));
        }
        // updateProgress relies on pDialog, which only showProgress creates, so this must run
        // before the upload can report progress.
        showProgress("Uploading media ...");
        FileUploader uploader = new FileUploader();
        uploader.uploadFiles("https://docs-service.example/Greetings/SaveDocs.aspx", "", getApplicationContext(), filesToUpload, new FileUploader.FileUploaderCallback() {
            @Override
            public void onError() {
                hideProgress();
                Toast.makeText(getApplicationContext(), "Slow Internet Connection !!! ", Toast.LENGTH_SHORT).show();

                // On failure the screen restarts with a fresh, empty files list.
                Intent intent = new Intent(getApplicationContext(), Greeting_Activity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinish(String[] responses) {
                hideProgress();
                Toast.makeText(getApplicationContext(), "File Uploaded Successfully !", Toast.LENGTH_SHORT).show();
                files.clear();

                // Unlike onError, this instance is not finished, so it stays beneath the new one
                // in the back stack.
                Intent intent = new Intent(getApplicationContext(), Greeting_Activity.class);
                startActivity(intent);
            }

            @Override
            public void onProgressUpdate(int currentpercent, int totalpercent, int filenumber) {
                // Only totalpercent drives the dialog, whose maximum is set to 100 in
                // showProgress; currentpercent is only logged.
                updateProgress(totalpercent, "Uploading file " + filenumber, "");
                Log.e("Progress Status", currentpercent + " " + totalpercent + " " + filenumber);
            }
        });
    }

    public void updateProgress(int percentage, String title, String message) {
        pDialog.setTitle(title);
        pDialog.setMessage(message);
        pDialog.setProgress(percentage);
    }

    /**
     * One dialog is reused across uploads; if it is already visible it is dismissed and shown
     * again with the new settings, and any exception while showing is dropped so the upload still
     * starts.
     */
    public void showProgress(String message) {
        try {
            if (pDialog == null) {
                pDialog = new ProgressDialog(this);
            }
            pDialog.setCancelable(false);
            pDialog.setTitle("Please wait");
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setMax(100);
            pDialog.setMessage(message);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            pDialog.show();
        } catch (Exception e) {
        }
    }

    public void hideProgress() {
        try {
            // The catch also covers the case where showProgress never created the dialog.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public void Refresh() {
        // Starts the intent that launched this screen again, placing a new instance on top of this
        // one.
        startActivity(getIntent());
    }

    public void DelData() {
        // Sends DelImageJ as the DocIDs parameter and shows the message from the first entry of
        // the reply's "result" array.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://docs-service.example/Greetings/DelDocs.aspx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    String Result = jsonObject1.getString("Message ");
                    Toast.makeText(Greeting_Activity.this, Result, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Greeting_Activity.this, "error :" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both a parsed reply and a JSON failure, so either way the screen
                // reloads; a network error only shows a toast and leaves the screen as it is.
                Intent intent = new Intent(getApplicationContext(), Greeting_Activity.class);
                startActivity(intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("DocIDs", DelImageJ);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1));
        requestQueue.add(stringRequest);
    }
}
