/*
 * Hosts the screen for a single case: a chat page in a WebView with a JavaScript bridge, plus an
 * Update, Details or Case Closure fragment picked from the launch extras and the session's page
 * value. onCreate reads the session, starts the GPS service, loads the chat page, and then adds
 * the fragment. The WebView client keeps links to the chat host inside the WebView and sends other
 * links to outside apps, showing a blocking progress dialog while each page loads. Incoming chat
 * messages raise a badge count, and the options menu is rebuilt to show it. The casedetails
 * listener parses case rows into fdata and dismisses mPDialog whenever a response, connection
 * notice or error arrives.
 */
package com.bribevex.gvkemri108.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bribevex.gvkemri108.R;
import com.bribevex.gvkemri108.entities.VehicleResponse;
import com.bribevex.gvkemri108.entities.WebAppInterface;
import com.bribevex.gvkemri108.fragment.Details;
import com.bribevex.gvkemri108.fragment.UpdateFragment;
import com.bribevex.gvkemri108.network.ConnectionDetector;
import com.bribevex.gvkemri108.services.GpsReadingService;
import com.bribevex.gvkemri108.services.ServiceListener;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.MyLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that joins the chat WebView, the case fragments and the chat badge on the toolbar menu.
 */
public class CommonActivity extends AppCompatActivity {
    RelativeLayout main_content;
    Context context;
    SessionManager session;
    ConnectionDetector cd;
    HashMap<String, String> user;
    WebView main_view;
    WebAppInterface webAppInterface;
    TabLayout tabLayout;
    /**
     * Grows with every successful case response, because one map per array element is appended and
     * the list is never cleared here, so repeated responses add duplicate rows.
     */
    ArrayList<HashMap<String, String>> fdata = new ArrayList<HashMap<String, String>>();
    Fragment fragment;
    /**
     * Static and set in onCreate, so it holds the views of the most recently created instance of
     * this activity.
     */
    public static Toolbar toolbar;
    public static TextView mTitle;
    MenuItem menufinal;
    /**
     * Session page value; an empty "page" entry selects the Update or Details screen, and anything
     * else selects Case Closure.
     */
    HashMap<String, String> page;
    /**
     * Created in onCreate and dismissed by each of the casedetails callbacks.
     */
    private Dialog mPDialog;
    String CaseID = "";
    String CaseStatus = "";
    String ass_lat = "";
    String ass_lon = "";
    String locaddress = "";
    /**
     * Progress dialog for the WebView's current page load; it is replaced on each page start.
     */
    ProgressDialog prDialog;
    /**
     * Badge value for the chat menu item; it starts at 0 and goes up by one for each message
     * passed to recivemsg.
     */
    private int mNotificationsCount = 0;
    private static final String CHAT_URL = "https://chat.example/CitizenAppChatSample1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        context = this;
        main_content = (RelativeLayout) findViewById(R.id.main_content);
        session = new SessionManager(getApplicationContext());
        cd = ConnectionDetector.getconnectionDetectorInstance(CommonActivity.this);
        user = session.getUserDetails();
        page = session.getPage();
        // The GPS service is started each time this activity is created, before any view setup.
        startService(new Intent(this, GpsReadingService.class));

        mPDialog = CommonUtils.createProgressDilaog(
                CommonActivity.this, getResources().getString(R.string.action_please_wait));
        main_view = (WebView) findViewById(R.id.main_view);
        // Must run after user is read from the session, since the chat URL is built from the
        // username.
        loadChatPage();
        // With no extras, all five case fields stay empty strings, so CaseStatus "" does not match
        // "In Progress" and the Details screen is shown.
        if (getIntent().getExtras() != null) {

            CaseID = getIntent().getExtras().getString("CaseID");
            CaseStatus = getIntent().getExtras().getString("CaseStatus");
            ass_lat = getIntent().getExtras().getString("ass_lat");
            ass_lon = getIntent().getExtras().getString("ass_lon");
            locaddress = getIntent().getExtras().getString("locaddress");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.title);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // An empty page entry picks the fragment by case status. For example, CaseStatus "in
        // progress" matches regardless of case and shows Update with all five values. Any other
        // status shows Details with only CaseID and CaseStatus.
        if (CommonUtils.isEmptyString(page.get("page")) ){

            if (CaseStatus.equalsIgnoreCase("In Progress")) {

                mTitle.setText("Update");
                Bundle b = new Bundle();
                b.putString("CaseID", CaseID);
                b.putString("CaseStatus", CaseStatus);
                b.putString("ass_lat", ass_lat);
                b.putString("ass_lon", ass_lon);
                b.putString("locaddress", locaddress);
                UpdateFragment updateFragment = new UpdateFragment();
                updateFragment.setArguments(b);
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.container, updateFragment)
                        .commit(); }

