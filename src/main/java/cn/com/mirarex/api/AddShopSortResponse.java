/*
 * Same as VipResponse: the only value read into it is the inherited Code.
 */
package cn.com.mirarex.api;

public class AddShopSortResponse extends VipResponse {
}
