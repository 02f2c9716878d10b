package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.City;

public class GetCityResponse {
	private String Code;
	private List<City> Citylist;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public List<City> getCitylist() {
		return Citylist;
	}
	@JsonProperty("Citylist")
	public void setCitylist(List<City> citylist) {
		this.Citylist = citylist;
	}
}
