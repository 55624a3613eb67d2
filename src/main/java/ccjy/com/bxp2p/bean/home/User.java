package ccjy.com.bxp2p.bean.home;

/**
 * The logged-in user; the token is sent to the site's pages as aos_token.
 */
public class User {

	private String token;

	public String getToken() {
		return token;
	}
}
