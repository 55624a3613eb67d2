package ccjy.com.bxp2p.util.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ccjy.com.bxp2p.util.JSONUtil;

import com.google.gson.JsonParseException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Shows a loading dialog while the request runs and reads the JSON reply into T, the subclass's
 * type argument. onSuccess and onError run on the main thread.
 */
public abstract class SpotsCallBack<T> implements Callback {

	private Context context;
	private ProgressDialog dialog;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Type type;

	public SpotsCallBack(Context context) {
		this.context = context;
		type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public abstract void onSuccess(Response response, T t);

	public abstract void onError(Response response, int code, Exception e);

	/**
	 * Called before the request is sent; shows the dialog on the main thread.
	 */
	void onBeforeRequest() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				dialog = ProgressDialog.show(context, null, "加载中...");
			}
		});
	}

	@Override
	public void onFailure(Request request, IOException e) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onResponse(final Response response) {
		T result = null;
		Exception error = null;
		try {
			String body = response.body().string();
			if (response.isSuccessful()) {
				result = JSONUtil.fromJson(body, type);
			}
		} catch (IOException | JsonParseException e) {
			error = e;
		}
		final T t = result;
		final Exception e = error;
		handler.post(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				if (response.isSuccessful() && e == null) {
					onSuccess(response, t);
				} else {
					onError(response, response.code(), e);
				}
			}
		});
	}
}
