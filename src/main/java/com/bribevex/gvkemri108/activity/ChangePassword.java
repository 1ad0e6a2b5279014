/*
 * Lets a logged-in user change their password. onCreate wires the three input fields and the
 * submit button. onClick validates the trimmed inputs and, when all pass and the device is online,
 * shows the progress dialog and hands a ChangePsswordEntity to ServiceUtils.ChangePasswordService
 * with changelistener as the callback. Each of the listener's callbacks moves to the UI thread and
 * dismisses the dialog that onClick showed. Only a 200 response whose JSON Status is SUCCESS moves
 * on to MainActivity and closes this screen; the entered strings are kept in fields between the
 * click and the request.
 */
package com.bribevex.gvkemri108.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bribevex.gvkemri108.R;
import com.bribevex.gvkemri108.entities.ChangePsswordEntity;
import com.bribevex.gvkemri108.network.ConnectionDetector;
import com.bribevex.gvkemri108.services.ServiceListener;
import com.bribevex.gvkemri108.services.ServiceUtils;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.MyLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener {
    Context context;
    ConnectionDetector cd;
    SessionManager sessionManager;
    Dialog mPDialog;
    EditText old_password;
    EditText new_password;
    EditText confirm;
    Button submit;

    HashMap<String, String> data;
    String old_passwordd;
    String new_passwordd;
    String confirmd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        context = this;
        sessionManager = new SessionManager(getApplicationContext());
        cd = ConnectionDetector.getconnectionDetectorInstance(this);
        // The progress dialog is created once and reused: onClick shows it before each request,
        // and every listener callback dismisses it.
        mPDialog = CommonUtils.createProgressDilaog(this, getResources().getString(R.string.title_activity_change_password));

        data = sessionManager.getUserDetails();

        old_password = (EditText) findViewById(R.id.old_password);
        new_password = (EditText) findViewById(R.id.new_password);
        confirm = (EditText) findViewById(R.id.confirm);

        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);

    }

    /**
     * Callbacks for the change-password request; each posts its work through runOnUiThread so that
     * toasts, dialog changes and navigation run on the main thread.
     */
    ServiceListener changelistener = new ServiceListener() {

        @Override
        public void notifyResponse(String json, String statusCode) {
            if (context != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (json != null) {
                            MyLog.d("debug", "emterrr2222--> " + statusCode);
                            // The status code is compared as a string, ignoring case; any value
                            // other than "200" only dismisses the dialog and shows the user no
                            // message.
                            if (statusCode.equalsIgnoreCase("200")) {
                                if (mPDialog != null) {
                                    mPDialog.dismiss();
                                }
                                try {
                                    JSONObject object = new JSONObject(json);
                                    // getString throws JSONException when "Status" is missing; the
                                    // catch below only prints the trace, so the dialog is gone but
                                    // no toast appears.
                                    String status = object.getString("Status").trim();

                                    // Because of trim and the case-insensitive match, a value such
                                    // as "success " still counts as success; any other value,
                                    // including an empty one, is reported as invalid credentials.
                                    if ("SUCCESS".equalsIgnoreCase(status)) {
                                        Toast.makeText(ChangePassword.this, "Password changed successfully", Toast.LENGTH_SHORT).show();

                                        // On success the user is sent to MainActivity, and
                                        // finish() removes this screen from the back stack.
                                        Intent login = new Intent(ChangePassword.this, MainActivity.class);
                                        startActivity(login);
                                        finish();
                                    } else {
                                        String alert_msg = "Invalid credentials";
                                        Toast.makeText(ChangePassword.this,alert_msg, Toast.LENGTH_SHORT).show();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                if (mPDialog != null) {
                                    mPDialog.dismiss();
                                }

                            }

                        }

                    }


                });
            }
        }


        @Override
        public void notifyConnection(String connection) {
            // A connection failure only dismisses the progress dialog; the user sees no message
            // and can tap submit again.
            if (getApplicationContext() != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mPDialog != null) {
                            mPDialog.dismiss();
                        }
                    }
                });

            }


        }

        @Override
        public void notifyError(Exception errormsg) {
            // An error is handled the same way as a connection failure: the dialog is dismissed
            // and nothing is shown.
            if (getApplicationContext() != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mPDialog != null) {
                            mPDialog.dismiss();
                        }

                    }
                });
            }
        }


    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Connectivity is checked before the fields are read, so when offline no
                // validation runs and the Snackbar on the change view appears instead.
                if (cd.isConnectedToInternet()) {
                    old_passwordd = old_password.getText().toString().trim();
                    new_passwordd = new_password.getText().toString().trim();
                    confirmd = confirm.getText().toString().trim();

                    // The checks run in order and stop at the first failure, so each tap shows one
                    // toast; for example, with both old and new empty, only the old-password
                    // message appears.
                    if (CommonUtils.isEmptyString(old_passwordd)) {
                        Toast.makeText(ChangePassword.this,"Please Enter Old Password",Toast.LENGTH_SHORT).show();

                    } else if (CommonUtils.isEmptyString(new_passwordd)) {
                        Toast.makeText(ChangePassword.this,"Please Enter New Password",Toast.LENGTH_SHORT).show();

                    } else if (CommonUtils.isEmptyString(confirmd)) {
                        Toast.makeText(ChangePassword.this,"Please Enter Confirm Password",Toast.LENGTH_SHORT).show();
                    }
                    else if (!confirmd.equals(new_passwordd)) {
                        // The confirmation must equal the new password exactly: the comparison is
                        // case-sensitive and made after both are trimmed.
                        Toast.makeText(ChangePassword.this,"New Password and Old Password does not match",Toast.LENGTH_SHORT).show();
                    } else {
                        if (mPDialog != null) {
                            mPDialog.show();
                        }

                        ChangePsswordEntity changePassword = new ChangePsswordEntity();
                        changePassword.setPreviousPassword(old_passwordd);
                        // The new password is carried in setIPSSMedicalRescueCrew4, and the user
                        // type is fixed to "1".
                        changePassword.setIPSSMedicalRescueCrew4(new_passwordd);
                        changePassword.setUserType("1");
                        // The result arrives later through changelistener, and the dialog stays up
                        // until one of its callbacks runs.
                        ServiceUtils.ChangePasswordService(changePassword, ChangePassword.this, changelistener);
                    }

                } else {
                    Snackbar.make(findViewById(R.id.change), getString(R.string.please_check_internet), Snackbar.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens DashBoardactivity and finishes this screen, wherever it was opened
        // from.
        super.onBackPressed();
        Intent back = new Intent(getApplicationContext(), DashBoardactivity.class);
        startActivity(back);
        finish();
    }
}
