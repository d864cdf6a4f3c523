package hari.haran.Classes;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/* This class is used to send a json request with parameters to the server and recive the same  */
public class ParamsJsonRequest extends Request
{
	private Map params;
	private Response.Listener listener;

	public ParamsJsonRequest(int method, String url, 
			Map params, Response.Listener listener, Response.ErrorListener errorListener)
	{
		super(method, url, errorListener);
		this.listener = listener;
		this.params = params;
	}

	/**
	 * Encoding and JSON parse failures are wrapped in com.android.volley.ParseError and returned as the result, never
	 * thrown.
	 */
	@Override
	protected Response parseNetworkResponse(com.android.volley.NetworkResponse response) 
	{
		Response result;
		try {
			String json = new String(
					response.data,
					com.android.volley.toolbox.HttpHeaderParser
					.parseCharset(response.headers));
			result = Response.success(new JSONObject(json),
					com.android.volley.toolbox.HttpHeaderParser
					.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new com.android.volley.ParseError(e));
		} catch (JSONException e) {
			result = Response.error(new com.android.volley.ParseError(e));
		}
		return result;
	}
	 
	protected void notifyListener(JSONObject json) {
		listener.onResponse(json);
	}

	/**
	 * The response must be a JSONObject, otherwise the cast throws.
	 */
	@Override
	protected void deliverResponse(Object response) {

		notifyListener((JSONObject) response);

	}
	
	/**
	 * Returns the map passed in, not a copy.
	 */
	@Override
    protected Map getParams() {
		return params;
    }
	
}
