package com.example.zhangkai.autozb;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.OnTraceListener;
import com.example.zhangkai.autozb.db.ReadOrmLiteHelper;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.SpUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's Application: the login token and the default car, kept across starts.
 * The system property "autozb.baseUrl", where it is set, points the app at another server.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static String token;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String baseUrl = System.getProperty("autozb.baseUrl");
        if (baseUrl != null) {
            AppConst.BaseUrl = baseUrl;
        }
        token = SpUtils.getToken(this);
        // the folder of the app's own database (ReadOrmLiteHelper), which MainActivity creates
        new File(ReadOrmLiteHelper.DATABASE_PATH).getParentFile().mkdirs();
        initTrace();
    }

    /**
     * The token of the logged-in user, or null.
     */
    public static String getToken() {
        if (token == null) {
            token = SpUtils.getToken(instance);
        }
        return token;
    }

    /**
     * Reads the token again from storage, after a logout or a new login stored it.
     */
    public static void setToken() {
        token = SpUtils.getToken(instance);
    }

    private static SharedPreferences car() {
        return instance.getSharedPreferences("DefaultCar", Context.MODE_PRIVATE);
    }

    public static String getDefaultCarID() {
        return car().getString("carID", null);
    }

    public static void setDefaultCarID(String carID) {
        car().edit().putString("carID", carID).commit();
    }

    public static String getDefaultCarLogo() {
        return car().getString("carLogo", null);
    }

    public static void setDefaultCarLogo(String carLogo) {
        car().edit().putString("carLogo", carLogo).commit();
    }

    public static String getDefaultCarName() {
        return car().getString("carName", null);
    }

    public static void setDefaultCarName(String carName) {
        car().edit().putString("carName", carName).commit();
    }

    public static String getDefaultCarIDCard() {
        return car().getString("idCard", null);
    }

    public static void setDefaultCarIDCard(String idCard) {
        car().edit().putString("idCard", idCard).commit();
    }

    public static int getCarModifyFlag() {
        return car().getInt("modifyFlag", 0);
    }

    public static void setCarModifyFlag(int modifyFlag) {
        car().edit().putInt("modifyFlag", modifyFlag).commit();
    }

    // ---- Baidu trace (鹰眼): the driving track gathered while the map screen idles or navigates ----

    /**
     * The trace service id (轨迹服务 ID); fill in your own before use.
     */
    private static final long TRACE_SERVICE_ID = 0L;

    /**
     * The trace client: starts and stops the trace and the gathering, queries track and mileage,
     * deletes entities.
     */
    public LBSTraceClient mClient;

    /**
     * The trace; its entity name follows entityName, which the screens set to the server's id.
     */
    public Trace mTrace;

    /**
     * The trace entity name; replaced by the server's id when map idling or navigation starts.
     */
    public String entityName = "autozb";

    /**
     * Source of request tags.
     */
    private final AtomicInteger mSequenceGenerator = new AtomicInteger();

    /**
     * Whether points are being gathered, as the trace listener last heard.
     */
    private boolean isGatherStarted;

    /**
     * Listener of every trace start and stop: once the trace has started it starts gathering,
     * and it keeps isGatherStarted in step.
     */
    public static OnTraceListener traceListener = new OnTraceListener() {
        @Override
        public void onStartTraceCallback(int status, String message) {
            if (status == 0) {
                instance.mClient.startGather(this);
            }
        }

        @Override
        public void onStopTraceCallback(int status, String message) {
            instance.isGatherStarted = false;
        }

        @Override
        public void onStartGatherCallback(int status, String message) {
            instance.isGatherStarted = status == 0;
        }

        @Override
        public void onStopGatherCallback(int status, String message) {
            instance.isGatherStarted = false;
        }
    };

    private void initTrace() {
        mClient = new LBSTraceClient(getApplicationContext());
        mTrace = new Trace(TRACE_SERVICE_ID, entityName);
    }

    /**
     * Gives a trace request its tag and the service id.
     */
    public void initRequest(BaseRequest request) {
        request.setTag(getTag());
        request.setServiceId(TRACE_SERVICE_ID);
    }

    /**
     * The next request tag.
     */
    public int getTag() {
        return mSequenceGenerator.incrementAndGet();
    }

    /**
     * Asks where the device is now: while gathering, the entity's latest track point (answered to
     * trackListener.onLatestPointCallback); otherwise a real-time fix (answered to
     * entityListener.onReceiveLocation).
     */
    public void getCurrentLocation(OnEntityListener entityListener, OnTrackListener trackListener) {
        if (isGatherStarted) {
            LatestPointRequest request = new LatestPointRequest();
            initRequest(request);
            request.setEntityName(entityName);
            mClient.queryLatestPoint(request, trackListener);
        } else {
            LocRequest request = new LocRequest();
            initRequest(request);
            mClient.queryRealTimeLoc(request, entityListener);
        }
    }
}
