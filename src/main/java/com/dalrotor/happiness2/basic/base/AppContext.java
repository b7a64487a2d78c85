/*
 * Application subclass whose onCreate sets up multidex, MMKV, two third-party SDKs on API 21 and
 * later, Hawk, and a shared OkHttp client built on the platform's default trust manager. It also
 * holds process-wide static state: the selected server base URL in HOST, GPS coordinates and
 * address as strings, and a name-keyed registry of activities to finish. Login data is stored as
 * flat "user.*" and "timebank.*" keys through AppConfig. saveUserInfo writes them, getLoginUser
 * rebuilds a LoginUser from them, and cleanLoginInfo removes a subset. Some keys are handled only
 * when HOST equals particular constants.
 */
package com.dalrotor.happiness2.basic.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.dalrotor.happiness2.basic.bean.LoginUser;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.AppConfig;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.https.HttpsUtils;
import com.lib.funsdk.support.FunSupport;
import com.orhanobut.hawk.Hawk;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.utils.AuthStatus;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 应用程序入口
 */

public class AppContext extends BaseApplication {

    /**
     * 服务器地址
     */
    public static final String HOST_ZHUCHENG = "http://203.0.113.44/";
    public static final String HOST_MAANSHANTIANAI = "http://203.0.113.20/";
    public static final String HOST_YONGMEI = "http://203.0.113.41:8083/";
    public static final String HOST_SUZHOU = "http://203.0.113.29/";
    public static final String HOST_JYCL = "http://node3.apphost.example/";
    public static final String HOST_HETONG = "http://203.0.113.11:8081/";
    public static final String HOST_LIYANG_JUJIA = "http://203.0.113.18/";
    public static final String HOST_YingDong = "https://node6.apphost.example:13034";
    public static final String HOST_YMHN = "http://203.0.113.38/";
    public static final String HOST_MENGYIN = "http://203.0.113.21/";
    public static final String HOST_WEIHAI = "http://203.0.113.31/";
    public static final String HOST_ANKANG = "http://203.0.113.1";
    public static final String HOST_ANQIU = "http://203.0.113.2:10001/";
    public static final String HOST_TSQIANAN = "http://203.0.113.30/";
    public static final String HOST_SIXIAN = "http://203.0.113.27:8083/";
    public static final String HOST_NANYANG = "http://203.0.113.22:8083/";
    public static final String HOST_BAODING = "http://203.0.113.3/";
    public static final String HOST_FUNANXIAN = "http://203.0.113.4:13033/";
    public static final String HOST_FUNANXIAN_NEW = "http://203.0.113.5/";

    public static final String HOST_YMZJ = "http://203.0.113.40/";
    public static final String HOST_YMQY = "http://203.0.113.39/";
    public static final String HOST_YUNFU = "https://www.clientportal.example:8081/";
    /**
     * Differs from HOST_YUNFU only by the trailing slash, and the host checks in this class
     * compare with HOST_YUNFU, so a HOST set to this slash-less form does not take the
     * access-token branches.
     */
    public static final String HOST_YUNFU_DOMAIN = "https://www.clientportal.example:8081";
    public static final String HOST_HAIMENZHENGWU = "http://203.0.113.8:8083/";
    public static final String HOST_HAIMENCESHI = "http://203.0.113.4:7098/";

    public static final String HOST_SUYU = "http://203.0.113.28/";
    public static final String HOST_HANGZHOUYUHANG = "http://203.0.113.9:8083/";
    public static final String HOST_YONGQIAO = "http://203.0.113.42/";
    public static final String HOST_TAIHU = "http://node5.apphost.example/";
    public static final String HOST_QIANSHAN = "http://node4.apphost.example";
    public static final String HOST_QINHUANGDAO = "http://203.0.113.23/";
    public static final String HOST_SHANXIAN = "http://203.0.113.25:8083/";
    public static final String HOST_WEILAOHUI = "http://203.0.113.32/";
    public static final String HOST_WENSHANG = "http://203.0.113.33/";
    public static final String HOST_XINGTAICANLIAN = "http://203.0.113.10:8081/";
    public static final String HOST_ZHKLTL = "http://203.0.113.43/";
    public static final String HOST_JINGZHOU = "http://203.0.113.14/";
    public static final String HOST_XUZHOUJINGKAI = "http://203.0.113.34:8083/";

