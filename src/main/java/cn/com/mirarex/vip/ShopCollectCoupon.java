package cn.com.mirarex.vip;

public class ShopCollectCoupon extends BaseUI
{
}
