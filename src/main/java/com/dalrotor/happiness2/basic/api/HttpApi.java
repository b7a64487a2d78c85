/*
 * Collects the server endpoints the app calls, plus one routine that uploads a health record to an
 * external platform. Almost every endpoint is a static method that joins AppContext.HOST, or
 * AppContext.HOSTVisitElderly, with a fixed path on each call, so a host switched at runtime is
 * seen by the next call. The few static String fields instead captured HOST once, when the class
 * was first initialised. A smaller set returns fixed external addresses or host-less paths.
 * uploadHealthDataToNjGOV fills the caller's map with the shared userID and userToken, a timestamp
 * and organisation names, posts it to INSERT_DATA through OkHttpUtils, and reports the outcome as
 * a MessageEvent on the default EventBus.
 */
package com.dalrotor.happiness2.basic.api;

import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so callers use HttpApi.NAME() or HttpApi.NAME without creating an
 * instance. The strings carry no HTTP verb: a GET_ or POST_ prefix is just part of the name, and
 * the caller's request builder decides the method. Several names resolve to the identical path,
 * such as EDIT_GOV_ORDER and POST_GOVBUY_EDITGO_ORDER, GET_BED_ORDER and GET_ORDER_LIST, or
 * INPUT_OLDMAN_FACE and FACE_OLDMAN_BIND. Editing one of a pair leaves its twin pointing at the
 * old path.
 */
public class HttpApi {

    /**
     * Tag given to DalrotorLog by the upload routine and both of its callbacks, so filtering on it
     * shows the request map and the raw outcome side by side.
     */
    private static final String TAG = "HttpApi";

    /**
     * Absolute addresses for looking up a person by card number, one on the production host and a
     * _TEST variant on a separate machine. Neither depends on AppContext.HOST. They are plain
     * public fields, not final, so code elsewhere can reassign them, and every later reader then
     * sees the new value.
     */
    static public String GET_CITIZEN_CARD_OLDMAN_INFO = "https://citizen-card.example/synInfoData/getOldManByCardNo.do";
    static public String GET_CITIZEN_CARD_OLDMAN_INFO_TEST = "http://203.0.113.10:7213/ITManager/synInfoData/getOldManByCardNo.do";
    /**
     * INSERT_DATA is read each time uploadHealthDataToNjGOV runs, so assigning a new string to it
     * redirects all later uploads without touching the method. GET_TOKEN lives on the same
     * platform host but is not read anywhere in this class.
     */
    static public String GET_TOKEN = "https://health-platform.example/assessApi/getToken";
    static public String INSERT_DATA = "https://health-platform.example/health/api/healthService/insertRecord";

    static public String MD5KEY = "YOUR_MD5_KEY";

    /**
     * Built by concatenation in the static initialiser, so its value is fixed the first time
     * HttpApi is loaded. If AppContext.HOST changes afterwards, NEW_OLDMAN keeps the old host
     * while method-based endpoints use the new one. For example, with HOST first set to host A and
     * later to host B, NEW_OLDMAN still begins with A. Its path also differs from GET_ADD_OLDMAN()
     * in the case of one segment, so the two are not interchangeable strings.
     */
    static public String NEW_OLDMAN = AppContext.HOST + "/api/Oldman/addOldman";
    /**
     * The only final field in the class, so it cannot be reassigned. The face-service methods
     * further down repeat this host literally instead of building on face_url, so changing this
     * constant does not move them.
     */
    public final static String face_url = "http://face.vendor.example";
    // 健康平台上传所用的账号
    static public int userID = 553;
    /**
     * Sent unchanged as the token header of each upload. The upload strips it from the copy it
     * logs, so it stays out of the debug output. Whatever value the field holds when
     * uploadHealthDataToNjGOV is called is the value sent.
     */
    static public String userToken = "";

    /**
     * Another class-load-time field. It has the same path as QR_GET_SIGN_ORDER(), but the method
     * re-reads AppContext.HOST on each call while this field keeps the host seen at
     * initialisation.
     */
    static public String GET_SIGN_ORDER_LIST = AppContext.HOST + "/api/Reposorder/getSignOrderList";

    /**
     * These two fields hold the same text as COMPARE_FACE() and ADD_FACE(). Java keeps fields and
     * methods in separate namespaces, so the field ADD_FACE and the method ADD_FACE() coexist.
     * HttpApi.ADD_FACE reads the mutable field, while HttpApi.ADD_FACE() always returns its
     * literal, and the two diverge once the field is reassigned.
     */
    static public String COMPARE_FACE_1c1 = "http://face.vendor.example/faceext/face/compare";
    static public String ADD_FACE = "http://face.vendor.example/faceext/face/add";


    /**
     * Each call rebuilds the string from the current AppContext.HOST, with no caching, so the cost
     * is one concatenation per call and the result always reflects the latest host. Most methods
     * in the class repeat this exact shape; only the host source and the path change.
     */
    static public String FACEAUTH() {
        return AppContext.HOST + "/api/meal_catering_delivery/faceAuth";
    }
    /**
     * 获取体检单详情
     */

    static public String GET_HEALTH_DOC_DETAIL() {
        // The five physical-exam methods that follow share one controller prefix. No shared
        // base-path constant exists, so moving that controller on the server means editing each of
        // them.
        return AppContext.HOST + "/api/oldman_healthy_physical/detail";
    }

    /**
     * 添加体检单详情
     */

    static public String ADD_HEALTH_DOC_DETAIL() {
        return AppContext.HOST + "/api/oldman_healthy_physical/physical_add";
    }

    /**
     * 编辑体检单详情
     */

    static public String EDIT_HEALTH_DOC_DETAIL() {
        return AppContext.HOST + "/api/oldman_healthy_physical/physical_edit";
    }

    /**
     * 获取体检单配置数据
     */

    static public String GET_HEALTH_DOC_CONFIG() {
        return AppContext.HOST + "/api/oldman_healthy_physical/confData";
    }

    /**
     * 体检单列表
     */

    static public String GET_HEALTH_DOC_LIST() {
        return AppContext.HOST + "/api/oldman_healthy_physical/physical_list";
    }


    /**
     * 签到列表
     */

    static public String GET_SIGN_IN_LIST() {
        // Listing and posting sign-ins use sibling paths under one controller. The returned string
        // says nothing about the request parameters the server expects, so those live entirely in
        // the callers.
        return AppContext.HOST + "/api/oldman_sign/sign_list";
    }

    /**
     * 签到
     */

    static public String POST_SIGN_IN() {
        return AppContext.HOST + "/api/oldman_sign/sign";
    }

    /**
     * 人脸入库
     */
    static public String INPUT_OLDMAN_FACE() {
        // Returns exactly the same path as FACE_OLDMAN_BIND() further down, so both names reach
        // one server action.
        return AppContext.HOST + "/api/face_recognition/inputOldmanFace";
    }


    /**
     * 人脸白名单
     */
    static public String GET_FACE_WHITE_LIST() {
        return AppContext.HOST + "/api/write_oldman_face/index";
    }


    /**
     * 人脸打卡
     */
    static public String POST_YQ_SIGN_IN() {
        return AppContext.HOST + "/api/face_recognition/appPunch";
    }
    /**
     * 查询权限
     */
    static public String GET_COLLECT_OLDMAN_INFO_PERMISSON() {
        // This and the next two paths spell the controller Face_Recognition, while
        // INPUT_OLDMAN_FACE and POST_YQ_SIGN_IN use face_recognition. Strings are sent verbatim,
        // so whether the difference matters is decided by the server's routing, not by anything
        // here.
        return AppContext.HOST + "/api/Face_Recognition/service_authority";
    }

    /**
     * 上传身份证正反面
     */
    static public String POST_OLDMAN_ID_INFO() {
        return AppContext.HOST + "/api/Face_Recognition/storage_id_card";
    }


    /**
     * 获取阈值
     */
    static public String GET_FACE_THRESHOLD() {
        return AppContext.HOST + "/api/Face_Recognition/get_threshold";
    }

    /**
     * 获取SOS事件详情
     */

    static public String GET_HXL_EVENT_DETAIL() {
        // This method and those down to CHANGE_DEVICE_VOL all address controllers with a wechat_
        // prefix. The same prefix reappears in the device-settings group near the end of the
        // class, so a rename of that server area touches both places.
        return AppContext.HOST + "/api/wechat_sos_event/getItem";
    }

    /**
     * 获取设备列表
     */

    static public String GET_BIND_DEVICE_LIST() {
        return AppContext.HOST + "/api/wechat_oldman_bind_user/bindList";
    }

    /**
     * 获取设备的对话列表
     */

    static public String GET_DEVICE_CHAT_LIST() {
        return AppContext.HOST + "/api/wechat_app_receive_msg/getMsgInfo";
    }


    /**
     * 获取SOS 工单列表
     */

    static public String GET_SOS_LIST() {
        return AppContext.HOST + "/api/wechat_oldman_bind_user/getBindSosList";
    }


    /*
    编辑SOS工单
     */
    static public String EDIT_SOS_ORDER() {
        return AppContext.HOST + "/api/wechat_sos_event/edit";
    }

    /*
    发送app对讲信息》
     */
    static public String POST_DEVICE_MSG() {
        return AppContext.HOST + "/api/wechat_app_send_msg/add";
    }

    /*
    读取对讲
     */
    static public String READ_MSG() {
        return AppContext.HOST + "/api/wechat_app_receive_msg/read";
    }

    /*
    改变设备音量
     */
    static public String CHANGE_DEVICE_VOL() {
        return AppContext.HOST + "/api/wechat_sos_produce/volume";
    }

    /**
     * NEW CARE SERVICE
     */

    static public String GET_CARE_SERVICE_LIST() {
        // The care-service order lifecycle methods that follow share the serviceorder controller.
        // GET_CARE_SERVICE_ITEM reads its items from a separate controller, and
        // OLDMAN_CALLBACK_ADD posts to yet another one.
        return AppContext.HOST + "/api/serviceorder/getUserList";
    }

    /*
    新建care
     */
    static public String NEW_CARE_SERVICE() {
        return AppContext.HOST + "/api/serviceorder/start";
    }

    /*
   取消care
    */
    static public String CANCEL_CARE_SERVICE() {
        return AppContext.HOST + "/api/serviceorder/cancel";
    }

    /*
   结束care
    */
    static public String FINISH_CARE_SERVICE() {

        return AppContext.HOST + "/api/serviceorder/end";

    }