    public static final String HOST_LLKH = "http://203.0.113.19:8081/";
    public static final String HOST_GUANGZHOUHUABANG = "http://203.0.113.7:8081/";
    public static final String HOST_HEBEIXINGTAI = "http://203.0.113.10/";
    public static final String HOST_LAIYANG = "http://203.0.113.15:8181";
    public static final String HOST_YINGQUAN = "http://203.0.113.37:13021/";
    public static final String HOST_YANGZHONG = "http://203.0.113.35:8083/";
    public static final String HOST_LINYI_FUANKANG = "http://203.0.113.16:8082/";
    public static final String HOST_LIUHE = "http://203.0.113.17/";
    public static final String HOST_ZHENJIANG = "https://node7.apphost.example/";

    public static final String HOST_GANZHOU_XINGGUO = "http://203.0.113.6/";
    public static final String HOST_HUHEHAOTE = "http://203.0.113.12:8083/";
    public static final String HOST_TAIXING = "http://203.0.113.4:8098/";
    public static final String HOST_YANTAI = "http://203.0.113.36:8100/";
    public static final String HOST_SDHG = "http://203.0.113.24/";
    public static final String HOST_SISHUI = "http://203.0.113.26:81/";
    public static final String HOST_JINGKOU = "http://203.0.113.13/";
    public static final String HOST_REHABILITATION_SERVICES = "http://203.0.113.4:13035/";  // 康复服务
    public static final String HOST_YUHANG = "http://203.0.113.9:8083/";
    public static final String HOST_GULOU_TEST = "http://node2.apphost.example/";
    public static final String HOST_GULOU = "http://node1.apphost.example/";
    public static final String HOST_JUJIA = "http://www.apphost.example/";
    public static final String HOST_DALROTOR = "http://www.apphost.example/";


    public static boolean IS_DEBUG = false;

    /**
     * Mutable through setHOST, and every host-dependent branch in saveUserInfo, getLoginUser and
     * cleanLoginInfo reads it at call time, so changing it between saving and reading login data
     * changes which keys are written, restored or removed.
     */
    public static String HOST = HOST_HAIMENZHENGWU;
    public static String HOSTVisitElderly = "http://node8.apphost.example:8082/";
    public static String HOST_TEST = "http://203.0.113.4/"; //测试服

    public static final String P = "Y29tLmFwbGlkLmhhcHBpbmVzczI=";
    public static final String S = "OURERUI0MzREMTVBMjkwMzFENDBGM0U2M0MzQzcwOTNGNDBEMTU4MEQ4OTBGRUNEMDAzRTdCQzY0MkI3NTBCQQ==";

    public static final String testAccount = "0800000000";

    public static final int PAGE_SIZE = 20;//默认分页大小
    /**
     * Assigned in onCreate, so getInstance returns null until the framework has created the
     * Application.
     */
    private static AppContext instance;

    public static final String TAG = "AppContext";

    /**
     * Coordinates are kept as text and read "0.0" until setLo or setLa is called; being static,
     * one value is shared by the whole process.
     */
    public static String lo = "0.0";
    public static String la = "0.0";
    public static String gpsAddress = "";

    public static String getLa() {
        return la;
    }

    public static void setLa(String la) {
        AppContext.la = la;
    }

    public static String getLo() {
        return lo;
    }

    public static void setLo(String lo) {
        AppContext.lo = lo;
    }

    public static String getGpsAddress() {
        return gpsAddress;
    }

    public static void setGpsAddress(String gpsAddress) {
        AppContext.gpsAddress = gpsAddress;
    }

    /**
     * Logs the current host on every call before returning it.
     */
    public static String getHOST() {
        DalrotorLog.log_d(TAG, "LoginActivity: " + HOST);
        return HOST;
    }

    public static void setHOST(String HOST) {
        AppContext.HOST = HOST;

    }

    public static AppContext getInstance() {
        return instance;
    }


    /**
     * Keyed by the name given to addDestoryActivity, so registering a second Activity under the
     * same name replaces the first, and only the later one gets finished.
     */
    private static final Map<String, Activity> destoryMap = new HashMap<String, Activity>();

