/*
 * Collects the network addresses the client uses: one base REST URL, one secure WebSocket URL, and
 * many endpoint paths. The paths are grouped by their first segment, such as system, auth,
 * customer_service, inspection, financial, educational, telemarketing, organization, other,
 * app_manage and crm. The class has only static final strings, with no state and no methods. Many
 * names ending in PERMISSION repeat the exact path of a request constant. These are separate
 * literals, so changing one copy leaves the other unchanged.
 */
package com.ixraria.crm.util.constants;

/**
 * 类说明：网络请求接口
 */
public class HttpAddress {

    /**
     * Base for the REST paths. It has no trailing slash, and every path constant below begins with
     * one. Plain concatenation such as URL + LOGIN therefore yields .../api/system/auth/login with
     * a single separator.
     */
    public static final String URL = "https://api-host.example/api";

    /**
     * Uses the wss scheme and, unlike URL, has no /api segment, so appending a REST path here
     * would not give the same address as appending it to URL.
     */
    public static final String SOCKET_URL = "wss://api-host.example";

    /**
     * The auth entries below repeat the /system/auth prefix as literal text. No shared prefix
     * constant exists in this class, so a prefix change means editing each string.
     */
    public static final String LOGIN = "/system/auth/login";//登录
    public static final String CLEAR_TOKEN = "/system/auth/logout";//退出登录
    public static final String CHANGE_PWD = "/system/auth/edit_password";//修改密码
    public static final String GET_CODE = "/system/auth/forget_password_code";//忘记密码-获取验证码
    public static final String RESET_PWD = "/system/auth/forget_password";//忘记密码-重置密码
    public static final String ADD_REG_ID = "/system/auth/add_reg";

    /**
     * Unlike its neighbours, this path starts at /auth/user rather than /system/auth, so URL +
     * GET_LOGIN_STATE resolves to .../api/auth/user/login_state.
     */
    public static final String GET_LOGIN_STATE = "/auth/user/login_state";//获取登录状态
    public static final String GET_USER_INFO = "/system/auth/info";//获取我的信息
    /**
     * The customer_service, inspection, financial and educational groups share one shape. Each has
     * order/list for the overall list, order/detail for the open detail, and
     * order/get_my_school_finance_order_detail for the "my" view. Each also has group_order paths
     * for team orders.
     */
    public static final String GET_SERVICE_LIST = "/customer_service/order/list";//客服审核-总列表
    public static final String GET_SERVICE_DETAIL = "/customer_service/order/get_my_school_finance_order_detail";//客服审核-我的详情
    /**
     * Team "my" detail paths replace order with group_order and get_my_school_finance_order_detail
     * with my_school_group_finance_order_detail. The same swap recurs in the inspection, financial
     * and educational groups.
     */
    public static final String GET_SERVICE_TEAM_DETAIL = "/customer_service/group_order/my_school_group_finance_order_detail";//客服审核-团队-我的详情
    public static final String GET_INSPECTION_LIST = "/inspection/order/list";//公共审核-总列表
    public static final String GET_INSPECTION_DEATIL = "/inspection/order/get_my_school_finance_order_detail";//公共审核-我的审核详情
    public static final String GET_INSPECTION_OPEN_DEATIL = "/inspection/order/detail";//公共审核-总详情
    /**
     * PERMISSION_AUDIT holds the same string as INSPECTION_PASS_REFUSE, and
     * PERMISSION_CLOSE_COURSE the same as CLOSE_COURSE. Because each pair is two literals, a path
     * change must touch both copies.
     */
    public static final String PERMISSION_AUDIT = "/inspection/order/audit";
    public static final String PERMISSION_CLOSE_COURSE = "/inspection/order/close_course";
    /**
     * Sits under /telemarketing/user, not under the /crm/first_high_seas prefix used by
     * FIRST_HIGH_SEAS_ACCESS and FIRST_HIGH_SEAS_GET.
     */
    public static final String PERMISSION_FIRST_HIGH_SEAS = "/telemarketing/user/first_high_seas";

