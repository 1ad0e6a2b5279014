/*
 * Sends one HTTP request on an AsyncTask background thread and reports the outcome through a
 * ServiceListener. The constructor fixes the method, JSON body, token and cookie, and execute
 * supplies the URL. doInBackground configures the connection, writes the body for any method but
 * GET, and on HTTP 200 reads and trims the reply through getServerData before handing it on. When
 * a URL is given, success, an empty body, a non-200 status and each exception end in a listener
 * call made on the background thread.
 */
package com.bribevex.gvkemri108.services;

import android.content.Context;
import android.os.AsyncTask;

import com.bribevex.gvkemri108.R;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.MyLog;

import java.io.BufferedReader;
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

public class HttpUrlConAsyncTaskk extends AsyncTask<String, Void, Boolean> {
	protected Context mContext = null;
	protected String mPostData = null;
	protected String mAccessToken = null;
	protected String mCookie = null;
	protected ServiceListener mListener = null;
	/**
	 * Both timeouts are in milliseconds, so 30000 allows 30 seconds to connect and another 30
	 * seconds between reads.
	 */
	private static final int CONNECTION_TIMEOUT = 30000;

	private static int SOCKET_TIMEOUT = 30000;
	private static final String METHOD_GET = "GET";
	private static final String METHOD_POST = "POST";
	private static final String METHOD_PUT = "PUT";
	/**
	 * Compared with equals below, so it must be non-null; any value other than PUT or GET is sent
	 * as POST.
	 */
	protected String mMethod = null;

	/**
	 * postData may be null or empty, in which case no body bytes are written; the token and cookie
	 * headers are added only when non-empty.
	 */
	public HttpUrlConAsyncTaskk(Context context, String postData,
			ServiceListener listener, String method, String accessToken,
			String cookie) {
		mContext = context;
		mPostData = postData;
		mListener = listener;
		mMethod = method;
		mAccessToken = accessToken;
		mCookie = cookie;
	}

