/*
 * Starts the app's HTTP calls to its backend and to a separate document server. Every method but
 * registerUserWithEmail follows one path: it builds a full URL from ROOT_URL (or DOCS_URL for
 * uploads) plus a fixed path, turns its arguments into a request body, and hands the body, an HTTP
 * method name, an optional access token and cookie, and the caller's ServiceListener to a task
 * object whose execute(url) starts the request. A body is built in one of three ways: an entity
 * object serialized by JsonUtils.getJsonString, a Gson JsonObject built in place, or a JSON string
 * the caller already prepared. All methods are static and void and keep nothing between calls; the
 * only shared values are the two base addresses, which are read once from system properties when
 * the class loads, so changing those properties later has no effect.
 */
package com.bribevex.gvkemri108.services;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.JsonObject;
import com.bribevex.gvkemri108.entities.AcceptRequestParams;
import com.bribevex.gvkemri108.entities.AddVictimParams;
import com.bribevex.gvkemri108.entities.AssignedCasesParams;
import com.bribevex.gvkemri108.entities.AvailedParams;
import com.bribevex.gvkemri108.entities.CaseCloseParams;
import com.bribevex.gvkemri108.entities.ChangePsswordEntity;
import com.bribevex.gvkemri108.entities.CurrentLocParams;
import com.bribevex.gvkemri108.entities.DashboardParams;
import com.bribevex.gvkemri108.entities.LoginParams;
import com.bribevex.gvkemri108.entities.LoginUpdateParams;
import com.bribevex.gvkemri108.entities.LogoutParams;
import com.bribevex.gvkemri108.entities.ODOParams;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.JsonUtils;
import com.bribevex.gvkemri108.utils.MyLog;

import java.util.Locale;

/**
 * Utility class to manage service calls from the various components of the app.
 */
public class ServiceUtils {
	/**
	 * The backend's address. The system property "gvkemri108.root_url" points it elsewhere (a
	 * local backend in runs and tests); documents are viewed under ROOT_URL + "Docs/".
	 */
	public static final String ROOT_URL = System.getProperty("gvkemri108.root_url",
			"http://203.0.113.10/PilotApp/api/sbt/");
	/** The document server's upload address; the system property "gvkemri108.docs_url" points it elsewhere. */
	private static final String DOCS_URL = System.getProperty("gvkemri108.docs_url",
			"https://docs-api.example/CitizenAppAPI/Common/AddVictimDocument");

	/**
	 * Builds the body from the device ID that CommonUtils.getDeviceID returns and the given push
	 * token, then POSTs it with null token and cookie. Every method here returns nothing, so a
	 * caller sees the outcome only through the listener it hands in, which is simply forwarded to
	 * the task.
	 */
	public static void registerDeviceToken(Context context,
			final String app_version, String device_token,
			ServiceListener listener) {
		final ServiceListener mListener = listener;
		Context lContext = context;
		String lDeviceId = CommonUtils.getDeviceID(lContext);

		String lUrl = ROOT_URL + "hc_push_notifications/registerdevicetoken";
		JsonObject obj = new JsonObject();
		obj.addProperty("device_id", lDeviceId);
		obj.addProperty("device_token", device_token);
		// Gson's JsonObject.toString gives compact JSON in insertion order; for device ID "d1" and
		// token "t9" the body is {"device_id":"d1","device_token":"t9"}.
		String postData = obj.toString();
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", null, null);
		// The task object is not stored anywhere, so nothing in this class can cancel it or reuse
		// it; each call starts a new request.
		lTask.execute(lUrl);
	}