    /*
  回访》
   */
    static public String OLDMAN_CALLBACK_ADD() {

        return AppContext.HOST + "/api/oldman_callback/add";

    }
    /*
     *获取care工单子项目
     */
    static public String GET_CARE_SERVICE_ITEM() {

        return AppContext.HOST + "/api/care_service_item/getAll";

    }

    /**
     * Same path as EDIT_GOV_ORDER(). Both re-read HOST, so they always return identical strings.
     */
    static public String POST_GOVBUY_EDITGO_ORDER() {
        return AppContext.HOST + "/api/Govbuy/editGovbuyOrder";
    }

    /**
     * The name starts with POST_ while the path segment reads getGovbuyOrder. The prefix only
     * labels the method; the caller chooses the HTTP verb.
     */
    static public String POST_GOVBUY_ORDER_PATH() {
        return AppContext.HOST + "/api/Govbuy/getGovbuyOrder";
    }

    static public String USER_SAVE_DEVICE_ID() {
        return AppContext.HOST + "/api/User/saveDeviceId";
    }

    static public String HM_GET_GOV_ACCOUNT() {
        return AppContext.HOST + "/api/oldman/getOldmanAccountGovernment";
    }

    static public String HM_GET_SERVICER_DATA() {
        return AppContext.HOST + "/api/reposorder/statistical";
    }

    static public String HM_GET_SERVICER_DATA_LIST() {
        return AppContext.HOST + "/api/reposorder/order_list";
    }

    static public String YZ_DECODE_QR() {
        return AppContext.HOST + "api/Goverpurchase/servicecodedecode";
    }

    static public String YZ_HULI_RECORD() {
        return AppContext.HOST + "api/Careinfoapi/careList";
    }

    static public String YZ_ADD_HULI() {
        return AppContext.HOST + "api/Careinfoapi/addCare";
    }

    static public String YZ_GET_HULI_ITEM() {
        return AppContext.HOST + "api/Careinfoapi/getCareItemList";
    }

    static public String YZ_ADD_HOME_ORDER() {
        return AppContext.HOST + "api/Familygovbuyorder/ServiceUserAddOrder";
    }

    static public String YZ_END_HOME_ORDER() {
        return AppContext.HOST + "api/Familygovbuyorder/serviceOver";
    }

    static public String YZ_CANCEL_HOME_ORDER() {
        return AppContext.HOST + "api/Familygovbuyorder/cancelOrder";
    }

    static public String YZ_GET_HOME_ORDER_DETAIL() {
        return AppContext.HOST + "api/Familygovbuyorder/detail";
    }

    static public String YZ_GET_HOME_ORDER_LIST() {
        return AppContext.HOST + "api/Familygovbuyorder/getOrderList";
    }

    static public String YZ_GET_PH_HOME_DETAIL() {
        return AppContext.HOST + "api/Govfamily/detail";
    }

    static public String YZ_GET_TS_HOME_DETAIL() {
        return AppContext.HOST + "api/Govfamily/specialDetail";
    }

    static public String YZ_GET_HOME_LATLON() {
        return AppContext.HOST + "api/Register_Info/getLonAndLat";
    }

    /**
     * Login, register and logout sit under the user controller. Because they read the current
     * HOST, switching HOST before login sends the credentials to the newly selected server.
     */
    static public String NEW_LOGIN_URL() {
        return AppContext.HOST + "/api/user/login";
    }

    static public String REGISTER_URL() {
        return AppContext.HOST + "/api/user/register";
    }

    static public String YF_LOGIN_OUT() {
        return AppContext.HOST + "/api/user/loginOut";
    }

    /**
     * The Timebank methods handle orders, while the Volunteertimebank ones handle the volunteer's
     * account. TB_CANCEL_ORDER maps to refundOrder and TB_CANCEL_MY_ORDER to volunteerRefund, so
     * "cancel" in these names corresponds to a refund action on the server.
     */
    static public String TB_GET_ORDER() {
        return AppContext.HOST + "/api/Timebank/getOrderList";
    }

    static public String TB_ACCEPT_ORDER() {
        return AppContext.HOST + "/api/Timebank/receiptOrder";
    }

    static public String TB_START_ORDER() {
        return AppContext.HOST + "/api/Timebank/startService";
    }

    static public String TB_FINISH_ORDER() {
        return AppContext.HOST + "/api/Timebank/endOrder";
    }

    static public String TB_CANCEL_ORDER() {
        return AppContext.HOST + "/api/Timebank/refundOrder";
    }

    static public String TB_GET_ACCOUNT_LIUSHUI() {
        return AppContext.HOST + "/api/Volunteertimebank/getAccountLog";
    }

    static public String TB_GET_SERVICE_LIUSHUI() {
        return AppContext.HOST + "/api/Volunteertimebank/getTimeBankLog";
    }

    static public String TB_GET_ACCOUNT_INFOR() {
        return AppContext.HOST + "/api/Volunteertimebank/getVolunteerInfo";
    }

    static public String TB_GET_ALL_SERVICE() {
        return AppContext.HOST + "/api/Timebank/requireServiceList";
    }

    static public String TB_MY_ORDER() {
        return AppContext.HOST + "/api/Timebank/volunteerGetOrder";
    }

    static public String TB_CANCEL_MY_ORDER() {
        return AppContext.HOST + "/api/Timebank/volunteerRefund";
    }

    static public String TB_GET_SERVICE_ITEM() {
        return AppContext.HOST + "/api/Timebank/requireItemList";
    }

    static public String TB_SEND_ORDER() {
        return AppContext.HOST + "/api/Timebank/volunteerAddOrder";
    }

    /**
     * TB_CHANGE_STATUS and TB_GET_STATUS write and read the same online-status setting through the
     * edit and get paths of one controller.
     */
    static public String TB_CHANGE_STATUS() {
        return AppContext.HOST + "/api/Volunteertimebank/editOnlineStatus";
    }

    static public String TB_GET_STATUS() {
        return AppContext.HOST + "/api/Volunteertimebank/getOnlineStatus";
    }

    static public String TB_ORDER_COUNT() {
        return AppContext.HOST + "/api/Volunteertimebank/volunteerPersonalCount";
    }

    static public String TB_TIME_INOUT_COUNT() {
        return AppContext.HOST + "/api/Volunteertimebank/volunteerTimeCount";
    }

    /**
     * TB_SEARCH_USER returns the account-lookup path and TB_DONATE_BALANCE the transfer path. The
     * words in the names and in the paths differ, so search by path text when matching server logs
     * to callers.
     */
    static public String TB_SEARCH_USER() {
        return AppContext.HOST + "/api/Volunteertimebank/getVolunteerAccount";
    }

    static public String TB_DONATE_BALANCE() {
        return AppContext.HOST + "/api/Volunteertimebank/volunteerTransfer";
    }

    static public String TB_GET_CHUXU_RECORD() {
        return AppContext.HOST + "/api/Volunteertimebank/getEntryOrder";
    }

    static public String TB_NEW_CHUXU_RECORD() {
        return AppContext.HOST + "/api/Volunteertimebank/clerkEntryOrder";
    }

    static public String TB_GET_ALL_ITEM() {
        return AppContext.HOST + "/api/Timebank/getItemList";
    }

    static public String TB_GET_SERVICE_WITH_ITEM() {
        return AppContext.HOST + "/api/Timebank/getServiceList";
    }

    static public String TB_GET_USER_SERVICE() {
        return AppContext.HOST + "/api/Volunteertimebank/getSignList";
    }

    static public String TB_GET_ALL_SERVICE_OLDMAN() {
        return AppContext.HOST + "/api/Volunteertimebank/getServiceOldman";
    }

    static public String TB_GET_ORDER_DETAIL() {
        return AppContext.HOST + "/api/Timebank/getOrderInfo";
    }

    static public String SERVICE_SET_OLDMAN_STATUS() {
        return AppContext.HOST + "/api/Reposorder/changeOldmanStatus";
    }

    static public String SERVICE_LEADER_SIGN() {
        return AppContext.HOST + "/api/Reposorder/leaderSign";
    }

    /**
     * The bathing-evaluation group follows the list, add, edit and detail pattern used by many
     * groups here. The edit method's name is spelled EDIT_ZHUYUPINGG, so searching for the common
     * stem finds all four.
     */
    static public String GET_ZHUYUPINGGU_LIST() {
        return AppContext.HOST + "/api/bathing_evaluation/getList";
    }

    static public String NEW_ZHUYUPINGGU() {
        return AppContext.HOST + "/api/bathing_evaluation/add";
    }

    static public String EDIT_ZHUYUPINGG() {
        return AppContext.HOST + "/api/bathing_evaluation/edit";
    }

    static public String GET_ZHUYUPINGGU_DETAIL() {
        return AppContext.HOST + "api/bathing_evaluation/detail";
    }


    /**
     * This group returns hard-coded hosts that never read AppContext.HOST, so these calls reach
     * the same server whatever HOST holds. Changing them means editing the literals themselves.
     */
    public static String POST_CRASH_LOG() {
        return "http://www.vendor.example/api/app/addErrorLog";
    }

    public static String GET_CITY_URL() {
        return "http://www.vendor.example/api/conf/getCityUrl";
    }

    public static String GET_SERVICE_ORG() {
        return "http://www.vendor.example/api/user/serviceList";
    }

    /**
     * GET_YINCHENG_REST is a fixed address, while its companion GET_YINCHENG_PASSWORD just below
     * goes through HOST. The two can therefore point at different machines.
     */
    public static String GET_YINCHENG_REST() {
        return "http://203.0.113.12:8080/rest";
    }

    public static String GET_YINCHENG_PASSWORD() {
        return AppContext.HOST + "/api/yin_cheng/getPasswd";
    }


    public static String GET_OLDMAN_SERVICE_LIMIT() {
        return AppContext.HOST + "/api/oldman/getOldmanServiceLimit";
    }


    /**
     * Both return fixed addresses on one external OCR host. The first is an OAuth 2.0 token
     * endpoint and the second an ID-card recognition endpoint, so a caller following that standard
     * obtains the token first and sends it with the recognition call.
     */
    public static String GET_BADU_TOKEN() {
        return "https://aip.baidubce.com/oauth/2.0/token";
    }

    public static String GET_BADU_CARD() {
        return "https://aip.baidubce.com/rest/2.0/ocr/v1/idcard";
    }

    /**
     * Method twin of the ADD_FACE field. It always returns its literal, unaffected by any
     * reassignment of the field.
     */
    public static String ADD_FACE() {
        return "http://face.vendor.example/faceext/face/add";
    }

