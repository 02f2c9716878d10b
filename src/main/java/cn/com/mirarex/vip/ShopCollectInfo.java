package cn.com.mirarex.vip;

public class ShopCollectInfo extends BaseUI
{
}
