/*
 * Collects app-wide constants in an interface so classes can use them by name. They cover
 * permission request codes, external-storage paths for a captured case image and video, server
 * status-code strings, keys for intents and stored values, payment type codes and message formats.
 * All fields are implicitly public static final. The storage paths are computed from the external
 * storage directory once, when the interface is first initialised, not on each use.
 */
package com.bribevex.gvkemri108.utils;

import android.os.Environment;

public interface Er24Constants {
    String BUILD_POINTED = "QA ENVIRONMENT";

    /**
     * This is API level 23, the same value as Build.VERSION_CODES.M.
     */
    int VERSION_MARSMALLOW = 23;

    /**
     * These request codes are passed with permission requests, and each one differs so the result
     * callback can tell which request is answering.
     */
    int SELF_PERMISSION_STATUS_CODE_CAMERA = 191;
    int SELF_PERMISSION_STATUS_CODE_VIDEO = 199;
    int SELF_PERMISSION_STATUS_CODE_CONTACTS = 192;
    int SELF_PERMISSION_STATUS_CODE_LOCATION = 193;
    int SELF_PERMISSION_STATUS_CODE_PHONE = 194;
    int SELF_PERMISSION_STATUS_CODE_STORAGE = 196;

    String VERIFICATION_REQUESTED_FOR = "verification_requested_for";

    /**
     * Both directories end in a slash so the file names below can be appended directly, giving for
     * example <external storage>/ER24/images/caseimage.jpeg.
     */
    String PROFILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/ER24/images/";
    String PROFILE_PATHV = Environment.getExternalStorageDirectory().getPath() + "/ER24/videos/";
    String PROFILE_IMAGE_PATH = PROFILE_PATH+"caseimage.jpeg";
    String PROFILE_VIDEO_PATH = PROFILE_PATHV+"casevideo.mp4";

    String OS_TYPE = "android";

    public static final String STATUS_ERROR = "406";

    String NON_VEG = "Non Veg";
    String VEG = "Veg";
    String EGG = "Egg";

    String DEFAULT_PREFERENCE = "DEFAULT_PREFERENCE";

    String SIGN_UP = "sign_up";
    String SOCIAL_LOGIN = "social_login";
    String MOBILE_LOGIN = "mobile_login";

