/*
 * Holds the endpoint addresses the app calls, the integer request-method codes and the ApiId enum
 * that tags each call. Most URLs are built when the class loads, by appending a path to
 * BASE_URL_LMP, which comes from the rims.base_url system property or a default. A few URLs are
 * absolute, and a few constants are bare path words. Callers such as AppAnalyzer pass a URL, an
 * ApiId and a method code together to NetworkRequestHandler.getStringResponse. They get the same
 * ApiId back in the NetworkResponseListener callbacks.
 */
package com.fenneren.rimsapp.utils;

/*
 * This class contains the communication urls of the web services,
 * the request method codes and the ids of the API calls.
 */

public class ApiURLS {

    private static final String BASE_URL = "";

    public static final String BASE_URL_LMP = System.getProperty("rims.base_url", "https://www.client-portal.example/");
    public static final String BASE_URL_IMAGE = BASE_URL_LMP + "new-icons/";

    private static String PRODUCTION_BASE_URL = "https://www.client-portal.example/";
    /**
     * An absolute address on a separate host, not derived from BASE_URL_LMP, so overriding
     * rims.base_url leaves it and BASE_URL_IMAGE_CLIENTDOCKS unchanged.
     */
    public static final String TERMS_COND = "https://www.freight-portal.example/disclaimer";
    private static String TESTING_BASE_URL = "https://testing.example/portal_client/";
    public static final String BASE_URL_IMAGE_CLIENTDOCKS = "https://docs.example/scripts/files/clients_docks/";

    public final static String LOGIN = BASE_URL_LMP + "login";
    public final static String VERIFY_OTP = BASE_URL_LMP + "otp-verify";
    public final static String OTP_RESEND = BASE_URL_LMP + "otp-resend";

    /**
     * Unlike the surrounding constants, the ones from here through SUPPORT carry no base prefix:
     * they are bare path words, not full URLs. CLIENT_LEADS and ALL_LEADS share the same value,
     * leads, so they cannot be told apart by value.
     */
    public final static String CLIENT_LEADS = "leads";
    public static final String ALL_LEADS = "leads";
    public static final String CLIENT_MAILS = "mails";
    public static final String CITY_LIST = "city";
    public static final String STATES = "states";
    public static final String GET_CHAT_DATA = "chat";
    public static final String GET_EXE_ID = "executive_id";
    public static final String PACKAGE_DETAIL = "package_detail";
    public static final String REVIEWS = "reviews";
    public static final String SEND_WHATSPP_MESSGE = "whatsapp";
    public static final String SUPPORT = "support";
    /**
     * From here on, every URL is BASE_URL_LMP plus one path segment, and the segment text must
     * match the server route exactly since nothing here normalizes it.
     */
    public final static String CLIENT_LEADS_LM = BASE_URL_LMP + "recievedleads";
    public static final String ONGOING_LEADS = BASE_URL_LMP + "ongoing_recievedleads";
    public static final String COMPLETED_LEADS = BASE_URL_LMP + "completed_recievedleads";
    public final static String LEAD_DETAIL = BASE_URL_LMP + "leaddetails";
    /**
     * AppAnalyzer.saveLeadAction posts here but tags the request with ApiId.SAVE_ACTION, so in the
     * listener callbacks its responses carry the same id as those from SAVE_ACTION.
     */
    public final static String SAVE_LEAD_ACTION = BASE_URL_LMP + "saveleadsaction";
    public final static String SCHEDULE_LEAD = BASE_URL_LMP + "leadshedule";
    public static final String SEND_QUOTE = BASE_URL_LMP + "sendquote";

    public static final String PACKAGES_PURCHASED_HISTORY = BASE_URL_LMP + "packagelist";
    public static final String AVAILABLE_NEW_PACKAGES = BASE_URL_LMP + "newpackageslist";
    public static final String CLIENT_SERVICES = BASE_URL_LMP + "clientservices";
    public static final String PACKAGE_HISTORY_DETAILS = BASE_URL_LMP + "packagedetails";
    public final static String NEW_DASHBOARD = BASE_URL_LMP + "dashboard";

    public static final String RETURN_REASON = BASE_URL_LMP + "returnreasonlist";
    public static final String LEAD_RETURN = BASE_URL_LMP + "addreturnlead";
    public static final String RETURN_LEADS = BASE_URL_LMP + "getreturnleadlist";

