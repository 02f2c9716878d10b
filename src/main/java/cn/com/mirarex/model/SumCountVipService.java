/*
 * Declares no fields or methods, so its instances carry no data.
 */
package cn.com.mirarex.model;

public class SumCountVipService {
}
