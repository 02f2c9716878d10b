/*
 * Holds one activity application record as plain string fields, filled by Jackson from a JSON
 * object whose capitalised keys match the @JsonProperty names on the setters, while the getters
 * hand the values back unchanged.
 */
package cn.com.mirarex.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 活动申请接口
 * 
 */
public class ActivityApply {

	private String	ID;
	private String	UserId;
	private String	ActivityId;
	/**
	 * The date stays in whatever text form the server sends; nothing here parses or checks it.
	 */
	private String	AddDate;
	/**
	 * Kept as text like every field here, so a caller needing a number must parse it and handle
	 * null or non-numeric values.
	 */
	private String	PeopleCount;
	private String	ContactName;
	private String	ContactTel;
	private String	Comment;

	public String getID() {
		return ID;
	}

	@JsonProperty("ID")
	public void setID(String iD) {
		ID = iD;
	}

	public String getUserId() {
		return UserId;
	}

	@JsonProperty("UserId")
	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getActivityId() {
		return ActivityId;
	}

	@JsonProperty("ActivityId")
	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}

	public String getAddDate() {
		return AddDate;
	}

	@JsonProperty("AddDate")
	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getPeopleCount() {
		return PeopleCount;
	}

	@JsonProperty("PeopleCount")
	public void setPeopleCount(String peopleCount) {
		PeopleCount = peopleCount;
	}

	public String getContactName() {
		return ContactName;
	}

	@JsonProperty("ContactName")
	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getContactTel() {
		return ContactTel;
	}

	@JsonProperty("ContactTel")
	public void setContactTel(String contactTel) {
		ContactTel = contactTel;
	}

	public String getComment() {
		return Comment;
	}

	@JsonProperty("Comment")
	public void setComment(String comment) {
		Comment = comment;
	}
	
	
}