    /**
     * Add and find for the IP-to-tenant relation share a controller on the face host but not a
     * path shape: only the add path carries the exposed segment. As elsewhere, the host is
     * repeated literally rather than taken from face_url.
     */
    public static String ADD_SERVICE_ID_BY_IP() {
        return "http://face.vendor.example/faceext/ipTenantRelation/add/exposed";
    }

    public static String GET_SERVICE_ID_BY_IP() {
        return "http://face.vendor.example/faceext/ipTenantRelation/findById";
    }

    /**
     * COMPARE_FACE returns the same text as the COMPARE_FACE_1c1 field. COMPARE_FACE_1N below
     * differs only in its last segment, which selects the one-to-many comparison.
     */
    public static String COMPARE_FACE() {
        return "http://face.vendor.example/faceext/face/compare";
    }

    public static String COMPARE_FACE_1N() {
        return "http://face.vendor.example/faceext/face/compare1n";
    }

    /**
     * The five FACEPP methods are fixed addresses on one external API host under its v3 path.
     * Moving to another region or version means editing all five literals.
     */
    public static String FACEPP_ADD_FACE() {
        return "https://api-cn.faceplusplus.com/facepp/v3/faceset/addface";
    }

    public static String FACEPP_ADD_FACE_INFORMATION() {
        return "https://api-cn.faceplusplus.com/facepp/v3/face/setuserid";
    }

    public static String FACEPP_CREATE_FACESET() {
        return "https://api-cn.faceplusplus.com/facepp/v3/faceset/create";
    }

    public static String FACEPP_DETECT_FACE() {
        return "https://api-cn.faceplusplus.com/facepp/v3/detect";
    }

    public static String FACEPP_SEARCH_FACE() {
        return "https://api-cn.faceplusplus.com/facepp/v3/search";
    }

    /**
     * Fixed address outside HOST, on its own port, so it is unaffected by whichever server HOST
     * selects.
     */
    public static String HHHT_FACE_RECOGNITION() {
        return "http://203.0.113.13:8001/xapp/C_PicVer.aspx";
    }

    // 相对路径，不含主机
    public static String COMMIT_FOUR_PART_AGREEMENT() {
        // Unlike its neighbours, this returns no host, so the caller must prepend one. Passing the
        // string straight to an HTTP client would give a URL with neither scheme nor host.
        // GET_FOUR_PART_AGREEMENT below follows the same rule.
        return "/api/square_hard/add";
    }

    // 相对路径，不含主机
    public static String GET_FOUR_PART_AGREEMENT() {
        return "/api/square_hard/getConf";
    }

    public static String POST_RECORD_dURATION() {
        return "http://wechat.vendor.example/UploadAudioFile/YOUR_UPLOAD_KEY";
    }

    /**
     * Same path as GOV_UPDATE_OLDMAN_GPS(). Both build on HOST, so they always return identical
     * strings.
     */
    public static String POST_ORDERGPS_TRAIL() {
        return AppContext.HOST + "/api/Govbuy/addOrderGpsTrail";
    }

    /**
     * The buildings group carries the GET_ prefix even on the update and edit paths. This again
     * shows that the prefix says nothing about the HTTP verb or the operation.
     */
    public static String GET_BUILDINGS_TREE() {
        return AppContext.HOST + "/api/Buildings/tree";
    }

    public static String GET_BUILDINGS_GETINFO() {
        return AppContext.HOST + "/api/Buildings/getInfo";
    }

    public static String GET_BUILDINGS_UPDATE() {
        return AppContext.HOST + "/api/Buildings/update";
    }

    public static String GET_BUILDINGS_EDITUNIT() {
        return AppContext.HOST + "/api/Buildings/editUnit";
    }


    /**
     * Two radar-fall alarm targets share the same path tail. POST_RADAR_FALL follows HOST, while
     * POST_RADAR_FALL_ZHXYLY is fixed to one address, so the caller's choice decides which server
     * receives the alarm.
     */
    public static String POST_RADAR_FALL() {
        return AppContext.HOST + "/api/radar_fall/alarm";
    }

    public static String POST_RADAR_FALL_ZHXYLY() {
        return "http://203.0.113.14/api/radar_fall/alarm";
    }


    /**
     * Some paths, like this one and the oldman_bill group, end in .html. The suffix is part of the
     * route string and is sent as written.
     */
    static public String OLDMAN_GETINFO_NAME() {
        return AppContext.HOST + "/api/oldman/getInfoByName.html";
    }


    static public String OLDMAN_GET_FACE_INFO_NAME() {
        return AppContext.HOST + "/api/face_recognition/getInfoByOldmanId";
    }


    static public String GET_SERVICE_ITEM() {
        return AppContext.HOST + "/api/service/getServiceItem";
    }

    static public String BUY_SERVICE() {
        return AppContext.HOST + "/api/oldman/buyService";
    }

    static public String CHANGE_PWD() {
        return AppContext.HOST + "/api/user/changePwd";
    }

    /**
     * The health-measurement block pairs a list getter with an upload for each of six kinds of
     * reading under the healthy controller. Name and path spellings do not always match; for
     * example, UPLOAD_BLOODSUGER returns the uploadBloodsugar path, so search by path when
     * tracing.
     */
    static public String GET_BLOODOXYGEN_LIST() {
        return AppContext.HOST + "/api/healthy/getBloodoxygenList";
    }

    static public String UPLOAD_BLOODOXYGEN() {
        return AppContext.HOST + "/api/healthy/uploadBloodoxygen";
    }

    static public String GET_BLOODPRESSURE_LIST() {
        return AppContext.HOST + "/api/healthy/getBloodPressure";
    }

    static public String UPLOAD_BLOODPRESSURE() {
        return AppContext.HOST + "/api/healthy/uploadBloodpressure";
    }

    static public String GET_BLOODSUGAR_LIST() {
        return AppContext.HOST + "/api/healthy/getBloodsugar";
    }


    static public String UPLOAD_BLOODSUGER() {
        return AppContext.HOST + "/api/healthy/uploadBloodsugar";
    }

    static public String GET_ECG_LIST() {
        return AppContext.HOST + "/api/healthy/getEcgList";
    }

    static public String UPLOAD_ECG() {
        return AppContext.HOST + "/api/healthy/uploadEcg";
    }

    static public String GET_TEMPERATURELIST() {
        return AppContext.HOST + "/api/healthy/getTemperatureList";
    }

    static public String UPLOAD_TEMPERATURE() {
        return AppContext.HOST + "/api/healthy/uploadTemperature";
    }

    static public String GET_FATSCALELIST() {
        return AppContext.HOST + "/api/healthy/getFatscaleList";
    }
    static public String UPLOAD_FATSCALE() {
        return AppContext.HOST + "/api/healthy/uploadFatscale";
    }


    static public String OLDMAN_BILL_LIST() {
        return AppContext.HOST + "/api/oldman_bill/lists.html";
    }


    static public String OLDMAN_BILL_PAY() {
        return AppContext.HOST + "/api/oldman_bill/pay.html";
    }

    static public String OLDMAN_BILL_DETAIL() {
        return AppContext.HOST + "/api/oldman_bill/detail.html";
    }

    static public String OLDMAN_BILL_ADD() {
        return AppContext.HOST + "/api/oldman_bill/add.html";
    }

    /**
     * This and the order methods below mostly use a lower-case order controller, but EDIT_ORDER
     * capitalises it as Order. GET_BED_ORDER further down returns the same string as this method.
     */
    static public String GET_ORDER_LIST() {
        return AppContext.HOST + "/api/order/getOrderList";
    }

    static public String GET_DISPATCH_ORDER_LIST() {
        return AppContext.HOST + "/api/order/getDispatchOrder";
    }

    static public String RETURN_ORDER() {
        return AppContext.HOST + "/api/order/returnOrder";
    }

    static public String SERVICE_ORDER() {
        return AppContext.HOST + "/api/order/serviceOrder";
    }

    static public String EDIT_ORDER() {
        return AppContext.HOST + "/api/Order/editDispatchOrder";
    }

    static public String SERVICE_OVER() {
        return AppContext.HOST + "/api/order/serviceOver";
    }

    static public String CANCEL_ORDER() {
        return AppContext.HOST + "/api/order/cancelOrder";
    }

    static public String START_RECEIVE_ORDER() {
        return AppContext.HOST + "/api/order/startReceiveOrder";
    }

    static public String SERVICER_RECEIVE_ORDER() {
        return AppContext.HOST + "/api/order/receiveArtificialOrder";
    }

    static public String ADD_NEW_ORDER() {
        return AppContext.HOST + "/api/order/ServiceUserAddOrder";
    }

    static public String GET_FAMILYOLDMAN_ACCOUNT() {
        return AppContext.HOST + "/api/Familyoldmanaccount/getFamilyOldmanAccount";
    }

    static public String ADD_HOME_BED_ORDER() {
        return AppContext.HOST + "/api/order/addHomebedOrder";
    }

    /**
     * DO_UPLOAD and UPLOAD_AudioVideo both end in doUpload but differ in controller casing and in
     * the .html suffix. They are two distinct strings even though they look alike.
     */
    static public String DO_UPLOAD() {
        return AppContext.HOST + "/api/upload/doUpload.html";
    }

    static public String YONGQIAO_GET_OLDMAN_INFO() {
        return AppContext.HOST + "/api/oldman/getMealOldmanCardInfo";
    }

    static public String GET_PEISONG_START() {
        return AppContext.HOST + "/api/meal_catering_delivery/start";
    }

    static public String GET_PEISONG_END() {
        return AppContext.HOST + "/api/meal_catering_delivery/end";
    }


    static public String DELETE_UPLOADED() {
        return AppContext.HOST + "/api/upload/deleteFiles";
    }

    static public String FACE_OLDMAN_BIND() {
        return AppContext.HOST + "/api/face_recognition/inputOldmanFace";
    }

    static public String OLDMAN_FACE_BIND() {
        return AppContext.HOST + "/api/oldman_face/bind";
    }

    /**
     * Lower-case govbuy here, while GOV_END_ORDER uses Govbuy with the same tail. The two return
     * different strings.
     */
    static public String FACE__FINISH_FACE_API() {
        return AppContext.HOST + "/api/govbuy/endGovbuyOrder";
    }

    static public String UPLOAD_SERVICE_PHOTO() {
        return AppContext.HOST + "api/Reposorder/uploadServicePhotos";
    } //上传图片