    // 添加到销毁序列
    public static void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);

    }

    // 销毁序列中的所有Activity
    public static void destoryActivity(String activityName) {
        // Calls finish on each Activity currently in the registry; the map is not cleared here.
        Set<String> keySet = destoryMap.keySet();

        for (String key : keySet) {
            destoryMap.get(key).finish();

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // attachBaseContext has already installed multidex before onCreate runs, so this call
        // repeats the install on the Application itself.
        MultiDex.install(this);

        instance = this;
        // MMKV has to be initialized before any MMKV instance is opened elsewhere, which is why it
        // runs at startup.
        MMKV.initialize(this);

        // Both SDK setups are skipped below API 21, so on older devices those SDKs are never
        // initialized.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MulticriteriaSDKManager.initAndAuthentication(this, new MulticriteriaSDKManager.AuthListener() {
                @Override
                public void onAuthStatus(AuthStatus authStatus) {

                    // The authentication result is only logged; nothing else in this class waits
                    // on it.
                    DalrotorLog.log_d(TAG, "onAuthStatus: " + authStatus.getMsg());

                }
            });

            FunSupport.getInstance().init(this);
        }

        //使用系统默认根证书
        X509TrustManager trustManager = defaultTrustManager();

        // The socket factory and OkHttp's builder are given the same trust manager, so certificate
        // checks use the platform's default trusted roots.
        SSLSocketFactoryCompat sslSocketFactory = new SSLSocketFactoryCompat(trustManager);
        HttpsUtils.getSslSocketFactory(null, null, null);

        // 30000 ms gives 30-second connect and read timeouts, and the write timeout keeps OkHttp's
        // default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .sslSocketFactory(sslSocketFactory, trustManager)
                .build();
        OkHttpUtils.initClient(okHttpClient);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Hawk must be initialized before any Hawk get or put call is made.
        Hawk.init(this).build();

    }

    /**
     * Returns the first X509TrustManager from the default TrustManagerFactory, which loads the
     * system's trusted certificates because its KeyStore argument is null. Any
     * GeneralSecurityException, or a factory with no X509 manager, becomes an
     * IllegalStateException that aborts onCreate.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Loads the full Properties set through getProperties on every call just to test one key.
     */
    public boolean containsProperty(String key) {
        Properties props = getProperties();
        return props.containsKey(key);
    }

    /**
     * 获取配置信息
     */

    public Properties getProperties() {
        return AppConfig.getAppConfig(this).get();
    }

    public void setProperties(Properties ps) {
        AppConfig.getAppConfig(this).set(ps);
    }

    public void setProperty(String key, String value) {
        AppConfig.getAppConfig(this).set(key, value);
    }


    public String getProperty(String key) {
        return AppConfig.getAppConfig(this).get(key);
    }

    public void removeProperty(String... key) {
        AppConfig.getAppConfig(this).remove(key);
    }

    /**
     * loginUid and login are set in memory first, and the keys are then handed over as one batch
     * through setProperties.
     */
    public void saveUserInfo(final LoginUser loginUser) {
        this.loginUid = loginUser.getData().getUser_id();
        this.login = true;
        // The anonymous Properties fills itself in its instance initializer, where setProperty
        // resolves to Properties.setProperty rather than this class's method, so nothing is stored
        // until setProperties receives the finished object. Properties rejects a null value with a
        // NullPointerException, so a null getter result aborts the save unless it is wrapped in
        // String.valueOf, which stores the text "null".
        setProperties(new Properties() {
            {
                setProperty("user.user_id", String.valueOf(loginUser.getData().getUser_id()));
                setProperty("user.role_id", String.valueOf(loginUser.getData().getRole_id()));
                setProperty("user.admin_name", loginUser.getData().getAdmin_name());
                setProperty("user.admin_id", loginUser.getData().getAdmin_id());
                setProperty("user.account", loginUser.getaccount());
                setProperty("user.pwd", loginUser.getpwd());
                setProperty("user.id_card", loginUser.getData().getId_card());
                setProperty("user.name", loginUser.getData().getName());
                setProperty("user.service_name", loginUser.getData().getService_name());
                setProperty("user.service_id", loginUser.getData().getService_id());
                setProperty("user.registry", loginUser.getData().getRegistry());
                setProperty("user.photo", loginUser.getData().getPhoto());
                // If getIs_face yields null, so that Properties throws, or the getter itself
                // throws, "1" is stored instead.
                try {
                    setProperty("user.is_face", loginUser.getData().getIs_face());
                }catch (Exception e){
                    DalrotorLog.log_d(TAG, e.getMessage());
                    setProperty("user.is_face", "1");
                }

                // For the two Haimen hosts role_id is written a second time without
                // String.valueOf, replacing the first value. A null role_id then throws here
                // instead of being stored as "null".
                if (HOST.equals(HOST_HAIMENZHENGWU) || HOST.equals(HOST_HAIMENCESHI)) {
                    setProperty("user.role_id", loginUser.getData().getRole_id());
                }
                setProperty("user.isRememberMe", String.valueOf(loginUser.isRememberMe()));

                // The token is kept only when HOST is exactly HOST_YUNFU; getLoginUser and
                // cleanLoginInfo apply the same check.
                if (HOST.equals(HOST_YUNFU)) {
                    setProperty("user.access_token", loginUser.getData().getAccess_token());
                }
            }
        });
    }

    /**
     * Writes a separate time-bank copy under "timebank.*" keys and leaves loginUid and login
     * untouched; only user_id is wrapped in String.valueOf, so any other null field makes
     * Properties throw.
     */
    public void saveTimeBankUserInfo(final LoginUser loginUser) {
        setProperties(new Properties() {
            {
                setProperty("timebank.user_id", String.valueOf(loginUser.getData().getUser_id()));
                setProperty("timebank.admin_name", loginUser.getData().getAdmin_name());
                setProperty("timebank.name", loginUser.getData().getName());
                setProperty("timebank.service_name", loginUser.getData().getService_name());
                setProperty("timebank.service_id", loginUser.getData().getService_id());
                setProperty("timebank.registry", loginUser.getData().getRegistry());
                setProperty("timebank.photo", loginUser.getData().getPhoto());
            }
        });
    }

    /**
     * Rebuilds the user only from stored keys, so fields this method does not read, such as
     * id_card, admin_id and is_face, stay at the beans' defaults.
     */
    public LoginUser getLoginUser() {
        LoginUser loginUser = new LoginUser();
        LoginUser.DataBean data = new LoginUser.DataBean();
        int user_id;
        DalrotorLog.log_d(TAG, "user set user_id : " + getProperty("user.user_id"));
        // Any parse failure, for example stored text "abc", leaves user_id at 0.
        try {
            user_id = Integer.parseInt(getProperty("user.user_id"));
        } catch (Exception e) {
            e.printStackTrace();
            user_id = 0;
        }
        data.setUser_id(user_id);
        data.setAdmin_name(getProperty("user.admin_name"));
        loginUser.setaccount(getProperty("user.account"));
        loginUser.setpwd(getProperty("user.pwd"));

        data.setName(getProperty("user.name"));
        data.setRegistry(getProperty("user.registry"));
        data.setPhoto(getProperty("user.photo"));
        data.setService_name(getProperty("user.service_name"));
        data.setService_id(getProperty("user.service_id"));

        // role_id is restored only for the Haimen hosts, matching the second write in
        // saveUserInfo.
        if (HOST.equals(HOST_HAIMENZHENGWU) || HOST.equals(HOST_HAIMENCESHI)) {
            data.setRole_id(getProperty("user.role_id"));
        }

        if (HOST.equals(HOST_YUNFU)) {
            data.setAccess_token(getProperty("user.access_token"));
        }


        loginUser.setData(data);
        return loginUser;
    }

    /**
     * Removes only the listed session keys, so role_id, photo, service_name, service_id and the
     * remaining timebank.* values stay stored, and getLoginUser still returns them afterwards.
     */
    public void cleanLoginInfo() {
        this.loginUid = 0;
        this.login = false;

        removeProperty("user.user_id",
                "user.admin_name",
                "user.account",
                "user.pwd",
                "user.name",
                "timebank.user_id",
                "user.isRememberMe");
        if (HOST.equals(HOST_YUNFU)) {
            removeProperty("user.access_token");
        }
        DalrotorLog.log_d(TAG, "cleanLoginInfo()");
    }

    public int getLoginUid() {
        return loginUid;
    }

    public boolean isLogin() {
        return login;
    }

    public void Logout() {

        cleanLoginInfo();
        this.login = false;
        this.loginUid = 0;
    }

    /**
     * In-memory login state that is never reloaded from the stored keys, so after a process
     * restart isLogin is false until saveUserInfo runs again.
     */
    private boolean login = false;
    private int loginUid = 0;

    /**
     * 用于全局管理文件使用 系统环境 的初始化
     */
    public void initSystem() {
        // Creates one "happiness1" folder directly under external storage with mkdir and logs the
        // result. An existing file or folder with that name takes the "exists" branch and is left
        // as is.
        File happiness1Catalog = new File(Environment.getExternalStorageDirectory() + "/happiness1");
        if (!happiness1Catalog.exists() && !happiness1Catalog.isDirectory()) {
            DalrotorLog.log_d(TAG, "happiness1 目录" + (happiness1Catalog.mkdir() ? "成功" : "失败"));
        } else {
            DalrotorLog.log_d(TAG, "happiness1 目录存在");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so multidex is in place before onCreate loads
        // classes that may sit in secondary dex files.
        super.attachBaseContext(base);
        //分包
        MultiDex.install(base);
    }

}
