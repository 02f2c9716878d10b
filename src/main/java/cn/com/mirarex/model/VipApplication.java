/*
 * Describes one app listed in VipApplicationResponse: an Id, a name, a size, an address, an icon,
 * three numbered image fields, an about text and a package name, all as Strings. Each setter's
 * annotation fixes the JSON key to the field's exact spelling, and an absent key leaves the field
 * null.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

public class VipApplication {
	private String Id;
	private String Name;
	/**
	 * Size is kept as text exactly as sent; no unit or number conversion happens here.
	 */
	private String Size;
	private String Address;
	private String Icon;
	/**
	 * ImageFirst, ImageSecond and ImageThird are three separate fields rather than a list, so each
	 * is read from its own key.
	 */
	private String ImageFirst;
	private String ImageSecond;
	private String ImageThird;
	private String About;
	private String PackageName;
	public String getId() {
		return Id;
	}
	@JsonProperty("Id")
	public void setId(String id) {
		this.Id = id;
	}
	public String getName() {
		return Name;
	}
	@JsonProperty("Name")
	public void setName(String name) {
		this.Name = name;
	}
	public String getSize() {
		return Size;
	}
	@JsonProperty("Size")
	public void setSize(String size) {
		this.Size = size;
	}
	public String getAddress() {
		return Address;
	}
	@JsonProperty("Address")
	public void setAddress(String address) {
		this.Address = address;
	}
	public String getIcon() {
		return Icon;
	}
	@JsonProperty("Icon")
	public void setIcon(String icon) {
		this.Icon = icon;
	}
	public String getImageFirst() {
		return ImageFirst;
	}
	@JsonProperty("ImageFirst")
	public void setImageFirst(String imageFirst) {
		this.ImageFirst = imageFirst;
	}
	public String getImageSecond() {
		return ImageSecond;
	}
	@JsonProperty("ImageSecond")
	public void setImageSecond(String imageSecond) {
		this.ImageSecond = imageSecond;
	}
	public String getImageThird() {
		return ImageThird;
	}
	@JsonProperty("ImageThird")
	public void setImageThird(String imageThird) {
		this.ImageThird = imageThird;
	}
	public String getAbout() {
		return About;
	}
	@JsonProperty("About")
	public void setAbout(String about) {
		this.About = about;
	}
	public String getPackageName() {
		return PackageName;
	}
	@JsonProperty("PackageName")
	public void setPackageName(String packageName) {
		this.PackageName = packageName;
	}
}
