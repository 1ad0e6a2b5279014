/*
 * Sends one HTTP request with a raw byte body, labelled application/octet-stream, on an AsyncTask
 * worker thread. The caller passes the URL as the first execute argument, and the flow matches the
 * JSON task: doInBackground configures the connection from constructor fields, writes the bytes
 * for PUT or POST, then reads a 200 reply through getServerData. The reply is still handled as
 * text and must parse as a JSON object before notifyResponse receives it. Non-200 codes, empty
 * bodies and caught exceptions become localized messages for notifyConnection.
 */
package com.bribevex.gvkemri108.services;

import android.content.Context;
import android.os.AsyncTask;

import com.bribevex.gvkemri108.R;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.MyLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * HttpUrlConAsyncTask1 class performs server communication with a binary
 * request body in background
 */
public class HttpUrlConAsyncTask1 extends AsyncTask<String, Void, Boolean> {

	private static final String METHOD_GET = "GET";
	private static final String METHOD_POST = "POST";
	private static final String METHOD_PUT = "PUT";
	private static int SOCKET_TIMEOUT = 30000;// milli seconds
	private static final int CONNECTION_TIMEOUT = 30000;// milli seconds
	protected Context mContext = null;
	/**
	 * Sent byte for byte as the request body; null means no body is written.
	 */
	protected byte[] mPostData = null;
	protected String mAccessToken = null;
	protected String mCookie = null;
	protected ServiceListener mListener = null;
	protected String mMethod = null;

	/**
	 * Only stores its arguments; the array is kept by reference, so changing it before the task
	 * writes changes what is sent.
	 */
	public HttpUrlConAsyncTask1(Context context, byte[] postData,
			ServiceListener listener, String method, String accesstoken,
			String cookie) {
		// assign the context
		mContext = context;
		// assign the post data
		mPostData = postData;
		// assign the Listener
		mListener = listener;

		mMethod = method;
		mAccessToken = accesstoken;
		mCookie = cookie;
	}

	@Override
	protected Boolean doInBackground(String... urlString) {
		// Only the first URL is used; a null URL skips the request without any listener call.
		String strUrl = urlString[0];

		MyLog.d("debug", "RequestUrl:: " + strUrl);

		if (strUrl != null) {
			HttpURLConnection conn = null;
			OutputStream os = null;
			try {
				URL url = new URL(strUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod(mMethod);
				conn.setConnectTimeout(CONNECTION_TIMEOUT);
				// Sets the maximum time to wait for an InputStream read to
				// complete before giving up.
				conn.setReadTimeout(SOCKET_TIMEOUT);
				conn.setRequestProperty("Content-Type",
						"application/octet-stream");

				// IsMobile is sent only together with a non-empty token.
				if (!CommonUtils.isEmptyString(mAccessToken)) {
					conn.setRequestProperty("IsMobile", "Y");
					conn.setRequestProperty("CustomAuthToken", mAccessToken);
				}

				if (!CommonUtils.isEmptyString(mCookie)) {
					conn.setRequestProperty("Cookie", mCookie);
				}
				// Any method other than PUT or GET falls to the last branch and is sent as POST
				// with the byte body.
				if (mMethod.equals(METHOD_PUT)) {
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setRequestMethod("PUT");
					MyLog.d("debug", "postData--> " + mPostData);
					conn.connect();
					os = conn.getOutputStream();
					// Checks for null rather than emptiness: an empty array still connects and
					// sends zero bytes.
					if (mPostData != null) {
						os.write(mPostData);
					}
					os.flush();
					os.close();

				} else if (mMethod.equals(METHOD_GET)) {
					conn.setRequestMethod("GET");
					conn.connect();

				} else
				{
					conn.setDoOutput(true);
					conn.setDoInput(true);
					MyLog.d("debug", "postData--> " + mPostData);

					conn.setRequestMethod("POST");
					conn.connect();
					// DataOutputStream.write(byte[]) passes the bytes through unchanged. dos is a
					// local, so os stays null on this path and the finally block has nothing extra
					// to close.
					DataOutputStream dos = new DataOutputStream(
							conn.getOutputStream());
					if (mPostData != null) {

						dos.write(mPostData);
						MyLog.d("debug", "ResponseCode333::  ");
					}
					dos.flush();
					dos.close();

				}
				MyLog.d("debug", "ResponseCode::  " + conn.getResponseCode());
				// Only 200 counts as success; 201 or 204 gets the generic failure message.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					String resp = getServerData(conn);
					MyLog.d("debug", "resp--> " + resp);
					if (CommonUtils.isEmptyString(resp)) {

						MyLog.d("debug", "resp111--> " + resp);

						mListener.notifyConnection(mContext.getResources()
								.getString(R.string.msg_invalid_response));
					} else {

						MyLog.d("debug", "resp22222222--> " + resp);

						// parsing rejects a malformed response
						new JSONObject(resp).optString("status");
						String responseCode = String.valueOf(conn
								.getResponseCode());
						mListener.notifyResponse(resp, responseCode);

						MyLog.d("debug", "resp33333--> " + resp);
					}
				} else {
					mListener.notifyConnection(mContext.getResources()
							.getString(R.string.msg_something_went_wrong));
				}
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
				mListener.notifyConnection(mContext.getResources().getString(
						R.string.msg_invalid_response));
			}

			catch (ConnectTimeoutException e) {
				e.printStackTrace();
				mListener.notifyConnection(mContext.getResources().getString(
						R.string.msg_connection_time_out));
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				mListener.notifyConnection(mContext.getResources().getString(
						R.string.msg_socket_time_out));
			} catch (IOException ex) {
				// UnsupportedEncodingException and SocketTimeoutException extend IOException, so
				// their catches must stay above this one or the compiler rejects them as
				// unreachable.
				ex.printStackTrace();
				mListener.notifyConnection(mContext.getResources().getString(
						R.string.msg_something_went_wrong));
			} catch (Exception ex) {
				// A JSONException from the parse check lands here, so a 200 body that is not JSON
				// gets the generic failure message.
				ex.printStackTrace();
				mListener.notifyConnection(mContext.getResources().getString(
						R.string.msg_something_went_wrong));
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Always null: results arrive only through the listener, called on the worker thread.
		return null;
	}

	/**
	 * Reads the response body from an open connection
	 * 
	 * @param conn
	 *            -opened connection
	 * @return String
	 */
	private String getServerData(HttpURLConnection conn) {
		InputStream mInputStream = null;
		BufferedReader bufferedReader = null;
		String result = null;
		try {
			if (conn != null) {
				mInputStream = conn.getInputStream();
				// The binary request still gets a text reply; no charset is passed, so the reader
				// decodes with the platform default.
				bufferedReader = new BufferedReader(new InputStreamReader(
						mInputStream));
				String tempLine = null;
				final StringBuilder tempStringBuilder = new StringBuilder();

				while ((tempLine = bufferedReader.readLine()) != null) {
					tempStringBuilder.append(tempLine);
				}
				result = tempStringBuilder.toString();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			try {
				if (mInputStream != null) {
					mInputStream.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		if (!CommonUtils.isEmptyString(result)) {
			// keep only the outermost JSON object
			try {
				// Uses the last '}', so nested objects survive: ok {"a":{"b":1}} becomes
				// {"a":{"b":1}}. If '}' comes only before '{', as in x}{y, the cut is empty and
				// the caller reports an invalid response.
				result = result.substring(result.indexOf("{"),
						result.lastIndexOf("}") + 1);
			} catch (StringIndexOutOfBoundsException exception) {
				exception.printStackTrace();
			}
		}

		return result;
	}

}
