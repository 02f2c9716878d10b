package cn.com.mirarex.vip;

public class BeforeCompanyLocal extends BaseUI
{
}
