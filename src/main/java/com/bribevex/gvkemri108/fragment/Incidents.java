/*
 * Shows the vehicle's current assigned case as a single card and lets the user open it. On
 * creation, and again on each swipe-to-refresh, it sends a case request keyed by the session's
 * "vehid" entry, provided the device is online. The caselist listener gets the reply, moves to the
 * UI thread, closes the progress dialog and fills the card from the "Active_Cases" array. That
 * listener stores the shown case id in caseidF, which the card's click handler reads to start
 * CommonActivity. The IncidentList adapter maps case rows from a list of maps onto row views and
 * opens CommonActivity from a tapped row's tags.
 */
package com.bribevex.gvkemri108.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribevex.gvkemri108.R;
import com.bribevex.gvkemri108.activity.CommonActivity;
import com.bribevex.gvkemri108.entities.DashboardParams;
import com.bribevex.gvkemri108.network.ConnectionDetector;
import com.bribevex.gvkemri108.services.ServiceListener;
import com.bribevex.gvkemri108.services.ServiceUtils;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.MyLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Incidents extends Fragment {
    RelativeLayout inc;
    Activity mActivity;
    TextView name, address, hours, progress;
    LinearLayout background_design;
    /**
     * CaseID of the case the card shows; it is null until a reply holds at least one entry and is
     * reset to null before each parse.
     */
    String caseidF;


    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView incident_list;
    /**
     * Cleared before each refresh request.
     */
    ArrayList<HashMap<String, String>> fdata;
    TextView nodata;
    Context context;
    SessionManager session;
    /**
     * Session details map; its "vehid" value is the vehicle number sent with every case request.
     */
    HashMap<String, String> user;
    private ConnectionDetector cd;
    /**
     * Shown before each request and dismissed by every listener outcome and by the offline
     * branches; the null checks allow for a failed creation.
     */
    private Dialog mPDialog;

    private String mParam1;
    private String mParam2;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public Incidents() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Views are looked up before the request is sent, because the response handler writes into
     * name, address, hours and progress.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_incidents, container, false);
        mActivity = getActivity();
        cd = ConnectionDetector.getconnectionDetectorInstance(getActivity());
        mPDialog = CommonUtils.createProgressDilaog(getActivity(), getResources().getString(R.string.action_please_wait));
        session = new SessionManager(getActivity());
        user = session.getUserDetails();
        fdata = new ArrayList<>();
        inc = (RelativeLayout) v.findViewById(R.id.inc);
        name = (TextView) v.findViewById(R.id.name);
        address = (TextView) v.findViewById(R.id.address);
        hours = (TextView) v.findViewById(R.id.hours);
        progress = (TextView) v.findViewById(R.id.progress);
        background_design = (LinearLayout) v.findViewById(R.id.background_design);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        incident_list = (ListView) v.findViewById(R.id.incident_list);
        nodata = (TextView) v.findViewById(R.id.nodata);


        // Offline at creation means no request is made and the card stays empty until a later
        // refresh succeeds.
        if (cd.isConnectedToInternet()) {
            if (mPDialog != null) {
                mPDialog.show();
            }
            DashboardParams assignedCasesParams = new DashboardParams();
            assignedCasesParams.setVehicleNumber(user.get("vehid"));
            // The reply comes back through caselist.
            ServiceUtils.getAssignedCases(assignedCasesParams, getActivity(), caselist, null);
        } else {

            if (mPDialog != null) {

                mPDialog.dismiss();
            }
            mSwipeRefreshLayout.setRefreshing(false);
            // The Snackbar is anchored to a view with id dash in the host activity's layout, so
            // the host must contain one.
            Snackbar.make(getActivity().findViewById(R.id.dash), getString(R.string.please_check_internet), Snackbar.LENGTH_LONG).show();

        }

        background_design.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at tap time. The host activity is finished after
                // starting CommonActivity, so Back does not return here. A card with no case does
                // nothing.
                if (caseidF == null) {
                    return;
                }
                if (cd.isConnectedToInternet()) {
                    Intent drdesc = new Intent(mActivity, CommonActivity.class);
                    drdesc.putExtra("CaseID", caseidF);
                    // The status extra is fixed, since the card only ever shows a case as in
                    // progress.
                    drdesc.putExtra("CaseStatus", "In Progress");
                    startActivity(drdesc);
                    getActivity().finish();
                } else {
                    Snackbar.make(getActivity().findViewById(R.id.dash), getString(R.string.please_check_internet), Snackbar.LENGTH_LONG).show();
                }


            }
        });
        // Clears fdata and repeats the request from onCreateView, or shows the offline message.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (cd.isConnectedToInternet()) {
                    fdata.clear();
                    if (mPDialog != null) {
                        mPDialog.show();
                    }
                    DashboardParams assignedCasesParams = new DashboardParams();
                    assignedCasesParams.setVehicleNumber(user.get("vehid"));
                    ServiceUtils.getAssignedCases(assignedCasesParams, getActivity(), caselist, null);

                    // The swipe spinner stops as soon as the request is sent; the progress dialog
                    // marks the wait from then on.
                    mSwipeRefreshLayout.setRefreshing(false);


                } else {
                    if (mPDialog != null) {
                        mPDialog.dismiss();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    Snackbar.make(getActivity().findViewById(R.id.dash), getString(R.string.please_check_internet), Snackbar.LENGTH_LONG).show();

                }
            }
        });

        // The spinner cycles through these four colours.
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        return v;
    }


    /**
     * Each of the three callbacks checks mActivity and isAdded before touching views, so a reply
     * arriving after the fragment is detached changes no UI.
     */
    ServiceListener caselist = new ServiceListener() {

        @Override
        public void notifyResponse(final String json, final String statusCode) {
            if (mActivity != null && isAdded()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            MyLog.d("debug", "resporig--> " + json);
                            // A status other than "200" only closes the dialog; the card keeps
                            // whatever it showed before.
                            if (!statusCode.equalsIgnoreCase("200")) {
                                if (mPDialog != null) {
                                    mPDialog.dismiss();
                                }
                            } else {
                                if (mPDialog != null) {
                                    mPDialog.dismiss();
                                }

                                try {

                                    JSONObject jobject = new JSONObject(json);
                                    // getString returns the value as text, whether it is stored as
                                    // a string or as an array, and new JSONArray then parses that
                                    // text.
                                    String activeCases = jobject.getString("Active_Cases").trim();
                                    JSONArray jsonArray = new JSONArray(activeCases);

                                    // Each entry overwrites the same views and caseidF, so the
                                    // card shows the last entry. An empty array leaves the card
                                    // empty, as before any case was assigned.
                                    caseidF = null;
                                    name.setText("");
                                    address.setText("");
                                    hours.setText("");
                                    progress.setText("");
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        name.setText(jsonObject1.getString("EmergencyType").trim());
                                        address.setText("CaseId: " + jsonObject1.getString("CaseID").trim());
                                        caseidF = jsonObject1.getString("CaseID").trim();
                                        String date = jsonObject1.getString("VehicleAssignedTime").trim();
                                        // The value is expected to have its date and time
                                        // separated by a space; the part after the first space is
                                        // shown, e.g. "D T" shows "T".
                                        String[] date1 = date.split(" ");
                                        hours.setText(date1[1]);
                                        progress.setText("In Progress");
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                        }

                    }
                });
            }
            // Also dismissed outside the attached check, so the dialog closes even when the
            // fragment is no longer attached.
            if (mPDialog != null) {
                mPDialog.dismiss();
            }
        }


        // Connection callbacks only close the progress dialog; no message is shown.
        @Override
        public void notifyConnection(final String connection) {
            if (mActivity != null && isAdded()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPDialog != null) {
                            mPDialog.dismiss();
                        }
                    }
                });


            }
            if (mPDialog != null) {
                mPDialog.dismiss();
            }

        }

        // Errors likewise only close the dialog, leaving the card unchanged.
        @Override
        public void notifyError(Exception ex) {
            if (mActivity != null && isAdded()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPDialog != null) {
                            mPDialog.dismiss();
                        }
                    }
                });


            }
            if (mPDialog != null) {
                mPDialog.dismiss();
            }
        }
    };


    /**
     * The inflater comes from the fragment's mActivity, not the context argument, so the adapter
     * must be built after onCreateView has set mActivity.
     */
    public class IncidentList extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<HashMap<String, String>> mdata;

        public IncidentList(Context context, ArrayList<HashMap<String, String>> fdata) {
            if (mInflater == null) {
                mInflater = (LayoutInflater) mActivity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
            }
            // The adapter keeps the caller's list reference, so later changes to that list show
            // after the adapter is told to refresh.
            this.mdata = fdata;
        }

        @Override
        public int getCount() {
            return mdata.size();
        }

        @Override
        public Object getItem(int position) {
            return mdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and their views cached in a ViewHolder tag; recycled rows
            // reuse that holder.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.incident_items, null);
                holder = new ViewHolder();
                holder.txtname = (TextView) convertView.findViewById(R.id.name);
                holder.address = (TextView) convertView.findViewById(R.id.address);
                holder.hours = (TextView) convertView.findViewById(R.id.hours);
                holder.progress = (TextView) convertView.findViewById(R.id.progress);
                holder.background_design = (LinearLayout) convertView.findViewById(R.id.background_design);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HashMap<String, String> map = mdata.get(position);
            String date = map.get("RequestTime");
            // RequestTime is expected as "date T time" with a dash-separated date; the date is
            // reordered, so "aaaa-bb-ccT..." shows as "cc-bb-aaaa".
            String date1[] = date.split("T");
            holder.txtname.setText(map.get("Category"));
            holder.address.setText(map.get("FromAddress"));
            String[] date2 = date1[0].split("-");
            holder.hours.setText(date2[2] + "-" + date2[1] + "-" + date2[0]);
            holder.progress.setText(map.get("CaseStatus"));
            // The IncidentID and CaseStatus are kept as view tags so the click handler can read
            // them from the tapped row.
            holder.txtname.setTag(map.get("IncidentID"));
            holder.progress.setTag(map.get("CaseStatus"));


            // The list's item listener is set again on every getView call; each call installs an
            // equivalent listener, so the last one wins.
            incident_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    if (cd.isConnectedToInternet()) {

                        TextView predata = (TextView) view.findViewById(R.id.name);
                        TextView prestatus = (TextView) view.findViewById(R.id.progress);

                        Intent drdesc = new Intent(mActivity, CommonActivity.class);
                        // The CaseID extra takes the row's IncidentID tag, and the host activity
                        // is finished after CommonActivity starts.
                        drdesc.putExtra("CaseID", predata.getTag().toString());
                        drdesc.putExtra("CaseStatus", prestatus.getTag().toString());
                        startActivity(drdesc);
                        getActivity().finish();
                    } else {
                        Snackbar.make(getActivity().findViewById(R.id.dash), getString(R.string.please_check_internet), Snackbar.LENGTH_LONG).show();

                    }


                }
            });

            return convertView;
        }

        public class ViewHolder {
            TextView txtname, address, hours, progress, date;
            LinearLayout background_design;
        }
    }
}
