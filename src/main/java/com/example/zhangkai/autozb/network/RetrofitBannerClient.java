/*
 * Holds one lazily built Retrofit keepApi service on an OkHttp client with one-second connect,
 * read and write timeouts. It also offers helpers that wrap strings and files as request bodies or
 * multipart parts. getApis builds the client on the first call and returns the same instance
 * afterwards; the helpers keep no state. The asset helper first copies a bundled JSON file into
 * app storage and then wraps that copy.
 */
package com.example.zhangkai.autozb.network;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.example.zhangkai.autozb.network.api.keepApi;
import com.example.zhangkai.autozb.utils.AppConst;
import com.example.zhangkai.autozb.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBannerClient {
    /**
     * Read only inside init, so changing it after the first getApis call has no effect on the
     * cached service.
     */
    public static String URL_BASE = AppConst.BaseUrl;

    /**
     * In seconds, applied separately to connect, read and write.
     */
    private static long TIME_OUT = 1;
    private static OkHttpClient mOkHttpClient;
    private static Retrofit mRetrofit;
    private static keepApi moApis;

    /**
     * 初始化OkhttpClient
     */
    private static void init() {

        /*
            HttpLoggingInterceptor 日志拦截器的四个级别
            NONE    没有日志输出
            BASIC    请求/响应行
            HEADERS     请求/响应行 + 头
            BODY    请求/响应行 + 头 + 体
         */
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        // Each log line goes to LogUtils at error level; with Level.BODY that includes full
        // request and response bodies.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.e("OkHttp", message);
            }
        });
        interceptor.setLevel(level);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //连接超时时间
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        //读取数据超时时间
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        //写入数据超时时间
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        //自定义拦截器
        builder.addInterceptor(new BaseInterceptor());
        //拦截器日志
        builder.addInterceptor(interceptor);
        // Application interceptors run in the order they were added, so the logger sees each
        // request as BaseInterceptor passes it on and each response before BaseInterceptor gets it
        // back.
        mOkHttpClient = builder.build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(URL_BASE)
                // 关联okhttp
                .client(mOkHttpClient)
                //添加支持gson解析
                .addConverterFactory(GsonConverterFactory.create())
                .build();

    }

    /**
     * 获取Apis实例，调用具体接口
     */
    public static keepApi getApis() {
        if (moApis == null) {
            init();
            moApis = mRetrofit.create(keepApi.class);
        }
        return moApis;
    }

    /**
     * 可以使用此方法传用 Body
     */
    public static RequestBody getRequestBody(String params) {
        // The string is encoded as UTF-8 and only labelled multipart/form-data; no parts or
        // boundary are built.
        return RequestBody.create(MediaType.parse("multipart/form-data"), params);
    }

    public static MultipartBody.Part getMultipartBodyPart(String key, String filePath) {
        return getMultipartBodyPart(key, filePath, null);
    }

    public static MultipartBody.Part getMultipartBodyPart(String key, String filePath, final QmCallback callback) {
        MultipartBody.Part body = null;
        // A null or empty path returns null rather than a part.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                // A missing file is only logged and the part is still built; the file is read only
                // when the request body is written, so the failure appears then.
                LogUtils.e("OkHttp getMultipartBodyPart:" + file.length() + "," + filePath);
            } else {
                LogUtils.e("OkHttp getMultipartBodyPart: not exist file:" + filePath);
            }

            // 创建RequestBody 封装file
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // 创建MultipartBody.Part,用于添加到请求的body中
            body = MultipartBody.Part.createFormData(key, file.getName(), requestBody);
        }
        return body;
    }

    public static List<MultipartBody.Part> getMultipartBodyPartList(String key, List<String> filePaths) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        MultipartBody.Part body = null;
        // filePaths must not be null. Each path adds exactly one entry, so a null or empty path
        // adds a null element.
        if (filePaths.size() > 0) {
            for (String filePath : filePaths) {
                body = null;
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    // 创建RequestBody 封装file
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    // 创建MultipartBody.Part,用于添加到请求的body中
                    body = MultipartBody.Part.createFormData(key, file.getName(), requestBody);
                }
                partList.add(body);
            }
        } else {
            // 创建空内容的RequestBody
            RequestBody requestBody =  RequestBody.create(MediaType.parse("application/octet-stream"), "");
            // 创建MultipartBody.Part,用于添加到请求的body中
            body = MultipartBody.Part.createFormData("", null, requestBody);
            partList.add(body);
        }

        return partList;
    }

    /**
     * Copies the asset CarBrand.json into the app's files directory if no copy exists there yet,
     * then returns a one-element list holding that copy as a part under key. An existing copy is
     * reused as it is. Any IOException, such as a missing asset, is printed, and the method then
     * returns an empty list.
     */
    public static List<MultipartBody.Part> getMultipartNoBodyPartList(String key, Context context) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        MultipartBody.Part body = null;
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        FileOutputStream fos = null;

        try {//这里读取assets目录下的文件，并转成input流形式
            String[] files = assetManager.list("");
            for (String fileName : files) {
                LogUtils.d("sdfsdfsd", fileName);
            }
            is = assetManager.open("CarBrand.json");
            //指定本地文件路径
            File curFile=new File(context.getFilesDir(), "CarBrand.json");
            //创建文件夹
            if (!curFile.exists()) {
                curFile.getParentFile().mkdirs();
               //将文件内容写入本地
                fos=new FileOutputStream(curFile);
                byte[] bs=new byte[1024];
                int len = 0;
                //解析输入流，并写入指定文件
                while((len=is.read(bs))!=-1)
                {
                    // read returns -1 at the end of the stream; only the len bytes filled on each
                    // pass are written, so the last short chunk carries no stale buffer bytes.
                    fos.write(bs, 0, len);
                }
                fos.flush();
                is.close();
                fos.close();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), curFile);
            body = MultipartBody.Part.createFormData(key, curFile.getName(), requestBody);
            partList.add(body);
        }catch (IOException e){
            e.printStackTrace();
        } finally {
            // Both streams are closed again here in case the copy threw; closing an already closed
            // stream has no effect.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return partList;
    }

    public static MultipartBody.Part getMultipartBodyPartStr(String key, String value) {
        MultipartBody.Part body = null;
        // Builds a plain text form field with no filename.
        body = MultipartBody.Part.createFormData(key, value);
        return body;
    }
}