	@Override
	protected Boolean doInBackground(String... url) {
		String requestUrl = null;
		OutputStream os = null;
		// Only the first vararg is used, and a null URL skips all work, so no listener method is
		// called.
		if (url[0] != null) {
			requestUrl = url[0];
			HttpURLConnection httpURLConnection = null;
			try {
				URL mURL = new URL(requestUrl);
				httpURLConnection = (HttpURLConnection) mURL.openConnection();
				// Each branch below sets the method again; an unrecognised name makes
				// setRequestMethod throw ProtocolException, an IOException, which is reported as
				// something went wrong.
				httpURLConnection.setRequestMethod(mMethod);
				httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
				httpURLConnection.setReadTimeout(SOCKET_TIMEOUT);
				httpURLConnection.setRequestProperty("Content-Type",
						"application/json; charset=UTF-8");
				// The IsMobile flag travels only with the token, so a request without a token
				// sends neither header.
				if (!CommonUtils.isEmptyString(mAccessToken)) {
					httpURLConnection.setRequestProperty("IsMobile", "Y");
					httpURLConnection.setRequestProperty("CustomAuthToken",
							mAccessToken);
				}
				if (!CommonUtils.isEmptyString(mCookie)) {
					httpURLConnection.setRequestProperty("Cookie", mCookie);
				}

				if (mMethod.equals(METHOD_PUT)) {
					// setDoOutput must come before getOutputStream, and the body is fully written
					// before getResponseCode reads the reply.
					httpURLConnection.setDoOutput(true);
					httpURLConnection.setDoInput(true);
					httpURLConnection.setRequestMethod(METHOD_PUT);
					MyLog.d("debug", "postData--> " + mPostData);
					httpURLConnection.connect();
					os = httpURLConnection.getOutputStream();
					if (!CommonUtils.isEmptyString(mPostData))
						os.write(mPostData.getBytes("UTF-8"));
					os.flush();
					os.close();
				} else if (mMethod.equals(METHOD_GET)) {
					httpURLConnection.setRequestMethod(METHOD_GET);
					httpURLConnection.connect();

				} else {
					httpURLConnection.setDoOutput(true);
					httpURLConnection.setDoInput(true);
					httpURLConnection.setRequestMethod(METHOD_POST);
					httpURLConnection.connect();
					os = httpURLConnection.getOutputStream();
					if (!CommonUtils.isEmptyString(mPostData))
						os.write(mPostData.getBytes("UTF-8"));
					os.flush();
					os.close();
				}

				// Only 200 counts as success; a 201 or 204 also takes the something-went-wrong
				// path.
				if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					String resp = getServerData(httpURLConnection);
					if (CommonUtils.isEmptyString(resp)) {
						mListener
								.notifyConnection(mContext
										.getResources()
										.getString(
												R.string.msg_invalid_response));
					} else {
						// Parsing here makes a non-JSON body end up in the error path
						JSONObject obj = new JSONObject(resp);
						obj.optString("status");
						// This branch is only reached on 200, so the listener always receives the
						// text "200" here.
						String statuscode = String.valueOf(httpURLConnection
								.getResponseCode());
						mListener.notifyResponse(resp, statuscode);

					}
				} else {
					mListener
							.notifyConnection(mContext
									.getResources()
									.getString(
											R.string.msg_something_went_wrong));
				}
			} catch (UnsupportedEncodingException e) {
				// This, both timeout types and IOException's other subclasses must be caught
				// before the IOException clause, or javac rejects them as unreachable.
				e.printStackTrace();
				mListener.notifyConnection(mContext
						.getResources()
						.getString(R.string.msg_invalid_response));
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				mListener
						.notifyConnection(mContext.getResources().getString(
								R.string.msg_connection_time_out));
			} catch (SocketTimeoutException e) {
				// java.net reports connect timeouts as well as read timeouts as
				// SocketTimeoutException.
				e.printStackTrace();
				mListener.notifyConnection(mContext.getResources().getString(
						R.string.msg_socket_time_out));
			} catch (IOException e) {
				e.printStackTrace();
				mListener
						.notifyConnection(mContext
								.getResources()
								.getString(R.string.msg_something_went_wrong));
			} catch (Exception e) {
				// A JSONException from a body that is not a JSON object ends up here.
				e.printStackTrace();
				mListener
						.notifyConnection(mContext
								.getResources()
								.getString(R.string.msg_something_went_wrong));
			} finally {
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				// os is non-null only after a body branch ran; this second close covers a write
				// that threw before its own close.
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return null;
	}

	/**
	 * Reads the body line by line and joins the lines without separators; it returns null if the
	 * connection is null or reading throws, because jsonString is set only after the loop ends.
	 */
	private String getServerData(HttpURLConnection httpURLConnection) {
		InputStream mInputStream = null;
		BufferedReader bufferedReader = null;
		String jsonString = null;
		try {
			if (httpURLConnection != null) {
				mInputStream = httpURLConnection.getInputStream();
				bufferedReader = new BufferedReader(new InputStreamReader(
						mInputStream));
				StringBuilder builder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					builder.append(line);
				}
				jsonString = builder.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (mInputStream != null) {
					mInputStream.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!CommonUtils.isEmptyString(jsonString)) {
			try {
				// Keep only the part between the outermost JSON braces
				jsonString = jsonString.substring(
						jsonString.indexOf("{"),
						jsonString.lastIndexOf("}") + 1);
			} catch (StringIndexOutOfBoundsException e) {
				// Without any "{" indexOf gives -1 and substring throws, so the untrimmed text is
				// returned; "callback({\"a\":1});" is trimmed to substring(9, 16), which is
				// {"a":1}, while "{abc" gives substring(0, 0), an empty string that the caller
				// reports as an invalid response.
				e.printStackTrace();
			}
		}
		return jsonString;
	}

}
