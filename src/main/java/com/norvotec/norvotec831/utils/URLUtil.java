package com.norvotec.norvotec831.utils;

import com.norvotec.norvotec831.BuildConfig;

/**
 * 接口地址。接口路径都是相对路径，调用处加上 LoginHelper.getHostUrl()（以 "/" 结尾），
 * 或直接把相对路径交给 HttpsUtil（由它补上服务器地址），所以切换工作平台只改服务器地址。
 * 另有推送服务地址、OCR 参数和拍照/录像/签名用的本地文件路径。
 */
public class URLUtil {

    // ------------------------------ 推送服务（CIM） ------------------------------
    public static final String IM = "push.example";
    /**
     * Port for the push connection, read together with IM; moving the push server means checking
     * both.
     */
    public static final int IM_PORT = 1443;

    // ------------------------------ 文件 ------------------------------
    /** 服务器返回相对路径时用来拼接完整地址的文件服务器 */
    public static final String FILE_WEB_ADDRESS = BuildConfig.COMPUTER_HOST + "/";
    /**
     * Relative like every path below, with no leading "/" because the base it is appended to
     * already ends in one. With a base of "<host>/" this becomes "<host>/app/file/upload.do"; a
     * leading "/" here would give "<host>//app/...". FILE_WEB_ADDRESS is not that base. It only
     * completes file paths the server returns, and because it appends its own "/",
     * BuildConfig.COMPUTER_HOST must not end with one.
     */
    public static final String FILE_UPLOAD = "app/file/upload.do";

    /**
     * 本地文件：拍照原图、压缩加水印后的照片、签名图片、录像。
     * 放在 java.io.tmpdir 下（Android 启动应用时把它设为应用的缓存目录）。
     */
    private static final String LOCAL_DIR = System.getProperty("java.io.tmpdir");
    /**
     * Fixed file names, so each capture overwrites the previous file of its kind. Only one photo,
     * compressed photo, signature and video exist at a time, and each must be uploaded or copied
     * before the next capture of that kind. LOCAL_DIR is read once, when the class loads.
     */
    public static final String IMAGE_PATH = LOCAL_DIR + "/norvotec831_photo.jpg";
    /**
     * A separate path from IMAGE_PATH, so the compressed copy can be written without touching the
     * original capture.
     */
    public static final String IMAGE_URL = LOCAL_DIR + "/norvotec831_photo_compress.jpg";
    public static final String SIGN_URL = LOCAL_DIR + "/norvotec831_sign.png";
    public static final String MP4_URL = LOCAL_DIR + "/norvotec831_video.mp4";

    // ------------------------------ 身份证识别、人脸 ------------------------------
    public static final String api_key = "norvotec831";
    public static final String api_secret = "norvotec831-ocr";
    /**
     * jm_face_check sits under app/jingma/ like the jingma paths further down, not under app/face/
     * with the other face paths.
     */
    public static final String IDCARD_OCR = "app/ocr/idcard.do";
    public static final String facepp_check = "app/face/detect.do";
    public static final String FACE_DATA_UPLOAD = "app/face/upload.do";
    public static final String FACE_CHECK = "app/face/check.do";
    public static final String CHANGE_FACE = "app/face/change.do";
    public static final String FACE_EXIST = "app/face/exist.do";
    public static final String jm_face_check = "app/jingma/faceCheck.do";

    // ------------------------------ 登录、账号 ------------------------------
    public static final String LOGIN_URL = "app/login.do";
    /**
     * Constant names do not always echo their paths. VERSION_DRUG and VERSION_WORK share
     * app/version/, AUTH_CODE and AUTH_CHECK live under app/drugInfo/, and dealtEventNum sits
     * under app/menu/. Look up an endpoint by its value.
     */
    public static final String LOGIN_UPDATEPASSWORD = "app/updatePassword.do";
    public static final String LOGIN_RESETPASSWORD = "app/resetPassword.do";
    public static final String VERSION_DRUG = "app/version/drug.do";
    public static final String VERSION_WORK = "app/version/work.do";
    public static final String AUTH_CODE = "app/drugInfo/authState.do";
    public static final String AUTH_CHECK = "app/drugInfo/idCardCheck.do";
    public static final String GET_PHONE_CODE = "app/phone/sendCode.do";
    public static final String AUTH_PHONE_CODE = "app/phone/checkCode.do";
    public static final String LOAD_PHONE_CODE = "app/phone/save.do";
    public static final String UPLOAD_OPINION = "app/opinion/add.do";
    public static final String dealtEventNum = "app/menu/dealtEventNum.do";
    /** 首页菜单：当前账号类别的菜单（HomeFragment） */
    public static final String MENU_LIST = "app/menu/list.do";

