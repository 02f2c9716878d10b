package cn.com.mirarex.vip;

public class CreditInfo extends BaseUI
{
}
