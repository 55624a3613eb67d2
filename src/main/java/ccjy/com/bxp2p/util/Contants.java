/*
 * Collects the server addresses the app calls: JSON API endpoints and web controller pages, each
 * built by appending a path to one base host.
 */
package ccjy.com.bxp2p.util;

public class Contants {

	/**
	 * Every URL below is this host plus a path, so changing it moves all endpoints together.
	 */
	public static final String URL = "https://www.p2p-lender.example";
	// 网络请求
	public static final String URL_BANNER = URL + "/api/banners.ccjy";
	/**
	 * The login and banner endpoints sit under /api. The controller pages below sit under /aos,
	 * and several of them carry the literal placeholder text {AOS_TOKEN} or {BORROWID}.
	 */
	public static final String URL_LOGIN = URL + "/api/login.ccjy";

	// web Controller相关
	/** 首页 **/
	public static final String URL_CONTROLLER_HOME = URL
			+ "/aos/home/index.ccjy";
	/** 公告列表 **/
	public static final String URL_CONTROLLER_NEWS = URL
			+ "/aos/home/3/noticeList.ccjy";
	/** 投资列表 **/
	public static final String URL_CONTROLLER_BORROW_LIST = URL
			+ "/aos/borrow/toAllInvest.ccjy?aos_token={AOS_TOKEN}";
	/** 我的账户 **/
	public static final String URL_CONTROLLER_ACCOUNT = URL
			+ "/aos/account/toMyAccount.ccjy?aos_token={AOS_TOKEN}";
	/** 更多 **/
	public static final String URL_CONTROLLER_MORE = URL
			+ "/aos/more/more.ccjy?aos_token={AOS_TOKEN}";
	/** 投资详情 **/
	public static final String URL_CONTROLLER_BORROW_DETAIL = URL
			+ "/aos/borrow/investContent.ccjy?source=aos&borrowId={BORROWID}&aos_token={AOS_TOKEN}";
	/** 充值 **/
	public static final String URL_CONTROLLER_RECHARGE = URL
			+ "/aos/account/toRecharge.ccjy?aos_token={AOS_TOKEN}";
	/** 登录 **/
	public static final String URL_CONTROLLER_TO_LOGIN = URL
			+ "/aos/home/toLogin.ccjy";
}
