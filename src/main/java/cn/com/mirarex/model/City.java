/*
 * Holds one city record as six string fields, each filled by Jackson through the setter whose
 * @JsonProperty name exactly matches a JSON key, with getters returning the stored text.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class City {
private String ID;
private String CityName;
/**
 * Service values are stored as received text; any flag or number meaning must be parsed by the
 * caller, which must allow for null when the key is absent.
 */
private String VIPService;
private String BasicService;
private String ProvinceID;
private String Cindex;

public String getID() {
return ID;
}

	@JsonProperty("ID")
public void setID(String iD) {
this.ID = iD;
}

public String getCityName() {
return CityName;
}

	@JsonProperty("CityName")
public void setCityName(String cityName) {
this.CityName = cityName;
}

public String getVIPService() {
return VIPService;
}

	@JsonProperty("VIPService")
public void setVIPService(String vIPService) {
this.VIPService = vIPService;
}

public String getBasicService() {
return BasicService;
}

	@JsonProperty("BasicService")
public void setBasicService(String basicService) {
this.BasicService = basicService;
}

public String getProvinceID() {
return ProvinceID;
}

	@JsonProperty("ProvinceID")
public void setProvinceID(String provinceID) {
this.ProvinceID = provinceID;
}

public String getCindex() {
return Cindex;
}

	@JsonProperty("Cindex")
public void setCindex(String cindex) {
this.Cindex = cindex;
}

}
