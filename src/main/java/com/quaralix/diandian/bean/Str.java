/*
 * Holds the app's shared constants as public static finals: server endpoint strings, bare file
 * names, storage paths, activity and runtime-permission request codes, permission name aliases,
 * broadcast actions and extra keys, local database names, and type codes sent as strings. It has
 * no methods and no instance state, and other classes read these values directly. Most values are
 * string or int literals, but the storage paths are computed once, when the class is initialized.
 */
package com.quaralix.diandian.bean;

import android.Manifest;
import android.os.Environment;

import java.io.File;
import java.io.Serializable;

/**
 * Fields set from literals are compile-time constants that javac copies into every class that
 * reads them, so changing one means rebuilding those readers, and reading one does not trigger
 * this class's initialization.
 */
public class Str implements Serializable{
	/**
	 * String常量，TAG标签
	 */
	public static final String TAG="CLIENT_DEBUG_DIANDIAN";
	/**
	 * 交易密码
	 */
	public static final String URL_TIXIAN_PWD="https://service.example/api/yanzhengtxmima";

	/**
	 * 提现明细地址
	 */
	public static final String URL_TIXIAN_JILU="https://service.example/api/tixianjilu";

	/**
	 * 修改交易密码
	 */
	public static final String URL_MODIFY_PAY_PWD="https://service.example/api/tixianmimaxiugai";
	/**
	 * 提现金额
	 */
	public static final String URL_TIXIAN="https://service.example/api/tixian";
	/**
	 * 提现金额上线获取
	 */
	public static final String URL_TIXIAN_AMOUNT="https://service.example/api/tixianjine";
	/**
	 * 银行信息
	 */
	public static final String URL_CHOOSE_BANK="https://service.example/api/banks";
	/**
	 * String常量，主网络地址
	 */
	public static final String URL="https://service.example/";
	/**
	 * Private, so only this class can reach it; the public endpoints repeat the full host in their
	 * own literals instead of building on it, so moving the server means editing each literal
	 * separately.
	 */
	private static final String URL_API="https://service.example/api";
	/**
	 * Bare file names with no directory part, so whichever code opens them supplies the location.
	 */
	public static final String AMAP_AREA="dele_area.json";
	public static final String SERVICE_TYPE="service_type.json";
	/**
	 * 账户明细
	 */
	public static final String URL_ACCOUNT_INFO="https://service.example/api/accountlog";
	/**
	 * 获取产品规则
	 */
	public static final String URL_DETAIL_AMOUNT_RULE="https://service.example/www/calrule";
	/**
	 * 活动奖励
	 */
	public static final String URL_JOIN_ACTIVITY_AWARD="https://service.example/api/member/award";
	/**
	 * 参加活动
	 */
	public static final String URL_JOIN_ACTIVITY="https://service.example/api/member/joinActivity";
	/**
	 * 订单欠费
	 */
	public static final String URL_ORDER_ADD_AMOUNT="https://service.example/api/order/addamount";

	/**
	 * 推荐人
	 */
	public static final String URL_TUIJIAN="https://service.example/api/myreferee";
	/**
	 * 推荐分享链接
	 */
	public static final String URL_TUIJIAN_SHARE="https://service.example/share";
	/**
	 * 推荐弹出页
	 */
	public static final String URL_TUIJIAN_WEB="http://h.eqxiu.com/s/FlzTQ2vH";
	/**
	 * 乘客订单公里数计算
	 */
	public static final String URL_CALAMOUNT="https://service.example/api/order/calamount";

	/**
	 * 获取未完订单
	 */
	public static final String URL_UNFINISHED_ORDER="https://service.example/api/member/getOrder";
	public static final String URL_ORDER_PAY="https://service.example/api/order/pay";
	public static final String URL_ORDER_CANCEL="https://service.example/api/order/cancel";
	public static final String URL_ORDER_CREATE="https://service.example/api/order/create";

