/*
 * Signs the crew in through two requests in sequence. onClick checks connectivity and the two
 * trimmed fields, then sends the credentials. loginlistener parses the reply into loginData and
 * hands a vehicle to chooseVehicle, which sends the login ID, the vehicle's ID and the reply's
 * auth token. vehiclelistener then writes the session. Fields filled in earlier steps (usernamed,
 * passwordd, loginData, vehicle) are read by later ones, so chooseVehicle must run only after a
 * login reply has set loginData. The one progress dialog is shown before each request and
 * dismissed in each callback shown, including the failure paths through LoginStep.
 */
package com.bribevex.gvkemri108.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bribevex.gvkemri108.entities.LoginParams;
import com.bribevex.gvkemri108.entities.LoginUpdateParams;
import com.bribevex.gvkemri108.entities.VehicleData;
import com.bribevex.gvkemri108.entities.VehicleResponseBody;
import com.bribevex.gvkemri108.network.ConnectionDetector;
import com.bribevex.gvkemri108.services.ServiceListener;
import com.bribevex.gvkemri108.services.ServiceUtils;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.MyLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. The crew's credentials are verified, the crew picks the vehicle it drives (at
 * once when there is only one), the vehicle is recorded for the login, and the session is stored
 * before the dashboard opens. The session's "vehid" is the vehicle's registration number, which
 * every case call sends.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    ConnectionDetector cd;
    SessionManager session;
    Dialog mPDialog;
    EditText username;
    EditText password;
    Button login;

    /**
     * Kept from the latest login tap so that vehiclelistener can store the name and password the
     * server accepted. A new tap overwrites them.
     */
    String usernamed;
    String passwordd;
    /**
     * Set by loginlistener. chooseVehicle takes the login ID and auth token from it, and
     * vehiclelistener takes the UserID.
     */
    VehicleResponseBody loginData;
    /**
     * Set before the update request goes out, so that vehiclelistener saves this vehicle's
     * registration number and not another one.
     */
    VehicleData vehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context = this;
        session = new SessionManager(getApplicationContext());
        cd = ConnectionDetector.getconnectionDetectorInstance(this);
        // One dialog serves both requests. It is shown when a request is sent and dismissed by the
        // matching callback.
        mPDialog = CommonUtils.createProgressDilaog(this, getResources().getString(R.string.action_please_wait));

        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login_button);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Offline, the fields are not read and no request is sent.
        if (!cd.isConnectedToInternet()) {
            Snackbar.make(findViewById(R.id.login), getString(R.string.please_check_internet), Snackbar.LENGTH_LONG).show();
            return;
        }
        // Because of the trim, leading and trailing spaces are neither sent nor saved in the
        // session.
        usernamed = username.getText().toString().trim();
        passwordd = password.getText().toString().trim();
        // The username is checked before the password, so only the first missing field is
        // reported.
        if (CommonUtils.isEmptyString(usernamed)) {
            Toast.makeText(LoginActivity.this, "Please Enter User Name", Toast.LENGTH_SHORT).show();
        } else if (CommonUtils.isEmptyString(passwordd)) {
            Toast.makeText(LoginActivity.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
        } else {
            mPDialog.show();
            LoginParams loginParams = new LoginParams();
            loginParams.setUserName(usernamed);
            loginParams.setPassword(passwordd);
            ServiceUtils.authenticateUserWithEmail(loginParams, LoginActivity.this, loginlistener);
        }
    }

    /**
     * A reply with no UserID or no vehicle is refused. One vehicle is taken as it is; several
     * are offered in a list.
     */
    ServiceListener loginlistener = new LoginStep() {
        @Override
        public void notifyResponse(final String json, final String statusCode) {
            runOnUiThread(new Runnable() {
                public void run() {
                    mPDialog.dismiss();
                    MyLog.d("debug", "login--> " + json);
                    loginData = new Gson().fromJson(json, VehicleResponseBody.class);
                    final List<VehicleData> vehicles = loginData.getVehicleList();
                    // Example: a reply with a UserID and three vehicles passes this check and
                    // reaches the list dialog. A UserID with an empty vehicle list is refused the
                    // same way as bad credentials.
                    if (CommonUtils.isEmptyString(loginData.getUserID()) || vehicles == null || vehicles.isEmpty()) {
                        Toast.makeText(LoginActivity.this, "Invalid credentials", Toast.LENGTH_SHORT).show();
                    } else if (vehicles.size() == 1) {
                        chooseVehicle(vehicles.get(0));
                    } else {
                        // regNos keeps the order of vehicles, so the tapped index which picks the
                        // matching vehicle.
                        String[] regNos = new String[vehicles.size()];
                        for (int i = 0; i < regNos.length; i++) {
                            regNos[i] = vehicles.get(i).getVehicleRegNo();
                        }
                        new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("Select Vehicle")
                                .setItems(regNos, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        chooseVehicle(vehicles.get(which));
                                    }
                                }).show();
                    }
                }
            });
        }
    };

    void chooseVehicle(VehicleData chosen) {
        vehicle = chosen;
        mPDialog.show();
        LoginUpdateParams params = new LoginUpdateParams();
        params.setLoginID(loginData.getLoginID());
        // Example: a primary key of 42 is sent as "42", while the session later keeps the
        // registration number instead.
        params.setCurrentVehicleID(String.valueOf(chosen.getPK_Vehicle_ID()));
        // The update is authorised with the token from the login reply, since no session exists
        // yet.
        ServiceUtils.updatelogindetails(params, LoginActivity.this, vehiclelistener, loginData.getCustomAuthToken());
    }

    /**
     * Only Status "Success" stores the session and opens the dashboard; this screen then
     * finishes, so Back does not return to it.
     */
    ServiceListener vehiclelistener = new LoginStep() {
        @Override
        public void notifyResponse(final String json, final String statusCode) {
            runOnUiThread(new Runnable() {
                public void run() {
                    mPDialog.dismiss();
                    try {
                        // A reply without Status throws JSONException, which is caught below: the
                        // dialog is already closed and no message appears. Trim and
                        // equalsIgnoreCase let " success" match.
                        String status = new JSONObject(json).getString("Status").trim();
                        if ("Success".equalsIgnoreCase(status)) {
                            session.createLoginSession(loginData.getUserID(), passwordd, usernamed,
                                    null, null, null, vehicle.getVehicleRegNo());
                            startActivity(new Intent(LoginActivity.this, DashBoard.class));
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * A step of the login whose request did not get through: the dialog closes and the reason
     * shows in a Toast. Callbacks may arrive off the main thread.
     */
    abstract class LoginStep implements ServiceListener {
        @Override
        public void notifyConnection(final String connection) {
            showFailure(connection);
        }

        @Override
        public void notifyError(Exception e) {
            showFailure(getString(R.string.something_went_wrong));
        }

        void showFailure(final String message) {
            runOnUiThread(new Runnable() {
                public void run() {
                    mPDialog.dismiss();
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