    public static final String GET_INSPECTION_TEAM_DETAIL = "/inspection/group_order/my_school_group_finance_order_detail";//公共-团队-我的审核详情
    /**
     * 公共审核-的财务审核权限
     */
    public static final String INSPECTION_LIST_PERMISSION = "/inspection/order/list";
    /**
     * Equal to GET_INSPECTION_OPEN_DEATIL, just as INSPECTION_LIST_PERMISSION above equals
     * GET_INSPECTION_LIST.
     */
    public static final String INSPECTION_DEATIL_PERMISSION = "/inspection/order/detail";
    /**
     * 公共审核权限-团队特权
     */
    public static final String INSPECTION_TEAM_LIST_PERMISSION = "/inspection/group_order/list";
    public static final String INSPECTION_TEAM_OPEN_DETAIL_PERMISSION = "/inspection/group_order/detail";
    /**
     * Go by the value, not the name. Here the name ending in DETAIL_PERMISSION holds the /audit
     * path, and the one ending in OPEN_DETAIL_PERMISSION holds /detail. The same split recurs in
     * the customer_service, financial and educational team groups.
     */
    public static final String INSPECTION_TEAM_DETAIL_PERMISSION = "/inspection/group_order/audit";

    /**
     * Ends in audit_list, while GET_SERVICE_LIST ends in list, so the two strings are not
     * interchangeable.
     */
    public static final String SERVICE_LIST_PERMISSION = "/customer_service/order/audit_list";
    /**
     * This constant, SERVICE_OPEN_DETAIL_PERMISSION and GET_SERVICE_OPEN_DETAIL all hold
     * /customer_service/order/detail.
     */
    public static final String SERVICE_DETAIL_PERMISSION = "/customer_service/order/detail";
    public static final String SERVICE_OPEN_DETAIL_PERMISSION = "/customer_service/order/detail";
    /**
     * 客服团队审核获收
     */
    public static final String SERVICE_TEAM_LIST_PERMISSION = "/customer_service/group_order/list";
    public static final String SERVICE_TEAM_OPEN_DETAIL_PERMISSION = "/customer_service/group_order/detail";
    public static final String SERVICE_TEAM_DETAIL_PERMISSION = "/customer_service/group_order/audit";
    /**
     * 财务审核
     */
    public static final String FINANCE_AUDIT_PERMISSION = "/financial/order/list";
    /**
     * FINANCE_AUDIT_PERMISSION above equals GET_FINANCE_CUSTOMER_LIST, and this constant equals
     * GET_FINANCE_ORDER_OPEN_DETIAL.
     */
    public static final String FINANCE_DETAIL_PERMISSION = "/financial/order/detail";
    /**
     * The only /financial/order/audit literal in the class. The customer_service and inspection
     * audit paths follow the same order/audit shape.
     */
    public static final String AUDIT_PASS_REFUSE_PERMISSION = "/financial/order/audit";

    /**
     * 客服审核通过和拒绝
     */
    public static final String SERVICE_AUDIT_PASS_REFUSE = "/customer_service/order/audit";
    /**
     * 公共审核通过和拒绝
     */
    public static final String INSPECTION_PASS_REFUSE = "/inspection/order/audit";
    public static final String GET_FINANCE_CUSTOMER_LIST = "/financial/order/list";//财务审核-总列表
    public static final String GET_FINANCE_ORDER_DETIAL = "/financial/order/get_my_school_finance_order_detail";//财务审核-我的审核详情
    public static final String GET_FINANCE_ORDER_OPEN_DETIAL = "/financial/order/detail";//财务审核-总详情
    public static final String GET_FINANCE_TEAM_ORDER_DETAIL = "/financial/group_order/my_school_group_finance_order_detail";//财务审核-团队-我的详情
    /**
     * 团队审核
     */
    public static final String GET_FINANCE_TEAM_CUSTOMER_LIST = "/financial/group_order/get_group_course_order_user";//财务审核-团队-课程的学员列表
    /**
     * GET_FINANCE_TEAM_ORDER and FINANCE_TEAM_ORDER_PERMISSION are the same string. Two financial
     * team paths fall outside the list, detail and audit set: GET_FINANCE_TEAM_CUSTOMER_LIST and
     * GET_FINANCE_TEAM_ORDER_DETAIL.
     */
    public static final String GET_FINANCE_TEAM_ORDER = "/financial/group_order/list";//财务审核-团队-总列表
    public static final String FINANACE_TEAM_ORDER_OPEN_PERMISSION= "/financial/group_order/detail";
    public static final String FINANCE_TEAM_ORDER_PERMISSION = "/financial/group_order/list";
    public static final String FINANCE_TEAM_ORDER_EDTAIL_PERMISSION = "/financial/group_order/audit";
    /**
     * 异常审核特权
     */
    public static final String ABNORMAL_CUSTOMER_LIST_PERMISSION = "/educational/order/list";
    /**
     * The educational group keeps the same list, detail and audit shape, and
     * ABNORMAL_CUSTOMER_LIST_PERMISSION above equals GET_ABNORMAL_CUSTOMER_LIST.
     */
    public static final String ABNORMAL_CUSTOMER_DETAIL_PERMISSION = "/educational/order/detail";
    public static final String ABNORMAL_CUSTOMER_AUDITL ="/educational/order/audit";
    public static final String ABNORMAL_TEAM_ORDER_LIST_PERMISSION = "/educational/group_order/list";
    public static final String ABNORMAL_TEAM_ORDER_OPEN_DETAIL_PERMISSION = "/educational/group_order/detail";
    public static final String ABNORMAL_TEAM_ORDER_DETAIL_PERMISSION = "/educational/group_order/audit";



