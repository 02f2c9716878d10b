/*
 * One entry of LoginImageResponse's Images list: an IsCoupon String plus three nested objects, a
 * LoginCoupon, a LoginRecentActivity and a LoginGoneActivity, each bound from the key of the same
 * name. Nothing here links IsCoupon to which nested object is filled, and any of them is null when
 * its key is absent.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class LoginImage {
	private String IsCoupon;
	private LoginCoupon LoginCoupon;
	private LoginRecentActivity LoginRecentActivity;
	private LoginGoneActivity LoginGoneActivity;
	public String getIsCoupon() {
		return IsCoupon;
	}
	@JsonProperty("IsCoupon")
	public void setIsCoupon(String isCoupon) {
		this.IsCoupon = isCoupon;
	}
	public LoginCoupon getLoginCoupon() {
		return LoginCoupon;
	}
	@JsonProperty("LoginCoupon")
	public void setLoginCoupon(LoginCoupon loginCoupon) {
		this.LoginCoupon = loginCoupon;
	}
	public LoginRecentActivity getLoginRecentActivity() {
		return LoginRecentActivity;
	}
	@JsonProperty("LoginRecentActivity")
	public void setLoginRecentActivity(LoginRecentActivity loginRecentActivity) {
		this.LoginRecentActivity = loginRecentActivity;
	}
	public LoginGoneActivity getLoginGoneActivity() {
		return LoginGoneActivity;
	}
	@JsonProperty("LoginGoneActivity")
	public void setLoginGoneActivity(LoginGoneActivity loginGoneActivity) {
		this.LoginGoneActivity = loginGoneActivity;
	}
}
