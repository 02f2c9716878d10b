package cn.com.mirarex.vip;

public class BeforeLocalSearch extends BaseUI
{
}