    /**
     * The only path in the class under an admin segment rather than an api one. A server change to
     * the api area therefore does not move it.
     */
    static public String UPLOAD_AUDIO() {
        return AppContext.HOST + "/admin/upload/doUploadVoiceAndVideo";
    } //上传语音2

    static public String UPLOAD_AudioVideo() {
        return AppContext.HOST + "/api/Upload/doUpload";
    } //上传视频/语音1

    static public String UPLOAD_UploadAudioVideo() {
        return AppContext.HOST + "/api/Reposorder/updateAudioVideo";
    } //上传语音视频3 录音和视频是不同的接口

    static public String GET_INFOR_ORDER() {
        return AppContext.HOST + "/api/order/getInfo";
    }


    static public String GET_ASSIGN_INFO() {
        return AppContext.HOST + "/api/activecare/getAssignInfo";
    }


    static public String UPLOAD_RECORD() {
        return AppContext.HOST + "/api/activecare/uploadRecord";
    }


    static public String GET_CARE_HISTORY() {
        return AppContext.HOST + "/api/activecare/getCareHistory";
    }

    /**
     * The Volunteer group works on one service item at a time: START_SERVICE_ITEM and
     * END_SERVICE_ITEM bracket the item, CAENCEL_SERVICE_ITEM abandons it, and the history and
     * by-status lookups read the results.
     */
    static public String GET_VALUNTEER_SERVICE() {
        return AppContext.HOST + "/api/Volunteer/getVolunteerService";
    }

    static public String START_SERVICE_ITEM() {
        return AppContext.HOST + "/api/Volunteer/startServiceItem";
    }

    static public String END_SERVICE_ITEM() {
        return AppContext.HOST + "/api/Volunteer/endServiceItem";
    }

    static public String GET_SERVICE_HISTORY() {
        return AppContext.HOST + "/api/Volunteer/getServiceHistory";
    }


    static public String GET_VOLUNTEER_RECORD_BY_STATUS() {
        return AppContext.HOST + "/api/Volunteer/getVolunteerRecordByStatus";
    }

    static public String CAENCEL_SERVICE_ITEM() {
        return AppContext.HOST + "/api/Volunteer/cancelServiceItem";
    }

    /**
     * Procurement starts with two product lookups, then adds, finishes or cancels a procurement.
     * All paths sit under one controller whose name is written with a capital P.
     */
    static public String GET_PRODUCT_INFO() {
        return AppContext.HOST + "/api/Procurement/getProductInfo";
    }

    static public String GET_PRODUCT_ONE_DETAIL_INFO() {
        return AppContext.HOST + "/api/Procurement/getProductOneDetailInfo";
    }


    static public String PROCUREMENT_ADD() {
        return AppContext.HOST + "/api/Procurement/procurementAdd";
    }

    static public String PROCUREMENT_FINISH() {
        return AppContext.HOST + "/api/Procurement/procurementFinish";
    }

    static public String PROCUREMENT_CANCEL() {
        return AppContext.HOST + "/api/Procurement/procurementCancel";
    }

    /**
     * Stock handling splits across two controllers: goods_manage for warehouses and in/out
     * movements, and goods_check for stock-count records. The method names are the only link
     * between a caller and the right controller.
     */
    static public String GET_ALL_WAREHOUST() {
        return AppContext.HOST + "/api/goods_manage/getDepository";
    }


    static public String ADD_OUTIN_RECORD() {
        return AppContext.HOST + "/api/goods_manage/addnum";
    }

    static public String GET_OUTIN_RECORD() {
        return AppContext.HOST + "/api/goods_manage/getList";
    }

    static public String GET_ALL_GOODS() {
        return AppContext.HOST + "/api/goods_check/getGoods";
    }

    static public String GET_CHECKNUM_RECORD() {
        return AppContext.HOST + "/api/goods_check/getList";
    }

    static public String ADD_CHECKNUM_RECORD() {
        return AppContext.HOST + "/api/goods_check/add";
    }


    static public String GET_CHECKNUM_DETAIL() {
        return AppContext.HOST + "/api/goods_check/detail";
    }

    static public String MMSE_UPLOAD() {
        return AppContext.HOST + "/api/Assess/submitMMSE";
    }

    static public String SUBMIT_SUBSIDY() {
        return AppContext.HOST + "/api/Assess/submitSubsidy";
    }


    static public String GET_BED_SERVICE() {
        return AppContext.HOST + "/api/order/getSerivceItemList";
    }

    /**
     * Training videos and exam papers come from separate controllers. GET_EXAMINE_ANSWER_SUBMIT
     * reaches a submit path despite its GET_ prefix.
     */
    static public String GET_STUDY_VIDEO_LIST() {
        return AppContext.HOST + "/api/training_study_video/getList";
    }

    static public String GET_EXAMINE_PAPER_LISTS() {
        return AppContext.HOST + "/api/Examine_Paper/lists";
    }

    static public String GET_EXAMINE_ANSWER_LISTS() {
        return AppContext.HOST + "/api/Examine_Answer/lists";
    }

    static public String GET_EXAMINE_ANSWER_SUBMIT() {
        return AppContext.HOST + "/api/Examine_Answer/submit";
    }


    /**
     * Identical string to GET_ORDER_LIST(): two names for one endpoint.
     */
    static public String GET_BED_ORDER() {
        return AppContext.HOST + "/api/order/getOrderList";
    }

    static public String CHANGE_BED_ORDER_STATUS() {
        return AppContext.HOST + "/api/order/updateOrderStatus";
    }

    static public String GET_OLDMAN_IN_BED() {
        return AppContext.HOST + "/api/oldman/getAllOldmanInfo";
    }

    static public String GET_OLDMAN_Visit_Elderly() {
        // Builds on AppContext.HOSTVisitElderly, a second base host, with a tf segment before api.
        // GET_OLDMAN_Visit_NEXT just below stays on HOST, so a visit flow that uses both needs
        // both hosts configured.
        return AppContext.HOSTVisitElderly + "/tf/api/visit/checkExist";
    }

    static public String GET_OLDMAN_Visit_NEXT() {
        return AppContext.HOST + "/api/oldman/checkVisit";

    }

    static public String GET_OLDMAN_Visit_Elderly_List() {
        return AppContext.HOSTVisitElderly + "/tf/api/visit/getList";
    }


    /**
     * Both camera methods sit under the Xiongmaicamera controller. One returns the people linked
     * to the current user and the other the camera list.
     */
    static public String GET_MY_OLDMAN_IN_BED() {
        return AppContext.HOST + "/api/Xiongmaicamera/getUserOldman";
    }

    static public String GET_XIONG_MAI_CAMERA_LIST() {
        return AppContext.HOST + "/api/Xiongmaicamera/getCameraList";
    }

    static public String GET_SERVICE_ORG_GPS_RANGE() {
        return AppContext.HOST + "/api/service/getGpsRange";
    }


    static public String GET_BED_ACCOUNT() {
        return AppContext.HOST + "/api/user/getServiceUserFamilyAccount";
    }

    static public String GET_BED_ACCOUNT_RECORD() {
        return AppContext.HOST + "/api/user/getServiceUserFamilyAccountLog";
    }

    /**
     * GET_OLDMAN_GPS reads a stored position and UPDATE_OLDMAN_GPS further down writes one under
     * the same controller. The account methods between them break up what is otherwise a
     * read/write pair.
     */
    static public String GET_OLDMAN_GPS() {
        return AppContext.HOST + "/api/oldman/getOldmanGps";
    }

    static public String CHECK_USER_POWER() {
        return AppContext.HOST + "/api/user/checkUserPower";
    }

    static public String GET_ACCOUNT_ORDER() {
        return AppContext.HOST + "/api/order/getSettlementOrderList";
    }

    static public String CHANGE_ACCOUNT_ORDER_STATUS() {
        return AppContext.HOST + "/api/order/updateSettlementOrderStatus";
    }


    static public String UPDATE_OLDMAN_GPS() {
        return AppContext.HOST + "/api/oldman/saveOldmanGps";
    }


    /**
     * The Homebed methods that follow use the controller name with a capital H, except
     * BED_GET_ADD_SERVICE, which uses homebed. Both spellings are sent exactly as written.
     */
    static public String BED_GET_SETMEAL() {
        return AppContext.HOST + "/api/Homebed/getSetmealList";
    } //列出我的套餐
    static public String BED_GET_ADD_SERVICE() {
        return AppContext.HOST + "/api/homebed/getVocationItemList";
    } //加购服务的项目

    static public String BED_CREATE_SET_MEAL() {
        return AppContext.HOST + "/api/Homebed/addSetmeal";
    }
    static public String BED_SIGN() {
        return AppContext.HOST + "/api/Homebed/addSign";
    }
    static public String BED_GET_MY_OLDMAN() {
        return AppContext.HOST + "/api/Homebed/getHomeBindList";
    }

    static public String BED_OLDMAN_APPLY_STATUS() {
        return AppContext.HOST + "/api/Homebed/getOldmanProcessList";
    }
    static public String BED_COLLECT_INFOR() {
        return AppContext.HOST + "/api/Homebed/collectOldmanInfo";
    }

    static public String BED_INSTALL_REFORM() {
        return AppContext.HOST + "/api/Homebed/installEquipment";
    }

    static public String BED_GET_ALL() {
        return AppContext.HOST + "/api/Homebed/userStatistics";
    }

    static public String BED_GET_CAMERA() {
        return AppContext.HOST + "/api/Homebed/getOldmanCamera";
    }

    static public String GET_CATERING_ITEM() {
        return AppContext.HOST + "/api/Catering/getCateringItem";
    }

    static public String BUY_CATERING_FOR_OLDMAN() {
        return AppContext.HOST + "/api/Catering/buyCateringForOldman";
    }
    static public String BUY_RECORD_HISTORY() {
        return AppContext.HOST + "/api/Catering/buyRecordHistory";
    }


    /**
     * The attendance methods pair set and get calls for work records and for overtime. WORK_TIME
     * reads the schedule those records are kept against, by its path name.
     */
    static public String WORK_TIME() {
        return AppContext.HOST + "/api/Attendance/workTime";
    }

    static public String SET_WORK_RECORD() {
        return AppContext.HOST + "/api/Attendance/setWorkRecord";
    }

    static public String GET_WORD_RECORD() {
        return AppContext.HOST + "/api/Attendance/getWorkRecord";
    }

    static public String SET_OVER_TIME() {
        return AppContext.HOST + "/api/Attendance/setOvertime";
    }

