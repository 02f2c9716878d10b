package cn.com.mirarex.api;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

import cn.com.mirarex.model.LoginImage;

public class LoginImageResponse {
	private String Code;
	private List<LoginImage> Images;
	public String getCode() {
		return Code;
	}
	@JsonProperty("Code")
	public void setCode(String code) {
		this.Code = code;
	}
	public List<LoginImage> getImages() {
		return Images;
	}
	@JsonProperty("Images")
	public void setImages(List<LoginImage> images) {
		this.Images = images;
	}
}