    // ------------------------------ 个人信息 ------------------------------
    public static final String drugInfo = "app/drugInfo/detail.do";
    public static final String updateDrugInfo = "app/drugInfo/update.do";
    public static final String WANSHAN_PERSON_INFO = "app/drugInfo/perfect.do";
    public static final String AREA_LIST = "app/area/list.do";
    public static final String DOWNLOAD_PERSON = "app/appDownloadPerson.do";
    public static final String PEOPLE = "app/gathering/list.do";

    // ------------------------------ 消息、通知 ------------------------------
    public static final String iconUnReadCountForApp = "app/message/iconUnReadCountForApp.do";
    /**
     * DOWNLOAD_ names fetch lists or details in most groups, but DOWNLOAD_MESSAGE points at
     * message/read.do.
     */
    public static final String DOWNLOAD_MESSAGE = "app/message/read.do";
    /** 消息列表（MessageListFragment、UnreadMessagesListActivity） */
    public static final String MESSAGE_LIST = "app/message/list.do";
    public static final String DOWNLOAD_MESSAGE_SIGN = "app/message/signDetail.do";
    public static final String DOWNLOAD_MESSAGE_URINE = "app/message/urineDetail.do";
    public static final String findBook = "app/book/find.do";
    public static final String findHistory = "app/book/history.do";
    public static final String readNotice = "app/book/readNotice.do";
    public static final String readWarning = "app/book/readWarning.do";
    public static final String addReadNum = "app/file/addReadNum.do";

    // ------------------------------ 咨询聊天 ------------------------------
    public static final String chat_drug_list = "app/chat/drugList.do";
    public static final String chat_work_list = "app/chat/workList.do";
    /**
     * chat_recode_list points at recordList.do. unReadToRead and unReadToReadForWindow are two
     * distinct server paths, not aliases.
     */
    public static final String chat_recode_list = "app/chat/recordList.do";
    public static final String SEND_CHAT = "app/chat/send.do";
    public static final String end_chat = "app/chat/end.do";
    public static final String unReadToRead = "app/chat/unReadToRead.do";
    public static final String unReadToReadForWindow = "app/chat/unReadToReadForWindow.do";

    // ------------------------------ 视频通话 ------------------------------
    public static final String VIDEO_CALL_WAITING_COUNT = "app/videoCall/waitingCount.do";
    public static final String VIDEO_CALL_ADD_SUBSCBE = "app/videoCall/subscribe.do";
    public static final String VIDEO_CALL_CANCEL_SUBSCBE = "app/videoCall/cancelSubscribe.do";
    public static final String VIDEO_CALL_ID = "app/videoCall/roomId.do";

    // ------------------------------ 尿检、签到、请假、变更 ------------------------------
    public static final String UPLOAD_URINE = "app/urine/add.do";
    /**
     * Most UPLOAD_/DOWNLOAD_ pairs here map to add.do and list.do of one folder. UPDATE_URINE is
     * the only update path in this group.
     */
    public static final String UPDATE_URINE = "app/urine/update.do";
    public static final String DOWNLOAD_URINE = "app/urine/list.do";
    public static final String DOWNLOAD_SIGN = "app/sign/list.do";
    public static final String UPLOAD_SIGN = "app/sign/add.do";
    public static final String URINE_TRUST_LIST = "app/urineTrust/list.do";
    public static final String UPLOAD_LEAVE = "app/leave/add.do";
    public static final String DOWNLOAD_LEAVE = "app/leave/list.do";
    public static final String UPLOAD_CHANGE = "app/change/add.do";
    public static final String DOWNLOAD_CHANGE = "app/change/list.do";
    public static final String getPlaceById = "app/drugPlace/detail.do";
    public static final String editDrugPlaceApply = "app/drugPlace/apply.do";