    static public String GET_OVER_TIME() {
        return AppContext.HOST + "/api/Attendance/getOvertime";
    }

    /**
     * Every rehabilitation method shares one controller. The two lookups GET_INFOR_BY_NAME and
     * GET_INFOR_BY_CARD belong here too, even though their names lack the REHABILITATION_ prefix.
     */
    static public String REHABILITATION_ADD_OLDMAN() {
        return AppContext.HOST + "/api/Rehabilitation/addOldman";
    }

    static public String REHABILITATION_SUBMIT_REHABILITATION() {
        return AppContext.HOST + "/api/Rehabilitation/submitRehabilitation";
    }

    static public String REHABILITATION_SHOW_REHABILITATION() {
        return AppContext.HOST + "/api/Rehabilitation/showRehabilitation";
    }


    static public String REHABILITATION_GET_DETAILSLIST() {
        return AppContext.HOST + "/api/Rehabilitation/getDetailsList";
    }


    static public String REHABILITATION_GET_ONEDETAILS() {
        return AppContext.HOST + "/api/Rehabilitation/getOneDetails";
    }


    static public String REHABILITATION_GET_ASSISTANT_RECORDS() {
        return AppContext.HOST + "/api/Rehabilitation/getAssistantRecords";
    }

    static public String REHABILITATION_GET_ASSESS_COUNT() {
        return AppContext.HOST + "/api/Rehabilitation/getAssessCount";
    }

    static public String REHABILITATION_UPLOAD_ADD() {
        return AppContext.HOST + "/api/Rehabilitation/uploadAdd";
    }

    static public String GET_INFOR_BY_NAME() {
        return AppContext.HOST + "/api/Rehabilitation/getInfoByName";
    }

    static public String GET_INFOR_BY_CARD() {
        return AppContext.HOST + "/api/Rehabilitation/getInfoByCard";
    }

    static public String KANGFU_GET_SERVICE_ITEM() {
        return AppContext.HOST + "/api/Rehabilitation/getServiceItem";
    }

    /**
     * The watch controller serves GPS records for staff and for people, plus a get/save pair for
     * the geofence enclosure.
     */
    static public String GET_SERVICE_GPS_RECORD() {
        return AppContext.HOST + "/api/watch/getServiceGpsRecord";
    }

    static public String GET_OLDMAN_GPS_RECORD() {
        return AppContext.HOST + "/api/watch/getOldmanGpsRecord";
    }

    static public String GET_WATCH_RANGE() {
        return AppContext.HOST + "/api/watch/getWatchEnclosure";
    }

    static public String SAVE_WATCH_RANGE() {
        return AppContext.HOST + "/api/watch/saveWatchEnclosure";
    }

    static public String GET_OLDMAN_ALL_GPS_RECORD() {
        return AppContext.HOST + "/api/watch/getOldmanAllGpsRecord";
    }

    /**
     * Despite its GOV_ prefix, this path sits under the healthy controller, not under Govbuy.
     */
    static public String GOV_CHECK_UPLOAD() {
        return AppContext.HOST + "/api/healthy/checkSynchronizing";
    }


    /**
     * From here to GOV_SUBMIT_OFFLINE_ORDER the government-purchase family mixes Govbuy, govbuy
     * and govBuy spellings, plus one government_buy_order_checked controller. Each string is sent
     * verbatim.
     */
    static public String GOV_GET_GPS_RANGE() {
        return AppContext.HOST + "/api/govbuy/getGovernmentBuyGpsRange";
    }


    static public String GOV_GET_ORDER() {
        return AppContext.HOST + "/api/Govbuy/getGovbuyList";
    }

    static public String GOV_GET_ORG_ORDER() {
        return AppContext.HOST + "/api/Govbuy/getGovbuyListByAdminId";
    }

    static public String GOV_CHECK_ORDER() {
        return AppContext.HOST + "/api/government_buy_order_checked/edit";
    }

    static public String EDIT_GOV_ORDER() {
        return AppContext.HOST + "/api/Govbuy/editGovbuyOrder";
    }

    static public String GOV_START_ORDER() {
        return AppContext.HOST + "/api/Govbuy/startGovbuyOrder";
    }

    static public String GOV_END_ORDER() {
        return AppContext.HOST + "/api/Govbuy/endGovbuyOrder";
    }

    static public String GOV_CANCEL_ORDER() {
        return AppContext.HOST + "/api/Govbuy/cancelGovOrder";
    }

    static public String GOV_GET_SERVICE_ITEM() {
        return AppContext.HOST + "/api/order/getGovItemList";
    }

    static public String GOV_ADD_ORDER() {
        return AppContext.HOST + "/api/Govbuy/addGovbuyOrder";
    }

    static public String GOV_GET_ACCOUNT() {
        return AppContext.HOST + "/api/Govbuy/getGovAccount";
    }

    static public String GOV_CHECK_GPS_JURISDICTION() {
        return AppContext.HOST + "/api/Govbuy/checkGpsJurisdiction";
    }

    static public String GOV_GET_SATISFACTION_ITEM() {
        return AppContext.HOST + "/api/govBuy/satisfaction";
    }


    // 获取余额
    public static String GET_WLH_HUOQU_MONEY() {
        // Fixed external address, independent of HOST. GET_WLH_HUOQU_MONEY_NEW below routes
        // through HOST instead, so the caller's choice decides which server answers the balance
        // query.
        return "http://203.0.113.11:8105//api/gov/v1/onepass!queryInfo.action";
    }

    static public String GET_WLH_HUOQU_MONEY_NEW() {
        return AppContext.HOST + "/api/govbuy/getAccountBalanceInHuangdaoDistrict";
    }


    /**
     * The unsettled-list, settlement-sign and yearly-log trio recurs with identical path tails
     * under Remnant_Order and home_care_Order.
     */
    static public String GOV_GET_ACCOUNT_LIST() {
        return AppContext.HOST + "/api/Govbuy/getUnsettledInfoByUserId";
    }
    static public String GOV_GET_ACCOUNT_RECORD() {
        return AppContext.HOST + "/api/Govbuy/getUserAccountLogByYear";
    }
    static public String GOV_SIGN() {
        return AppContext.HOST + "/api/Govbuy/settlementSign";
    }


    static public String GOV_GET_BIND_OLDMAN_LIST() {
        return AppContext.HOST + "/api/Govbuy/getGovBindList";
    }

    static public String GOV_CHECK_OFFLINE_ORDERS() {
        return AppContext.HOST + "/api/Govbuy/checkOfflineOrders";
    }

    static public String GOV_GET_OLDMAN_LIST() {
        return AppContext.HOST + "/api/Govbuy/getGovOldmanList";
    }

    static public String GOV_GET_OLDMAN_DETAILS() {
        return AppContext.HOST + "/api/Govbuy/getOldmanData";
    }

    static public String POST_EDIT_OLDMAN_SHUJU() {
        return AppContext.HOST + "/api/Govbuy/editOldman";
    }

    static public String GOV_UPDATE_OLDMAN_GPS() {
        return AppContext.HOST + "/api/Govbuy/addOrderGpsTrail";
    }

    static public String GOV_GET_ERROR_ORDER() {
        return AppContext.HOST + "/api/Govbuy/getExceptionOrder";
    }

    static public String GOV_GET_APPEAL_ERROR_ORDER() {
        return AppContext.HOST + "/api/Govbuy/appealGovOrder";
    }

    static public String GOV_END_OFFLINE_ORDER() {
        return AppContext.HOST + "/api/Govbuy/addEndOfGovbuyOrder";
    }

    static public String GOV_SUBMIT_OFFLINE_ORDER() {
        return AppContext.HOST + "/api/govbuy/offlineOrder";
    }


    /**
     * The LINYI methods use the home_service_item and home_service_order controllers. Their path
     * tails differ from the Govbuy family's, so they cannot share a caller that only swaps the
     * controller name.
     */
    static public String LINYI_NEW_GET_SERVICE_ITEM() {
        return AppContext.HOST + "/api/home_service_item/getItemList";
    }

    static public String LINYI_GOV_ADD_ORDER() {
        return AppContext.HOST + "/api/home_service_order/add";
    }

    static public String LINYI_GOV_END_ORDER() {
        return AppContext.HOST + "/api/home_service_order/end";
    }

    static public String LINYI_GOV_CANCEL_ORDER() {
        return AppContext.HOST + "/api/home_service_order/cancel";
    }

    static public String LINYI_GOV_GET_ORDER() {
        return AppContext.HOST + "/api/home_service_order/getList";
    }

    /**
     * The REMNANT methods mirror much of the government-purchase family under the Remnant_Order
     * controller. They cover offline ending, items, bound people, GPS range, ordering, exceptions
     * and appeals, settlement, and the start/end/cancel steps.
     */
    static public String REMNANT_END_OFFLINE_ORDER() {
        return AppContext.HOST + "/api/Remnant_Order/addEndOfRemnantOrder";
    }

    static public String REMNANT_GET_SERVICE_ITEM() {
        return AppContext.HOST + "/api/Remnant_Order/getRemnantItemList";
    }

    static public String REMNANT_GET_OLDMAN_LIST() {
        return AppContext.HOST + "/api/Remnant_Order/getRemnantBindList";
    }

    static public String REMNANT_GET_GPS_RANGE() {
        return AppContext.HOST + "/api/Remnant_Order/getRemnantGpsRange";
    }

    static public String REMNANT_ADD_ORDER() {
        return AppContext.HOST + "/api/Remnant_Order/addRemnantOrder";
    }

    static public String REMNANT_GET_ERROR_ORDER() {
        return AppContext.HOST + "/api/Remnant_Order/getExceptionOrder";
    }

    static public String REMNANT_GET_APPEAL_ERROR_ORDER() {
        return AppContext.HOST + "/api/Remnant_Order/appealRemnantOrder";
    }

    static public String REMNANT_GET_ACCOUNT_LIST() {
        return AppContext.HOST + "/api/Remnant_Order/getUnsettledInfoByUserId";
    }
    static public String REMNANT_SIGN() {
        return AppContext.HOST + "/api/Remnant_Order/settlementSign";
    }
    static public String REMNANT_GET_ACCOUNT_RECORD() {
        return AppContext.HOST + "/api/Remnant_Order/getUserAccountLogByYear";
    }
    static public String REMNANT_GET_ORDER() {
        return AppContext.HOST + "/api/Remnant_Order/getRemnantList";
    }