    /**
     * The order paths from here on sit under /telemarketing/order. ORDER_DETAIL ends in
     * order_detail and GET_SALE_OPEN_ORDER_DETAIL ends in detail, so they are distinct strings.
     */
    public static final String ORDER_DETAIL="/telemarketing/order/order_detail";//订单-订单明细
    public static final String GET_ORDER_LIST = "/telemarketing/order/get_by_user";//订单-根据用户获取订单
    public static final String GET_HISTORY_ORDER_LIST = "/telemarketing/order/get_user_course_order";//订单-用户课程订单
    public static final String GET_USER_HISTORY_ORDER = "/telemarketing/order/get_user_history_order";//订单-用户历史订单
    public static final String USER_SELECT_GET_FINANCE_ORDER = "/telemarketing/order/user_select_get_finance_order";
    public static final String GET_ABNORMAL_CUSTOMER_LIST = "/educational/order/list";//异常审核-总列表
    public static final String GET_ABNORMAL_CUSTOMER_DETAIL = "/educational/order/get_my_school_finance_order_detail";//异常审核-我的审核详情
    public static final String GET_ABNORMAL_TEAM_ORDER_DETAIL = "/educational/group_order/my_school_group_finance_order_detail";//异常审核-团队-我的详情

    public static final String GET_SALE_ORDER_DATA = "/telemarketing/order/list";//销售-总列表
    public static final String GET_SALE_OPEN_ORDER_DETAIL = "/telemarketing/order/detail";//销售-总详情
    /**
     * The sales "my" path is get_my_finance_order_detail, without the _school_ segment used by the
     * audit groups.
     */
    public static final String GET_SALE_ORDER_DETAIL = "/telemarketing/order/get_my_finance_order_detail";//销售-我的下订

    public static final String GET_SERVICE_OPEN_DETAIL = "/customer_service/order/detail";//客服审核-总详情

    /**
     * This segment is camelCase (studyReport), unlike GET_STUDY_REPORT, which is snake_case under
     * /telemarketing/user, so the two strings never match.
     */
    public static final String STUDY_REPORT_PERMISSION = "/telemarketing/order/studyReport";
    /**
     * 获取图片上传Id
     */
    public static final String GET_IMG_ID = "/other/image_enclosure/add_user_image";
    /**
     * 视频管理
     */
    public static final String GET_VIDEO_DOWNLOAD_DATA = "/telemarketing/user/media_download_record_list";
    public static final String MODIFY_PHONE = "/inspection/order/modify_phone";//修改手机号
    /**
     * SIGN_IN and SCN_SIGN_LIST use /customer_service/sign_info, while the face-scan sign-in paths
     * use /customer_service/face_scan. These are different paths.
     */
    public static final String SIGN_IN = "/customer_service/sign_info/sign_in";//签到
    public static final String NOTICE_READ = "/system/notice/read";//通知已读
    /**
     * Lives under /organization/school, next to GET_DEPARTMENT, which uses
     * /organization/department.
     */
    public static final String GET_SCHOOL = "/organization/school/access_school";//获取学校列表