    String ADD_ADDRESS_LOCATION_ADDRESS = "ADD_ADDRESS_LOCATION_ADDRESS";
    String ADD_ADDRESS_LOCATION_CITY = "ADD_ADDRESS_LOCATION_CITY";
    String ADD_ADDRESS_LOCATION_COUNTRY = "ADD_ADDRESS_LOCATION_COUNTRY";
    String ADD_ADDRESS_LOCATION_LAT = "ADD_ADDRESS_LOCATION_LAT";
    String ADD_ADDRESS_LOCATION_LNG = "ADD_ADDRESS_LOCATION_LNG";
    String ADD_ADDRESS_LOCATION_STATE = "ADD_ADDRESS_LOCATION_STATE";
    String ADD_ADDRESS_LOCATION_SUBLOCALITY = "ADD_ADDRESS_LOCATION_SUB_LOCALITY";
    String ADD_ADDRESS_LOCATION_ZIPCODE = "ADD_ADDRESS_LOCATION_ZIPCODE";
    String AF_SUB1 = "af_sub1";
    /**
     * Several status codes share a value: "201" appears under three names, and "404", "403" and
     * "101" under two each. A server code equal to one of these names therefore equals the others
     * as well.
     */
    String ALREADY_VOCHER_PRESENT_STATUS_CODE = "201";
    String BECOME_A_CHEF_STATUS_SIGNUP = "404";
    String CART_EXPIRE_STATUS_CODE = "105";
    String CART_PAGE = "CART_PAGE";
    String CHEF_VIDEO_ID = "ChefVideoID";
    String CHOOSE_ADDRESS_PAGE = "CHOOSE_ADDRESS_PAGE";
    String COUPON_PAIDAMOUNT_ADDRESS_CAREER = "coupon_amount_address";
    /**
     * These are format strings with one %s, filled through String.format with the number to show.
     */
    String DEVICE_SIM_ABSENT = "Your device don't have an sim to make a call. You can reach us to use this number: %s";
    String DEVICE_SIM_NOT_SUPPORTED = "Your device is not supporting to make a call. You can reach us to use this number: %s";
    String GORB_CONTENT_KEY = "gorbContentKey";
    String GORB_T_AND_C_URL = "http://terms.example/terms-of-use#";
    String HCDISHES_KEY = "dishdetails";
    String HC_CHEF_ACTIVE_ORDERS_KEY = "activeOrders";
    String HC_CHEF_DETAILS_KEY = "chefdetails";
    String HC_CHEF_KEY = "chefProfileActivity";
    String HC_CHEF_NAME_KEY = "chefName";
    String HC_CHEF_PAST_ORDERS_KEY = "pastOrders";
    String HC_TRACK_ORDER_KEY = "trackOrder";
    String HC_USER_ADDRESS_LIST = "USER_ADDRESS_LIST";
    String HC_USER_EDIT_ADDRESS = "editaddressdetails";
    String HC_USER_PROFILE = "USER_PROFILE";
    String HC_USER_SEARCH_ADDRESS_TYPE = "addaddresssearch";
    int IMAGE_CORNER_RADIOUS = 10;
    String INTERNAL_BUILD_NUMBER = "08";
    String INVALID_REFERRAL_REFERRAL = "1111";
    boolean IS_USER_EXPERIOR_ENABLED = false;
    String LOGIN_PARAM = "login_param";
    String NO_DISHES_STATUS_CODE = "104";
    int NO_QUANTITY_NEED_TO_SHOW = -99;
    String NO_SLOTS_AVILABLE_STATUS_CODE = "100";
    String NO_SLOT_TIME_FOUND_STATUS_CODE = "404";
    String ORDER_CANCELLED = "CANCELLED";
    String ORDER_DELIVERED = "DELIVERED";
    String ORDER_DETAILS_KEY = "orderdetailskey";
    String ORDER_FAILED = "FAILED";
    String ORDER_PROCESSING = "PROCESSING";
    String ORDER_STRING = "orderString";
    String PAYMENT_FAILED = "failure";
    String PAYMENT_SUCCESS = "success";
    /**
     * The payment types are distinct ints from 0 to 3, so one int selects the method; they are not
     * declared in numeric order.
     */
    int PAYMENT_TYPE_COD = 0;
    int PAYMENT_TYPE_NETBANKING = 1;
    int PAYMENT_TYPE_PAYTM_WALLET = 3;
    int PAYMENT_TYPE_STORED_CARD = 2;
    String PAYU_GET_MERCHENT_HASH_KEY_URL = "https://payu.herokuapp.com/get_merchant_hashes";
    String PAYU_STORE_MERCHENT_HASH = "https://payu.herokuapp.com/store_merchant_hash";
    String PAY_TM_CHANNEL_ID = "WAP";
    int PAY_TM_ENVIRONMENT = 1;
    String PAY_TM_REQUEST_TYPE = "DEFAULT";
    String PAY_TM_THEME = "merchant";
    String PAY_TM_WEBSITE = "YOUR_PAYTM_WEBSITE";
    int REDIRECTION_RESULT_CODE = 190;
    String REDIRECT_TO = "redirect_to";
    String REFERRAL_KEY = "ReferralIntentKey";
    String SEARCH_SUGGETIONS_FLAG = "SEARCH_SUGGESTIONS";
    /**
     * This SimpleDateFormat pattern puts a two-digit month first, then the day and a four-digit
     * year, followed by a 24-hour time with seconds.
     */
    String SERVICE_DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
    String SLOT_TIME_DATA = "SlotTimeData";
    String SOURCE_ANDROID = "Android";
    String STATUS_CODE_101 = "101";
    String STATUS_CODE_106 = "106";
    String STATUS_CODE_201 = "201";
    String STATUS_COUPON_INVALID = "111";
    String STATUS_FREE_MEALS = "201";
    String STATUS_OK = "200";
    String STATUS_REFERRAL_VOUCHER_AVAILABLE = "210";
    String STATUS_REFERRAL_VOUCHER_ONLY = "110";
    String UPDATE_DISHES_UPDATE_REFERRAL = "1104";
    String UPDATE_SLOTS_UPDATE_REFERRAL = "1100";
    String USER_DATA = "userdata";
    String USER_LOCATION_ADDRESS = "USER_LOCATION_ADDRESS";
    String USER_LOCATION_CITY = "USER_LOCATION_CITY";
    String USER_LOCATION_COUNTRY = "USER_LOCATION_COUNTRY";
    String USER_LOCATION_LAT = "USER_LOCATION_LAT";
    String USER_LOCATION_LNG = "USER_LOCATION_LNG";
    String USER_LOCATION_STATE = "USER_LOCATION_STATE";
    String USER_LOCATION_SUBLOCALITY = "USER_LOCATION_SUB_LOCALITY";
    String USER_LOCATION_ZIPCODE = "USER_LOCATION_ZIPCODE";
    String USER_PAY_TITLE_FORMAT = "Pay %s";
    String USER_SESSION_EXPIRED_STATUS_CODE = "403";
    String USER_SESSION_EXPIRED_STATUS_CODE_ADDRESS_PAGE = "103";
    String USER_SESSION_EXPIRED_STATUS_CODE_CART_PAGE = "403";
    String USER_SESSION_EXPIRED_STATUS_CODE_PAYMENT_PAGE = "101";


}
