/*
 * Builds OkHttp request bodies with the JSON media type in UTF-8, either by serializing a map with
 * Gson or from a ready JSON string.
 */
package app.ui.base;

import java.util.Map;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseApi {
	public RequestBody createBody(Map map) {
		String param = new Gson().toJson(map);
		return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), param);
	}

	public RequestBody createBody(String param) {
		return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), param);
	}
}
