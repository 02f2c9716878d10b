/*
 * Reads the Province array into a List of Province next to Code. An absent array means a null
 * list.
 */
package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.Province;

public class GetProvinceResponse extends VipResponse {
	private List<Province> Province;
	public List<Province> getProvince() {
		return Province;
	}
	@JsonProperty("Province")
	public void setProvince(List<Province> province) {
		this.Province = province;
	}
}
