/*
 * Declares nothing beyond VipResponse, so only Code is read into it.
 */
package cn.com.mirarex.api;

public class GetImageUrlResponse extends VipResponse {
}
