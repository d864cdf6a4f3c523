package hari.haran.Classes;

import com.a.a.p;
import com.a.a.t;
import com.a.a.u;
import com.a.a.v;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/* This class is used to send a json request with parameters to the server and recive the same  */
public class ParamsJsonRequest extends p
{
	private Map params;
	private v listener;

	public ParamsJsonRequest(int method, String url, 
			Map params, v listener, u errorListener)
	{
		super(method, url, errorListener);
		this.listener = listener;
		this.params = params;
	}

	/**
	 * Encoding and JSON parse failures are wrapped in com.a.a.o and returned as the result, never
	 * thrown.
	 */
	@Override
	protected t a(com.a.a.m response) 
	{
		t result;
		try {
			String json = new String(
					response.b,
					com.a.a.a.j
					.a(response.c));
			result = t.a(new JSONObject(json),
					com.a.a.a.j
					.a(response));
		} catch (UnsupportedEncodingException e) {
			result = t.a(new com.a.a.o(e));
		} catch (JSONException e) {
			result = t.a(new com.a.a.o(e));
		}
		return result;
	}
	 
	protected void notifyListener(JSONObject json) {
		listener.a(json);
	}

	/**
	 * The response must be a JSONObject, otherwise the cast throws.
	 */
	@Override
	protected void b(Object response) {

		JSONObject json = (JSONObject) response;
		notifyListener(json);

	}
	
	/**
	 * Returns the map passed in, not a copy.
	 */
	@Override
    protected Map l() {
		return params;
    }
	
}