    /**
     * NOTICE_PERMISSION and NOTICE_READ_PERMISSION both hold /system/notice/latest, while
     * NOTICE_READ holds /system/notice/read.
     */
    public static final String NOTICE_PERMISSION = "/system/notice/latest";//获取最新未读公告
    public static final String NOTICE_APP_LIST = "/system/notice/app_list";//公告列表
    /**
     * Same string as PERMISSION_RELEASE_NOTICE.
     */
    public static final String POST_RELEASE_NOTICE ="/system/notice/add";//发布公告
    public static final String NOTICE_HAVE_UNREAD = "/system/notice/have_unread";
    //反馈建议
    public static final String POST_FEEDBACK_ADVICE = "/system/feedback_advice/add";
    /**
     * Shares the /system/auth prefix with LOGIN and CLEAR_TOKEN.
     */
    public static final String GET_HOME_MENU = "/system/auth/menu";
    //拨打电话
    public static final String POST_CALL_CENTER ="/telemarketing/user/call_center";
    //广告列表
    public static final String POST_ADVERTISING = "/app_manage/advertising/list";
    public static final String PERMISSION_RELEASE_NOTICE = "/system/notice/add";
    /**
     * Same string as CHANGE_PWD.
     */
    public static final String CHANGE_PWD_PERMISSION ="/system/auth/edit_password";
    public static final String CUSTOMER_CONTROL_PERMISSION = "/telemarketing/user/list";
    /**
     * Ends in camelCase addClassOrder, while CONTINUE_ADD_ORDER ends in add_course_order, so the
     * two are not interchangeable.
     */
    public static final String CONTINUE_ADD_ORDER_PERMISSION = "/telemarketing/order/addClassOrder";
    /**
     * 公告已读
     */
    public static final String NOTICE_READ_PERMISSION = "/system/notice/latest";

    /**
     * The face-scan group covers list, sign_in and sign_in_list here, plus my_list and
     * face_scan_sign_in further down, all under /customer_service/face_scan.
     */
    public static final String PERMISSION_FACE_SCAN_LIST = "/customer_service/face_scan/list";

    public static final String PERMISSION_SIGN_IN = "/customer_service/face_scan/sign_in";
    public static final String PERMISSION_SIGN_IN_LIST="/customer_service/face_scan/sign_in_list";
    public static final String SCN_SIGN_LIST="/customer_service/sign_info/list";
    /**
     * Differs from POST_ADVERTISING: this is /app_manage/image/advertising_list, and that one is
     * /app_manage/advertising/list.
     */
    public static final String PERMISSION_ADVERTISING = "/app_manage/image/advertising_list";
    /**
     * 当面签到之获取人脸列表
     */
    public static final String FACE_SCAN_MY_LIST = "/customer_service/face_scan/my_list";
    /**
     * 当面签到之签到
     */
    public static final String FACE_SCAN_SIGN_IN= "/customer_service/face_scan/face_scan_sign_in";

    /**
     * APP各模块更新
     */
    public static final String GET_VERSION_INFO = "/app_manage/version/check_edition";
    /**
     * 获取今日回访用户
     */
    public static final String GET_TODAY_TRACK = "/telemarketing/user/get_today_track_user";
    /**
     * 获取三天回访用户
     */
    public static final String GET_THREE_DAY_TRACK = "/telemarketing/user/get_three_day_track_user";
    /**
     * 获取三天回收用户
     */
    public static final String GET_THREE_DAY_RECOVERY = "/telemarketing/user/get_three_day_recovery_user";
    /**
     * 获取成交用户
     */
    public static final String GET_DEAL_CUSTOMER = "/telemarketing/user/get_deal_user";
    /**
     * 获取高海
     */
    public static final String GET_HIGH_SEA = "/telemarketing/high_seas/by_system_user";

    /**
     * 获取意向用户
     */
    public static final String GET_INTENT_CUSTOMER = "/telemarketing/user/get_intention_user";