    // ------------------------------ 康复、帮扶 ------------------------------
    public static final String DOWNLOAD_TREATMENT = "app/treatment/list.do";
    /**
     * Paths of one server folder are spread across sections. app/help/ appears here and again in
     * the supplementary section (HELP_GROUP_LIST, BANG_FU_ADD, HELP_CHENG_XIAO_INFO).
     * app/violation/ appears here (DRUG_PROTOCOL_LIST), in its own section and in
     * SERIOUS_VIOLATION_LIST. When a server folder moves, search the whole class by prefix.
     */
    public static final String UPLOAD_WORK = "app/work/add.do";
    public static final String DOWNLOAD_WORK = "app/work/list.do";
    public static final String DOWNLOAD_QUESTIONSOLUTION = "app/question/solutionList.do";
    public static final String UPLOAD_QUESTION = "app/question/add.do";
    public static final String UPLOAD_QUESTIONSOLUTION = "app/question/solution.do";
    public static final String UPLOAD_ACTIVITYASSESS = "app/activity/assess.do";
    public static final String DOWNLOAD_ACTIVITYASSESS = "app/activity/assessList.do";
    public static final String UPLOAD_ACTIVITY = "app/activity/add.do";
    public static final String DOWNLOAD_ACTIVITY = "app/activity/list.do";
    public static final String RELATION_REPAIR_UPLOAD = "app/relationRepair/add.do";
    public static final String drugApplyAppList = "app/loveApply/list.do";
    public static final String HELP_LIST = "app/help/list.do";
    // 用户：爱心救助/需求申请、帮扶申请、帮扶救助、问答、学习、问卷、违反协议、签字
    public static final String LOVE_APPLY_INFO = "app/loveApply/detail.do";
    public static final String LOVE_APPLY_SUBMIT = "app/loveApply/apply.do";
    public static final String HELP_APPLY = "app/help/apply.do";
    public static final String MY_HELP_LIST = "app/help/myApplyList.do";
    public static final String HELP_SUPPORT_LIST = "app/helpSupport/list.do";
    public static final String HELP_SUPPORT_APPLY = "app/helpSupport/apply.do";
    public static final String HELP_SUPPORT_APPLY_LIST = "app/helpSupport/applyList.do";
    public static final String DOWNLOAD_QUESTION = "app/question/list.do";
    public static final String KNOWLEDGE_LIST = "app/knowledge/list.do";
    public static final String HS_CONTENT_LIST = "app/hs/list.do";
    public static final String HS_MY_CONTENT_LIST = "app/hs/myList.do";
    public static final String SUBORDINATE_UNITS = "app/area/subordinate.do";
    public static final String STUDY_LIST = "app/study/list.do";
    public static final String ALBUM_LIST = "app/album/list.do";
    public static final String SURVEY_LIST = "app/survey/list.do";
    public static final String SURVEY_DETAIL = "app/survey/detail.do";
    public static final String SURVEY_SUBMIT = "app/survey/submit.do";
    public static final String DRUG_PROTOCOL_LIST = "app/violation/drugList.do";
    public static final String UPLOAD_SIGNATURE = "app/signature/add.do";
    public static final String HELP_FU_GROUP = "app/help/addGroup.do";
    public static final String HELP_CHENG_XIAO_LIST = "app/help/effectList.do";
    public static final String HELP_CHENG_XIAO_ADD = "app/help/addEffect.do";
    public static final String BANG_FU_LIST = "app/help/supportList.do";
    public static final String BANG_FU_info = "app/help/supportDetail.do";
    public static final String specificStaffList = "app/staff/specificList.do";
    public static final String DANCE_TIME_LIST = "app/terminal/timeList.do";
    public static final String DANCE_ITEM = "app/terminal/item.do";

    // ------------------------------ 培训、就业、评估 ------------------------------
    public static final String JY_WORK_LIST = "app/workers/list.do";
    /**
     * JY_WORK_LIST reads app/workers/, while the other JY_ paths and LABOR_TRAINING_LIST use
     * app/employ/. The JD_ paths use app/skillTrain/, and JD_LIST sits in the supplementary
     * section.
     */
    public static final String JY_DETIAL = "app/employ/detail.do";
    public static final String JY_ADD = "app/employ/add.do";
    public static final String JD_INFO = "app/skillTrain/detail.do";
    public static final String JD_ADD = "app/skillTrain/add.do";
    public static final String JIDU_PINGGU_ADD = "app/assess/addQuarter.do";
    public static final String YEAR_KAIOCHA_ADD = "app/assess/addYear.do";
    public static final String CONVERSATION_RECORD_MUBAN = "app/conversation/templateList.do";
    public static final String CONVERSATION_RECORD_UPLOAD = "app/conversation/add.do";

