package com.lib;

/**
 * 功能属性设置结构定义
 */
public class EFUN_ATTR {
	/**
	 * Codes in this class are not unique. The small values are reused by different groups, so a
	 * value only has meaning together with the call it is passed to.
	 */
	public final static int SAVE_LOGIN_USER_INFO = 4; // 保存登录用户信息，buf传字符串(name=guest|pwd=guest),如果name和pwd都为空则不保存
	public final static int UPDATE_FILE_PATH = 3; // 设置更新，根据平台保存接口返回的地址去下载升级
	public final static int APP_PATH = 1; // 设置应用程序路径
	public final static int CONFIG_PATH = 2; // 设置默认配置文件路径,包含文件名和路径
	/**
	 * Same value as CONFIG_PATH, so the two cannot be told apart.
	 */
	public final static int DOC_PATH = 2; // 设置应用程序路径
	public final static int FUN_MSG_HANDLE = 6; // buf传通道，自动请求该通道的实时数据和子码流
	public final static int GET_IP_FROM_SN = 8; // 根据SN获取IP
	public final static int SET_NET_TYPE = 7; // 设置网络类型 buf传 1 = 3G ； 0 以外网 ;-1 内网
	public final static int TEMP_FILES_PATH = 9; // 设置临时文件路径
	public final static int USER_PWD_DB = 10; // 用户名密码数据库存储用
	/**
	 * The EDA_ codes restart at 1 and overlap the codes above.
	 */
	public final static int EDA_STATE_CHN = 1; // 数字频道的状态
	public final static int EDA_OPT_ALARM = 2; // 选择报警通道，buf传通道，如第一通道buf = {1}（字节）
	public final static int EDA_OPT_RECORD = 3; // 选择录像通道，如第一通道buf = {1}（字节）
	public final static int EDA_DEV_INFO = 4; // 获取数字通道连接信息，14个字节byte[14],buf[0]-0x0f
	public final static int EDA_DEV_OPEN_TANSPORT_COM = 5; // 打开485串口透传通道
	public final static int EDA_DEV_CLOSE_TANSPORT_COM = 6; // 关闭485串口透传通道
	public final static int EDA_DEV_TANSPORT_COM_READ = 7; // 读取485串口透传通道
	public final static int EDA_DEV_TANSPORT_COM_WRITE = 8; // 写入485串口透传通道
	public final static int EDA_NET_KEY_CLICK = 9; //设置前端机的网络配置点击，参数为左边的点击控件id,比如 1,2,3
	public final static int LOGIN_ENC_TYPE = 11; //设置登录加密类型
	public final static int LOGIN_USER_ID = 12; //设置登录用户ID
	public final static int CLEAR_SDK_CACHE_DATA = 13;//清除VOSDK中的缓存数据
	public final static int DSS_STREAM_ENC_SYN_DEV= 14;//dss流加密时与设备同步
	public final static int CDATACENTER_LANGUAGE= 15;//CDataCenter中的语言
	public final static int AUTO_DL_UPGRADE= 5;//自动或手动升级 value 0:手动升级 其他值：自动升级
	/**
	 * The EOA_ codes start at 10000, clear of the small codes, and are not declared in numeric
	 * order.
	 */
	public final static int EOA_NET_MODE = 10006;
	public final static int EOA_DEVICE_ID = 10000;//int型
	public final static int EOA_CHANNEL_ID = 10001; // int型 VideoChannelID[32]
	public final static int EOA_IP = 10002;// 字符串, IP[32] //ipc用
	public final static int EOA_PORT = 10003;// int型
	public final static int EOA_IP_PORT = 10004;// 字符串,"true/false" 10000端口
	public final static int EOA_COM_TYPE = 10007;// int型,0-tcp 1-udp
	public final static int EOA_STREAM_TYPE = 10005;// int型// 1, 2 //ipc用
	/**
	 * Width sits in the high 16 bits and height in the low 16, so 1920x1080 is (1920 << 16) |
	 * 1080.
	 */
	public final static int EOA_VIDEO_WIDTH_HEIGHT = 10008;// int型高16位--宽 低16位--高 VideoWidthHeight
	public final static int EOA_VIDEO_FRATE = 10009;// int型VideoFRate
	public final static int EOA_VIDEO_BUFFER_SIZE = 10010;// int型 VideoBuffer
	public final static int EOA_PLAY_INFOR = 10011;// net侧使用，不需要赋值
	public final static int EOA_PCM_SET_SOUND = 10012;// int型，调节音量, 音量范围: 0-100
	public final static int EOA_CUR_PLAY_TIME = 10013;
	public final static int EOA_MEDIA_YUV_USER = 10014;
	public final static int EOA_SET_MEDIA_VIEW_VISUAL = 10015;// ifp使用
	public final static int EOA_SET_MEDIA_DATA_USER_AND_NO_DEC = 10016;// libvo_jni使用
	public final static int EOA_SET_MEDIA_DATA_USER = 10017;// libvo_mediaplayer使用
	public final static int EOA_DISABLE_DSS_FUN = 10018;// 禁用DSS功能
	public final static int EOA_DEV_REAL_PLAY_TYPE = 10019;// libvo_mediaplayer使用
	public final static int EOA_SET_PLAYER_USER = 10020;
	public final static int EOA_GET_ON_FRAME_USER_DATA = 10021;// get func EO_ON_LIBJNI_FRAME_USERDATA
	/**
	 * Continues the small-code group after CDATACENTER_LANGUAGE at 15.
	 */
	public final static int LOGIN_SUP_RSA_ENC = 16;//登陆是否支持RSA加密
}