	public static final String URL_GETDRIVERINFO="https://service.example/api/member/drivers";
	/**
	 * 司机搜索出车
	 */
	public static final String URL_TRAVERLIST="https://service.example/api/order/getTraver";
	/**
	 * 司机搜索出车执行
	 */
	public static final String URL_TRAVERLIST_EXECUTION="https://service.example/api/order/historyRecord";
	/**
	 * 驾驶员取消接单
	 */
	public static final String URL_TRAVER_CANCEL="https://service.example/api/order/shunFengCheCancel";
	/**
	 * 驾驶员和确认对方
	 */
	public static final String URL_TRAVER_PEER="https://service.example/api/order/confirmPeer";
	/**
	 * 驾驶员混合搜索订单
	 */
	public static final String URL_TRAVERLIST_SEARCH="https://service.example/api/order/findSFCListTwo";
	/**
	 * 计算顺风车价格
	 */
	public static final String URL_TRAVER_AMOUNT="https://service.example/api/order/shunAmount";
	/**
	 * 顺风车乘客顺风车搜索执行中
	 */
	public static final String URL_TRAVER_CONFIRM="https://service.example/api/order/customerComfirm";
	public static final String URL_TRAVER_PUBLISH="https://service.example/api/order/traver";
	/**
	 * 专线列表
	 */
	public static final String URL_ZHUANXIANLIST="https://service.example/api/special/getSpecialCar";
	/**
	 * 专线列表执行中
	 */
	public static final String URL_ZHUANXIANLIST_EXECUTION="https://service.example/api/special/getline";
	/**
	 * 专线取消订单
	 */
	public static final String URL_ZHUANXIAN_CANCEL="https://service.example/api/special/cancel";
	/**
	 * 专线和确认对方
	 */
	public static final String URL_ZHUANXIAN_PEER="https://service.example/api/special/selectLineByPassages";
	/**
	 * 车辆信息
	 */
	public static final String URL_GETCARLIST="https://service.example/api/member/cars";
	/**
	 * 更新地理位置
	 */
	public static final String URL_UPDATELOCATION="https://service.example/api/member/update/location";
	/**
	 * These are sent as strings rather than ints, so comparisons must use String equality:
	 * DEVICE_TYPE.equals("1") is true, while comparing it with the Integer 1 never matches.
	 */
	public static final String DEVICE_TYPE = "1";
	public static final String APPTYPE_CLIENT = "2";
	/**
	 * 登陆地址
	 */
	public static final String URL_LOGIN = "https://service.example/api/login";
	public static final String URL_REGISTER = "https://service.example/api/register";
	public static final String URL_MEMBER = "https://service.example/api/member";
 	public static final String URL_DRIVERENROLL = "https://service.example/driver/enroll";
	public static final String URL_SMSCODE = "https://service.example/api/smscode";
	public static final String URL_MODIFY = "https://service.example/api/member/update/password";
	public static final String URL_FORGOT = "https://service.example/api/member/reset/password";
	public static final String URL_LIANCHENG="http://www.vendor.example";
	/**
	 * 驾驶员地理位置
	 */
	public static final String URL_DRIVER_LOCATION="https://service.example/api/member/getDriverLocation";
	/**
	 * 司机预约订单
	 */
	public static final String URL_RESERVATION_ORDER="https://service.example/api/driver/getYuyueOrder";
	/**
	 * 乘客预约订单
	 */
	public static final String URL_GET_RESERVATION_ORDER="https://service.example/api/order/yuyuedingdan";
	/**
	 * 历史订单
	 */
	public static final String URL_HISTORY_ORDER="https://service.example/api/order/myOrder";
	/**
	 * 公司信息
	 */
	public static final String URL_COMPANY_INFO="https://service.example/api/getSelfCompany";
	/**
	 * 乘客发票列表
	 */
	public static final String URL_INVOICE_LIST="https://service.example/api/order/noinvoice";
	/**
	 * 乘车请求发票
	 */
	public static final String URL_INVOICE="https://service.example/api/order/invoice";
	/**
	 * 乘客红包
	 */
	public static final String URL_COUPON="https://service.example/api/member/conpous";
	/**
	 * 乘客消息列表
	 */
	public static final String URL_MESSAGE="https://service.example/api/message";
	/**
	 * 司机消息列表
	 */
	public static final String URL_NOTICE="https://service.example/api/notice";
	/**
	 * 意见反馈结果
	 */
	public static final String URL_FEEDBACK_RESULT="https://service.example/api/getCallBack";
	/**
	 * 版本更新
	 */
	public static final String URL_UPDATE_APP="https://service.example/api/update";
	/**
	 * 获取版本
	 */
	public static final String URL_CHECK_APP="https://service.example/api/getVersion";
	/**
	 * 消息更新
	 */
	public static final String  URL_UPDATE_MESSAGE="https://service.example/api/updateMessage";
	/**
	 * 查看是否登录
	 */
	public static final String URL_CHECK_LOGIN="https://service.example/api/isLogin";
	/**
	 * 更新个人信息
	 */
	public static final String URL_UPDATECLIENT =  "https://service.example/api/member/update";
	/**
	 * 获取车辆类型
	 */
	public static final String URL_SERVICE_TYPE =  "https://service.example/api/service/type";
	/**
	 * 服务项目图片地址
	 */
	public static final String URL_SERVICE_PATH =  "https://service.example/";
	public static final String URL_SERVICE_IMAGEPATH =  "";
	/**
	 * 退出账号
	 */
	public static final String URL_LOGINOUT =  "https://service.example/api/logout";
	/**
	 * 意见反馈
	 */
	public static final String URL_FEEDBACK= "https://service.example/api/callback";
	/**
	 * 上传发生异常日志
	 */
	public static final String URL_UPDATEFILE_CRASH = "https://service.example/appErrorLog";
	/**
	 * 上传图片
	 */
	public static final String URL_UPDATEFILE = "https://service.example/file";
	/**
	 * 获取广告地址
	 */
	public static final String URL_AD = "https://service.example/api/ad";
	public static final String URL_LAW = "https://service.example/static/html/lowerTextCustomer.html";
	public static final String URL_LAW_PROVISION="https://service.example/app/provision";
	public static final String URL_VIP = "https://service.example/views/vip/index.html";
	public static final String URL_DUIHUANCODE = "https://service.example/api/member/exchange";
	public static final String URL_DRIVER_YE_AMOUNT = "https://service.example/api/member/amount";
	public static final String URL_DRIVER_ALIRECHARGE = "https://service.example/api/order/recharge";
	public static final String URL_DRIVER_WXRECHARGE = "https://service.example/api/order/wxrecharge";
	public static final String URL_RECHARGE_AMOUNT="https://service.example/api/rechangeItem";
 	public static final String URL_EVALUATE="https://service.example/api/member/grand";
	public static final String VERSION_URL = "http://203.0.113.10/mobilesafe/update.json";
	/**
	 * Resolved once, on the first access that initializes this class, from
	 * Environment.getExternalStorageDirectory(); if the storage root changes later in the process,
	 * this value and every path built from it keep the old root.
	 */
	public static final String STORAGEFILEPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Directory paths end with File.separator so a file name can be appended directly; with a
	 * storage root R, FILEPATH is R/DianDian/ and FILEIMAGEPATH is R/DianDian/Image/.
	 */
	public static final String FILEPATH =STORAGEFILEPATH+File.separator +"DianDian"+File.separator;
	public static final String FILEIMAGEPATH =STORAGEFILEPATH+File.separator +"DianDian"+File.separator +"Image"+File.separator;
	/**
	 * Unlike its neighbours this names a file, R/DianDian/Image/adimage.jpg, so nothing should be
	 * appended to it.
	 */
	public static final String ADIMAGEPATH =STORAGEFILEPATH+File.separator +"DianDian"+File.separator +"Image"+File.separator +"adimage.jpg";
	/**
	 * Start and Main are sibling subfolders, R/DianDian/Image/Start/ and R/DianDian/Image/Main/;
	 * these constants only build strings and create no folders on disk.
	 */
	public static final String ADIMAGEPATH_START =STORAGEFILEPATH+File.separator +"DianDian"+File.separator +"Image"+File.separator +"Start"+File.separator ;
	public static final String ADIMAGEPATH_MAIN =STORAGEFILEPATH+File.separator +"DianDian"+File.separator +"Image"+File.separator +"Main"+File.separator ;