    /**
     * 退回高海
     */
    public static final String PUT_BACK_HIGH_SEA= "/telemarketing/user/back_to_high_seas";
    /**
     * 根据学校获取部门
     */
    public static final String GET_DEPARTMENT = "/organization/department/get_by_school";
    /**
     * 根据条件获取班型
     */
    public static final String GET_CLASS = "/educational/class/get_by_subjects_exam_seasons";
    /**
     * 根据条件获取阶段
     */
    public static final String GET_STAGE = "/telemarketing/section/get_by_subjects_exam_seasons";
    /**
     * 获取所有的学年或项目
     */
    public static final String GET_PROJECT_SUBJECT = "/telemarketing/subject/get_all_intention_subject";
    /**
     * 获取所有的-意向
     */
    public static final String GET_INTENT_DATA = "/telemarketing/intention/get_all_intention";
    /**
     * 获取所有的-考季
     */
    public static final String GET_SEASON = "/telemarketing/exam_season/get_all";
    /**
     * 获取所有的-来源
     */
    public static final String GET_SOURCE = "/telemarketing/user_data_source/get_all";
    /**
     * 获取所有的-学年
     */
    public static final String GET_ALL_INTENT_SUBJECT = "/telemarketing/subject/get_all_intention_subject";
    /**
     * 获取所有的-证件名
     */
    public static final String GET_CERTIFICATE ="/telemarketing/user/get_all_certificate";
    /**
     * 获取所有的-学历
     */
    public static final String GET_EDUCATION ="/telemarketing/user/get_all_education";
    /**
     * 获取用户的意向项目科目
     */
    public static final String GET_STUDY_INTENT = "/telemarketing/subject/get_intention_subject_by_userId";
    /**
     * 获取用户的基础属性信息
     */
    public static final String GET_EDUCATION_INFO = "/telemarketing/user/get_user_education_info";
    /**
     * 获取扩展信息
     */
    public static final String GET_EXPAND_INFO = "/telemarketing/user/get_user_extend_info";
    /**
     * 获取考试信息
     */
    public static final String GET_EXAM_RESULT = "/telemarketing/user/get_user_exam_info";
    /**
     * 学习报告
     */
    public static final String GET_STUDY_REPORT = "/telemarketing/user/my_user_study_report";

    /**
     * 修改基础信息
     */
    public static final String SAVE_CUSTOMER_INFO = "/telemarketing/user/update_user_name_intention";
    /**
     * 保存-基础属性信息
     */
    public static final String ADD_USER_EDUCATION ="/telemarketing/user/add_user_education_info";
    /**
     * 保存-扩展信息
     */
    public static final String SAVE_EXPAND_INFO = "/telemarketing/user/add_user_extend_info";
    /**
     * 保存考试信息
     */
    public static final String SAVE_EXAM_RESULT = "/telemarketing/user/add_user_exam_info";
    /**
     * 获取图片上传token
     */
    public static final String GET_UP_IMG_TOKEN = "/telemarketing/user/get_image_upload_token";
    /**
     * 品项里面-进入意向
     */
    public static final String ENTRY_INTENT_PERMISSON = "/telemarketing/user/intention_user_add";
    /**
     * The three birthday paths all sit under /telemarketing/user.
     */
    public static final String CHANGE_BIRTHDAY_INFO ="/telemarketing/user/edit_my_user_id_card_birthday";
    public static final String GET_BIRTHDAY_CUSTOMER ="/telemarketing/user/get_today_my_birthday_user";
    public static final String SEND_BIRTHDAY_MSG = "/telemarketing/user/send_sms_to_birthday_user";

