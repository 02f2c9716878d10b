/*
 * Wraps a set of HTTP GET endpoints under one base address, with one public method per endpoint,
 * each returning the JSON reply bound to its own response class. Every method follows the same
 * path: it joins BASE_URL, a fixed path and the query values, takes the header entity from
 * getRequestEntity and the converter list from getMessageConverter, runs RestTemplate.exchange and
 * returns the body. The class has no mutable fields, and each call builds its own RestTemplate and
 * converter, so calls need no set-up and may come in any order. Any exception thrown by the
 * exchange is printed and turned into a null return, so callers must check for null.
 */
package cn.com.mirarex.api;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class Vipapi {
	/**
	 * Every request URL starts with this prefix, and the endpoint path is appended directly after
	 * it, so the trailing slash is what separates the two; for example "getprovince.ashx" is added
	 * right after it.
	 */
	private static final String BASE_URL = "http://api.coupons.example/tomobile/";
	@SuppressWarnings("unused")
	private static final String TAG = Vipapi.class.getSimpleName();

	/**
	 * Queries getcitycouponimage.ashx with the user and city ids. For example, userId "42" and
	 * cityId "7" give BASE_URL + "getcitycouponimage.ashx?userid=42&cityid=7". The ids are joined
	 * by string concatenation, so a null id is sent as the text "null".
	 */
	public LoginImageResponse getLoginImageResponse(String userId,
			String cityId) {
		String path = "getcitycouponimage.ashx?userid=";
		String url = BASE_URL + path + userId + "&cityid=" + cityId;
		// Holds headers only, with Accept set to application/json; a GET sends no body.
		HttpEntity<?> requestEntity = getRequestEntity();
		// A fresh list holding one Jackson converter that reads text/html, built anew for this
		// call.
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		// This replaces the template's default converters, so only that text/html JSON converter
		// can read the reply. A reply with another content type has no matching reader, exchange
		// throws, and the catch below returns null.
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<LoginImageResponse> responseEntity;
		// Stays null unless both the exchange and the body extraction succeed; that null is the
		// only failure signal a caller receives.
		LoginImageResponse response = null;
		try {
			// Sends a GET to the built URL and has the converter deserialize the JSON body into
			// LoginImageResponse.
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, LoginImageResponse.class);
			// A reply with no body also leaves the result null, so a null return can mean an empty
			// reply as well as a failure.
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Uses the same endpoint and query as getLoginImageResponse and differs only in binding the
	 * reply to GetImageUrlResponse, so the two stay matched only if both are edited together.
	 */
	public GetImageUrlResponse getGetImageUrlResponse(String userId,
			String cityId) {
		String path = "getcitycouponimage.ashx?userid=";
		String url = BASE_URL + path + userId + "&cityid=" + cityId;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetImageUrlResponse> responseEntity;
		GetImageUrlResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetImageUrlResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 用户登录
	 */
	public UserLoginResponse login(String mobile, String code) {
		// Sends the mobile argument under the key uname and the code argument under the key pwd,
		// both joined as given. The result comes back as UserLoginResponse, or null on any
		// failure.
		String path = "userlogin.ashx?uname=";
		String url = BASE_URL + path + mobile + "&pwd=" + code;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<UserLoginResponse> responseEntity;
		UserLoginResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, UserLoginResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取包月MM信息
	 */
	public GetCTUser627Response getCTUser627(String userid) {
		// The user id is sent under the key uid, not userid; for example userid "42" gives
		// "getctuser627.ashx?uid=42".
		String path = "getctuser627.ashx?uid=";
		String url = BASE_URL + path + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCTUser627Response> responseEntity;
		GetCTUser627Response response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCTUser627Response.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获得公司分类列表
	 */
	public GetCompanyTpyeResponse GetCompanyTpye(String userid) {
		// Also keyed by uid; the reply is bound to GetCompanyTpyeResponse.
		String path = "getcompanytype.ashx?uid=";
		String url = BASE_URL + path + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCompanyTpyeResponse> responseEntity;
		GetCompanyTpyeResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCompanyTpyeResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * Searches by company name within a city for a user, and reads the reply into
	 * GetCompany705Response, the same type used by GetCompany and getCompanyByPoint.
	 */
	public GetCompany705Response GetCompanyByCompanyName(String companyname,String cityid,String userid) throws UnsupportedEncodingException {
		String path = "getcompanybyname.ashx?companyname=";
		// Only companyname is URL-encoded, so a name such as "a&b" goes out as "a%26b" and cannot
		// split the query; cityid and userid are appended as given. The encode call sits outside
		// the try, so a null companyname throws NullPointerException to the caller instead of
		// producing a null return. The declared UnsupportedEncodingException comes from encode,
		// even though UTF-8 is a charset every Java platform must support.
		String url = BASE_URL + path + URLEncoder.encode(companyname,"UTF-8")+ "&cityid=" + cityid + "&userid=" + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCompany705Response> responseEntity;
		GetCompany705Response response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCompany705Response.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
		

	/**
	 * 获取指定地区商家列表
	 */
	public GetCompany705Response GetCompany(String companytypeid,
			String cityid, String pagenum,String userid) {
		// Paged: pagenum is passed through as a string, so the page numbering is whatever the
		// caller sends. The query order is companytypeid, cityid, pagenum, userid.
		String path = "getcompany705.ashx?companytypeid=";
		String url = BASE_URL + path + companytypeid + "&cityid=" + cityid
				+ "&pagenum=" + pagenum+"&userid="+userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCompany705Response> responseEntity;
		GetCompany705Response response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCompany705Response.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	// 近期活动
	public GetMyAcivityResponse getMyActionByPage(String cityid,
			String pagenum, String userid) {
		// Fetches one page of activities for a city. The full URL is written to the verbose log
		// under tag "wx" before sending, so a null result can be matched to its request in logcat.
		String path = "getrecentactivity1113.ashx?cityid=";
		String url = BASE_URL + path + cityid + "&pagenum=" + pagenum
				+ "&userid=" + userid;
		Log.v("wx", url);
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetMyAcivityResponse> responseEntity;
		GetMyAcivityResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetMyAcivityResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	// 往期活动
	public GetMyOldActivity getOldMyAction(String cityid,
			String pagenum, String userid) {
		// Uses the same city, page and user query as getMyActionByPage, but a different path and
		// GetMyOldActivity as the reply type; this method writes no log line.
		String path = "getgoneactivityimage1113.ashx?cityid=";
		String url = BASE_URL + path + cityid + "&pagenum=" + pagenum
				+ "&userid=" + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetMyOldActivity> responseEntity;
		GetMyOldActivity response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetMyOldActivity.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public GetMyAcivityResponse getMyActionByActivityid(String activityid,
			String uid) {
		// Looks up one activity by id. The uid parameter is sent under the key userid, and the
		// reply reuses GetMyAcivityResponse, the same type the paged list returns.
		String path = "getrecentactivitybyactivityid1113.ashx?activityid=";
		String url = BASE_URL + path + activityid + "&userid=" + uid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetMyAcivityResponse> responseEntity;
		GetMyAcivityResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetMyAcivityResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 按城市分页获取优惠券列表
	 */
	public GetCoupon1106Response getCoupon1106List(String cityid,
			String pagenum, String userid) {
		// Fetches one page of coupons for a city and logs the URL under "wx", as getMyActionByPage
		// does. For example cityid "7", pagenum "2" and userid "42" give
		// "getcoupon1106.ashx?cityid=7&pagenum=2&userid=42".
		String path = "getcoupon1106.ashx?cityid=";
		String url = BASE_URL + path + cityid + "&pagenum=" + pagenum
				+ "&userid=" + userid;
		Log.v("wx", url);
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCoupon1106Response> responseEntity;
		GetCoupon1106Response response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCoupon1106Response.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public VipResponse getCouponidAndUserid(String couponid, String userid) {
		// The query order reverses the parameter order: userid comes first, then couponid. The
		// reply is the general VipResponse.
		String path = "getcouponidanduserid.ashx?userid=";
		String url = BASE_URL + path + userid + "&couponid=" + couponid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<VipResponse> responseEntity;
		VipResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, VipResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public VipResponse getCompanyidAndUserid(String companyid, String userid) {
		// Same shape as getCouponidAndUserid with companyid in place of couponid; userid still
		// comes first in the query.
		String path = "getcompanyidanduserid.ashx?userid=";
		String url = BASE_URL + path + userid + "&companyid=" + companyid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<VipResponse> responseEntity;
		VipResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, VipResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public VipResponse getActivityidAndUserid(String activityid, String userid) {
		// Same shape again, keyed by activityid. VipResponse also serves SendLog,
		// GetNewActivityCount, completeinformation and getMobileCode, so a change to that class
		// affects all of them.
		String path = "getactivityidanduserid.ashx?userid=";
		String url = BASE_URL + path + userid + "&activityid=" + activityid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<VipResponse> responseEntity;
		VipResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, VipResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 按优惠券所属公司ID查询优惠券
	 */
	public GetCoupon1106Response getCouponByCompanyID(String cid, String userid) {
		// The company id is sent under the key cid. The reply reuses GetCoupon1106Response, so it
		// is read the same way as the city coupon list.
		String path = "getcouponbycompanyid1106.ashx?cid=";
		String url = BASE_URL + path + cid + "&userid=" + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCoupon1106Response> responseEntity;
		GetCoupon1106Response response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCoupon1106Response.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取省份
	 */
	public GetProvinceResponse getProvince() {
		// Takes no input. There is no query string, so the URL is BASE_URL plus "getprovince.ashx"
		// alone.
		String path = "getprovince.ashx";
		String url = BASE_URL + path;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetProvinceResponse> responseEntity;
		GetProvinceResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetProvinceResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 按省份取城市列表
	 */
	public GetCityResponse getCityByProvince(String provinceid) {
		// Takes one province id as its only query value; the reply is GetCityResponse.
		String path = "getcity.ashx?provinceid=";
		String url = BASE_URL + path + provinceid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCityResponse> responseEntity;
		GetCityResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCityResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取微尊服务
	 */
	public GetVipServiceResponse getVipServiceByCityID(String cityid) {
		// Keyed by cityid alone and returned as GetVipServiceResponse, the same type
		// getVipserviceByType returns.
		String path = "getvipservice.ashx?cityid=";
		String url = BASE_URL + path + cityid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetVipServiceResponse> responseEntity;
		GetVipServiceResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetVipServiceResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Like getProvince, it sends no query. Its reply type, GetCityResponse, is shared with
	 * getCityByProvince and getVipServiceByCityName.
	 */
	public GetCityResponse getBasicCity() {
		String path = "getbasiccity.ashx";
		String url = BASE_URL + path;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCityResponse> responseEntity;
		GetCityResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCityResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 按所选城市和坐标（经度，纬度）查询商家列表
	 */
	public GetCompany705Response getCompanyByPoint(String cityid, String uid,
			String addx, String addy, String m) {
		// addx, addy and m are appended exactly as the caller formats them, so their decimal form
		// and units come from those strings and nothing here converts them. The path is written
		// with capitals, unlike most other endpoints.
		String path = "GetCompanyByPoint.ashx?cityid=";
		String url = BASE_URL + path + cityid + "&userid=" + uid + "&addx="
				+ addx + "&addy=" + addy + "&m=" + m;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCompany705Response> responseEntity;
		GetCompany705Response response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCompany705Response.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;

	}

	/**
	 * 按坐标查询地图上带路线和距离的商家列表
	 */
	public GetCompanyMapListResponse getCompanyByPointRorDistance(String cityid,
			String uid, String addx, String addy, String m) {
		// Uses the same query as getCompanyByPoint, sent to a different path and read into
		// GetCompanyMapListResponse.
		String path = "GetCompanyByPointRorDistance.ashx?cityid=";
		String url = BASE_URL + path + cityid + "&userid=" + uid + "&addx="
				+ addx + "&addy=" + addy + "&m=" + m;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCompanyMapListResponse> responseEntity;
		GetCompanyMapListResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCompanyMapListResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;

	}

	public AddShopSortResponse addShopSortResponse(String uid, String companyid) {
		// Sends uid under the key userid together with companyid. The reply type
		// AddShopSortResponse is also returned by cancelShopCollection.
		String path = "addusercompany.ashx?userid=";
		String url = BASE_URL + path + uid + "&companyid=" + companyid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<AddShopSortResponse> responseEntity;
		AddShopSortResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, AddShopSortResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public AddShopSortResponse cancelShopCollection(String usercompanyid) {
		// Its only query value is usercompanyid, a different key from the userid and companyid
		// pair that addShopSortResponse sends.
		String path = "cancelusercompany.ashx?usercompanyid=";
		String url = BASE_URL + path + usercompanyid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<AddShopSortResponse> responseEntity;
		AddShopSortResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, AddShopSortResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public GetCollect705Response getShopCollection(String userid) {
		// Keyed by userid alone; the reply is bound to GetCollect705Response.
		String path = "getusercompany705.ashx?userid=";
		String url = BASE_URL + path + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCollect705Response> responseEntity;
		GetCollect705Response response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCollect705Response.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 收藏优惠券
	 */
	public AddCouponResponse addCollectCouponResponse(String uid, String couponid) {
		// Mirrors addShopSortResponse for coupons: it sends userid and couponid, and the reply
		// AddCouponResponse is also returned by cancelCollectCouponResponse.
		String path = "addusercoupon.ashx?userid=";
		String url = BASE_URL + path + uid + "&couponid=" + couponid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<AddCouponResponse> responseEntity;
		AddCouponResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, AddCouponResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取已收藏的优惠券
	 */
	public GetCollectionCouponResponse getCouponCollection(String userid) {
		// One userid query value; the reply is bound to GetCollectionCouponResponse.
		String path = "getusercoupon1106.ashx?userid=";
		String url = BASE_URL + path + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCollectionCouponResponse> responseEntity;
		GetCollectionCouponResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCollectionCouponResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public AddCouponResponse cancelCollectCouponResponse(String usercouponid) {
		// Like cancelShopCollection, it sends a single usercouponid value rather than a user and
		// coupon pair.
		String path = "cancelusercoupon.ashx?usercouponid=";
		String url = BASE_URL + path + usercouponid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<AddCouponResponse> responseEntity;
		AddCouponResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, AddCouponResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 按种类获取微尊服务
	 */
	public GetVipServiceResponse getVipserviceByType(String typeid,
			String pagenum) {
		// Paged by type only, with no city or user in the query. For example typeid "3" and
		// pagenum "1" give "getvipservicebytype.ashx?typeid=3&pagenum=1".
		String path = "getvipservicebytype.ashx?typeid=";
		String url = BASE_URL + path + typeid + "&pagenum=" + pagenum;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetVipServiceResponse> responseEntity;
		GetVipServiceResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetVipServiceResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 按cityid查询推荐 list
	 */
	public GetCompany1119Response getCompanyByRecommend(String cityid,
			String pagenum, String userid) {
		// Sends city, page and user in that order and reads the reply into GetCompany1119Response.
		String path = "getcompanybycityidandrecommend1119.ashx?cityid=";
		String url = BASE_URL + path + cityid + "&pagenum=" + pagenum
				+ "&userid=" + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCompany1119Response> responseEntity;
		GetCompany1119Response response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCompany1119Response.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取用户信息
	 */
	public GetUserAll627Response getMyInformation627(String userid) {
		// Sent under the uid key; the reply is bound to GetUserAll627Response.
		String path = "getuser627.ashx?uid=";
		String url = BASE_URL + path + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetUserAll627Response> responseEntity;
		GetUserAll627Response response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetUserAll627Response.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 按城市名模糊查询城市列表
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public GetCityResponse getVipServiceByCityName(String cityname)
			throws UnsupportedEncodingException {
		// Although the method is named for a service lookup, it queries a city list and returns
		// GetCityResponse.
		String path = "getcitybylikename711.ashx?cityname=";

		// The city name is URL-encoded before it is appended, so non-ASCII names reach the server
		// as percent-escaped UTF-8 bytes and a space becomes "+". A null name throws
		// NullPointerException from encode, outside the try.
		String url = BASE_URL + path + URLEncoder.encode(cityname, "UTF-8");
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCityResponse> responseEntity;
		GetCityResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCityResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 按优惠券名模糊查询
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public GetCoupon1106Response getCouponByName(String couponname,
			String cityid, String userid) throws UnsupportedEncodingException {
		// Only couponname is encoded; cityid and userid follow as given. As in the other encoding
		// methods, a null name fails before the request with NullPointerException rather than
		// returning null.
		String path = "getcouponbycouponname1106.ashx?couponname=";
		String url = BASE_URL + path + URLEncoder.encode(couponname, "UTF-8")
				+ "&cityid=" + cityid + "&userid=" + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCoupon1106Response> responseEntity;
		GetCoupon1106Response response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCoupon1106Response.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 通过种类和地区获取优惠券列表
	 */
	public GetCoupon1106Response getCouponByCompanyTypeIdAndCityId(
			String companytypeid, String cityid, String pagenum, String userid) {
		// Sends four values in order: companytypeid, cityid, pagenum and userid. The reply type is
		// the same as the other coupon list methods.
		String path = "getcouponbycityidcompanytypeid1106.ashx?companytypeid=";
		String url = BASE_URL + path + companytypeid + "&cityid=" + cityid
				+ "&pagenum=" + pagenum + "&userid=" + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCoupon1106Response> responseEntity;
		GetCoupon1106Response response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCoupon1106Response.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 活动报名
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public GetActivityApplyResponse getActivityApply(String uid,
			String activityid, String peoplecount, String contactel,
			String contactname, String comment)
			throws UnsupportedEncodingException {
		// All six values travel in the query string of a GET. peoplecount is a string, so no
		// numeric check happens here.
		String path = "applyactivity.ashx?userid=";
		// contactname and comment are encoded, while uid, activityid, peoplecount and contactel
		// are appended as given. A comment such as "x&y" therefore travels as "x%26y", and a null
		// contactname or comment throws NullPointerException before any request is made.
		String url = BASE_URL + path + uid + "&activityid=" + activityid
				+ "&peoplecount=" + peoplecount + "&contactel=" + contactel
				+ "&contactname=" + URLEncoder.encode(contactname, "UTF-8")
				+ "&comment=" + URLEncoder.encode(comment, "UTF-8");
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetActivityApplyResponse> responseEntity;
		GetActivityApplyResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetActivityApplyResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取活动报名信息
	 */
	public GetActivityApplyResponse getActivityApplyInformation(String uid,
			String activityid) {
		// Sends the same userid and activityid pair as getActivityApply, but to
		// getapplyactivity.ashx, and reuses GetActivityApplyResponse.
		String path = "getapplyactivity.ashx?userid=";
		String url = BASE_URL + path + uid + "&activityid=" + activityid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetActivityApplyResponse> responseEntity;
		GetActivityApplyResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetActivityApplyResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 发送log
	 */
	public VipResponse SendLog(String uid, String typeid) {
		// Sends uid under the key userid, together with typeid; the reply is only a VipResponse.
		String path = "getmaintypeidanduserid.ashx?userid=";
		String url = BASE_URL + path + uid + "&typeid=" + typeid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<VipResponse> responseEntity;
		VipResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, VipResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 查询新活动数量
	 */
	public VipResponse GetNewActivityCount(String uid, String cityid,
			String activityid) {
		// The parameter order is uid, cityid, activityid, but the query order is cityid,
		// activityid, userid. For example ("42","7","9") gives
		// "getcountcouponbyid.ashx?cityid=7&activityid=9&userid=42".
		String path = "getcountcouponbyid.ashx?cityid=";
		String url = BASE_URL + path + cityid + "&activityid=" + activityid
				+ "&userid=" + uid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<VipResponse> responseEntity;
		VipResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, VipResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 完善用户资料
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public VipResponse completeinformation(String id, String qq,
			String brithday, String hobby) throws UnsupportedEncodingException {
		// Builds a query from four user fields; the parameter spelled brithday goes out under the
		// key birthday.
		String path = "getuserinfo.ashx?userid=";
		// birthday and hobby are encoded, while id and qq are not. A hobby of "reading books"
		// becomes "reading+books", and a null birthday or hobby throws NullPointerException before
		// the try.
		String url = BASE_URL + path + id + "&qq=" + qq + "&birthday="
				+ URLEncoder.encode(brithday, "UTF-8") + "&hobby="
				+ URLEncoder.encode(hobby, "UTF-8");

		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<VipResponse> responseEntity;
		VipResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, VipResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public GetUserQQInfoResponse getUserQQInfo(String userid) {
		// A single userid value; the reply is bound to GetUserQQInfoResponse.
		String path = "getuserqqinfo.ashx?userid=";
		String url = BASE_URL + path + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetUserQQInfoResponse> responseEntity;
		GetUserQQInfoResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetUserQQInfoResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 查询是否有新版本
	 */
	public VersionsResponse GetNewSoft(String versioncode) {
		// The caller's version code is sent under the key version. A null return means the check
		// itself failed, not that no newer version exists.
		String path = "getversion.ashx?version=";
		String url = BASE_URL + path + versioncode;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<VersionsResponse> responseEntity;
		VersionsResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, VersionsResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取手机验证码
	 */
	public VipResponse getMobileCode(String mobile) {
		// Sends the mobile number to getcodenew.ashx. The outcome is carried inside VipResponse,
		// so null only means the request or parsing failed.
		String path = "getcodenew.ashx?mobile=";
		String url = BASE_URL + path + mobile;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<VipResponse> responseEntity;
		VipResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, VipResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取用户短信验证码
	 */
	public GetSmscodeResponse getSmsCodeUser(String userid, String android) {
		// The android argument is passed through as a query value with the same name; the reply
		// type is GetSmscodeResponse.
		String path = "getsmscode.ashx?userid=";
		String url = BASE_URL + path + userid + "&android=" + android;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetSmscodeResponse> responseEntity;
		GetSmscodeResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetSmscodeResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取指定优惠券的短信验证码
	 */
	public GetCouponSmscodeResponse getSmsCodeCoupon(String userid,
			String android, String couponid) {
		// Adds couponid to the getSmsCodeUser query, uses a separate path, and logs the full URL
		// under "wx" before sending.
		String path = "getsmscode1024.ashx?userid=";
		String url = BASE_URL + path + userid + "&android=" + android
				+ "&couponid=" + couponid;
		Log.v("wx", url);
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCouponSmscodeResponse> responseEntity;
		GetCouponSmscodeResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCouponSmscodeResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取优惠券短信验证码
	 */
	public GetCouponSmscodeResponse getSmsCodeCoupon1(String userid,
			String android) {
		// Sends the same userid and android pair as getSmsCodeUser, but to another path, and
		// returns GetCouponSmscodeResponse, the type getSmsCodeCoupon also returns. It logs its
		// URL as well.
		String path = "getsmscodecoupon.ashx?userid=";
		String url = BASE_URL + path + userid + "&android=" + android;
		Log.v("wx", url);
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<GetCouponSmscodeResponse> responseEntity;
		GetCouponSmscodeResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, GetCouponSmscodeResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取会员申请状态
	 */
	public VipApplicationResponse getVipApplication(String userid) {
		// Keyed by userid alone; the reply is bound to VipApplicationResponse.
		String path = "getapp.ashx?userid=";
		String url = BASE_URL + path + userid;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<VipApplicationResponse> responseEntity;
		VipApplicationResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, VipApplicationResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/*
	 * 收藏分享时增加优惠券移动次数
	 */
	public CouponMoveCountResponse getCouponMoveCount(String userid,
			String cityid, String movecount) {
		// movecount is sent as the caller's string, unchecked. The query order cityid, userid,
		// movecount differs from the parameter order userid, cityid, movecount.
		String path = "getcouponmovecount.ashx?cityid=";
		String url = BASE_URL + path + cityid + "&userid=" + userid
				+ "&movecount=" + movecount;
		HttpEntity<?> requestEntity = getRequestEntity();
		List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.setMessageConverters(messageConverters);
		ResponseEntity<CouponMoveCountResponse> responseEntity;
		CouponMoveCountResponse response = null;
		try {
			responseEntity = restTemplate.exchange(url, HttpMethod.GET,
					requestEntity, CouponMoveCountResponse.class);
			response = responseEntity.getBody();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 按城市查询人气商家列表
	 */
	public GetCompany06Response getCompanyByPopularity(String userid, String cityid, String pagenum) {
		// The query order is cityid, userid, pagenum, while the parameters are ordered userid,
		// cityid, pagenum. For example ("42","7","1") gives
		// "getcompanybycityidrenqi.ashx?cityid=7&userid=42&pagenum=1".
		String path = "getcompanybycityidrenqi.ashx?cityid=";
        String url = BASE_URL + path + cityid + "&userid=" + userid + "&pagenum=" + pagenum;
        HttpEntity<?> requestEntity = getRequestEntity();
        List<HttpMessageConverter<?>> messageConverters = getMessageConverter();
        RestTemplate restTemplate = new RestTemplate();
        restTemplate.setMessageConverters(messageConverters);
        ResponseEntity<GetCompany06Response> responseEntity;
        GetCompany06Response response = null;
        try {
            responseEntity = restTemplate
                    .exchange(url, HttpMethod.GET, requestEntity,
                            GetCompany06Response.class);
            response = responseEntity.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
	}
	
	/**
	 * Builds a one-element converter list whose Jackson converter accepts only text/html, so JSON
	 * replies served with that content type are still parsed into the response classes. A new list
	 * and converter are made on every call, so nothing is shared between requests.
	 */
	private List<HttpMessageConverter<?>> getMessageConverter() {
		MappingJacksonHttpMessageConverter messageConverter = new MappingJacksonHttpMessageConverter();
		// Setting the supported types replaces the converter's JSON defaults. A reply labelled
		// application/json would therefore find no reader in this list.
		messageConverter.setSupportedMediaTypes(Collections
				.singletonList(new MediaType("text", "html")));
		List<HttpMessageConverter<?>> messageConverters = new ArrayList<HttpMessageConverter<?>>();
		messageConverters.add(messageConverter);
		return messageConverters;
	}

	/**
	 * The request carries headers only, with Accept set and no body, which fits every caller here
	 * because each one uses GET.
	 */
	private HttpEntity<?> getRequestEntity() {
		HttpHeaders requestHeaders = new HttpHeaders();
		// Accept asks for application/json, while the converter reads text/html. The two are set
		// separately, so a change in what the server sends may need both updated.
		requestHeaders.setAccept(Collections.singletonList(new MediaType(
				"application", "json")));
		return new HttpEntity<Object>(requestHeaders);
	}
}
