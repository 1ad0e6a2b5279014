/*
 * Shared constants for the service layer: a date pattern, a log tag, a base URL, relative endpoint
 * paths, request field keys, two Maps API URL templates and three boolean switches. As interface
 * fields, all of them are implicitly public, static and final.
 */
package com.bribevex.gvkemri108.services;

public interface ServiceConstants {
	/**
	 * SimpleDateFormat pattern with the month before the day, a four-digit year and hours on the
	 * 24-hour clock; it carries no zone or offset.
	 */
	public static final String SERVICE_DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
	/**
	 * A class that implements this interface can refer to this as plain TAG.
	 */
	public static final String TAG = "com.gvkemri108";
	/**
	 * Ends with a slash while the paths below start without one, so joining the two by
	 * concatenation puts exactly one separator between them.
	 */
	public static final String BaseUrl = "http://203.0.113.10/PilotAppEMRI/api/sbt/";
	public static final String UserLoginUrl = "VerifyLoginData";
	public static final String UserLoginUpdateUrl = "Login/UpdateCrewLoginVehicle";
	public static final String UserLogoutUrl = "Logout";
	public static final String DashboardDetailsUrl = "PilotHome";
	public static final String UserAssignedCasesUrl = "ActiveCases";
	public static final String CasesAcknowledgementDetails = "ActiveCasesClick";
	/**
	 * Unlike the bare names above, this path carries its own api/Driver/ prefix.
	 */
	public static final String CasesAcknowledgementAccept = "api/Driver/AcceptCitizenVehicleRequest";
	public static final String CasesTrackDetails = "LastOdoDetails";
	public static final String UpdatevehicleStatus = "OdometerDetails";
	public static final String AvailedUrl = "SaveCaseDispatchStatus";
	public static final String UserAssignedCasesDetails = "api/Driver/GetCaseDetails";
	public static final String UpdatevehiclelatlaongUrl = "api/Driver/UpdateVehicleLocation";
	/**
	 * The trailing slash marks a prefix that needs a further segment appended before use;
	 * UserProfileUrl and DishDetailsUrl follow the same pattern.
	 */
	public static final String LoadImageUrl = "Docs/";
	public static final String Addvictinde = "api/Driver/AddVictim";
	public static final String ChnagePasswordUrl = "Login/ChangePassword";
	public static final String ManualNotificationUrl = "notifications/retrieve";
	public static final String Caseclose = "api/Driver/CloseCase";
	public static final String RegisterDeviceTokenUrl = "hc_push_notifications/registerdevicetoken";
	public static final String UserProfileUrl = "hc_user/";
	public static final String UserRegisterUrl = "hc_user/register";
	public static final String LogoutUrl = "hc_user/logout";
	public static final String FindAccountByPhoneUrl = "hc_user/find_account";
	public static final String DishListUrl = "hc_products/dish_list";
	public static final String DishDetailsUrl = "hc_products/";
	public static final String SEARCH_URL="hc_products/search";
	public static final String CheckOutDetailsUrl = "hc_cart/checkout";
	public static final String ApplyCouponUrl = "notifications/validate";
	public static final String ChefDetailsUrl = "hc_user/get_chef_details";
	public static final String ChooseAddressDetailsUrl = "hc_address/get_user_addresses";
	public static final String ADDAddressUrl = "hc_address/add_address";
	public static final String FilterUrl = "hc_products/get_filter_data";
	/**
	 * This, PHONE, RATING, REVIEW, DISH_ID and IS_MOBILE_VERIFIED are field names rather than
	 * paths.
	 */
	public static final String USER_ID = "user_id";
	public static final String PHONE = "phone";
	public static final String GET_PAYMENT_HASHES = "hc_cart/get_payu_card_related_hashes";
	public static final String INITIATE_PAYMENT_Url = "hc_cart/initiate_payment";
	public static final String PLACE_ORDER_Url = "hc_cart/place_order";
	public static final String MyOrdersUrl = "hc_order/my_orders";
	public static final String GetRatingsUrl = "hc_feedback/get_unrated_orders";
	public static final String UPDATE_RATING_URL = "hc_feedback/rate_order";
	public static final String REFERRAL_CODE_URL = "hc_cart/get_referral_codes";
	public static final String BECOME_A_CHEF_REGISTRATION = "hc_user/become_a_chef_registration";
	public static final String BECOME_A_CHEF_STATUS_URL = "hc_user/become_a_chef_status";

	public static final String RATING = "rating";
	public static final String REVIEW = "review";
	public static final String MY_KITCHEN_URL = "hc_my_kitchen/get_menu";
	public static final String GET_DISH_INDIVIDUAL_URL = "hc_products/getdish";
	public static final String DISH_ID = "dish_id";
	public static final String CHEF_AVAILABILITY_URL = "hc_user/hc_get_chef_availability";
	public static final String UPDATE_CHEF_AVAILABILITY_URL = "hc_user/hc_update_chef_availability";
	public static final String MY_KITCHEN_UPDATE_URL = "hc_my_kitchen/update_status";
	public static final String GET_NOTIFICATIONS_URL = "hc_user/get_notifications";
	public static final String ADD_FAV_CHEF = "hc_user/chef_favourite";
	public static final String USER_DISH_RATING = "hc_products/dish_rating_review";
	public static final String FEED_BACK_URL = "hc_feedback/add_feedback";
	public static final String GET_SLOTS_URL = "hc_cart/getslots";
	public static final String PLACE_COD_ORDER_URL = "hc_cart/update_cod";

	public static final String UPDATE_PAYMENT_URL = "hc_cart/payment_update_by_client";
	public static final String GORB_ABOUT_US_TNC_PRIVACY_CONTENT = "hc_site";
	public static final String GORB_REFERRAL_CONTENT = "hc_user/referral_details";
	public static final String UPDATE_ADDRESS_URL = "hc_address/update_address";
	public static final String DELETE_ADDRESS_URL = "hc_address/delete_address";
	public static final String CHANGE_DEFAULT_USER_ADDRESS_URL = "hc_address/make_address_default";
	public static final String MySettlementUrl = "hc_settlement/my_settlement";
	public static final String IS_MOBILE_VERIFIED = "is_mobile_verified";

	/**
	 * Template with two %s slots, filled in order with the address text and the API key;
	 * String.format inserts the address verbatim, so any URL encoding has to be done before the
	 * call.
	 */
	public static final String GOOGLE_ADDRESS_DETAILS_API_FORMAT = "https://maps.googleapis.com/maps/api/geocode/json?address=%s&sensor=true&key=%s";
	/**
	 * Same slot order, the input text and then the key, with the components parameter fixed to
	 * country:in.
	 */
	public static final String GOOGLE_AUTO_COMPLETE_PLACES_API_FORMAT = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=%s&sensor=true&key=%s&components=country:in";

	// hard coded values
	public static final boolean isDebugLogsRequired = true;
	/**
	 * Constant booleans like these are inlined into the code that reads them, so changing one
	 * needs the callers recompiled as well.
	 */
	public static final boolean isVerificationRequired = false;
	/**
	 * Interface fields are final even without the modifier, so this cannot be reassigned at
	 * runtime.
	 */
	public static boolean isCertificateBypassed = true;

}