    /**
     * Target of AppAnalyzer.saveAnalytics, which posts the caller's values converted to strings,
     * plus client_id, source, user_type and session_id.
     */
    public static final String ANALYTICS = BASE_URL_LMP + "saveanalytics";
    public final static String REFER = BASE_URL_LMP + "refer-a-friend";
    public final static String PROMOTIONS = BASE_URL_LMP + "promotions";
    public final static String LOCATION = BASE_URL_LMP + "save-location";
    public final static String UPDATE_CHECK = BASE_URL_LMP + "appversion";

    public final static String APP_LINKS = BASE_URL_LMP + "app-links";

    /**
     * Both saveAction overloads in AppAnalyzer post here with client_id, session_id, action and
     * enq_id; the one-argument form sends enq_id as 0.
     */
    public static final String SAVE_ACTION = BASE_URL_LMP + "saveappaction";
    public static final String SAVE_ACTION_CALL = BASE_URL_LMP + "lmart-client-saveleadaction";
    public static final String SAVE_ACTION_YES = BASE_URL_LMP + "lmart-client-saveleadsecondaction";

    public final static String SAVE_APP_STATUS = BASE_URL_LMP + "saveappversion";

    public final static String CLIENTS_LIST = BASE_URL_LMP + "guestclientlist";
    public static final String GUEST_LEADS = BASE_URL_LMP + "guestleads";
    public static final String LOGOUT = BASE_URL_LMP + "logout";

    public static final String NON_P_DASHBOARD = BASE_URL_LMP + "guestdashboard";

    public static final String TEMPO_SERVICES = BASE_URL_LMP + "tempolist";
    public static final String SAVE_TEMPO_LEADS = BASE_URL_LMP + "tempoenquiry";

    public static final String POSTED_ENQUIRY = BASE_URL_LMP + "otherleadslist";
    public static final String TEMPO_POSTED_ENQUIRY = BASE_URL_LMP + "tempopostleads";
    public static final String GET_PLAN_PURCHASE_DETAILS = BASE_URL_LMP + "packagebuydetails";

    public final static String PACKAGE_TO_PAYMENT = BASE_URL_LMP + "package_to_payment";
    public final static String PAYMENT_GATEWAY_LIST = BASE_URL_LMP + "listofgateway";
    public final static String WALLET_DUE_RESPONSE = BASE_URL_LMP + "wallet-due-response";

    public static final String LOCATION_LOCALITY = BASE_URL_LMP + "location-locality";
    public final static String USER_PROFILE = BASE_URL_LMP + "user_profile";
    public final static String UPDATE_USER_PROFILE = BASE_URL_LMP + "user-update";

    public final static String LEAD_MARK_DONE = BASE_URL_LMP + "leaddone";
    public final static String FEEDBACK_REASONS = BASE_URL_LMP + "feedback-reason-list";
    public final static String LEAD_FEEDBACK = BASE_URL_LMP + "add-feedback";
    public final static String FEEDBACK_LEADS = BASE_URL_LMP + "feedback-list";
    public final static String ASK_REVIEW = BASE_URL_LMP + "rating-ask";
    public final static String GET_RATING = BASE_URL_LMP + "rating-list";

    public final static String PAYMENT = BASE_URL_LMP + "packagehistory";

    public final static String SAVE_TOKEN = BASE_URL_LMP + "devicetokenupdate";

    public static final String NOTIFICATIONS = BASE_URL_LMP + "notify_list";

    public final static String FEEDBACK_POPUP = BASE_URL_LMP + "feedback-popup";
    public final static String FEEDBACK_POPUP_SAVE = BASE_URL_LMP + "feedback-popup-save";
    public final static String CALL_LOGS_REASON = BASE_URL_LMP + "call-logs-reason";