	/**
	 * A bare file name, unlike the paths above, so it must be joined to a directory; for example,
	 * FILEIMAGEPATH + FILEIMAGEQRCODEPATH gives R/DianDian/Image/qrCode_diandian.jpg.
	 */
	public static final String FILEIMAGEQRCODEPATH ="qrCode_diandian.jpg";
	/**
	 * 结果码：未选择
	 */
	public static final int RESULTNOCHOICECODE = 0;
	/**
	 * 请求码：拍照
	 */
	public static final int REQUESTCODECAMERA = 1;
	/**
	 * 请求码：相册
	 */
	public static final int REQUESTCODEALBUM = 2;
	/**
	 * 请求码：地址
	 */
	public static final int REQUESTHOMECODE = 3;
	/**
	 * 请求码：公司
	 */
	public static final int REQUESTCOMPANYCODE = 4;
	/**
	 * 请求码：位置
	 */
	public static final int REQUESTPOSITIONCODE = 5;
	/**
	 * 请求码：目的地
	 */
	public static final int REQUESTDESTINATIONCODE = 6;
	/**
	 * 广告地区码
	 */
	public static final int REQUESTADCODE = 7;
	/**
	 * 请求码：选择红包
	 */
	public static final int REQUESTCHOOSECOUPON = 8;
	/**
	 * 请求码：打开GPS
	 */
	public static final int REQUEST_OPEN_GPS = 9;
    /**
     * 联系人
     */
    public static final int REQUESTCONTACT =15;
	/**
	 * 不使用红包
	 */
	public static final int CHOOSE_NO_COUPON = 999999;
	/**
	 * 请求码：地图地址匹配
	 */
	public static final int AMAPLOCATION = 400;
	/**
	 * 更新未读消息缓冲广播
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	/**
	 * 有未读消息广播
	 */
	public static final String ORDER_MESSAGE_RECEIVED_ACTION = "com.quaralix.diandian.ORDER_MESSAGE_RECEIVED_ACTION";
	/**
	 * 订单消息
	 * */
	public static final String KEY_ORDER_TITLE = "order_title";
	/**
	 * Intent extra keys; the sender and the receiver of an order message must use these same
	 * strings, because reading an extra under a key that was never put returns null.
	 */
	public static final String KEY_ORDER_MESSAGE = "order_message";

