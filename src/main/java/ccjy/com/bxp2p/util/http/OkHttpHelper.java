package ccjy.com.bxp2p.util.http;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.Map;

/**
 * One shared OkHttpClient; requests run asynchronously and their callbacks on the main thread.
 */
public class OkHttpHelper {

	private static OkHttpHelper instance = new OkHttpHelper();

	private OkHttpClient client = new OkHttpClient();

	public static OkHttpHelper getInstance() {
		return instance;
	}

	/**
	 * Posts the params as a form body.
	 */
	public <T> void post(String url, Map<String, String> params, SpotsCallBack<T> callback) {
		FormEncodingBuilder form = new FormEncodingBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			form.add(param.getKey(), param.getValue());
		}
		Request request = new Request.Builder().url(url).post(form.build()).build();
		callback.onBeforeRequest();
		client.newCall(request).enqueue(callback);
	}
}