    public final static String WALLET_HISTORY = BASE_URL_LMP + "wallet-history";
    public final static String WALLET_DATA = BASE_URL_LMP + "wallet-data";
    public final static String ADD_WALLET_AMOUNT = BASE_URL_LMP + "add-wallet-amount";
    public final static String MULTI_PACKAGE = BASE_URL_LMP + "multipackageservices";
    public final static String WALLET_GENERIC_OTP = BASE_URL_LMP + "wallet-generic-otp";
    public final static String OTP_VERIFY_MERGE = BASE_URL_LMP + "otp-verify-merge";
    public final static String VIEW_PAYEE = BASE_URL_LMP + "get-payee-details";
    public final static String UPDATE_PAY_WALLET = BASE_URL_LMP + "update-pay-wallet";
    public final static String COMPLAINT_LIST = BASE_URL_LMP + "complaint-list";
    public final static String REQUEST_COMPLAINT = BASE_URL_LMP + "request-complaint";
    public final static String REQUEST_HISTORY = BASE_URL_LMP + "complete-ticket-history";
    public final static String VIEW_MOVING_PACKAGE = BASE_URL_LMP + "view-moving-package";
    public final static String VIEW_CARGO_PACKAGE = BASE_URL_LMP + "view-cargo-package";
    public final static String VIEW_TEMPO_PACKAGE = BASE_URL_LMP + "view-tempo-package";
    public final static String COMPLAINT_DELETE = BASE_URL_LMP + "complaint-logical-delete";
    public final static String COMPLAINT_SAVE = BASE_URL_LMP + "complaint-generic-save";
    public final static String COMPITITOR_GENERATES = BASE_URL_LMP + "compititor-generates";
    public final static String COMPITITOR_SUBMIT = BASE_URL_LMP + "compititor-request";

    public final static String NOTIFICATION_COUNT = BASE_URL_LMP + "count-notification";
    public final static String SPINNER_CITY_LIST = BASE_URL_LMP + "metro-city-vehicle";
    public final static String VEHICLE_LIST = BASE_URL_LMP + "vehicle-listing-moving";
    public final static String ADD_REQUIREMENT = BASE_URL_LMP + "add-moving-vehicle";
    public final static String LOAD_LIST = BASE_URL_LMP + "vehicle-load-moving";
    public final static String ADD_LOAD = BASE_URL_LMP + "add-moving-load";

    public final static String ADD_ANOTHER_REQ = BASE_URL_LMP + "add-requirement-vehicle";
    public final static String ANOTHER_REQ_LIST = BASE_URL_LMP + "vehicle-requirement-moving";
    public final static String MATCH_VEHICLE_LIST = BASE_URL_LMP + "show-match-vehicle";
    public final static String SUBMIT_MATCH_DATA = BASE_URL_LMP + "match-store-data";


    /**
     * Each gateway has a call that starts a payment and calls that report its result back, with an
     * extra variant whose path ends in _other. The constant names follow the paths, except
     * PAYMENT_TO_RAZORPAY_CAPTURE_OTHER, whose path is a response_other route rather than a
     * capture route.
     */
    public final static String PAYMENT_TO_PAYTM = BASE_URL_LMP + "payment_to_paytm";
    public final static String PAYTM_RESPONSE = BASE_URL_LMP + "paytm_response";
    public final static String PAYTM_RESPONSE_OTHER = BASE_URL_LMP + "paytm_response_other";
    public final static String PAYMENT_TO_PAYU = BASE_URL_LMP + "payment_to_payu";
    public final static String PAYU_RESPONSE = BASE_URL_LMP + "payu_response";
    public final static String PAYU_RESPONSE_OTHER = BASE_URL_LMP + "payu_response_other";
    public final static String PAYMENT_TO_RAZORPAY = BASE_URL_LMP + "payment_to_razorpay";
    public final static String PAYMENT_TO_RAZORPAY_CAPTURE = BASE_URL_LMP + "payment_to_razorpay_capture";
    public final static String PAYMENT_TO_RAZORPAY_CAPTURE_OTHER = BASE_URL_LMP + "razorpay_response_other";

    /**
     * Method codes passed as the method argument to NetworkRequestHandler.getStringResponse, as
     * AppAnalyzer does with REQUEST_POST; each call pairs one of these with a URL and an ApiId.
     */
    public static final int REQUEST_GET = 0;
    public static final int REQUEST_POST = 1;
    public static final int REQUEST_PUT = 2;
    public static final int REQUEST_DELETE = 3;

    /**
     * Tags every request so that the shared NetworkResponseListener callbacks, onSuccessResponse
     * and onErrorResponse, can tell which call a result or error belongs to. Ids do not match the
     * URL constants one-to-one: some have no URL here, such as REGISTER, and some differ in form,
     * such as LEAD_DETAILS against LEAD_DETAIL. Ordinals follow declaration order, so inserting an
     * id shifts the ordinals of all later ones.
     */
    public enum ApiId {
        LOGIN,
        VERIFY_OTP,