    // ------------------------------ 违反协议、预警 ------------------------------
    public static final String VIOLATION_agreement = "app/violation/list.do";
    public static final String VIOLATION_agreement_ADD = "app/violation/add.do";
    public static final String VIOLATION_agreement_info = "app/violation/detail.do";
    /**
     * AGAINST_AGREEMENT_DO points at violation/upload.do, next to VIOLATION_agreement_ADD at
     * violation/add.do; the two are different paths.
     */
    public static final String AGAINST_AGREEMENT_DO = "app/violation/upload.do";
    public static final String warningInfo = "app/warning/detail.do";
    public static final String dealWarningInfo = "app/warning/deal.do";
    public static final String getNewAdd = "app/warning/newAdd.do";
    public static final String totalNumberForSJSK = "app/warning/totalNumberForSJSK.do";
    public static final String getSeriousViolation = "app/warning/seriousViolation.do";
    public static final String getOverdueRegister = "app/warning/overdueRegister.do";
    /**
     * The _V2 suffix here and in getUrineItem_V2 exists only in the Java names; the paths carry no
     * version.
     */
    public static final String getOutOfForceNum_V2 = "app/warning/outOfForceNum.do";
    public static final String getNotWithdrawNum = "app/warning/notWithdrawNum.do";
    public static final String getSignIn = "app/warning/signIn.do";
    public static final String getUrineItem_V2 = "app/warning/urineItem.do";
    public static final String getHomeVisit = "app/warning/homeVisit.do";
    public static final String getHairTestNum = "app/warning/hairTestNum.do";
    public static final String getNeedHelp = "app/warning/needHelp.do";
    public static final String warnPersonList = "app/warning/personList.do";
    /**
     * The dealt*List paths go to five folders (warning, drugPlace, tacha, person, detention).
     * Moving app/tacha/ also affects dealtIdleWorkshopList and dealtHouseList, and moving
     * app/detention/ affects dealtDrugOutList.
     */
    public static final String dealtViolationList = "app/warning/toConfirmList.do";
    public static final String dealtPlaceList = "app/drugPlace/toApproveList.do";
    public static final String dealtIdleWorkshopList = "app/tacha/toInspectPlaceList.do";
    public static final String dealtChangeTypeList = "app/person/toChangeTypeList.do";
    public static final String dealtDrugOutList = "app/detention/toTakeOverList.do";
    public static final String dealtHouseList = "app/tacha/toInspectHouseList.do";

    // ------------------------------ 涉毒举报、复查 ------------------------------
    public static final String SHEDU_JUBAO = "app/report/list.do";
    /**
     * The YAO_ paths use app/drugRegister/ even though they sit in this section.
     */
    public static final String SHEDU_JUBAO_EDIT = "app/report/add.do";
    public static final String DEL_JUBAO = "app/report/delete.do";
    public static final String SHEDU_fucha = "app/issueCheck/list.do";
    public static final String SHEDU_fucha_FINISH = "app/issueCheck/finishList.do";
    public static final String add_fucha = "app/issueCheck/add.do";
    public static final String YAO_ADD = "app/drugRegister/add.do";
    public static final String YAO_LIST = "app/drugRegister/yaoList.do";

