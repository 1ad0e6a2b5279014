/*
 * Static helpers shared across screens: builders for bottom-anchored or full-screen dialogs,
 * storage of two address records in the "DEFAULT_PREFERENCE" preferences file, bitmap scaling,
 * rotation and Base64 conversion, string, email and price checks, height and slide animations for
 * views, and device and app lookups. The location helpers fit together in a fixed way.
 * saveUserLocation and clearUserLocation write the USER_LOCATION_ keys, and getUserLocation reads
 * them back into the static setters of UserLocationDetails. getAddressLocation then copies
 * whatever UserLocationDetails reports into AddressLocationDetails; it does not read the
 * ADD_ADDRESS_ keys that saveAddressLocation writes. Apart from that preferences file and the two
 * static fields, the methods keep no state between calls.
 */
package com.bribevex.gvkemri108.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.AnyRes;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bribevex.gvkemri108.R;
import com.bribevex.gvkemri108.location.AddressLocationDetails;
import com.bribevex.gvkemri108.location.LocationSettingsDialog;
import com.bribevex.gvkemri108.location.NotAvailableLocationDialog;
import com.bribevex.gvkemri108.location.UserLocationDetails;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Passed as the preferences file mode.
     */
    static int MODE_PRIVATE = Context.MODE_PRIVATE;
    static Toast toast;

    /**
     * Builds a dialog from the layout resourceId that sits on the bottom edge, spans the full
     * screen width and is as tall as its content. The transparent window background leaves only
     * the layout's own shapes visible, and the dialog closes on back or on an outside tap.
     */
    public static Dialog createDialog(Context context, int resourceId) {
        final Dialog lDialog = new Dialog(context);
        lDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The no-title feature has to be requested before setContentView, because the platform
        // rejects feature requests once content has been added.
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(resourceId);
        lDialog.setCanceledOnTouchOutside(true);
        lDialog.setCancelable(true);
        lDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The current attributes are copied first so that the gravity and soft-input mode set
        // above survive; only width and height are then overridden.
        layoutParams.copyFrom(lDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lDialog.getWindow().setAttributes(layoutParams);
        // The animation style is written into the window's live attribute object after
        // setAttributes, so it is not part of the layoutParams copy.
        lDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return lDialog;
    }

    /**
     * Shows the loader layout with the given text in txt_progress_title. Back and outside taps are
     * both disabled, so the caller that shows it must also dismiss it.
     */
    public static Dialog createProgressDilaog(Context context, String title_dialog_prog) {

        final Dialog mPDialog = new Dialog(context);
        mPDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPDialog.setContentView(R.layout.custom_dishes_loader_progress);
        TextView mProgressTitle = (TextView) mPDialog.findViewById(R.id.txt_progress_title);
        mProgressTitle.setText(title_dialog_prog);
        mPDialog.setCancelable(false);
        mPDialog.setCanceledOnTouchOutside(false);
        mPDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return mPDialog;
    }

    /**
     * Wraps ConnectionDialog in a full-screen window (MATCH_PARENT in both directions) that the
     * user cannot dismiss with back or an outside tap; the caller's callback is handed to the
     * dialog's constructor.
     */
    public static ConnectionDialog createConnectionDialog(Context context, ConncetionCallBackListner connectionCallBack) {

        ConnectionDialog lDialog = new ConnectionDialog(context, 3, connectionCallBack);

        lDialog.getWindow().setGravity(Gravity.BOTTOM);

        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        lDialog.setCanceledOnTouchOutside(false);

        lDialog.setCancelable(false);

        lDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.copyFrom(lDialog.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        lDialog.getWindow().setAttributes(layoutParams);

        return lDialog;
    }

    public static void showToast(Context context, String message) {

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Gets the same window setup as createDialog: pinned to the bottom, full width, content
     * height, dismissible, with the same animation style.
     */
    public static Dialog createShareDialog(Context context, int resourceId) {
        Dialog lDialog = new Dialog(context);
        lDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lDialog.getWindow().setGravity(Gravity.BOTTOM);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(resourceId);
        lDialog.setCanceledOnTouchOutside(true);
        lDialog.setCancelable(true);
        lDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(lDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lDialog.getWindow().setAttributes(layoutParams);
        lDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return lDialog;
    }

    /**
     * Builds a full-screen, non-cancellable LocationSettingsDialog, passing both the context and
     * the activity together with the address text to its constructor.
     */
    public static LocationSettingsDialog createLocationSettingsDialog(Context context, Activity activity, String address) {

        LocationSettingsDialog lDialog = new LocationSettingsDialog(context, activity, address, 3);

        lDialog.getWindow().setGravity(Gravity.BOTTOM);

        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        lDialog.setCanceledOnTouchOutside(false);

        lDialog.setCancelable(false);

        lDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.copyFrom(lDialog.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        lDialog.getWindow().setAttributes(layoutParams);

        return lDialog;
    }

    /**
     * Builds a full-screen, non-cancellable NotAvailableLocationDialog, using the activity as its
     * context.
     */
    public static NotAvailableLocationDialog createNotSupportedLocationDialog(Activity context) {

        NotAvailableLocationDialog lDialog = new NotAvailableLocationDialog(context, 3);

        lDialog.getWindow().setGravity(Gravity.BOTTOM);

        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        lDialog.setCanceledOnTouchOutside(false);

        lDialog.setCancelable(false);

        lDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.copyFrom(lDialog.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        lDialog.getWindow().setAttributes(layoutParams);

        return lDialog;
    }

    /**
     * Returns null when message is null or empty, so callers must check the result before calling
     * show(). A null or empty title falls back to "GORB". Back does not close the dialog; only the
     * OK button dismisses it.
     */
    public static android.app.AlertDialog createMessageDialog(Context context, String title, String message) {

        android.app.AlertDialog alert = null;

        if (message != null && !"".equals(message)) {

            AlertDialog.Builder aBuilder = new AlertDialog.Builder(context);

            aBuilder.setTitle(((title == null || "".equals(title)) ? "GORB" : title));

            aBuilder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {

                    if (dialog != null) {

                        dialog.dismiss();

                    }

                }

            });

            alert = aBuilder.create();

        }

        return alert;

    }

    /**
     * Reads a string from the "DEFAULT_PREFERENCE" file and returns "" when the key is absent. Any
     * exception, for example one raised because the stored value is not a String, is printed and
     * "" is returned.
     */
    public static String getSavedPref(Activity que, String key) {

        SharedPreferences pref;

        String value = "";

        try {

            pref = que.getSharedPreferences("DEFAULT_PREFERENCE", MODE_PRIVATE);

            value = pref.getString(key, "");

        } catch (Exception e) {

            e.printStackTrace();

        }

        return value;

    }

    /**
     * Writes every USER_LOCATION_ key on each call, storing "" for any null argument, so a later
     * read never falls back to a missing key. A null context does nothing. commit() writes
     * synchronously on the calling thread.
     */
    public static void saveUserLocation(Context context, String address, String city, String state, String country, String zipcode, String subLocality, Location location) {

        if (context != null) {

            SharedPreferences lPref = context.getSharedPreferences("DEFAULT_PREFERENCE", MODE_PRIVATE);

            SharedPreferences.Editor editor = lPref.edit();

            if (address != null)
                editor.putString("USER_LOCATION_ADDRESS", address);
            else
                editor.putString("USER_LOCATION_ADDRESS", "");

            if (city != null)
                editor.putString("USER_LOCATION_CITY", city);
            else
                editor.putString("USER_LOCATION_CITY", "");

            if (state != null)
                editor.putString("USER_LOCATION_STATE", state);
            else
                editor.putString("USER_LOCATION_STATE", "");

            if (zipcode != null)
                editor.putString("USER_LOCATION_ZIPCODE", zipcode);
            else
                editor.putString("USER_LOCATION_ZIPCODE", "");

            if (subLocality != null)
                editor.putString("USER_LOCATION_SUB_LOCALITY", subLocality);
            else
                editor.putString("USER_LOCATION_SUB_LOCALITY", "");

            // Coordinates are stored as decimal strings, for example a latitude of 12.97 becomes
            // "12.97"; getUserLocation parses them back with Double.valueOf.
            if (location != null) {
                editor.putString("USER_LOCATION_LAT", String.valueOf(location.getLatitude()));

                editor.putString("USER_LOCATION_LNG", String.valueOf(location.getLongitude()));
            } else {
                editor.putString("USER_LOCATION_LAT", "");

                editor.putString("USER_LOCATION_LNG", "");
            }

            if (country != null)
                editor.putString("USER_LOCATION_COUNTRY", country);
            else
                editor.putString("USER_LOCATION_COUNTRY", "");

            // Commit the edits!

            editor.commit();

        }

    }

    /**
     * Overwrites the keys with "" instead of removing them. When getUserLocation later reads the
     * cleared latitude, parsing "" fails, so no location is rebuilt.
     */
    public static void clearUserLocation(Context context) {

        if (context != null) {

            SharedPreferences lPref = context.getSharedPreferences("DEFAULT_PREFERENCE", MODE_PRIVATE);

            SharedPreferences.Editor editor = lPref.edit();

            editor.putString("USER_LOCATION_ADDRESS", "");

            editor.putString("USER_LOCATION_CITY", "");

            editor.putString("USER_LOCATION_STATE", "");

            editor.putString("USER_LOCATION_ZIPCODE", "");

            editor.putString("USER_LOCATION_SUB_LOCALITY", "");

            editor.putString("USER_LOCATION_LAT", "");

            editor.putString("USER_LOCATION_LNG", "");

            editor.putString("USER_LOCATION_COUNTRY", "");

            editor.commit();

        }

    }

    /**
     * Returns nothing; it pushes the stored values into the UserLocationDetails setters. The text
     * fields are always set, and "" is used for any key that was never saved.
     */
    public static void getUserLocation(Context context) {

        if (context != null) {

            SharedPreferences lPref = context.getSharedPreferences("DEFAULT_PREFERENCE", MODE_PRIVATE);

            String address = lPref.getString("USER_LOCATION_ADDRESS", "");

            String city = lPref.getString("USER_LOCATION_CITY", "");

            String state = lPref.getString("USER_LOCATION_STATE", "");

            String zipcode = lPref.getString("USER_LOCATION_ZIPCODE", "");

            String subLocality = lPref.getString("USER_LOCATION_SUB_LOCALITY", "");

            String country = lPref.getString("USER_LOCATION_COUNTRY", "");

            String lat = lPref.getString("USER_LOCATION_LAT", "");

            String lng = lPref.getString("USER_LOCATION_LNG", "");

            double mLat;

            double mLng;

            Location location = null;

            try {

                // Double.valueOf("") throws NumberFormatException for cleared or never-saved
                // coordinates; the catch below logs it and leaves location null.
                mLat = Double.valueOf(lat);

                mLng = Double.valueOf(lng);

                // A coordinate of exactly 0 on either axis counts as absent; for example, a stored
                // latitude of 0.0 produces no Location even when the longitude is valid.
                if (mLat != 0 && mLng != 0) {

                    // The provider string is only a label on the rebuilt Location; only the
                    // latitude and longitude set below carry data.
                    location = new Location("dummy provider");

                    location.setLatitude(mLat);

                    location.setLongitude(mLng);

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

            UserLocationDetails.setCurrentAddress(address);

            UserLocationDetails.setCurrentCity(city);

            UserLocationDetails.setCurrentState(state);

            UserLocationDetails.setCountry(country);

            UserLocationDetails.setCurrentZipCode(zipcode);

            UserLocationDetails.setSubLocality(subLocality);

            // When no location could be rebuilt, the setter is skipped, so whatever location
            // UserLocationDetails held before is left as it was.
            if (location != null)
                UserLocationDetails.setCurrentLocation(location);

        }

    }

    /**
     * Mirrors saveUserLocation under the ADD_ADDRESS_LOCATION_ keys, with the same rule of storing
     * "" for null and the same synchronous commit.
     */
    public static void saveAddressLocation(Context context, String address, String city, String state, String country, String zipcode, String subLocality, Location location) {

        if (context != null) {

            SharedPreferences lPref = context.getSharedPreferences("DEFAULT_PREFERENCE", MODE_PRIVATE);

            SharedPreferences.Editor editor = lPref.edit();

            if (address != null)
                editor.putString("ADD_ADDRESS_LOCATION_ADDRESS", address);
            else
                editor.putString("ADD_ADDRESS_LOCATION_ADDRESS", "");

            if (city != null)
                editor.putString("ADD_ADDRESS_LOCATION_CITY", city);
            else
                editor.putString("ADD_ADDRESS_LOCATION_CITY", "");

            if (state != null)
                editor.putString("ADD_ADDRESS_LOCATION_STATE", state);
            else
                editor.putString("ADD_ADDRESS_LOCATION_STATE", "");

            if (zipcode != null)
                editor.putString("ADD_ADDRESS_LOCATION_ZIPCODE", zipcode);
            else
                editor.putString("ADD_ADDRESS_LOCATION_ZIPCODE", "");

            if (subLocality != null)
                editor.putString("ADD_ADDRESS_LOCATION_SUB_LOCALITY", subLocality);
            else
                editor.putString("ADD_ADDRESS_LOCATION_SUB_LOCALITY", "");

            if (location != null) {
                editor.putString("ADD_ADDRESS_LOCATION_LAT", String.valueOf(location.getLatitude()));

                editor.putString("ADD_ADDRESS_LOCATION_LNG", String.valueOf(location.getLongitude()));
            } else {
                editor.putString("ADD_ADDRESS_LOCATION_LAT", "");

                editor.putString("ADD_ADDRESS_LOCATION_LNG", "");
            }

            if (country != null)
                editor.putString("ADD_ADDRESS_LOCATION_COUNTRY", country);
            else
                editor.putString("ADD_ADDRESS_LOCATION_COUNTRY", "");

            // Commit the edits!

            editor.commit();

        }

    }

    /**
     * Blanks the ADD_ADDRESS_LOCATION_ keys with "" in the same way that clearUserLocation blanks
     * the user keys.
     */
    public static void clearAddressLocation(Context context) {

        if (context != null) {

            SharedPreferences lPref = context.getSharedPreferences("DEFAULT_PREFERENCE", MODE_PRIVATE);

            SharedPreferences.Editor editor = lPref.edit();

            editor.putString("ADD_ADDRESS_LOCATION_ADDRESS", "");

            editor.putString("ADD_ADDRESS_LOCATION_CITY", "");

            editor.putString("ADD_ADDRESS_LOCATION_STATE", "");

            editor.putString("ADD_ADDRESS_LOCATION_ZIPCODE", "");

            editor.putString("ADD_ADDRESS_LOCATION_SUB_LOCALITY", "");

            editor.putString("ADD_ADDRESS_LOCATION_LAT", "");

            editor.putString("ADD_ADDRESS_LOCATION_LNG", "");

            editor.putString("ADD_ADDRESS_LOCATION_COUNTRY", "");

            editor.commit();

        }

    }

    /**
     * Copies the current UserLocationDetails values into AddressLocationDetails; context serves
     * only as a null guard and is not used to read preferences.
     */
    public static void getAddressLocation(Context context) {

        if (context != null) {

            AddressLocationDetails.setAddress(UserLocationDetails.getCurrentAddress());

            AddressLocationDetails.setCity(UserLocationDetails.getCurrentCity());

            AddressLocationDetails.setState(UserLocationDetails.getCurrentState());

            AddressLocationDetails.setZipCode(UserLocationDetails.getCurrentZipCode());

            AddressLocationDetails.setSublocality(UserLocationDetails.getSubLocality());

            AddressLocationDetails.setCountry(UserLocationDetails.getCountry());

            AddressLocationDetails.setLocation(UserLocationDetails.getCurrentLocation());

        }

    }

    /**
     * Scales the image to half the screen width. The height follows the aspect ratio but is
     * clamped between half and twice that width. With a 1080 px screen the width is 540: a
     * 1000x200 image gives 108, which is raised to 270, and a 400x2000 image gives 2700, which is
     * cut to 1080.
     */
    public static Bitmap getResizedBitmap(Context context, Bitmap image) {

        int actualWidth = image.getWidth();

        int actualHeight = image.getHeight();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        int screenWidth = metrics.widthPixels;

        int expectedWidth = screenWidth / 2;

        // The multiplication is done before the integer division so that precision is not lost;
        // dividing first would truncate the ratio to 0 for any image wider than it is tall.
        int expectedHeight = ((expectedWidth * actualHeight) / actualWidth);

        if(expectedHeight<expectedWidth/2)
            expectedHeight = expectedWidth / 2;
        else if(expectedHeight>expectedWidth*2)
            expectedHeight = expectedWidth * 2;

        image = Bitmap.createScaledBitmap(image, expectedWidth, expectedHeight, true);

        return image;

    }

    /**
     * Scales the image to the full screen width while keeping its aspect ratio. With a 1080 px
     * screen, a 540x300 image gets ratio 2.0 and height 600; any fractional height is truncated by
     * the int cast.
     */
    public static Bitmap getConvertedBitmap(Context context, Bitmap image) {

        int actualWidth = image.getWidth();

        int actualHeight = image.getHeight();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        int screenWidth = metrics.widthPixels;

        int expectedWidth = screenWidth;

        /**
         * a/b=c/d
         */

        float ratio = (float) screenWidth / actualWidth;

        int expectedHeight = (int) (actualHeight * ratio);

        image = Bitmap.createScaledBitmap(image, expectedWidth, expectedHeight, true);

        return image;

    }

    /**
     * Writes to the default shared preferences through PreferenceManager, which is a separate file
     * from "DEFAULT_PREFERENCE", so getSavedPref cannot see values stored here.
     */
    public static void setDefaults(String key, String value, Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(key, value);

        editor.commit();

    }

    /**
     * Returns false for null. Checking each case: both validators true gives true, both false
     * gives false, and a mixed result returns emailValidator's answer. For any non-null input the
     * result therefore equals emailValidator(email).
     */
    public static boolean validateEmail(String email) {

        boolean chk = false;

        if (email != null) {

            if (emailValidator(email) && isAndroidValidator(email)) {

                chk = true;

            } else if (!emailValidator(email) && !isAndroidValidator(email)) {

                chk = false;

            } else {

                if (emailValidator(email)) {

                    chk = true;

                } else {

                    chk = false;

                }

            }

        }

        return chk;

    }

    public static boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();

    }

    /**
     * The whole sequence must match the platform's Patterns.EMAIL_ADDRESS, because matches() is
     * used rather than find().
     */
    public static boolean isAndroidValidator(CharSequence lEmail) {

        return Patterns.EMAIL_ADDRESS.matcher(lEmail).matches();

    }

    /**
     * The whole sequence must match Patterns.PHONE; no check is made for any particular country's
     * length or prefix.
     */
    public static boolean isValidMobile(CharSequence number) {

        return Patterns.PHONE.matcher(number).matches();

    }

    //to encode bitmap image into base64

    public static String encodeTobase64(Bitmap immage) {

        // Quality 100 JPEG drops any alpha channel. Base64.DEFAULT wraps the output with line
        // breaks, so a receiver has to accept wrapped Base64.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        immage.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] b = baos.toByteArray();

        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        Log.e("LOOK", imageEncoded);

        return imageEncoded;

    }

    //to convert bitmap image into byte

    public static byte[] byteimage(Bitmap immage) {

        // Produces the same JPEG bytes as encodeTobase64, just without the Base64 step.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        immage.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] b = baos.toByteArray();

        return b;

    }

    //to decode base64 to bitmap

    public static Bitmap decodeBase64(String input) {

        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);

        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);

    }

    /**
     * Counts null, whitespace-only text and the literal word null as empty; the comparison is
     * case-sensitive after trimming, so " null " is empty but "NULL" is not.
     */
    public static boolean isEmptyString(String text) {

        return (text == null || text.trim().equals("null") || text.trim().length() <= 0);

    }

    /**
     * s must not be null, because calling equalsIgnoreCase on it would throw. "null" in any letter
     * case becomes "N/A", and any other value is returned unchanged.
     */
    public static String notEmpty(String s) {

        if (s.equalsIgnoreCase("null")) {

            return "N/A";

        } else {

            return s;

        }

    }

    /**
     * Starts from true, so empty text, as isEmptyString defines it, reports true. Otherwise the
     * result is true only if some character is outside ASCII letters, digits and space: "Hello 12"
     * gives false, while "Hi!" or "café" gives true.
     */
    public static boolean havingSpecialCharecter(String text) {

        boolean b = true;

        if (!isEmptyString(text)) {

            Pattern p = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);

            Matcher m = p.matcher(text);

            b = m.find();

            if (b) {

                MyLog.d("debug", "String is having Special Charecter");

            } else {

                MyLog.d("debug", "String is does not have any Special Charecter");

                b = false;

            }

        }

        return b;

    }

    /**
     * Returns true for empty text and for text containing any character the class excludes; it
     * returns false only when every character is ASCII letters, digits, space or one of the listed
     * punctuation marks.
     */
    public static boolean isValidAddressPattern(String text) {

        boolean b = true;

        if (!isEmptyString(text)) {

            Pattern p = Pattern.compile("[^a-z0-9-#&,_()/\\\\/ ]", Pattern.CASE_INSENSITIVE);

            Matcher m = p.matcher(text);

            b = m.find();

        }

        return b;

    }

    /**
     * True when the number is at least 3.0: "3" gives true and "2.9" gives false. Non-numeric,
     * non-empty text throws NumberFormatException, which is not caught here.
     */
    public static boolean hasRating(String rating) {

        boolean isRating = false;

        if (!isEmptyString(rating)) {

            if (Float.parseFloat(rating) >= 3.0f) {

                isRating = true;

            }

        }

        return isRating;

    }

    /**
     * Decodes a file in two passes: first for the size only, then at a power-of-two sample size
     * chosen from the width alone, so a tall, narrow image is not reduced. Returns null when path
     * is null, decoding fails or an exception is caught.
     */
    public static Bitmap convertBitmap(String path) {

        Bitmap bitmap = null;

        BitmapFactory.Options bfOptions = new BitmapFactory.Options();

        bfOptions.inDither = false; //Disable Dithering mode

        bfOptions.inPurgeable = true; //Tell to gc that whether it needs free memory, the Bitmap can be cleared

        bfOptions.inInputShareable = true; //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future

        // The first decodeFile only fills outWidth and outHeight and returns no bitmap; this flag
        // must be cleared before the real decode.
        bfOptions.inJustDecodeBounds = true;

        // The one 32 KB scratch buffer is shared by both decode passes.
        bfOptions.inTempStorage = new byte[32 * 1024];

        if (path != null) {

            try {

                BitmapFactory.decodeFile(path, bfOptions); //This decode gets the width and height, which is stored in bfOptions

                int preferedWidth = 1024;

                int bfSize = 0, scale_level = 0, s = preferedWidth;

                bfSize = bfOptions.outWidth;

                // Halves the width until it is at most 1024, counting the halvings; for example,
                // 4000 becomes 2000 and then 1000, which is two halvings. An undecodable file
                // reports outWidth -1, so the loop stops at once and the second decode returns
                // null.
                while (true) {

                    if (bfSize <= s) {

                        break;

                    }

                    bfSize /= 2;

                    scale_level++;

                }

                bfOptions.inJustDecodeBounds = false;

                // inSampleSize is 2 to the power of the halving count, so the 4000-wide example
                // decodes with a sample size of 4, 1000 wide.
                bfOptions.inSampleSize = (1 << scale_level);

                bitmap = BitmapFactory.decodeFile(path, bfOptions); //Decode the image file into a Bitmap sized according to the width

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        return bitmap;

    }

    /**
     * Has effect only on API 21 and newer with a non-null activity; any exception is swallowed
     * silently. The platform only paints the status-bar colour when
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and translucent status is cleared, which is why
     * both flags are changed before setStatusBarColor.
     */
    @SuppressLint({"NewApi", "InlinedApi"})
    public static void changeStatusBarColor(Activity act, int color) {

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {

            if (act != null) {

                try {

                    Window window = act.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    // finally change the color
                    window.setStatusBarColor(color);

                } catch (Exception ex) {

                }

            }

        }

    }

    /**
     * Returns the default display's size in pixels. Returns null for a null context or when the
     * lookup throws, so callers have to handle null.
     */
    public static Point getScreenSize(Context context) {

        if (context != null) {

            try {

                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                Point mPoint = new Point();

                display.getSize(mPoint);

                return mPoint;

            } catch (Exception e) {

                Log.e("Display Exception", Log.getStackTraceString(e));

            }

        }

        return null;

    }

    /**
     * Returns the same Settings.Secure.ANDROID_ID value as getAndroidId and also passes it to
     * MyLog.d.
     */
    public static String getDeviceID(Context mContext) {

        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        String androidDeviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        MyLog.d("debug", "Device ID:::" + androidDeviceId);

        return androidDeviceId;

    }

    /**
     * Returns the manifest versionName of this package, or null when the package lookup throws or
     * no versionName is set.
     */
    public static String getAppVersion(Context mContext) {

        String myVersion = null;

        PackageInfo packageInfo = null;

        try {

            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        if (packageInfo != null) {

            myVersion = packageInfo.versionName;

            return myVersion;

        }

        return myVersion;

    }

    public static String getAndroidId(Context mContext) {

        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    /**
     * Removes commas, parses the value as a float, rounds it to a whole number and raises
     * negatives to 0. "1,299.50" becomes 1299.5 and then "1300", "-5" becomes "0", unparseable
     * text becomes "0", and empty input returns "".
     */
    public static String getFormatedPrice(String price) {

        String formattedPrice = "";

        if (!isEmptyString(price)) {

            String s = price.replaceAll(",", "");

            float f = 0;

            try {

                f = Float.parseFloat(s);

            } catch (NumberFormatException ex) {

                f = 0;

                ex.printStackTrace();

            }

            int formatPrice = Math.round(f);

            if (formatPrice < 0) {

                formatPrice = 0;

            }

            formattedPrice = formatPrice + "";

        }

        return formattedPrice;

    }

    /**
     * Keeps at most the first 30 characters, so a 35-character name is cut to 30. Empty, null or
     * "null" input, as isEmptyString defines it, is returned unchanged.
     */
    public static String truncateString(String userName) {

        String tempUserName = userName;

        if (!isEmptyString(tempUserName)) {

            String trunU = null;

            if (userName.length() > 30) {

                trunU = userName.substring(0, Math.min(userName.length(), 30));
            } else {

                trunU = userName;

            }

            return trunU;

        } else {

            return userName;

        }

    }

    /**
     * Does nothing for a null activity or when no view has focus, because the focused view's
     * window token is needed for the call to InputMethodManager.
     */
    public static void hideKeyboard(Activity context) {

        if (context != null) {

            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (context.getCurrentFocus() != null && inputManager != null) {

                inputManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);

                inputManager.showSoftInputFromInputMethod(context.getCurrentFocus().getWindowToken(), 0);

            }

        }

    }

    /**
     * Reads the EXIF orientation tag of the file and rotates by 90, 180 or 270 degrees. Any other
     * value, such as normal, undefined or a flip, leaves the bitmap as it is, and so does an
     * IOException. Because rotateImage only turns landscape bitmaps, a portrait bitmap tagged
     * ROTATE_90 comes back unrotated.
     */
    public static Bitmap fixImageOrientation(String photopath, Bitmap bmp) {

        if (photopath != null) {

            ExifInterface ei = null;
            try {

                ei = new ExifInterface(photopath);

                int orientation1 = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                switch (orientation1) {

                    case ExifInterface.ORIENTATION_ROTATE_90:

                        bmp = rotateImage(bmp, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:

                        bmp = rotateImage(bmp, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:

                        bmp = rotateImage(bmp, 270);
                        break;

                }
            } catch (IOException e) {

                e.printStackTrace();

            }

        }

        return bmp;

    }

    // to rotate image; only landscape bitmaps are rotated

    public static Bitmap rotateImage(Bitmap sourceBitmap, float angle) {

        // Requires width strictly greater than height, so square and portrait bitmaps are returned
        // as they are. A 90-degree turn swaps the dimensions, for example 4000x3000 becomes
        // 3000x4000.
        if (sourceBitmap != null && sourceBitmap.getWidth() > sourceBitmap.getHeight()) {

            Matrix mMatrix = new Matrix();

            mMatrix.postRotate(angle);

            sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), mMatrix, true);

        }

        return sourceBitmap;

    }

    /**
     * Stretches the image into a square as wide as the screen whatever its own proportions, so a
     * 1080 px screen gives 1080x1080. getScreenSize must return non-null here, because its x is
     * read without a check.
     */
    public static Bitmap applyAspectRatio(Context context, Bitmap image) {

        Point screenSize = CommonUtils.getScreenSize(context);

        int screenWidth = screenSize.x;

        int expectedWidth = screenWidth;

        int aspectRatio = 1;

        int expectedHeight = expectedWidth / aspectRatio;

        image = Bitmap.createScaledBitmap(image, expectedWidth, expectedHeight, true);

        return image;

    }

    /**
     * The lookbehind needs "watch?v=", "/videos/" or "embed/" right before the id, and the id runs
     * up to the first #, & or ?. For example, text ending in "watch?v=abc123&t=10" yields
     * "abc123". Text without one of those markers returns null, and a null argument throws.
     */
    public static String extractYoutubeVideoId(String ytUrl) {

        String vId = null;

        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";

        Pattern compiledPattern = Pattern.compile(pattern);

        Matcher matcher = compiledPattern.matcher(ytUrl);

        if (matcher.find()) {

            vId = matcher.group();

        }

        return vId;

    }

    /**
     * Measures the view to find its full height, shrinks it to 1 px, makes it visible and then
     * grows it frame by frame. On the last frame it switches to WRAP_CONTENT so that later content
     * changes can still resize it.
     */
    public static void expandView(final View view) {

        view.measure(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        final int targetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 1;

        view.setVisibility(View.VISIBLE);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? RelativeLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1ms per dp of height, plus 400ms

        a.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density) + 400);
        // For a target height of 600 px at density 3.0, that is 200 dp, giving 200 + 400 = 600 ms.
        view.startAnimation(a);

    }

    /**
     * Shrinks the view from its last measured height and sets it to GONE on the final frame. The
     * layout height stays at the last shrunken value; expandView overwrites it, so the two methods
     * can be used as a pair.
     */
    public static void collapseView(final View view) {

        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                if (interpolatedTime == 1) {

                    view.setVisibility(View.GONE);

                } else {

                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);

                    view.requestLayout();

                }

            }

            @Override
            public boolean willChangeBounds() {

                return true;

            }

        };

        // 1ms per dp of height, plus 400ms

        a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density) + 400);
        // A view 300 px tall at density 2.0 is 150 dp, so the collapse takes 550 ms.
        view.startAnimation(a);

    }

    /**
     * Returns the SHA-512 digest of input as 128 lowercase hex characters, or "" if the algorithm
     * is unavailable. getBytes() uses the platform default charset, so the digest depends on that
     * encoding.
     */
    @SuppressLint("UseValueOf")
    public static String getPaymentSHA(String input) {

        String SHA = "";

        try {

            MessageDigest md = MessageDigest.getInstance("SHA-512");

            md.update(input.getBytes());

            byte byteData[] = md.digest();

            //convert the byte to hex format

            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < byteData.length; i++) {

                byte temp = byteData[i];

                // Integer.toHexString sign-extends negative bytes, so -1 becomes "ffffffff", and
                // small values come out short, so 10 becomes "a". The padding and
                // last-two-characters steps below turn these into "ff" and "0a".
                String str = Integer.toHexString(new Byte(temp));

                while (str.length() < 2)

                    str = "0" + str;

                str = str.substring(str.length() - 2);

                sb.append(str);

            }

            SHA = sb.toString();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();

        }

        return SHA;

    }

    /**
     * True for any phone type other than PHONE_TYPE_NONE; it reports whether the device has
     * telephony and does not check whether a SIM is inserted.
     */
    public static boolean CheckSimCardSupportDevice(Context mContext) {

        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        boolean isPhone = tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? false : true;

        return isPhone;

    }

    public static final Uri getUriToDrawable(@NonNull Context context, @AnyRes int drawableId) {
        Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getResources().getResourcePackageName(drawableId)
                + '/' + context.getResources().getResourceTypeName(drawableId) + '/' + context.getResources().getResourceEntryName(drawableId) );
        return imageUri;
    }

    /**
     * Waits for the first layout so that the view's height is known. It then shifts the view down
     * by that height, hides it and slides it back up over 500 ms after a 200 ms delay.
     */
    public static void animateViewFromBottomToTop(final View view, Context context) {

        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only the first layout starts the slide; later ones, such as the one its own
                // visibility change causes, leave the view alone.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final int TRANSLATION_Y = view.getHeight();
                view.setTranslationY(TRANSLATION_Y);
                // Keeps the view hidden during the start delay so that it never shows at its
                // shifted position; the listener below makes it visible only when the slide
                // begins.
                view.setVisibility(View.GONE);
                // Moving by minus the height brings the translation back to 0, which is the view's
                // laid-out position.
                view.animate().translationYBy(-TRANSLATION_Y).setDuration(500).setStartDelay(200).
                        setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                                view.setVisibility(View.VISIBLE);
                            }
                        }).start();
            }
        });
    }

    /**
     * Puts count into the drawable at layer ic_badge, reusing an existing BadgeDrawable there and
     * creating a new one otherwise.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        BadgeDrawable badge;
        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setCount(count);
        // Mutating before the layer is replaced keeps the change off other drawables loaded from
        // the same resource, since they share constant state until mutate() is called.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

}
