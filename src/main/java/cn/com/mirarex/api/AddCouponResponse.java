/*
 * Adds nothing to VipResponse, so it carries only the Code field.
 */
package cn.com.mirarex.api;

public class AddCouponResponse extends VipResponse {
}