        /**
         * OTP_RESEND here and RESEND_OTP further down are separate ids, so a response tagged with
         * one does not match a check for the other.
         */
        OTP_RESEND, LEAD_DETAILS, PACKAGE_TO_PAYMENT, PAYTM_RESPONSE_OTHER, GET_RATING, VEHICLE_LIST,
        SPINNER_CITY_LIST, ADD_REQUIREMENT, LOAD_LIST, MATCH_VEHICLE_LIST, ADD_LOAD, ADD_ANOTHER_REQ,
        ANOTHER_REQ_LIST, SUBMIT_MATCH_DATA,

        FEEDBACK_LEADS, ASK_REVIEW, LEAD_MARK_DONE,

        PAYU_RESPONSE, PAYMENT_TO_PAYU, PAYMENT_TO_PAYTM, TEMPO_SERVICES, PAYTM_RESPONSE,
        PAYMENT_GATEWAY_LIST, POSTED_ENQUIRY, GUEST_LEADS, GUEST_DASHBOARD,

        REGISTER, PACKAGE_HISTORY_DETAILS, CLIENT_SERVICES, AVAILABLE_NEW_PACKAGES,
        CLIENTS_LIST, PACKAGES_PURCHASED_HISTORY, CLEAR_DUE_PAYMENT,

        UPDATE_USER_PROFILE, UPDATE_CHECK,

        RESET_PASSWORD, OTHER_ENQUIRIES, SUBMIT_LEAD,

        LEAD_EXTRA_DETAILS, CLIENT_LEADS, FEEDBACK,

        LOGIN2, PLANS_LIST, PACKAGE_HISTORY,
        REFER, SUPPORT, SCHEDULE_LEAD,

        LEAD_RETURN, RETURN_LEADS,

        DASHBOARD, TEMPO_LEADS, CLIENT_MAILS, ALL_LEADS, ONGOING_LEADS, COMPLETED_LEADS, GET_EXE_ID,
        RETURN_REASON, ANALYTICS,

        /**
         * PACKAGE_DETAIL, like REVIEWS, STATES and CITY_LIST below, shares its name with one of
         * the bare path constants rather than with a full URL.
         */
        SERVICES, PACKAGE_DETAIL, PACKAGE_DETAIL2, SAVE_PACKAGE,
        PAYMENT, PROMOTIONS, PACKAGE_HISTORY2, NON_P_DASHBOARD,

        REVIEWS, CALL_LOGS_REASON,
        SAVE_ACTION,
        SAVE_ACTION_YES,
        SAVE_ACTION_CALL,
        SAVE_TOKEN, SEND_QUOTE,
        NOTIFICATIONS,STATES, CITY_LIST,
        COMPITITOR_GENERATES, COMPITITOR_SUBMIT, REQUEST_HISTORY,
        SAVE_APP_STATUS, SAVE_IMEI, NOTIFICATION_COUNT,

        /**
         * LOGOUT and GET_PLAN_PURCHASE_DETAILS match URL constants of the same name, while
         * GUEST_LOGIN has none in this class.
         */
        LEAD_FEEDBACK,GUEST_LOGIN, LOGOUT, GET_PLAN_PURCHASE_DETAILS,
        WALLET_DUE_RESPONSE, LOCATION_LOCALITY, PAYMENT_TO_RAZORPAY, GET_CHAT_DATA,

        APP_LINKS,
        WALLET_HISTORY, WALLET_DATA, ADD_WALLET_AMOUNT, MULTI_PACKAGE, WALLET_GENERIC_OTP,
        OTP_VERIFY_MERGE, VIEW_PAYEE, UPDATE_PAY_WALLET, COMPLAINT_LIST, REQUEST_COMPLAINT,COMPLAINT_DELETE,
        COMPLAINT_SAVE,
        VIEW_MOVING_PACKAGE,VIEW_CARGO_PACKAGE,VIEW_TEMPO_PACKAGE,
        POST_CHAT_DATA, USER_PROFILE, LOCATION, SAVE_PAYMENT, RESEND_OTP,

        NEW_DASHBOARD, DASHBOARD2, DASHBOARD3,
        /**
         * PAYMENT_TO_RAZORPAY_CAPTURE, FEEDBACK_POPUP and FEEDBACK_POPUP_SAVE pair with URL
         * constants of the same names. Ids added at the end leave existing ordinals unchanged.
         */
        QUOTED_LEADS, PAYMENT_TO_RAZORPAY_CAPTURE,FEEDBACK_POPUP,FEEDBACK_POPUP_SAVE
    }

}