    // ------------------------------ 工作人员：走访、排查、管控 ------------------------------
    public static final String DOWNLOAD_VISIT = "app/visit/list.do";
    public static final String VISIT_QUESTION_LIST = "app/visit/questionList.do";
    public static final String SEARCH_PERSON = "app/person/search.do";
    public static final String RISK_PERSON_LIST = "app/person/riskList.do";
    public static final String SEARCH_PERSON_DETAILS = "app/person/detail.do";
    public static final String DRUG_USER_STATISTICAL = "app/person/statistical.do";
    public static final String DRUD_REGULATORY_LIST = "app/regulatory/list.do";
    public static final String DRUD_REGULATORY_UPLOAD = "app/regulatory/add.do";
    public static final String DRUD_SCREENING_LIST = "app/screening/list.do";
    public static final String DRUD_SCREENING_UPLOAD = "app/screening/add.do";
    /**
     * DRUD_TIPS and DRUD_TIPS_STATUS point at app/risk/, not app/person/ where RISK_PERSON_LIST
     * and RISK_SCORE_ADD live.
     */
    public static final String DRUD_TIPS = "app/risk/list.do";
    public static final String DRUD_TIPS_STATUS = "app/risk/read.do";
    public static final String STEP_CHECK_WORK = "app/stepCheck/list.do";
    public static final String STEP_CHECK_UPLOAD = "app/stepCheck/add.do";
    public static final String FORENSICS_LIST = "app/forensics/list.do";
    public static final String FORENSICS_UPLOAD = "app/forensics/add.do";
    /**
     * Despite the LIST in its name, this is the single forensics/delete.do path.
     */
    public static final String FORENSICS_DELETE_LIST = "app/forensics/delete.do";
    public static final String BIOLOGICAL_SAMPLES_UPLOAD = "app/biologicalSample/add.do";

    // ------------------------------ 人员、家访、帮扶、评估、培训、违规、通知书（补充） ------------------------------
    public static final String UPLOAD_VISIT = "app/visit/add.do";
    /**
     * Completes groups above. UPLOAD_VISIT pairs with DOWNLOAD_VISIT, JD_LIST with JD_INFO and
     * JD_ADD, and the quarter and year lists with JIDU_PINGGU_ADD and YEAR_KAIOCHA_ADD.
     */
    public static final String RISK_SCORE_ADD = "app/person/riskScore.do";
    public static final String HELP_GROUP_LIST = "app/help/groupList.do";
    public static final String BANG_FU_ADD = "app/help/addSupport.do";
    public static final String HELP_CHENG_XIAO_INFO = "app/help/effectDetail.do";
    public static final String JIDU_PINGGU_PERSON = "app/assess/quarterPersonList.do";
    public static final String JIDU_PINGGU_LIST = "app/assess/quarterList.do";
    public static final String YEAR_KAIOCHA_PERSON = "app/assess/yearPersonList.do";
    public static final String YEAR_KAIOCHA_LIST = "app/assess/yearList.do";
    public static final String JD_LIST = "app/skillTrain/list.do";
    public static final String JY_LIST = "app/employ/list.do";
    public static final String LABOR_TRAINING_LIST = "app/employ/myList.do";
    public static final String SERIOUS_VIOLATION_LIST = "app/violation/seriousList.do";
    public static final String BIOLOGICAL_SAMPLES_LIST = "app/biologicalSample/list.do";

    // ------------------------------ 公安推送、羁押 ------------------------------
    public static final String POLICE_PUSH_LIST = "app/policePush/list.do";
    public static final String POLICE_PUSH_PROVINCE_LIST = "app/policePush/provinceList.do";
    public static final String POLICE_PUSH_AREA_LIST = "app/policePush/areaList.do";
    public static final String POLICE_PUSH_UPLOAD = "app/policePush/add.do";
    public static final String POLICE_PERSON_LIST = "app/policePush/personList.do";
    /**
     * POLICE_PUSH_ paths use app/policePush/, but POLICE_SIGN_LIST and POLICE_URINE_LIST use
     * app/police/.
     */
    public static final String POLICE_SIGN_LIST = "app/police/signList.do";
    public static final String POLICE_URINE_LIST = "app/police/urineList.do";
    public static final String PUSH_DETENTION = "app/detention/add.do";
    public static final String PUSH_DETENTION_OUT = "app/detention/out.do";
    public static final String PUSH_DETENTION_DELETE = "app/detention/delete.do";
    public static final String PUSH_DETENTION_LIST = "app/detention/list.do";
    public static final String DETENTION_LIST = "app/detention/placeList.do";