	public static final String KEY_ORDER_EXTRA = "order_extra";
	/**
	 * 加入活动
	 */
	public static final int JOIN_ACTIVITY = 310;

	/**
	 * 权限请求码
	 * */
	public static final int REQUESTNETWORKCODE = 30;
	/**
	 * The permission result callback tells requests apart only by this int, so each request made
	 * with one of these codes is matched by its value alone.
	 */
	public static final int REQUEST_INTERNET = 10;
	public static final int REQUEST_CALL_PHONE =11;
	public static final int REQUEST_ACCESS_COARSE_LOCATION =12;
	public static final int REQUEST_ACCESS_FINE_LOCATION =13;
	public static final int REQUEST_WRITE_EXTERNALSTORAGE =14;
	public static final int REQUEST_DELE_CREATE_EXTERNALSTORAGE =15;
    public static final int REQUEST_CAMERA =16;
	/**
	 * 请求码：登录
	 */
	public static final int REQUEST_LOGIN = 13;

	/**
	 * Aliases of the platform permission strings, so callers can pass Str.CALL_PHONE and the like
	 * to permission checks without importing Manifest.
	 */
	public static final String INTERNET = Manifest.permission.INTERNET;
	public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
	public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
	public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
	public static final String WRITE_EXTERNALSTORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	public static final String DELE_CREATE_EXTERNALSTORAGE = Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS;

	/**
	 * 数据库
	 * */
	public static final int SQL_TABLE_VERSION = 1;
	public static final String  SQL_DB_NAME = "dbcity";
	public static final String  SQL_DB_HISTORY_NAME = "dbhistory";
	public static final String  SQL_TABLE_NAME = "city";
	public static final String  SQL_TABLE_HISTORY_NAME = "history";
    /**
     * 头像地址
     */
	public static final String URL_HEAD_PORTRAIT ="https://service.example/";
	public static final String URL_UPDATEADCODE = "https://service.example/api/updateCityCode";
	/**
	 * 选择银行卡
	 */
	public static final int REQUESTCHOOSEBANK=14;
	/**
	 * webView 文件选择器
	 * onActivityResult requestCode
	 **/
	public static final int FILECHOOSER_RESULTCODE = 10000;
	/**
	 * 服务类型
	 */
	public static final String ORDERTYPE_DRIVER="1";
	/**
	 * Service types are the strings "1" to "3", while TraverOrderBean holds orderType as a
	 * BigDecimal, so a comparison needs a conversion; BigDecimal.equals is scale-sensitive, so new
	 * BigDecimal(ORDERTYPE_SPACIAL) equals new BigDecimal("2") but not new BigDecimal("2.0"),
	 * whereas compareTo returns 0 for both.
	 */
	public static final String ORDERTYPE_SPACIAL="2";
	public static final String ORDERTYPE_FAST="3";
	/**
	 * 微信
	 * */
	public static final String APP_ID_WX = "YOUR_WX_APP_ID";
	/**
	 * A broadcast reaches a receiver only if the sent action and the registered filter use this
	 * exact string.
	 */
	public static final String WXPAY_RESULT_ACTION = "com.quaralix.diandian.WXPAY_RESULT_ACTION";
	/**
	 * 验证码类型
	 */
	public static final String VERIFICATION_TYPE_REGISTER="1";
	public static final String VERIFICATION_TYPE_RESET="2";
	public static final String VERIFICATION_TYPE_CHANGEPHONE="3";
}