            else {
                mTitle.setText("Details");
                Bundle b = new Bundle();
                b.putString("CaseID", CaseID);
                b.putString("CaseStatus", CaseStatus);
                Details detailsFragment = new Details();
                detailsFragment.setArguments(b);
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.container, detailsFragment)
                        .commit(); }
        }else{
            mTitle.setText("Case Closure");
            Bundle b = new Bundle();
            b.putString("CaseID", CaseID);
            b.putString("CaseStatus", CaseStatus);
            b.putString("ass_lat", ass_lat);
            b.putString("ass_lon", ass_lon);
            b.putString("locaddress", locaddress);
            UpdateFragment updateFragment = new UpdateFragment();
            updateFragment.setArguments(b);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, updateFragment)
                    .commit(); }
        }

    public void loadChatPage() {
        main_view.setWebViewClient(new MyWebViewClient());
        //Enable JavaScript
        main_view.getSettings().setJavaScriptEnabled(true);
        webAppInterface = new WebAppInterface(CommonActivity.this, "Common");
        main_view.addJavascriptInterface(webAppInterface, "Android");
        main_view.getSettings().setDomStorageEnabled(true);
        main_view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Uri.encode escapes the username, so spaces or ampersands in it cannot break into extra
        // query parameters.
        main_view.loadUrl(CHAT_URL + "?userid=2&username=" + Uri.encode(user.get("username")) + "&usertype=Driver");

    }

    /**
     * Matches on scheme and host only. A URL on the chat host with a different path counts as
     * chat, while one that differs only in host does not. A URL without a scheme fails, because
     * equalsIgnoreCase(null) is false.
     */
    private static boolean isChatUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri chat = Uri.parse(CHAT_URL);
        return chat.getScheme().equalsIgnoreCase(target.getScheme())
                && chat.getHost().equalsIgnoreCase(target.getHost());
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isChatUrl(url)) {
                view.loadUrl(url);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

            // Each page start creates a new blocking dialog. One left by an earlier start that has
            // not finished is dismissed first, since onPageFinished dismisses only the latest.
            if (prDialog != null) {
                prDialog.dismiss();
            }
            // Not cancelable, so the user is blocked until onPageFinished runs for this load.
            prDialog = new ProgressDialog(CommonActivity.this);
            prDialog.setMessage("Please wait...");
            prDialog.setCancelable(false);
            prDialog.show();
        }



        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            if (prDialog != null) {
                prDialog.dismiss();
            }

        }


    }

    /**
     * Bumps the badge by one from the current count; with a count of 0, one call makes the badge
     * show 1.
     */
    public void recivemsg(String data, CommonActivity mContext) {
        updateNotificationsBadge(mNotificationsCount+1, mContext);

    }
    @Override
    public void onBackPressed() {
        // After the default back handling, the dashboard is started explicitly with a slide
        // animation and this activity is finished. The toolbar's up arrow takes the same path.
        super.onBackPressed();
        Intent drdesc = new Intent(CommonActivity.this, DashBoardactivity.class);
        startActivity(drdesc);
        overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
        this.finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat, menu);
        menufinal = menu.findItem(R.id.chat_item);
        // The chat item's icon must be a LayerDrawable for this cast. The badge is redrawn from
        // mNotificationsCount on each rebuild of the menu.
        CommonUtils.setBadgeCount(this, (LayerDrawable) menufinal.getIcon(), mNotificationsCount);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.chat_item) {
            startActivity(new Intent(CommonActivity.this, ChatActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void updateNotificationsBadge(int count, CommonActivity mContext) {
        // Only the stored count changes here; the visible badge updates when the menu is rebuilt.
        mNotificationsCount = count;

        // force the ActionBar to relayout its MenuItems.
        // onCreateOptionsMenu(Menu) will be called again.
        invalidateOptionsMenu();
    }

    /**
     * Callbacks may arrive off the main thread, so each one posts its work to the UI thread before
     * it touches dialogs or views.
     */
    ServiceListener casedetails = new ServiceListener() {
        @Override
        public void notifyResponse(final String json, final String code) {
            if (context == null) {
                return;
            }
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A null body is ignored entirely, which leaves mPDialog as it was.
                    if (json != null) {
                        MyLog.d("debug", "resporig--> " + json);
                        /** Create a Gson Object */
                        Gson gson = new GsonBuilder()
                                .setDateFormat("MM/dd/yyyy HH:mm:ss").create();

                        /** Get the JSON Data */
                        VehicleResponse response = gson
                                .fromJson(json, VehicleResponse.class);

                        // Any code other than "200" just dismisses the dialog without showing a
                        // message.
                        if (!code.equalsIgnoreCase("200")) {
                            if (mPDialog != null) {
                                mPDialog.dismiss();
                            }
                        } else {
                            if (mPDialog != null) {
                                mPDialog.dismiss();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String status = jsonObject.getString("Status").trim();
                                if ("Success"
                                        .equalsIgnoreCase(status)) {
                                    // Data is read as a string and parsed again, which works
                                    // whether the server sends the array directly or as a
                                    // JSON-encoded string.
                                    String dat = jsonObject.getString("Data").trim();
                                    JSONArray jsonArray = new JSONArray(dat);
                                    // Each of the eleven fields is required. A missing one throws
                                    // JSONException, which ends the loop, but the rows already
                                    // added stay in fdata.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                        HashMap<String, String> userperm = new HashMap<String, String>();
                                        userperm.put("Category", jsonObject1.getString("Category").trim());
                                        userperm.put("ChiefComplaint", jsonObject1.getString("ChiefComplaint").trim());
                                        userperm.put("FromAddress", jsonObject1.getString("FromAddress").trim());
                                        userperm.put("ToAddress", jsonObject1.getString("ToAddress").trim());
                                        userperm.put("RequestTime", jsonObject1.getString("RequestTime").trim());
                                        userperm.put("AssignTime", jsonObject1.getString("AssignTime").trim());
                                        userperm.put("CaseStatus", jsonObject1.getString("CaseStatus").trim());
                                        userperm.put("CaseStatusID", jsonObject1.getString("CaseStatusID").trim());
                                        userperm.put("RequestID", jsonObject1.getString("RequestID").trim());
                                        userperm.put("IncidentID", jsonObject1.getString("IncidentID").trim());
                                        userperm.put("VehicleAssignmentID", jsonObject1.getString("VehicleAssignmentID").trim());
                                        fdata.add(userperm);

                                    }


                                } else {
                                    Snackbar.make(findViewById(R.id.main_content)
                                            , getString(R.string.something_went_wrong)
                                            , Snackbar.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }

                    }

                }

            });

        }

        @Override
        public void notifyConnection(final String connection) {
            // Returns early without dismissing the dialog when no application context is
            // available.
            if (null == getApplicationContext()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A connection notice only dismisses the dialog; the connection string is not
                    // shown to the user.
                    if (mPDialog != null) {
                        mPDialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void notifyError(final Exception error) {
            if (null == getApplicationContext()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Errors only dismiss the dialog; no message is shown and the exception is not
                    // logged.
                    if (mPDialog != null) {
                        mPDialog.dismiss();
                    }
                }
            });
        }
    };


}