    static public String REMNANT_START_ORDER() {
        return AppContext.HOST + "/api/Remnant_Order/startRemnantOrder";
    }

    static public String REMNANT_END_ORDER() {
        return AppContext.HOST + "/api/Remnant_Order/endRemnantOrder";
    }

    static public String REMNANT_CANCEL_ORDER() {
        return AppContext.HOST + "/api/Remnant_Order/cancelRemnantOrder";
    }


    /**
     * Each REMNANT_ method above has a HOMECARE_ counterpart with the same name suffix, here under
     * home_care_Order. A new operation added to one family therefore has to be added to the other
     * by hand.
     */
    static public String HOMECARE_END_OFFLINE_ORDER() {
        return AppContext.HOST + "/api/home_care_Order/addEndOfHomeCareOrder";
    }

    static public String HOMECARE_GET_SERVICE_ITEM() {
        return AppContext.HOST + "/api/home_care_Order/getHomeCareItemList";
    }

    static public String HOMECARE_GET_OLDMAN_LIST() {
        return AppContext.HOST + "/api/home_care_Order/getHomeCareBindList";
    }

    static public String HOMECARE_GET_GPS_RANGE() {
        return AppContext.HOST + "/api/home_care_Order/getHomeCareGpsRange";
    }

    static public String HOMECARE_ADD_ORDER() {
        return AppContext.HOST + "/api/home_care_Order/addHomeCareOrder";
    }

    static public String HOMECARE_GET_ERROR_ORDER() {
        return AppContext.HOST + "/api/home_care_Order/getExceptionOrder";
    }

    static public String HOMECARE_GET_APPEAL_ERROR_ORDER() {
        return AppContext.HOST + "/api/home_care_Order/appealHomeCareOrder";
    }

    static public String HOMECARE_GET_ACCOUNT_LIST() {
        return AppContext.HOST + "/api/home_care_Order/getUnsettledInfoByUserId";
    }
    static public String HOMECARE_SIGN() {
        return AppContext.HOST + "/api/home_care_Order/settlementSign";
    }
    static public String HOMECARE_GET_ACCOUNT_RECORD() {
        return AppContext.HOST + "/api/home_care_Order/getUserAccountLogByYear";
    }
    static public String HOMECARE_GET_ORDER() {
        return AppContext.HOST + "/api/home_care_Order/getHomeCareList";
    }

    static public String HOMECARE_START_ORDER() {
        return AppContext.HOST + "/api/home_care_Order/startHomeCareOrder";
    }

    static public String HOMECARE_END_ORDER() {
        return AppContext.HOST + "/api/home_care_Order/endHomeCareOrder";
    }

    static public String HOMECARE_CANCEL_ORDER() {
        return AppContext.HOST + "/api/home_care_Order/cancelHomeCareOrder";
    }

    /**
     * The QR methods use the Reposorder controller, and one, QR_STARTREPOSORDER, uses reposorder.
     * The JJ_ group below mirrors most of them under Doorsorder with the same path tails, but has
     * no counterpart for the start, turns and compliance calls.
     */
    static public String QR_CANCEL_ORDER() {
        return AppContext.HOST + "/api/Reposorder/cancelReposOrder";
    }

    static public String QR_FINISH_ORDER() {
        return AppContext.HOST + "/api/Reposorder/endReposOrder";
    }

    static public String QR_EDIT_ORDER() {
        return AppContext.HOST + "/api/Reposorder/editReposOrder";
    }

    static public String QR_FINISH_YUANTONG_ORDER() {
        return AppContext.HOST + "/api/Reposorder/uploadOrder";
    }

    static public String QR_GET_ORDER_LIST() {
        return AppContext.HOST + "/api/Reposorder/getReposOrderList";
    }

    static public String QR_STARTREPOSORDER() {
        return AppContext.HOST + "/api/reposorder/startReposOrder";
    }

    static public String QR_ADD_GPS() {
        return AppContext.HOST + "/api/Reposorder/addGpsTrail";
    }

    /**
     * QR_STARTSERVICE creates an order, since its path is addReposOrder. Starting an existing
     * order goes through QR_STARTREPOSORDER instead, and SITE_STARTSERVICE creates a site order.
     */
    static public String QR_STARTSERVICE() {
        return AppContext.HOST + "/api/Reposorder/addReposOrder";
    }
    static public String SITE_STARTSERVICE() {
        return AppContext.HOST + "/api/reposorder/createSiteOrder";
    }  //站点创建工单接口

    static public String QR_GET_SERVICE() {
        return AppContext.HOST + "/api/Reposorder/getReposItemList";
    }

    static public String QR_GET_OLDMAN_TURNS() {
        return AppContext.HOST + "/api/oldman_turns/getInfo";
    }
    static public String QR_UPDATE_OLDMAN_TURNS() {
        return AppContext.HOST + "/api/oldman_turns/updateInfo";
    }

    static public String QR_CHECK_RECORD_GPS_POWER() {
        return AppContext.HOST + "/api/Reposorder/checkGpsJurisdiction";
    }

    static public String QR_RECORD_GPS() {
        return AppContext.HOST + "/api/Reposorder/collectOldmanGps";
    }

    static public String QR_GET_GPS_RANGE() {
        return AppContext.HOST + "/api/Reposorder/getRange";
    }

    static public String QR_GET_SIGN_ORDER() {
        return AppContext.HOST + "/api/Reposorder/getSignOrderList";
    }

    static public String QR_GET_OLDMAN_COMPLIANCE() {
        return AppContext.HOST + "/api/reposorder/oldmanCompliance";
    }

    static public String JJ_CANCEL_ORDER() {
        return AppContext.HOST + "/api/Doorsorder/cancelReposOrder";
    }

    static public String JJ_FINISH_ORDER() {
        return AppContext.HOST + "/api/Doorsorder/endReposOrder";
    }

    static public String JJ_EDIT_ORDER() {
        return AppContext.HOST + "/api/Doorsorder/editReposOrder";
    }

    static public String JJ_FINISH_YUANTONG_ORDER() {
        return AppContext.HOST + "/api/Doorsorder/uploadOrder";
    }

    static public String JJ_GET_ORDER_LIST() {
        return AppContext.HOST + "/api/Doorsorder/getReposOrderList";
    }

    static public String JJ_ADD_GPS() {
        return AppContext.HOST + "/api/Doorsorder/addGpsTrail";
    }

    static public String JJ_STARTSERVICE() {
        return AppContext.HOST + "/api/Doorsorder/addReposOrder";
    }

    static public String JJ_GET_SERVICE() {
        return AppContext.HOST + "/api/Doorsorder/getReposItemList";
    }

    static public String JJ_CHECK_RECORD_GPS_POWER() {
        return AppContext.HOST + "/api/Doorsorder/checkGpsJurisdiction";
    }

    static public String JJ_RECORD_GPS() {
        return AppContext.HOST + "/api/Doorsorder/collectOldmanGps";
    }

    static public String JJ_GET_GPS_RANGE() {
        return AppContext.HOST + "/api/Doorsorder/getRange";
    }

    static public String JJ_GET_SIGN_ORDER() {
        return AppContext.HOST + "/api/Doorsorder/getSignOrderList";
    }


    /**
     * The PKB methods share one appusers controller, sometimes spelled Appusers. The order stages
     * run from receiving an order through hospital trips to the return home and the end of the
     * order.
     */
    static public String PKB_GET_ORDER_LIST() {
        return AppContext.HOST + "/api/appusers/getOrderList";
    }

    static public String PKB_GET_ORDER_INFO() {
        return AppContext.HOST + "/api/appusers/getOrderInfo";
    }

    static public String PKB_GET_STATUS() {
        return AppContext.HOST + "/api/appusers/getUserStatus";
    }

    static public String PKB_POST_LOCATION() {
        return AppContext.HOST + "/api/Appusers/updateUserGPS";
    }

    static public String PKB_POST_STATUS() {
        return AppContext.HOST + "/api/appusers/changeUserOnline";
    }

    static public String PKB_SEARCH_USER() {
        return AppContext.HOST + "/api/appusers/getMiniUser";
    }

    static public String PKB_CHAGNE_ORDER_TO_OTHER_USER() {
        return AppContext.HOST + "/api/appusers/changeOrderUser";
    }


    static public String PKB_RECEIVE_ORDER() {
        return AppContext.HOST + "/api/appusers/receiveOrder";
    }

    static public String PKB_GET_USER_COUNT() {
        return AppContext.HOST + "/api/Appusers/getUserCount";
    }

    static public String PKB_RUSH_OLDMAN_LOCUS() {
        return AppContext.HOST + "/api/appusers/rushOldmanLocus";
    }

    static public String PKB_GET_NOTICE_LIST() {
        return AppContext.HOST + "/api/Appusers/getNoticeList";
    }

    static public String PKB_RUSH_HOSPITAL() {
        return AppContext.HOST + "/api/appusers/rushHospital";
    }

    static public String PKB_ARRIVE_HOSPITAL() {
        return AppContext.HOST + "/api/appusers/arriveHospital";
    }

    static public String PKB_LEAVE_HOSPITAL() {
        return AppContext.HOST + "/api/appusers/leaveHospital";
    }

    static public String PKB_ARRIVE_HOME() {
        return AppContext.HOST + "/api/appusers/arriveOldmanHome";
    }

    static public String PKB_END_ORDER() {
        return AppContext.HOST + "/api/appusers/endOrder";
    }

    static public String PKB_GET_ZHUANDAN() {
        return AppContext.HOST + "/api/appusers/getUserChange";
    }

    static public String PKB_WITHDRAW() {
        return AppContext.HOST + "/api/Appusers/applyWithdraw";
    }

    static public String PKB_ACCOUNT_FLOW() {
        return AppContext.HOST + "/api/Appusers/getAccountFlow";
    }

    static public String PKB_GET_OLDMAN_EVALUATE() {
        return AppContext.HOST + "/api/Appusers/getOldmanEvaluate";
    }

    static public String PKB_POST_OLDMAN_EVALUATE() {
        return AppContext.HOST + "/api/Appusers/evaluateOrder";
    }

    /**
     * Each numbered PKB_ method returns the same string as a descriptive one above. O1_O2 matches
     * PKB_RUSH_OLDMAN_LOCUS, O2_O3 PKB_RUSH_HOSPITAL, O3_O4 PKB_ARRIVE_HOSPITAL, O4_O5
     * PKB_LEAVE_HOSPITAL, O5_O6 PKB_ARRIVE_HOME, and O6_O7 PKB_END_ORDER.
     */
    static public String PKB_O1_O2() {
        return AppContext.HOST + "/api/appusers/rushOldmanLocus";
    }