	/**
	 * JsonUtils.getJsonString serializes the whole LoginParams object, so the JSON keys the
	 * backend receives depend on how JsonUtils handles that entity's fields. No access token or
	 * cookie is passed on this call.
	 */
	public static void authenticateUserWithEmail(LoginParams loginParams,
			Context context, ServiceListener listener) {
		final ServiceListener mListener = listener;
		Context lContext = context;

		// Each path is joined to ROOT_URL with no separator, so an overriding root_url property
		// must end in a slash, as the default does; otherwise, for example, "…/sbt" +
		// "VerifyLoginData" would merge into one path segment.
		String lUrl = ROOT_URL + "VerifyLoginData";
		String postData = JsonUtils.getJsonString(loginParams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", null, null);
		lTask.execute(lUrl);
	}

	/**
	 * POSTs ODOParams to OdometerDetails with the caller's access token in the task's token slot
	 * and no cookie. The entity calls that follow use the same form and differ only in the path
	 * and the entity type.
	 */
	public static void updateTrackDetails(ODOParams odoparams, Context context,
			ServiceListener listener, String accessToken) {
		final ServiceListener mListener = listener;
		Context lContext = context;

		String lUrl = ROOT_URL + "OdometerDetails";
		String postData = JsonUtils.getJsonString(odoparams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", accessToken, null);
		lTask.execute(lUrl);
	}

	/**
	 * The parameter is named odoparams but holds AvailedParams; its serialized form goes to
	 * SaveCaseDispatchStatus.
	 */
	public static void availedService(AvailedParams odoparams, Context context,
			ServiceListener listener, String accessToken) {
		final ServiceListener mListener = listener;
		Context lContext = context;

		String lUrl = ROOT_URL + "SaveCaseDispatchStatus";
		String postData = JsonUtils.getJsonString(odoparams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", accessToken, null);
		lTask.execute(lUrl);
	}

	/**
	 * Uses the "api/Driver/" path prefix on top of ROOT_URL, as do caseClose, the location update,
	 * the accept, case-detail and remove calls. Requests from this class go out under two path
	 * styles, with and without that prefix.
	 */
	public static void addVictim(AddVictimParams odoparams, Context context,
			ServiceListener listener, String accessToken) {
		final ServiceListener mListener = listener;
		Context lContext = context;

		String lUrl = ROOT_URL + "api/Driver/AddVictim";
		String postData = JsonUtils.getJsonString(odoparams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", accessToken, null);
		lTask.execute(lUrl);
	}

	public static void caseClose(CaseCloseParams odoparams, Context context,
			ServiceListener listener, String accessToken) {
		final ServiceListener mListener = listener;
		Context lContext = context;

		String lUrl = ROOT_URL + "api/Driver/CloseCase";
		String postData = JsonUtils.getJsonString(odoparams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", accessToken, null);
		lTask.execute(lUrl);
	}

	/**
	 * Unlike its neighbours, this method builds an HttpUrlConAsyncTaskk. The constructor arguments
	 * are the same, so any difference in how this location request runs comes from that class.
	 */
	public static void updatecueentvehiclelatlond(CurrentLocParams logoutparams,
			Context context, ServiceListener listener, String accessToken) {
		final ServiceListener mListener = listener;
		Context lContext = context;
		String lUrl = ROOT_URL + "api/Driver/UpdateVehicleLocation";
		String postData = JsonUtils.getJsonString(logoutparams);
		HttpUrlConAsyncTaskk lTask = new HttpUrlConAsyncTaskk(lContext, postData,
				mListener, "POST", accessToken, null);
		lTask.execute(lUrl);
	}

	/**
	 * The argument named key is passed in the same constructor slot that other methods fill with
	 * accessToken. DashboardParams is also the body type for getCasesTrackDetails,
	 * getCasesAcknowledgementDetails and getAssignedCases, so a change to that entity alters all
	 * four requests.
	 */
	public static void dashboarddetails(DashboardParams loginParams,
			Context context, ServiceListener listener, String key) {
		final ServiceListener mListener = listener;
		Context lContext = context;

		String lUrl = ROOT_URL + "PilotHome";
		String postData = JsonUtils.getJsonString(loginParams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", key, null);
		lTask.execute(lUrl);
	}

	/**
	 * Same form as dashboarddetails: the key argument goes in the token slot and LoginUpdateParams
	 * is sent to Login/UpdateCrewLoginVehicle.
	 */
	public static void updatelogindetails(LoginUpdateParams loginParams,
			Context context, ServiceListener listener, String key) {
		final ServiceListener mListener = listener;
		Context lContext = context;

		String lUrl = ROOT_URL + "Login/UpdateCrewLoginVehicle";
		String postData = JsonUtils.getJsonString(loginParams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", key, null);
		lTask.execute(lUrl);
	}

	/**
	 * Posts the serialized LogoutParams to "Logout" with the access token. This is a separate
	 * request from logoutUser further down, which differs only by letter case, sends a device-ID
	 * body to hc_user/logout and also passes a cookie.
	 */
	public static void logoutuser(LogoutParams logoutparams, Context context,
			ServiceListener listener, String accessToken) {
		final ServiceListener mListener = listener;
		Context lContext = context;

		String lUrl = ROOT_URL + "Logout";
		String postData = JsonUtils.getJsonString(logoutparams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", accessToken, null);
		lTask.execute(lUrl);
	}

	/**
	 * Sends DashboardParams, not a dedicated entity, to LastOdoDetails. The task is built on the
	 * line before execute, with a blank line between them.
	 */
	public static void getCasesTrackDetails(DashboardParams assignedCasesParams,
			Context context, ServiceListener listener, String accessToken) {
		final ServiceListener mListener = listener;
		Context lContext = context;

		String lUrl = ROOT_URL + "LastOdoDetails";
		String postData = JsonUtils.getJsonString(assignedCasesParams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", accessToken, null);

		lTask.execute(lUrl);
	}

	/**
	 * Same DashboardParams body as getCasesTrackDetails, sent to ActiveCasesClick instead.
	 */
	public static void getCasesAcknowledgementDetails(
			DashboardParams assignedCasesParams, Context context,
			ServiceListener listener, String accessToken) {
		final ServiceListener mListener = listener;
		Context lContext = context;

		String lUrl = ROOT_URL + "ActiveCasesClick";
		String postData = JsonUtils.getJsonString(assignedCasesParams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", accessToken, null);
		lTask.execute(lUrl);
	}

	/**
	 * Despite the get prefix, this method POSTs an AcceptRequestParams body to
	 * AcceptCitizenVehicleRequest.
	 */
	public static void getCasesAcknowledgementconfrim(
			AcceptRequestParams assignedCasesParams, Context context,
			ServiceListener listener, String accessToken) {
		final ServiceListener mListener = listener;
		Context lContext = context;
		String lUrl = ROOT_URL + "api/Driver/AcceptCitizenVehicleRequest";
		String postData = JsonUtils.getJsonString(assignedCasesParams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", accessToken, null);
		lTask.execute(lUrl);
	}

	/**
	 * The only caller of the GetCaseDetails endpoint in this class, and the only method here that
	 * takes AssignedCasesParams; the other case-list calls use DashboardParams.
	 */
	public static void getCaseDetails(AssignedCasesParams assignedCasesParams,
			Context context, ServiceListener listener, String accessToken) {
		final ServiceListener mListener = listener;
		Context lContext = context;
		String lUrl = ROOT_URL + "api/Driver/GetCaseDetails";
		String postData = JsonUtils.getJsonString(assignedCasesParams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", accessToken, null);
		lTask.execute(lUrl);
	}

	/**
	 * POSTs DashboardParams to ActiveCases; the server path differs from
	 * getCasesAcknowledgementDetails only by the "Click" suffix.
	 */
	public static void getAssignedCases(DashboardParams assignedCasesParams,
			Context context, ServiceListener listener, String accessToken) {
		final ServiceListener mListener = listener;
		Context lContext = context;

		String lUrl = ROOT_URL + "ActiveCases";
		String postData = JsonUtils.getJsonString(assignedCasesParams);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", accessToken, null);
		lTask.execute(lUrl);
	}

	/**
	 * Uploads a document as raw bytes through HttpUrlConAsyncTask1, with no token or cookie. All
	 * metadata travels in the DOCS_URL query string, and createdBy is always the literal "1".
	 */
	public static void authenticateImageupload(byte[] data,Context context,ServiceListener listener,
	String filename,String doctype,String vehid,String incid){

		final ServiceListener mListener = listener;
		Context lContext = context;

		// Only the file name goes through Uri.encode; the ids and doc type are appended as given,
		// so they must already be URL-safe. For incid "12", vehid "5", doctype "2" and file "a
		// b.jpg", the query is
		// ?incidentID=12&vehicleID=5&createdBy=1&docType=2&FileName=a%20b.jpg.
		String urlString = DOCS_URL
				+ "?incidentID=" + incid+"&vehicleID="+ vehid+ "&createdBy="+ "1"
				+"&docType="+ doctype + "&FileName="+ android.net.Uri.encode(filename);

		Log.e("urllllll",""+urlString);
		HttpUrlConAsyncTask1 lTask = new HttpUrlConAsyncTask1(lContext, data,
				mListener, "POST",null, null);
		lTask.execute(urlString);
	}

	/**
	 * Sends a GET with an empty body; both identifiers go in the query string and the access token
	 * and cookie are passed through. For user_id "15" and updated "3", the URL ends with
	 * RemoveVictim?victimDetailsID=15&updatedBy=3.
	 */
	public static void RemoveVictimDetails(String user_id, String updated,
			String access_token, String cookie, Context context,
			ServiceListener listioner) {


		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lUserId = user_id;
		String Updatedd=updated;
		String lAccessToken = access_token;
		String lCookie = cookie;
		// String concatenation turns a null id into the text "null", so a missing id still
		// produces a request, with victimDetailsID=null.
		String lUrl = ROOT_URL + "api/Driver/RemoveVictim?victimDetailsID="
				+ lUserId+"&updatedBy="+ Updatedd;
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, null,
				mListener, "GET", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * Mirrors RemoveVictimDetails but targets RemoveVictimDoc, and the first argument fills
	 * victimDocsID; for "8" and "3" the URL ends with RemoveVictimDoc?victimDocsID=8&updatedBy=3.
	 */
	public static void RemoveVictimDetailsDocs(String user_id, String updated,
											String access_token, String cookie, Context context,
											ServiceListener listioner) {


		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lUserId = user_id;
		String Updatedd=updated;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL + "api/Driver/RemoveVictimDoc?victimDocsID="
				+ lUserId+"&updatedBy="+ Updatedd;
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, null,
				mListener, "GET", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * POSTs the serialized ChangePsswordEntity to Login/ChangePassword with null token and cookie,
	 * so any credentials the server checks must be inside the entity itself.
	 */
	public static void ChangePasswordService(ChangePsswordEntity changePsswordEntity,
			Context context, ServiceListener listener) {
		final ServiceListener mListener = listener;
		Context lContext = context;

		String lUrl = ROOT_URL + "Login/ChangePassword";
		String postData = JsonUtils.getJsonString(changePsswordEntity);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext,
				postData, mListener, "POST", null, null);
		lTask.execute(lUrl);
	}

	public static void registerUserWithEmail(String username, String email,
			String phone, String isMobielVerified, final String device_id,
			String os_type, final String app_version, Context context,
			ServiceListener listener) {
		Context lContext = context;
		CommonUtils.getDeviceID(lContext);
		CommonUtils.getAppVersion(lContext);


	}

	/**
	 * The body carries only the device ID, e.g. {"device_id":"d1"}, which identifies this device.
	 * The caller's access token and cookie are forwarded.
	 */
	public static void logoutUser(String access_token, String cookie,
			Context context, ServiceListener listener) {
		final ServiceListener mListener = listener;
		Context lContext = context;
		String lAccessToken = access_token;
		String lCookie = cookie;
		PreferenceManager.getDefaultSharedPreferences(context);
		String lDeviceId = CommonUtils.getDeviceID(lContext);

		JsonObject obj = new JsonObject();
		obj.addProperty("device_id", lDeviceId);

		String postData = JsonUtils.getJsonString(obj);
		String lUrl = ROOT_URL + "hc_user/logout";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", lAccessToken, lCookie);
		lTask.execute(lUrl);

	}

	/**
	 * Builds the resource path from the id, so user "7" gives ROOT_URL + "hc_user/7", read by GET
	 * with no body. updateUserProfileDetails writes to the same path.
	 */
	public static void getUserProfileDetails(String user_id, String access_token,
			String cookie, Context context, ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lUserId = user_id;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL + "hc_user/" + lUserId;
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, null,
				mListener, "GET", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * Fetches hc_site by GET with empty strings rather than null for token and cookie, the same as
	 * getSlotsData and getFilterData. How the task treats either value is decided inside
	 * HttpUrlConAsyncTask.
	 */
	public static void getGORBContentDetails(Context context,
			ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;

		String lUrl = ROOT_URL + "hc_site";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, null,
				mListener, "GET", "", "");
		lTask.execute(lUrl);
	}

	/**
	 * The only PUT in this class. It sends the caller's prepared string as the body, unchanged, to
	 * the same hc_user/<id> path that getUserProfileDetails reads.
	 */
	public static void updateUserProfileDetails(String user_id, String postData,
			String access_token, String cookie, Context context,
			ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lUserId = user_id;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lPostData = postData;
        String lUrl = ROOT_URL+"hc_user/" + lUserId;
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext,
				lPostData, mListener, "PUT", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * Sends {"phone": <phone>} with no token or cookie, and writes the full body to MyLog under
	 * the "debug" tag before sending.
	 */
	public static void findAccountByPhone(String phone, Context context,
			ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;

		String lUrl = ROOT_URL + "hc_user/find_account";
		JsonObject obj = new JsonObject();
		obj.addProperty("phone", phone);

		String lPostData = obj.toString();
		MyLog.d("debug", "Post Data::" + lPostData.toString());
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext,
				lPostData, mListener, "POST", null, null);
		lTask.execute(lUrl);

	}

	/**
	 * The latitude and longitude go in as Gson numbers, so 17.385 is sent as "user_lat":17.385.
	 * getChefDetailsData sends the same keys as strings, "17.385", so the two requests differ in
	 * JSON type.
	 */
	public static void getUserAddressDetails(String user_id, double userLat,
			double userLng, String access_token, String cookie, Context context,
			ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_address/get_user_addresses";
		JsonObject obj = new JsonObject();
		obj.addProperty("user_id", user_id);
		obj.addProperty("user_lat", userLat);
		obj.addProperty("user_long", userLng);

		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext,
				JsonUtils.getJsonString(obj), mListener, "POST", lAccessToken,
				lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * Body is just {"user_id": …}; the token and cookie are forwarded, as in most of the hc_ calls
	 * below.
	 */
	public static void getUserReferralVouchers(String user_id,
			String access_token, String cookie, Context context,
			ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_cart/get_referral_codes";
		JsonObject obj = new JsonObject();
		obj.addProperty("user_id", user_id);

		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext,
				JsonUtils.getJsonString(obj), mListener, "POST", lAccessToken,
				lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * POSTs with a null body, so the server must identify the user from the token or cookie alone.
	 * getPaymentHashes, getBecomeaChefStatus, getChefAvailability and getReviewData do the same.
	 */
	public static void getUserReferralDetails(String user_id,
			String access_token, String cookie, Context context,
			ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_user/referral_details";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, null,
				mListener, "POST", lAccessToken, lCookie);
		lTask.execute(lUrl);

	}

	/**
	 * Rating and review are added as strings exactly as passed, so a rating of "4" is sent as the
	 * text "4", not the number 4.
	 */
	public static void sendUserDishRating(String user_id, String access_token,
			String cookie, String dishId, String rating, String review,
			Context context, ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lUserId = user_id;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_products/dish_rating_review";
		JsonObject obj = new JsonObject();
		obj.addProperty("user_id", lUserId);
		obj.addProperty("dish_id", dishId);
		obj.addProperty("rating", rating);
		obj.addProperty("review", review);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext,
				JsonUtils.getJsonString(obj), mListener, "POST", lAccessToken,
				lCookie);
		lTask.execute(lUrl);

	}

	/**
	 * Body names the user and the address to make default; no validation happens here, so empty
	 * ids reach the server as empty strings.
	 */
	public static void changeUserDefaultAddress(String user_id,
			String addressId, String access_token, String cookie,
			Context context, ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_address/make_address_default";
		JsonObject obj = new JsonObject();
		obj.addProperty("user_id", user_id);
		obj.addProperty("address_id", addressId);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext,
				JsonUtils.getJsonString(obj), mListener, "POST", lAccessToken,
				lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * The caller supplies the complete JSON body for a new address. This method adds no fields and
	 * does not parse or validate the string.
	 */
	public static void addUserAddress(String lUserData, String access_token,
			String cookie, Context context, ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lJson = lUserData;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_address/add_address";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, lJson,
				mListener, "POST", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * Same pass-through as addUserAddress, but posts to update_address.
	 */
	public static void updateUserAddress(String lUserData, String access_token,
			String cookie, Context context, ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lAccessToken = access_token;
		String lJson = lUserData;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_address/update_address";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, lJson,
				mListener, "POST", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * Builds {"address_id": …} and POSTs it; the delete is expressed as a POST to a delete path,
	 * not an HTTP DELETE.
	 */
	public static void deleteUserAddress(String addressId, String access_token,
			String cookie, Context context, ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_address/delete_address";
		JsonObject obj = new JsonObject();
		obj.addProperty("address_id", addressId);
		String postData = JsonUtils.getJsonString(obj);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * Picks the URL by whether a user id is present. For dish "42" and user "7" it is
	 * hc_products/42?user_id=7; when CommonUtils.isEmptyString judges the user id empty, it is
	 * just hc_products/42.
	 */
	public static void getDishDetails(Context context,
			ServiceListener listioner, String dish_id, String user_id,
			String access_token, String cookie) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lDishID = dish_id;
		String lUserID = user_id;
		String lToken = access_token;
		String lCookie = cookie;
		String lUrl;

		if (!CommonUtils.isEmptyString(lUserID)) {
			lUrl = ROOT_URL + "hc_products/" + lDishID
					+ "?user_id=" + lUserID;
		} else {
			lUrl = ROOT_URL + "hc_products/" + lDishID;
		}

		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, null,
				mListener, "GET", lToken, lCookie);
		lTask.execute(lUrl);
	}

	public static void getOrderDetails(String user_id, Context context,
			String access_token, String cookie, ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lAccessToken = access_token;
		String lCookie = cookie;

		JsonObject obj = new JsonObject();
		obj.addProperty("user_id", user_id);
		String lUrl = ROOT_URL + "hc_order/my_orders";

		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext,
				JsonUtils.getJsonString(obj), mListener, "POST", lAccessToken,
				lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * The settlement type string is copied into the body unchanged, so the caller must pass a
	 * value the server recognizes.
	 */
	public static void getSettlementDetails(String user_id, Context context,
			String access_token, String cookie, ServiceListener listioner,
			String dayOrWeekSettlement) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lUserId = user_id;
		String lAccessToken = access_token;
		String lCookie = cookie;

		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("user_id", lUserId);
		jsonObj.addProperty("settlement_type", dayOrWeekSettlement);

		String postData = JsonUtils.getJsonString(jsonObj);
		String lUrl = ROOT_URL
				+ "hc_settlement/my_settlement";

		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * The user_id argument is sent under the key chef_id, so the caller's own id is treated as the
	 * chef whose menu is fetched.
	 */
	public static void getKitchenDetails(String user_id, Context context,
			String access_token, String cookie, ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lUserId = user_id;
		String lAccessToken = access_token;
		String lCookie = cookie;

		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("chef_id", lUserId);

		String postData = JsonUtils.getJsonString(jsonObj);
		String lUrl = ROOT_URL
				+ "hc_my_kitchen/get_menu";

		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * Always sends status true; no argument can set it to false.
	 */
	public static void updateKitchenStatus(String dish_details_id,
			Context context, String access_token, String cookie,
			ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;

		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("dish_details_id", dish_details_id);
		jsonObj.addProperty("status", true);

		String postData = JsonUtils.getJsonString(jsonObj);
		String lUrl = ROOT_URL
				+ "hc_my_kitchen/update_status";

		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", access_token, cookie);
		lTask.execute(lUrl);
	}

	/**
	 * The chef_id argument goes under the key user_id, and the coordinates are sent as the strings
	 * they arrive as.
	 */
	public static void getChefDetailsData(Context context,
			ServiceListener listioner, String chef_id, String lUserLat,
			String lUserLong, String accessToken, String cookie) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lChefId = chef_id;

		JsonObject obj = new JsonObject();
		obj.addProperty("user_id", lChefId);
		obj.addProperty("user_lat", lUserLat);
		obj.addProperty("user_long", lUserLong);

		String lUrl = ROOT_URL
				+ "hc_user/get_chef_details";

		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext,
				JsonUtils.getJsonString(obj), mListener, "POST", accessToken,
				cookie);
		lTask.execute(lUrl);
	}

	/**
	 * The flag is sent as upper-case text: true becomes "TRUE" and false becomes "FALSE".
	 * Locale.ENGLISH keeps the case mapping the same whatever the device locale is.
	 */
	public static void updateFavChef(Context context,
			ServiceListener listioner, String userId, String chefId,
			boolean isChefFav, String accessToken, String cookie) {
		final ServiceListener mListener = listioner;
		Context lContext = context;

		JsonObject obj = new JsonObject();
		obj.addProperty("chef_id", chefId);
		obj.addProperty("isChefFav",
				String.valueOf(isChefFav).toUpperCase(Locale.ENGLISH));

		String lUrl = ROOT_URL
				+ "hc_user/chef_favourite";

		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext,
				JsonUtils.getJsonString(obj), mListener, "POST", accessToken,
				cookie);
		lTask.execute(lUrl);
	}

	/**
	 * Posts caller-built feedback JSON unchanged. The request uses the context parameter directly,
	 * which is the same object as lContext.
	 */
	public static void postFeedbackData(Activity activity, String postData,
			Context context, ServiceListener listioner, String access_token,
			String cookie) {
		final String lPostData = postData;
		final Context lContext = context;
		final ServiceListener mListener = listioner;
		String lToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_feedback/add_feedback";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context,
				lPostData, mListener, "POST", lToken, lCookie);
		lTask.execute(lUrl);		
	}

	/**
	 * The prepared body is written to MyLog under "debug", then posted unchanged with the token
	 * and cookie.
	 */
	public static void getNotifications(Activity activity, Context context,
			ServiceListener listioner, String userId, String postData,
			String access_token, String cookie) {
		final Context lContext = context;
		final ServiceListener mListener = listioner;
		String lToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_user/get_notifications";
		MyLog.d("debug", "PostData::" + postData);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context,
				postData, mListener, "POST", lToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * A bodiless POST that relies on the token and cookie. updateChefAvailability posts the new
	 * availability to the matching update path.
	 */
	public static void getChefAvailability(Activity activity, Context context,
			ServiceListener listioner, String access_token, String cookie) {
		final Context lContext = context;
		final ServiceListener mListener = listioner;
		String lToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_user/hc_get_chef_availability";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context, null,
				mListener, "POST", lToken, lCookie);
		lTask.execute(lUrl);
	}

	public static void updateChefAvailability(Activity activity,
			Context context, ServiceListener listioner, String postData,
			String access_token, String cookie) {
		final Context lContext = context;
		final ServiceListener mListener = listioner;
		String lToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_user/hc_update_chef_availability";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context,
				postData, mListener, "POST", lToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * Fetches unrated orders with a bodiless POST; updateDishRating sends the caller's rating JSON
	 * to rate_order.
	 */
	public static void getReviewData(Context context, String accessToken,
			String cookie, ServiceListener listioner) {
		final Context lContext = context;
		String lAccessToken = accessToken;
		String lCookie = cookie;
		final ServiceListener mListener = listioner;
		String lUrl = ROOT_URL
				+ "hc_feedback/get_unrated_orders";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context, null,
				mListener, "POST", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	public static void updateDishRating(Context context, String jsonObj,
			String accessToken, String cookie, ServiceListener listioner) {
		final Context lContext = context;
		String lAccessToken = accessToken;
		String lCookie = cookie;
		final ServiceListener mListener = listioner;
		String lUrl = ROOT_URL
				+ "hc_feedback/rate_order";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context, jsonObj,
				mListener, "POST", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * Posts the caller's slot request string unchanged, after logging it, with empty token and
	 * cookie.
	 */
	public static void getSlotsData(Context context,
			String slotRequestString, ServiceListener listioner) {
		final Context lContext = context;
		final ServiceListener mListener = listioner;
		String lUrl = ROOT_URL + "hc_cart/getslots";
		MyLog.d("debug", "postdata::" + slotRequestString);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context,
				slotRequestString, mListener, "POST", "", "");
		lTask.execute(lUrl);

	}

	public static void getFilterData(Context context, String lPostData,
			ServiceListener listioner) {
		final Context lContext = context;
		final ServiceListener mListener = listioner;
		String lUrl = ROOT_URL
				+ "hc_products/get_filter_data";
		MyLog.d("debug", "postdata::" + lPostData);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context,
				lPostData, mListener, "POST", "", "");
		lTask.execute(lUrl);

	}

	/**
	 * Checkout step: the caller's JSON is logged and posted unchanged. placeOrder,
	 * initiatePayment, updatePayment and placeCodOrder share this exact form and differ only in
	 * the hc_cart path. This class does not enforce any order among these calls.
	 */
	public static void checkoutAvailability(Context context,
			ServiceListener listioner, String jsonData, String access_token,
			String cookie) {
		final Context lContext = context;
		final ServiceListener mListener = listioner;
		String lJson = jsonData;
		String lUrl = ROOT_URL + "hc_cart/checkout";
		MyLog.d("debug", "post data" + lJson);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context, lJson,
				mListener, "POST", access_token, cookie);
		lTask.execute(lUrl);
	}

	public static void placeOrder(Context context, ServiceListener listioner,
			String jsonData, String access_token, String cookie) {
		final Context lContext = context;
		final ServiceListener mListener = listioner;
		String lJson = jsonData;
		String lUrl = ROOT_URL + "hc_cart/place_order";
		MyLog.d("debug", "postdata::" + lJson);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context, lJson,
				mListener, "POST", access_token, cookie);
		lTask.execute(lUrl);

	}

	public static void initiatePayment(Context context,
			ServiceListener listioner, String jsonData, String access_token,
			String cookie) {
		final Context lContext = context;
		final ServiceListener mListener = listioner;
		String lJson = jsonData;
		String lUrl = ROOT_URL
				+ "hc_cart/initiate_payment";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context, lJson,
				mListener, "POST", access_token, cookie);
		lTask.execute(lUrl);
	}

	public static void updatePayment(Context context,
			ServiceListener listioner, String jsonData, String access_token,
			String cookie) {
		final Context lContext = context;
		final ServiceListener mListener = listioner;
		String lJson = jsonData;
		String lUrl = ROOT_URL
				+ "hc_cart/payment_update_by_client";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context, lJson,
				mListener, "POST", access_token, cookie);
		lTask.execute(lUrl);

	}

	public static void placeCodOrder(Context context,
			ServiceListener listioner, String jsonData, String access_token,
			String cookie) {
		final Context lContext = context;
		final ServiceListener mListener = listioner;
		String lJson = jsonData;
		String lUrl = ROOT_URL + "hc_cart/update_cod";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context, lJson,
				mListener, "POST", access_token, cookie);
		lTask.execute(lUrl);

	}

	/**
	 * The argument order puts access_token between userID and couponCode, with cookie last. All
	 * four are Strings, so the compiler will not catch swapped arguments. The body is {"uid": …,
	 * "coupon_code": …}.
	 */
	public static void applyCoupon(Context lcontext, ServiceListener listioner,
			String userID, String access_token, String couponCode, String cookie) {
		final Context lContext = lcontext;
		final ServiceListener mListener = listioner;
		JsonObject obj = new JsonObject();
		obj.addProperty("uid", userID);
		obj.addProperty("coupon_code", couponCode);
		String lJson = JsonUtils.getJsonString(obj);
		MyLog.d("debug", "post data" + lJson);
		String lUrl = ROOT_URL
				+ "notifications/validate";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, lJson,
				mListener, "POST", access_token, cookie);
		lTask.execute(lUrl);

	}

	/**
	 * Search text and zone id are sent as strings and the coordinates as numbers. The listener is
	 * passed to the task directly, without the local copies the other methods make.
	 */
	public static void getSearchDishes(Context context, String searchText,
			double userLat, double userLng, String zone_id, String access_token,
			String cookie, ServiceListener listioner) {

		String lUrl = ROOT_URL
				+ "hc_products/search";
		JsonObject obj = new JsonObject();
		obj.addProperty("search_params", searchText);
		obj.addProperty("user_lat", userLat);
		obj.addProperty("user_long", userLng);
		obj.addProperty("zone_id", zone_id);

		String postData = JsonUtils.getJsonString(obj);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context,
				postData, listioner, "POST", access_token, cookie);
		lTask.execute(lUrl);

	}

	/**
	 * Posts the caller's prepared body to hc_products/getdish unchanged, with the token and
	 * cookie.
	 */
	public static void getDish(Context context, String postData,
			String access_token, String cookie, ServiceListener listioner) {

		String lUrl = ROOT_URL
				+ "hc_products/getdish";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(context,
				postData, listioner, "POST", access_token, cookie);
		lTask.execute(lUrl);

	}

	public static void getPaymentHashes(String access_token, String cookie,
			Context context, ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_cart/get_payu_card_related_hashes";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, null,
				mListener, "POST", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	public static void getBecomeaChefStatus(String access_token, String cookie,
			Context context, ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_user/become_a_chef_status";
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, null,
				mListener, "POST", lAccessToken, lCookie);
		lTask.execute(lUrl);
	}

	/**
	 * The referral fields are added only when isReferralAvailable equals "yes" ignoring case.
	 * "YES" includes them; "no" or null leaves them out, and null is handled because the literal
	 * is on the left of equalsIgnoreCase. The isReferAvailable key is always sent.
	 */
	public static void becomeaChefSignUp(String access_token, String cookie,
			String name, String city, String isReferralAvailable,
			String referName, String referEmail, String referMobileNumber,
			Context context, ServiceListener listioner) {
		final ServiceListener mListener = listioner;
		Context lContext = context;
		String lAccessToken = access_token;
		String lCookie = cookie;
		String lUrl = ROOT_URL
				+ "hc_user/become_a_chef_registration";
		JsonObject obj = new JsonObject();

		obj.addProperty("name", name);
		obj.addProperty("city", city);
		obj.addProperty("isReferAvailable", isReferralAvailable);
		if ("yes".equalsIgnoreCase(isReferralAvailable)) {
			obj.addProperty("refer_chef_name", referName);
			obj.addProperty("refer_chef_phone", referMobileNumber);
			obj.addProperty("refer_chef_email", referEmail);
		}
		String postData = JsonUtils.getJsonString(obj);
		HttpUrlConAsyncTask lTask = new HttpUrlConAsyncTask(lContext, postData,
				mListener, "POST", lAccessToken, lCookie);
		lTask.execute(lUrl);

	}

}
