/*
 * Carries the Citylist array as a List of City next to Code. A missing array leaves the list null,
 * not empty.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.City;

public class GetCityResponse extends VipResponse {
	private List<City> Citylist;
	public List<City> getCitylist() {
		return Citylist;
	}
	@JsonProperty("Citylist")
	public void setCitylist(List<City> citylist) {
		this.Citylist = citylist;
	}
}