    static public String PKB_O2_O3() {
        return AppContext.HOST + "/api/appusers/rushHospital";
    }

    static public String PKB_O3_O4() {
        return AppContext.HOST + "/api/appusers/arriveHospital";
    }

    static public String PKB_O4_O5() {
        return AppContext.HOST + "/api/appusers/leaveHospital";
    }

    static public String PKB_O5_O6() {
        return AppContext.HOST + "/api/appusers/arriveOldmanHome";
    }

    static public String PKB_O6_O7() {
        return AppContext.HOST + "/api/appusers/endOrder";
    }


    /**
     * The GYL methods use the Headbranchorder controller, except GYL_GET_WEPAY_INFOR. That one
     * reads WeChat prepay data from the Chainpay controller.
     */
    static public String GYL_GET_PRODUCT() {
        return AppContext.HOST + "/api/Headbranchorder/getItemList";
    }

    static public String GYL_SUBMIT_ORDER() {
        return AppContext.HOST + "/api/Headbranchorder/submitOrder";
    }

    static public String GYL_GET_WEPAY_INFOR() {
        return AppContext.HOST + "/api/Chainpay/getWechatPrePayInfo";
    }

    static public String GYL_GET_MY_ORDER() {
        return AppContext.HOST + "/api/Headbranchorder/getOrderList";
    }

    static public String GYL_RECEIPT() {
        return AppContext.HOST + "/api/Headbranchorder/takeItem";
    }


    static public String GYL_CANCEL_ORDER() {
        return AppContext.HOST + "/api/Headbranchorder/cancel";
    }


    static public String GET_OLD_MAN_LIST() {
        return AppContext.HOST + "/api/Reposorder/getOldmanList";
    }

    static public String POST_EDIT_OLDMAN_INFOR() {
        return AppContext.HOST + "/api/Reposorder/editOldmanInfo";
    }


    /**
     * Abnormal bed events can be listed, handled, ended or cancelled, and the names keep the
     * HANGLE_ spelling for the handle call.
     */
    static public String GET_ABNORMAL_LIST() {
        return AppContext.HOST + "/api/Oldmanbed/getAbnormalList";
    }


    static public String HANGLE_ABNORMAL_LIST() {
        return AppContext.HOST + "/api/Oldmanbed/handleAbnormalEvent";
    }


    static public String END_ABNORMAL_EVENT() {
        return AppContext.HOST + "/api/Oldmanbed/endAbnormalEvent";
    }

    static public String CANCEL_ABNORMAL_EVENT() {
        return AppContext.HOST + "/api/Oldmanbed/cancelAbnormalEvent";
    }

    static public String GET_OLDMAN_ACCOUNT_LIST() {
        return AppContext.HOST + "/api/Homebed/getOldmanAccountList";
    }

    static public String RECHARGE_ACCOUNT() {
        return AppContext.HOST + "/api/Homebed/rechargeAccount";
    }

    static public String ADD_ORDER_BY_IDCARD() {
        return AppContext.HOST + "/api/reposorder/addOrderByIdCard";
    }


    static public String SELECT_END_ORDER() {
        return AppContext.HOST + "/api/reposorder/selectEndOrder";
    }


    /**
     * Nursing-bed listing and control use one controller. GET_NURSING_BED asks a different
     * controller whether the person is in bed.
     */
    static public String GET_NURSING_BED_LIST() {
        return AppContext.HOST + "/api/Nursingbedcontrol/getNursingBedList";
    }

    static public String CONTROL_NURSING_BED() {
        return AppContext.HOST + "/api/Nursingbedcontrol/controlNursingBed";
    }


    static public String GET_NURSING_BED() {
        return AppContext.HOST + "/api/oldmanbed/getOldmanIsInBed";
    }


    /**
     * The Safe controller methods come as save/get-list pairs per record type, from kitchen
     * samples to fire patrols. Controller casing alternates between Safe and safe.
     */
    static public String KITCHEN_SAMPLES_LIST() {
        return AppContext.HOST + "/api/Safe/getKitchenSamplesList";
    }


    static public String SAVE_KITCHEN_SAMPLES() {
        return AppContext.HOST + "/api/Safe/saveKitchenSamples";
    }


    static public String SAVE_KITCHEN_CLEAN() {
        return AppContext.HOST + "/api/Safe/saveKitchenClean";
    }

    static public String GET_KITCHEN_CLEAN_LIST() {
        return AppContext.HOST + "/api/Safe/getKitchenCleanList";
    }

    static public String SAVE_KITCHEN_DISINFECTION() {
        return AppContext.HOST + "/api/Safe/saveKitchenDisinfection";
    }

    static public String GET_KITCHEN_DISINFECTION_LIST() {
        return AppContext.HOST + "/api/Safe/getKitchenDisinfectionList";
    }


    static public String SAVE_FIRE_SMOKE() {
        return AppContext.HOST + "/api/Safe/saveFireSmokeAlarm";
    }

    static public String GET_FIRE_SMOKE_LIST() {
        return AppContext.HOST + "/api/Safe/getFireSmokeAlarmList";
    }

    /**
     * Each of the five Homebed person-record sections (family, economy, remark, basic, disease)
     * has one edit path and one detail path. The GET_ and EDIT_ names follow that split.
     */
    static public String GET_OLDMAN_FAMILY() {
        return AppContext.HOST + "/api/Homebed/detailHomebedOldmanFamily";
    }

    static public String EDIT_OLDMAN_FAMILY() {
        return AppContext.HOST + "/api/Homebed/editHomebedOldmanFamily";
    }


    static public String EDIT_OLDMAN_MONEY() {
        return AppContext.HOST + "/api/Homebed/editHomebedOldmanEconomy";
    }

    static public String GET_OLDMAN_MONEY() {
        return AppContext.HOST + "/api/Homebed/detailHomebedOldmanEconomy";
    }

    static public String GET_CONFIG() {
        return AppContext.HOST + "/api/conf/getConf";
    }

    static public String GET_OLDMAN_CONFIG() {
        return AppContext.HOST + "/api/conf/getConfOldman";
    }


    static public String EDIT_INFO_REMARK() {
        return AppContext.HOST + "/api/Homebed/editHomebedOldmanRemark";
    }

    static public String GET_INFO_REMARK() {
        return AppContext.HOST + "/api/Homebed/detailHomebedOldmanRemark";
    }


    /**
     * Submits a log entry, despite the GET_ prefix.
     */
    static public String GET_EPIDEMIC_USERLOG() {
        return AppContext.HOST + "/api/EpidemicUserLog/submit";
    }


    static public String GET_USERINFOMATION() {
        return AppContext.HOST + "/api/user/getUserInformation";
    }


    static public String EDIT_INFO_BASE() {
        return AppContext.HOST + "/api/Homebed/editHomebedOldmanBasic";
    }

    static public String GET_INFO_BASE() {
        return AppContext.HOST + "/api/Homebed/detailHomebedOldmanBasic";
    }


    static public String EDIT_BINGSHI() {
        return AppContext.HOST + "/api/Homebed/editHomebedOldmanDisease";
    }


    static public String GET_BINGSHI() {
        return AppContext.HOST + "/api/Homebed/detailHomebedOldmanDisease";
    }


    /**
     * Uses Conf with a capital C, while GET_CONFIG and GET_OLDMAN_CONFIG use conf.
     */
    static public String GET_JIBING_FENLEI() {
        return AppContext.HOST + "/api/Conf/getOldmanDisease2";
    }


    static public String ADD_BODY_INFO() {
        return AppContext.HOST + "/api/Oldmanphysicalexamination/addExamination";
    }


    static public String EDIT_BODY_INFO() {
        return AppContext.HOST + "/api/Oldmanphysicalexamination/editExamination";
    }

    static public String GET_BODY_INFO() {
        return AppContext.HOST + "/api/Oldmanphysicalexamination/getExaminationInfo";
    }

    static public String GET_BODY_INFO_LIST() {
        return AppContext.HOST + "/api/Oldmanphysicalexamination/getExaminationList";
    }

    static public String GET_PATROL_LIST() {
        return AppContext.HOST + "/api/patrol/getList";
    }

    static public String EDIT_PATROL() {
        return AppContext.HOST + "/api/patrol/edit";
    }

    static public String ADD_PATROL() {
        return AppContext.HOST + "/api/patrol/add";
    }

    static public String QUICK_LIST() {
        return AppContext.HOST + "/api/patrol/quick";
    }

    static public String PATROL_CONTENT_LIST() {
        return AppContext.HOST + "/api/patrol/visit";
    }

    /**
     * The fire-safety names do not track their path words, so search by path when matching callers
     * to server routes.
     */
    static public String GET_MIEHUOQI_RECORD() {
        return AppContext.HOST + "/api/Safe/getFireExtinguisherList";
    }

    static public String POST_MIEHUOQI_RECORD() {
        return AppContext.HOST + "/api/Safe/saveFireExtinguisher";
    }

    static public String GET_FIRE_SAFETY_LIST() {
        return AppContext.HOST + "/api/Safe/getFireSafetyActivitiesList";
    }

    static public String SAVE_FIRE_SAFETY() {
        return AppContext.HOST + "/api/Safe/saveFireSafetyActivities";
    }

    static public String SAVE_FIRE_PATROL() {
        return AppContext.HOST + "/api/Safe/saveFireFirePatrol";
    }

    static public String GET_FIRE_PATROL_LIST() {
        return AppContext.HOST + "/api/Safe/getFireFirePatrolList";
    }

    static public String SAVE_KITCHEN_HYDROPOWER() {
        return AppContext.HOST + "/api/Safe/saveKitchenHydropower";
    }

    static public String GET_KITCHEN_HYDROPOWER_LIST() {
        return AppContext.HOST + "/api/Safe/getKitchenHydropowerList";
    }

    static public String SAVE_FERE_HYDROELECTRIC_LINE() {
        return AppContext.HOST + "/api/Safe/saveFireHydroelectricLine";
    }

    static public String GET_FERE_HYDROELECTRIC_LINE_LIST() {
        return AppContext.HOST + "/api/Safe/getFireHydroelectricLineList";
    }

    static public String GET_XIAOFANGSHUN_RECORD() {
        return AppContext.HOST + "/api/Safe/getFireHydrantList";
    }

    static public String GET_SECURITY_CHECK_LIST() {
        return AppContext.HOST + "/api/safe/getSecurityCheckList";
    }