    /**
     * 获取微信天数配置
     */
    public static final String GET_WECHAT_DAY ="/crm/system_configure/get_wechat_day";
    /**
     * 获取图片上传token
     */
    public static final String GET_IMAGE_UPLOAD_TOKEN ="/other/image_enclosure/get_image_upload_token";
    /**
     * EMPTY_PHONE and FIRST_HIGH_SEAS_PHONE_ERROR hold the same /telemarketing/user/phone_error
     * string.
     */
    public static final String EMPTY_PHONE = "/telemarketing/user/phone_error";
    /**
     * ADD_ORDER_SUBMIT, Permission_ADD_ORDER and Permission_ADD all hold /telemarketing/order/add.
     * These are three literals for one path.
     */
    public static final String ADD_ORDER_SUBMIT = "/telemarketing/order/add";
    public static final String Permission_ADD_ORDER= "/telemarketing/order/add";
    /**
     * 添加追踪记录
     */
    public static final String ADD_TRACK_INFO = "/telemarketing/user/add_user_artificial_record";
    /**
     * 修改客户信息
     */
    public static final String CHANGE_CUSTOMER_INFO = "/telemarketing/user/update_user_info";
    /**
     * Pairs by suffix with ADD_TRACK_INFO: get_user_artificial_record here,
     * add_user_artificial_record there.
     */
    public static final String GET_PERSON_RECORD = "/telemarketing/user/get_user_artificial_record";
    public static final String GET_NO_TRACK_USER = "/telemarketing/user/no_tracked_user_by_high_Seas";
    public static final String GET_PHONE_RECORD = "/telemarketing/user/get_user_phone_record";
    /**
     * 根据手机号查询客户
     */
    public static final String SEARCH_CUSTOMER_PHONE= "/telemarketing/user/by_phone";
    /**
     * Uses /telemarketing/user/select, a different path from the /telemarketing/user/by_phone held
     * by SEARCH_CUSTOMER_PHONE.
     */
    public static final String SEARCH_CUSTOMER_PHONE_PERMISSION= "/telemarketing/user/select";
    public static final String Permission_ADD= "/telemarketing/order/add";
    /**
     * 一级高海
     */
    public static final String FIRST_HIGH_SEAS_GIVE_UP = "/telemarketing/user/give_up_user";
    /**
     * First-high-seas paths are split between two prefixes. Give up, no-tracked, phone error and
     * pick use /telemarketing/user. Access and state use /crm/first_high_seas.
     */
    public static final String FIRST_HIGH_SEAS_NO_TRACKED_GET = "/telemarketing/user/get_first_high_seas_no_tracked_user";
    public static final String FIRST_HIGH_SEAS_ACCESS = "/crm/first_high_seas/access_first_high_seas";
    public static final String FIRST_HIGH_SEAS_GET = "/crm/first_high_seas/get_first_high_seas_state";
    public static final String FIRST_HIGH_SEAS_PHONE_ERROR = "/telemarketing/user/phone_error";
    /**
     * Ends in pick_first_high_seas, which is distinct from the plain /telemarketing/user/pick held
     * by PICK_CUSTOMER and HIGH_SEA_PERMISSION.
     */
    public static final String FIRST_HIGH_SEAS_PICK = "/telemarketing/user/pick_first_high_seas";
    /**
     * 疑难杂症
     */
    public static final String EXCEPTION_ORDER_DETAIL = "/telemarketing/order/exception_order_detail";
    /**
     * The exception-order detail, edit and list paths share the
     * /telemarketing/order/exception_order_ prefix, while NAUGHTY_CUSTOMER sits under
     * /telemarketing/user.
     */
    public static final String EXCEPTION_ORDER_EDIT = "/telemarketing/order/exception_order_edit";
    public static final String EXCEPTION_ORDER_LIST = "/telemarketing/order/exception_order_list";
    /**
     * Same string as PERMISSION_CLOSE_COURSE, under /inspection/order, even though it is listed
     * among telemarketing exception-order paths.
     */
    public static final String CLOSE_COURSE = "/inspection/order/close_course";
    public static final String NAUGHTY_CUSTOMER = "/telemarketing/user/naughty_user";
    /**
     * 续课
     */
    public static final String CONTINUE_ADD_ORDER = "/telemarketing/order/add_course_order";
    /**
     * The entries after this one repeat earlier paths. SURE_ENTRY equals ENTRY_INTENT_PERMISSON,
     * GIVE_UP_CUSTOMER equals FIRST_HIGH_SEAS_GIVE_UP, and PICK_CUSTOMER equals
     * HIGH_SEA_PERMISSION.
     */
    public static final String RENEW_ORDER_LIST = "/telemarketing/order/renew_order_list";


    //进入意向
    public static final String SURE_ENTRY = "/telemarketing/user/intention_user_add";

    //淘汰高海-放弃客户
    public static final String GIVE_UP_CUSTOMER = "/telemarketing/user/give_up_user";
    //高海获取
    public static final String PICK_CUSTOMER = "/telemarketing/user/pick";
    //回访近三天日期
    public static final String GTE_TRACK_DAY = "/telemarketing/high_seas/track_day_by_user";
    //高海权限
    public static final String HIGH_SEA_PERMISSION = "/telemarketing/user/pick";

}