    // ------------------------------ 踏查 ------------------------------
    public static final String TACHA_AREA_LIST = "app/tacha/areaList.do";
    public static final String TACHA_AREA_ADD = "app/tacha/addArea.do";
    public static final String TACHA_WORK_LIST = "app/tacha/workList.do";
    public static final String TACHA_WORK_UPLOAD = "app/tacha/workUpload.do";
    public static final String ADD_INSPECTION_AREA = "app/tacha/saveInspectionArea.do";
    public static final String HOUSE_CHECK_UPLOAD = "app/tacha/houseCheck.do";
    public static final String WORKS_LIST = "app/tacha/worksList.do";
    public static final String WORKS_UPLOAD = "app/tacha/worksUpload.do";
    public static final String newInspectionList = "app/tacha/inspectionList.do";
    public static final String findPerson = "app/tacha/findPerson.do";
    public static final String changePerson = "app/tacha/changePerson.do";
    public static final String getNum = "app/tacha/num.do";
    public static final String CHEMICAL_CHECK_LIST = "app/chemical/list.do";
    /**
     * The chemical paths share this section but have their own app/chemical/ folder, separate from
     * app/tacha/.
     */
    public static final String CHEMICAL_CHECK_LIST_NEW = "app/chemical/checkList.do";
    public static final String CHEMICAL_CHECK_UPLOAD = "app/chemical/add.do";
    public static final String QIYE_CONFIG_GET = "app/chemical/config.do";
    public static final String ADD_CHEMICAL_COMPANY = "app/chemical/saveCompany.do";

    // ------------------------------ 协同、计划、救助 ------------------------------
    public static final String teamWorkList = "app/teamWork/list.do";
    public static final String teamWorkItem = "app/teamWork/detail.do";
    public static final String uploadTeam = "app/teamWork/add.do";
    public static final String checkTeamWork = "app/teamWork/check.do";
    public static final String claim = "app/teamWork/claim.do";
    public static final String planList = "app/plan/list.do";
    public static final String dealPlan = "app/plan/deal.do";
    public static final String applySocialList = "app/socialApply/list.do";
    public static final String getUserRole = "app/socialApply/userRole.do";
    public static final String applySocialInfo = "app/socialApply/detail.do";
    public static final String checkSocialApply = "app/socialApply/check.do";
    public static final String XUAN_CHUAN_LIST = "app/publicity/list.do";
    public static final String XUAN_CHUAN_DETAIL = "app/publicity/detail.do";
    public static final String XUAN_CHUAN_UPLOAD = "app/publicity/upload.do";

    // ------------------------------ 精麻药品 ------------------------------
    public static final String getStoreId = "app/jingma/storeId.do";
    /**
     * All of these sit under app/jingma/, as does jm_face_check in the face section.
     */
    public static final String codabar = "app/jingma/codabar.do";
    public static final String addRecodes = "app/jingma/addRecords.do";
    public static final String anestheticYuJIng = "app/jingma/warningList.do";
    public static final String getWarnDetailJM = "app/jingma/warningDetail.do";
    public static final String findReport = "app/jingma/reportList.do";
    public static final String dealReport = "app/jingma/dealReport.do";
    public static final String findSendList = "app/jingma/sendList.do";
    public static final String findSendReport = "app/jingma/sendReportList.do";
    public static final String postSendReport = "app/jingma/addSendReport.do";
    public static final String getMechanismId = "app/jingma/mechanismId.do";
    public static final String addSend = "app/jingma/addSend.do";
    public static final String logisticsList = "app/jingma/logisticsList.do";

    // ------------------------------ 污水监测 ------------------------------
    public static final String sewageTask = "app/sewage/taskList.do";
    public static final String taskDetail = "app/sewage/taskDetail.do";
    public static final String Nozz_list_app = "app/sewage/nozzleList.do";
    public static final String addSlopNozzle = "app/sewage/addNozzle.do";
    public static final String getNozzleTask = "app/sewage/nozzleTask.do";
    public static final String inspectionDetail = "app/sewage/inspectionDetail.do";
    public static final String getExpress = "app/sewage/express.do";
    public static final String saveInspection = "app/sewage/saveInspection.do";
    public static final String sewagePurpose = "app/sewage/purposeList.do";

    // ------------------------------ 打卡、人员位置 ------------------------------
    public static final String CLOCK_IN_ADD = "app/clockIn/add.do";
    public static final String CLOCK_IN_LIST = "app/clockIn/list.do";
    public static final String LOCATION_UPLOAD = "app/location/upload.do";
    public static final String LOCATION_LIST = "app/location/list.do";
}