    static public String SAVE_SECURITY_CHECK() {
        return AppContext.HOST + "/api/safe/saveSecurityCheck";
    }

    /**
     * The numeric suffix appears in both the method name and the path, so a rename has to change
     * both together.
     */
    static public String GET_SECURITY_CHECK_LIST_1627528893976() {
        return AppContext.HOST + "/api/safe/getSecurityCheckList_1627528893976";
    }

    static public String POST_XIAOFANGSHUN_RECORD() {
        return AppContext.HOST + "/api/Safe/saveFireHydrant";
    }

    static public String POST_EQUIPMENT_DATA() {
        return AppContext.HOST + "/api/wechat_sos_produce/getList";
    }

    static public String POST_EQUIPMENT_SWITCH() {
        return AppContext.HOST + "/api/wechat_sos_produce/switchConfig";
    }

    static public String POST_DEVICELAST_GPS() {
        return AppContext.HOST + "/api/wechat_sos_gps/getDeviceLastGps";
    }

    static public String POST_CONTACTS_LIST() {
        return AppContext.HOST + "/api/wechat_sos_contact/getList";
    }

    static public String POST_LOCKUP_DEVICE() {
        return AppContext.HOST + "/api/wechat_sos_produce/findDevice";
    }

    static public String POST_REBOOT_DEVICE() {
        return AppContext.HOST + "/api/wechat_sos_produce/reboot";
    }

    /**
     * The point and remind groups each have list, add, edit and del paths under their own
     * wechat_sos controller. The feedback list is separate.
     */
    static public String POST_TOMAKEPOINT_DATA() {
        return AppContext.HOST + "/api/wechat_sos_point/getList";
    }

    static public String POST_TOMAKEPOINT_ADD_DATA() {
        return AppContext.HOST + "/api/wechat_sos_point/add";
    }

    static public String POST_TOMAKEPOINT_MODIFY_DATA() {
        return AppContext.HOST + "/api/wechat_sos_point/edit";
    }

    static public String POST_TOMAKEPOINT_Delete_DATA() {
        return AppContext.HOST + "/api/wechat_sos_point/del";
    }

    static public String POST_EVENTREMIND_DATA() {
        return AppContext.HOST + "/api/wechat_sos_remind/getList";
    }

    static public String POST_EVENTREMIND_ADD_DATA() {
        return AppContext.HOST + "/api/wechat_sos_remind/add";
    }

    static public String POST_EVENTREMIND_MODIFY_DATA() {
        return AppContext.HOST + "/api/wechat_sos_remind/edit";
    }

    static public String POST_EVENTREMIND_DELETE_DATA() {
        return AppContext.HOST + "/api/wechat_sos_remind/del";
    }

    /**
     * The list and cancel calls complement GET_PEISONG_START and GET_PEISONG_END. All four share
     * the meal_catering_delivery controller with FACEAUTH.
     */
    static public String GET_PEISONG_LIST() {
        return AppContext.HOST + "/api/meal_catering_delivery/getList";
    }

    static public String GET_PEISONG_CANCEL() {
        return AppContext.HOST + "/api/meal_catering_delivery/cancel";
    }

    static public String POST_TOMAKEPOINT_FEEDBACK_DATA() {
        return AppContext.HOST + "/api/wechat_sos_point_feedback/getList";
    }

    /*
    获取所有服务项目
     */
    static public String GET_SERVICE_LIST() {
        return AppContext.HOST + "/api/user/getServiceList";
    }

    /*
    获取卡面信息
     */
    static public String GET_CARD_INFO() {
        return AppContext.HOST + "/api/oldman/getCardInfo";
    }

    /*
  获取老人信息
   */
    static public String OLDMAN_GETINFO() {
        return AppContext.HOST + "/api/oldman/getInfo";
    }


    /*
充值
 */
    static public String ADD_MONEY() {
        return AppContext.HOST + "/api/oldman/addMoney";
    }


    /*
  获取服务地区一级
   */
    static public String GET_AREA() {
        return AppContext.HOST + "/api/conf/getArea";
    }
    /*
   获取服务地区街道
    */
    static public String GET_STREET() {
        return AppContext.HOST + "/api/conf/getAreaChild";
    }

    /*
     通过用户id获取省市区街道
      */
    static public String GET_AREA_BY_USERID() {
        return AppContext.HOST + "/api/conf/getAreaByUserId";
    }

    /*
 服务收费明细
  */
    static public String ORDER_GET_HOME_BED_ORDER_LIST() {
        return AppContext.HOST + "/api/order/getHomeBedOrderList";
    }


    /*
   获取社区卡面信息》
    */
    static public String GET_OLDMAN_CARD_INFO() {
        // GET_CARD_INFO, this method and the by-admin variant below return three distinct paths
        // under the oldman controller, so they are not aliases.
        return AppContext.HOST + "/api/oldman/getOldmanCardInfo";
    }

    /*
 通过管理员id 获取社区卡面信息》
  */
    static public String GET_OLDMAN_CARD_INFO_BY_ADMINID() {
        return AppContext.HOST + "/api/oldman/getOldmanCardInfoByAdminId";
    }


    /*
   人脸识别获取用户信息
    */
    static public String GET_OLDMAN_FACE() {
        // Same oldman_face controller as OLDMAN_FACE_BIND, but a separate search path.
        return AppContext.HOST + "/api/oldman_face/searchOldman";
    }

    /*
    上传操作步骤
     */
    static public String UPLOAD_SERVICE_OPERATION() {
        return AppContext.HOST + "/api/Msg_Records/send_msg";
    }

    /*
新建老人
 */
    static public String GET_ADD_OLDMAN() {
        // Lower-case oldman here, unlike the NEW_OLDMAN field, and HOST is read on each call
        // rather than once.
        return AppContext.HOST + "/api/oldman/addOldman";
    }

    /*
新建订单
 */
    static public String GET_ADD_ORDER() {
        // The haircut methods all sit under Haircutorder and follow the add, list, cancel, end and
        // detail pattern, plus the supplement and statistics calls.
        return AppContext.HOST + "/api/Haircutorder/addOrder";
    }

    /*
订单列表
*/
    static public String GET_HAIRCUT_ORDER() {
        return AppContext.HOST + "/api/Haircutorder/orderList";
    }

    /*
取消订单
*/
    static public String GET_HAIRCUT_CANECEL_ORDER() {
        return AppContext.HOST + "/api/Haircutorder/cancelOrder";
    }

    /*
   结束订单
   */
    static public String GET_HAIRCUT_END_ORDER() {
        return AppContext.HOST + "/api/Haircutorder/endOrder";
    }

    /*
  订单详情
  */
    static public String GET_HAIRCUT_ORDER_DETAIL() {
        return AppContext.HOST + "/api/Haircutorder/orderDetail";
    }

    /*
   补充店员信息
   */
    static public String GET_HAIRCUT_SUPPLEMENT() {
        return AppContext.HOST + "/api/Haircutorder/supplement";
    }

    /*
      统计
      */
    static public String GET_HAIRCUT_STATISTICS() {
        return AppContext.HOST + "/api/Haircutorder/statistics";
    }

    /*
    上传健康数据到健康平台，结果通过 EventBus 发出
     */
    public static void uploadHealthDataToNjGOV(Map<String, String> map) {
        // Writes into the caller's map, so the caller sees these entries after the call, and any
        // same-named keys it set are overwritten. An unmodifiable map would throw
        // UnsupportedOperationException here.
        map.put("userId", "" + userID);
        map.put("token", userToken);
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class. The time
        // comes from the device clock in its default time zone, as year-month-day then 24-hour
        // time to the second.
        map.put("serviceTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Takes the organisation name from AppContext's properties on every upload, so a change
        // there applies to the next upload.
        map.put("serviceOrgName", AppContext.getInstance().getProperty("user.service_name"));
        // A fixed literal written as Unicode escapes. Every upload sends the same value and
        // replaces any caller-supplied deviceOrgName.
        map.put("deviceOrgName", "\u793a\u4f8b\u516c\u53f8");
        // Copies before removing the token. Removing it from the map itself would leave
        // map.get("token") empty when the header is built below.
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        DalrotorLog.log_d(TAG, "uploadHealthDataToNjGOV: " + logMap);
        // Only the listed keys are sent; any other map entries are ignored. The caller must supply
        // idcardno, elderName, serviceType, result and deviceName. userId and token go as headers,
        // the rest as form parameters. execute is asynchronous, so this method returns before the
        // outcome is known, which arrives only through the callbacks.
        OkHttpUtils.post().url(INSERT_DATA).addHeader("userId", map.get("userId")).addHeader("token", map.get("token"))
                .addParams("idcardno", map.get("idcardno")).addParams("elderName", map.get("elderName"))
                .addParams("serviceType", map.get("serviceType")).addParams("result", map.get("result"))
                .addParams("serviceTimeStr", map.get("serviceTimeStr"))
                .addParams("serviceOrgName", map.get("serviceOrgName")).addParams("deviceName", map.get("deviceName"))
                .addParams("deviceOrgName", map.get("deviceOrgName")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Runs when the request itself fails. The exception text is logged and also shown
                // to the user.
                DalrotorLog.log_d(TAG, "onError: " + e.toString());
                AppContext.showToast(e.toString());
                MessageEvent event = new MessageEvent();
                // "0" marks a request that never got a response, so subscribers can tell it apart
                // from a rejected or unreadable reply, which post "".
                event.isCityPlat = "0";
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(String s, int i) {
                DalrotorLog.log_d(TAG, "onResponse: " + s);
                // The raw response body is shown to the user as-is, before any parsing.
                AppContext.showToast(s);
                try {
                    JSONObject object = new JSONObject(s);
                    MessageEvent event = new MessageEvent();
                    // getBoolean throws JSONException when success is missing or is not a boolean,
                    // sending control to the catch below. For example, a body with success true
                    // posts "1", a body with success false posts "", and a plain-text body posts
                    // "" through the catch.
                    if (object.getBoolean("success")) {
                        event.isCityPlat = "1";
                    } else {
                        event.isCityPlat = "";
                    }
                    // Posted on both branches, so every parsed reply produces one event.
                    EventBus.getDefault().post(event);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures also post an event with "", so a subscriber waiting for the
                    // outcome is not left without one.
                    MessageEvent event = new MessageEvent();
                    event.isCityPlat = "";
                    EventBus.getDefault().post(event);
                }
            }
        });
    }
}
