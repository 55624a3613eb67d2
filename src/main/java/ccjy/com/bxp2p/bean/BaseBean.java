package ccjy.com.bxp2p.bean;

/**
 * The reply of the site's API: success is "true" or "false", as the site sends it.
 */
public class BaseBean<T> {

	private String success;
	private String errorCode;
	private String msg;
	private T data;

	public String getSuccess() {
		return success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public T getData() {
		return data;
	}
}
