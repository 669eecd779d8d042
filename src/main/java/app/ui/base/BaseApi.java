package app.ui.base;

import java.util.HashMap;

import com.google.gson.Gson;

import httpcore.MediaTypes;
import httpcore.RequestBodies;

public abstract class BaseApi {
	/**
	 * Serializes the map with Gson into a UTF-8 JSON request body.
	 */
	public RequestBodies createBody(HashMap map) {
		String param = new Gson().toJson(map);
		RequestBodies body = RequestBodies.create(MediaTypes.parse("application/json;charset=UTF-8"), param);
		return body;
	}

	/**
	 * The string is sent as-is, so it must already be JSON.
	 */
	public RequestBodies createBody(String param) {
		RequestBodies body = RequestBodies.create(MediaTypes.parse("application/json;charset=UTF-8"), param);
		return body;
	}
}
