/*
 * Stores one User as a JSON string under the USER_JSON preference key and reads it back. put and
 * get share that single stored entry through the Context given at construction.
 */
package ccjy.com.bxp2p.util;

import android.content.Context;
import android.util.SparseArray;

import ccjy.com.bxp2p.bean.home.User;

import com.google.gson.reflect.TypeToken;

/**
 * 用户信息提供者
 */
public class UserProvider {

	private SparseArray<User> datas = null;
	private Context context;

	public static final String USER_JSON = "user_json";

	public UserProvider(Context context) {
		this.context = context;
	}

	public void put(User data) {
		PreferencesUtils.putString(context, USER_JSON, JSONUtil.toJSON(data));
	}

	public User get() {
		String json = PreferencesUtils.getString(context, USER_JSON);
		User data = null;
		// When the stored string is null, get skips parsing and returns null.
		if (json != null) {
			data = JSONUtil.fromJson(json, new TypeToken<User>(){}.getType());
		}
		return data;
	}

}
