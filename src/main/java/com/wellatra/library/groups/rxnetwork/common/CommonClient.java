package com.wellatra.library.groups.rxnetwork.common;

import android.net.Uri;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.LifecycleOwner;

import com.wellatra.library.groups.common.ApplicationWrapper;
import com.wellatra.library.groups.rxnetwork.NetworkClient;
import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;
import com.wellatra.library.groups.rxnetwork.download.DownloadCancelException;
import com.wellatra.library.groups.rxnetwork.download.DownloadDispose;
import com.wellatra.library.groups.rxnetwork.download.DownloadListener;
import com.wellatra.library.groups.rxnetwork.download.DownloadResponseBody;
import com.wellatra.library.groups.rxnetwork.pojo.BaseResponse;
import com.wellatra.library.groups.rxnetwork.upload.IUploadListener;
import com.wellatra.library.groups.rxnetwork.upload.UploadDispose;
import com.wellatra.library.groups.rxnetwork.upload.UploadDocumentFileRequestBody;
import com.wellatra.library.groups.rxnetwork.upload.UploadRequestBody;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Holds a single NetworkClient and the CommonApi created from it. Both fields are set once, in the
 * three-argument constructor, and every request method uses them.
 */
public class CommonClient {
    /**
     * Read for its base URL in appendUrl and for its debug flag, which is passed to the progress
     * upload bodies.
     */
    private NetworkClient networkClient;
    private CommonApi commonApi;
    /**
     * Builds a default NetworkClient with no LifecycleOwner and debug turned off.
     */
    public CommonClient() {
        this(null,null);
    }
    public CommonClient(NetworkClient networkClient,LifecycleOwner lifecycleOwner) {
        this(networkClient,lifecycleOwner,false);

    }
    public CommonClient(NetworkClient networkClient,LifecycleOwner lifecycleOwner,boolean isDebug) {
        if(networkClient==null){
            networkClient=new NetworkClient.Builder().baseUrl("https://test").handleSSLHandShake(true).debug(isDebug).build();
        }
        this.networkClient=networkClient;
        commonApi=networkClient.create(CommonApi.class,lifecycleOwner);
    }

    private String appendUrl(String url){
        String realUrl=url;
        if(url!=null && url.startsWith("/")){
            realUrl=networkClient.getBaseUrl()+url;
        }
        return realUrl;
    }
    /**
     * 提交http，返回固定的提交形式
     * @param url
     * @param header
     * @param params
     * @return
     */
    public Flowable<BaseResponse<Object>> post(String url, Map<String, String> header, Object params) {
        // The caller subscribes to the returned Flowable, and the response is parsed as a
        // BaseResponse whose data is an untyped Object; params is an Object here, unlike the Map
        // taken by the GET and HEAD methods.
        String realUrl=appendUrl(url);
        return commonApi.post(realUrl,header,params);
    }
    /**
     * 提交http
     * @param url
     * @param header
     * @param params
     * @return
     */
    public Flowable<WResult<String>> postString(String url, Map<String, String> header, Object params) {
        String realUrl=appendUrl(url);
        return commonApi.postString(realUrl,header,params);
    }
    /**
     * 同步提交http
     * @param url
     * @param header
     * @param params
     * @return
     */
    public Flowable<WResult<String>> postStringSync(String url, Map<String, String> header, Object params) {
        // Differs from postString only in the CommonApi method it calls; the sync behaviour itself
        // comes from CommonApi.
        String realUrl=appendUrl(url);
        return commonApi.postStringSync(realUrl,header,params);
    }
    /**
     * 提交http,noretry
     * @param url
     * @param header
     * @param params
     * @return
     */
    public Flowable<WResult<String>> postStringNoRetry(String url, Map<String, String> header, Object params) {
        String realUrl=appendUrl(url);
        return commonApi.postStringNoRetry(realUrl,header,params);
    }
    /**
     * 同步提交http,noretry
     * @param url
     * @param header
     * @param params
     * @return
     */
    public Flowable<WResult<String>> postStringNoRetrySync(String url, Map<String, String> header, Object params) {
        String realUrl=appendUrl(url);
        return commonApi.postStringNoRetrySync(realUrl,header,params);
    }

    /**
     * 提交http,noretry head形式
     * @param url
     * @param header
     * @param params
     * @return
     */
    public Flowable<WResult<Void>> headStringNoRetry(String url, Map<String, String> header, Map<String, String> params) {
        // The HEAD result type is WResult<Void>, so callers get only status information and no
        // body.
        String realUrl=appendUrl(url);
        return commonApi.headNoRetry(realUrl,header,params);
    }
    /**
     * 同步提交http,noretry head形式
     * @param url
     * @param header
     * @param params
     * @return
     */
    public Flowable<WResult<Void>> headStringNoRetrySync(String url, Map<String, String> header, Map<String, String> params) {
        String realUrl=appendUrl(url);
        // Same as headStringNoRetry apart from the CommonApi method it calls.
        return commonApi.headNoRetrySync(realUrl,header,params);
    }

    /**
     * get请求,固定返回BaseResponse 其中的data为Object形式
     * @param url
     * @param header
     * @param params
     * @return
     */
    public Flowable<BaseResponse<Object>> get(String url, Map<String, String> header, Map<String, String> params) {
        String realUrl=appendUrl(url);
        return commonApi.get(realUrl,header,params);
    }
    /**
     * get请求,返回String形式
     * @param url
     * @param header
     * @param params
     * @return
     */
    public Flowable<WResult<String>> getString(String url, Map<String, String> header, Map<String, String> params) {
        String realUrl=appendUrl(url);
        return commonApi.getString(realUrl,header,params);
    }

    /**
     * 获取上传文件,默认先获取表单数据，后获取文件信息
     * @param fileParams
     * @param formParams
     * @param mediaTypeStr
     * @return
     */
    private RequestBody getUploadRequestBody(IdentityHashMap<String, String> fileParams, Map<String, String> formParams,String mediaTypeStr){
        // Because fileParams is an IdentityHashMap, keys are compared by reference, so two
        // distinct String objects with the same text can add several files under one field name.
        // Entries with empty values and files that do not exist are skipped without error. If no
        // part at all is added, OkHttp's MultipartBody.Builder.build() throws
        // IllegalStateException, and the calling methods turn that into Flowable.error.
        MultipartBody.Builder builder=new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (formParams!=null){
            Iterator iterator = formParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                builder.addFormDataPart((String) entry.getKey(), (String) entry.getValue());
            }
        }
        Iterator iterator = fileParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String fileStr= (String) entry.getValue();
            if (TextUtils.isEmpty(fileStr)) continue;
            if(fileStr.startsWith("content://")){//android.content.ContentResolver.SCHEME_CONTENT
                // Content URIs are resolved against the application context from
                // ApplicationWrapper, and the part's filename is the DocumentFile's display name.
                DocumentFile documentFile= DocumentFile.fromSingleUri(ApplicationWrapper.getAInstance().getApplication(), Uri.parse(fileStr));
                if (documentFile !=null && documentFile.exists()){
                    builder.addFormDataPart((String) entry.getKey(),documentFile.getName(),new UploadDocumentFileRequestBody(documentFile,mediaTypeStr));
                }
            }else{//android.content.ContentResolver.SCHEME_FILE
                fileStr=fileStr.startsWith("file://")?fileStr.replaceFirst("file://",""):fileStr;
                File file=new File(fileStr);
                if (file.exists()){
                    // The part's content type is whatever MediaType.parse makes of mediaTypeStr;
                    // the file is read when OkHttp writes the body.
                    builder.addFormDataPart((String) entry.getKey(),file.getName(),RequestBody.create(MediaType.parse(mediaTypeStr),file));
                }
            }
        }
        return builder.build();
    }
    //获取上传请求体
    private RequestBody getUploadRequestBodyProgress(IdentityHashMap<String, String> fileParams, Map<String, String> formParams, String mediaTypeStr, IUploadListener uploadListener, long minInterval, Scheduler observeOnScheduler){
        // Builds the body in the same order and with the same skipping rules as
        // getUploadRequestBody. Content URIs always get an UploadDocumentFileRequestBody carrying
        // the listener, scheduler and interval, even when uploadListener is null, while plain
        // files get a progress body only when a listener is present.
        MultipartBody.Builder builder=new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (formParams!=null){
            Iterator iterator = formParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                builder.addFormDataPart((String) entry.getKey(), (String) entry.getValue());
            }
        }

        Iterator iterator = fileParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String fileStr= (String) entry.getValue();
            if (TextUtils.isEmpty(fileStr)) continue;
            if(fileStr.startsWith("content://")){//android.content.ContentResolver.SCHEME_CONTENT
                DocumentFile documentFile= DocumentFile.fromSingleUri(ApplicationWrapper.getAInstance().getApplication(), Uri.parse(fileStr));
                if (documentFile !=null &&  documentFile.exists()){
                    builder.addFormDataPart((String) entry.getKey(),documentFile.getName(),new UploadDocumentFileRequestBody(documentFile,mediaTypeStr,
                            observeOnScheduler,uploadListener,minInterval,networkClient.isDebug()));
                }
            }else{//android.content.ContentResolver.SCHEME_FILE
                fileStr=fileStr.startsWith("file://")?fileStr.replaceFirst("file://",""):fileStr;
                File file=new File(fileStr);
                if (file.exists()){
                    // Without a listener there is nothing to report progress to, so a plain OkHttp
                    // file body is used instead of UploadRequestBody.
                    RequestBody requestBody=uploadListener!=null?new UploadRequestBody(file,mediaTypeStr,observeOnScheduler,uploadListener,minInterval,networkClient.isDebug())
                            : RequestBody.create(MediaType.parse(mediaTypeStr),file);
                    builder.addFormDataPart((String) entry.getKey(),file.getName(),requestBody);
                }
            }
        }
        return builder.build();
    }


    /**
     * 提交http,返回string形式
     * @param url
     * @param header
     * @param fileParams
     * @param formParams
     * @param mediaTypeStr
     * @return
     */
    public Flowable<WResult<String>> uploadString(String url, Map<String, String> header, IdentityHashMap<String, String> fileParams, Map<String, String> formParams, String mediaTypeStr) {
        // A null or empty fileParams yields an error Flowable right away, and no request is sent.
        // Exceptions thrown while building the body are printed and returned as Flowable.error
        // instead of being thrown to the caller.
        String realUrl=appendUrl(url);
        RequestBody requestBody=null;
        if (fileParams!=null && fileParams.size()>0){
            try {
                requestBody=getUploadRequestBody(fileParams,formParams,mediaTypeStr);
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(e);
            }
        }else{
            return Flowable.error(new RuntimeException("没有要上传的文件"));
        }
        return commonApi.uploadString(realUrl,header,requestBody);
    }
    /**
     * 上传图片
     * @param url
     * @param header
     * @param fileParams
     * @param formParams
     * @return
     */
    public Flowable<BaseResponse<List<String>>> uploadImg(String url, Map<String, String> header, IdentityHashMap<String, String> fileParams, Map<String, String> formParams) {
        String realUrl=appendUrl(url);
        RequestBody requestBody=null;
        if (fileParams!=null && fileParams.size()>0){
            try {
                requestBody=getUploadRequestBody(fileParams,formParams,"image/*");
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(e);
            }
        }else{
            return Flowable.error(new RuntimeException("没有要上传的图片"));
        }
        return commonApi.upload(realUrl,header,requestBody);
    }

    /**
     * 上传图片
     * @param url
     * @param header
     * @param fileParams
     * @param formParams
     * @return
     */
    public Flowable<WResult<String>> uploadImgString(String url, Map<String, String> header, IdentityHashMap<String, String> fileParams, Map<String, String> formParams) {
        String realUrl=appendUrl(url);
        RequestBody requestBody=null;
        if (fileParams!=null && fileParams.size()>0){
            try {
                requestBody=getUploadRequestBody(fileParams,formParams,"image/*");
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.error(e);
            }
        }else{
            return Flowable.error(new RuntimeException("没有要上传的图片"));
        }
        return commonApi.uploadString(realUrl,header,requestBody);
    }


    /**
     * 提交http upload进度
     * @param url
     * @param header
     * @param fileParams
     * @param formParams
     * @param mediaTypeStr
     * @param uploadListener
     * @param observeOnScheduler 回调 可为空
     * @param minInterval 最小刷新回调间隔
     * @return
     */
    public UploadDispose upload(String url, Map<String, String> header, IdentityHashMap<String, String> fileParams, Map<String, String> formParams, String mediaTypeStr, final IUploadListener uploadListener, long minInterval, Scheduler observeOnScheduler) {
        // Subscribes at once, so the upload starts on this call. The success and error callbacks
        // run on observeOnScheduler, or on the Android main thread when it is null. The returned
        // UploadDispose bundles the subscription with the listener.
        Disposable  disposable=this.uploadFlowable(url,header,fileParams,formParams,mediaTypeStr,uploadListener,minInterval,observeOnScheduler)
                .observeOn(observeOnScheduler==null?AndroidSchedulers.mainThread():observeOnScheduler)
                .subscribe(new Consumer<WResult<String>>() {
                               @Override
                               public void accept(WResult<String> response) throws Exception {
                                   if (uploadListener!=null){
                                       uploadListener.onEndUpload(response);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (uploadListener!=null){
                                    uploadListener.onError(throwable);
                                }
                                // The stack trace is printed even when a listener has already
                                // received the error.
                                throwable.printStackTrace();
                            }
                        });
        return new UploadDispose(disposable,uploadListener);
    }

    /**
     * 获取上传文件
     * @param url
     * @param header
     * @param fileParams
     * @param formParams
     * @param mediaTypeStr
     * @param uploadListener
     * @param minInterval
     * @param observeOnScheduler 回调 可为空
     * @return
     */
    public Flowable<WResult<String>> uploadFlowable(String url, Map<String, String> header, IdentityHashMap<String, String> fileParams, Map<String, String> formParams, String mediaTypeStr, IUploadListener uploadListener, long minInterval, Scheduler observeOnScheduler) {
        // onStartUpload runs synchronously on the calling thread before the body is built, so a
        // call with no files still gets a start callback followed by the error.
        if (uploadListener!=null){
            uploadListener.onStartUpload();
        }
        // Resolved here so the progress bodies built below never receive a null scheduler.
        observeOnScheduler=observeOnScheduler==null?AndroidSchedulers.mainThread():observeOnScheduler;
        String realUrl=appendUrl(url);
        RequestBody requestBody=null;
        if (fileParams!=null && fileParams.size()>0){
            try {
                requestBody=getUploadRequestBodyProgress(fileParams,formParams,mediaTypeStr,uploadListener,minInterval,observeOnScheduler);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return Flowable.error(throwable);
            }
        }else{
            return Flowable.error(new RuntimeException("没有要上传的图片"));
        }
        // Uses the no-retry upload endpoint, probably so that a body carrying a progress listener
        // is not sent a second time.
        return commonApi.uploadStringNoRetry(realUrl,header,requestBody);
    }


    /**
     * Unlike the other methods, this one skips appendUrl, so a path that begins with "/" is passed
     * to CommonApi without the base URL.
     */
    public Flowable<ResponseBody> downloadSync(String url,Map<String, String> header) {
        return commonApi.downloadSync(url,header);
    }

    /**
     * 文件下载
     *
     * @param downloadListener 下载监听
     * @param observeOnScheduler 下载监听回调线程（可为空） null默认mainThread
     * @return
     */
    public DownloadDispose download(final String url, final String filePath, final String filename, final DownloadListener downloadListener, final Scheduler observeOnScheduler) {
        // Returns at once with a DownloadDispose, and the download runs in the background.
        // Listener callbacks other than onStartDownload are delivered on observeOnScheduler, or on
        // the main thread when it is null.
        final String realUrl=appendUrl(url);
        final Scheduler finalObserveOnScheduler=observeOnScheduler==null ? AndroidSchedulers.mainThread():observeOnScheduler;
        if (downloadListener!=null){
            // Fires on the calling thread before the request is made.
            downloadListener.onStartDownload();
        }
        Flowable<ResponseBody> download = commonApi.download(realUrl);
        // Created before the chain so the writeFile step below can poll it; disposing it is how a
        // caller cancels a download in progress.
        final DownloadDispose downloadDispose = new DownloadDispose();
        // The response is wrapped on the io scheduler, written to disk on the computation
        // scheduler, and handed to the listener on finalObserveOnScheduler.
        download.observeOn(Schedulers.io())
                .map(new Function<ResponseBody, DownloadResponseBody>() {
                    @Override
                    public DownloadResponseBody apply(ResponseBody responseBody)
                            throws Exception {
                        // Wraps the body so that reading its stream reports progress to
                        // downloadListener on the listener's scheduler.
                        return new DownloadResponseBody(responseBody, downloadListener,finalObserveOnScheduler);
                    }
                })
                .observeOn(Schedulers.computation())
                .map(new Function<DownloadResponseBody, File>() {
                    @Override
                    public File apply(DownloadResponseBody downloadResponseBody)
                            throws Exception {
                        // Reads through the wrapped stream, so progress is reported while the file
                        // is being written.
                        return writeFile(downloadDispose,downloadResponseBody.byteStream(), filePath, filename);
                    }
                })
                .observeOn(finalObserveOnScheduler)
                .subscribe(
                        new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {
                                if (downloadListener!=null){
                                    downloadListener.onEndDownload(file);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable throwable) throws Exception {
                                //删除未完成的下载文件
                                File downloadFile=new File(new File(filePath),filename);
                                // Removes whatever file exists at filePath/filename, which also
                                // covers a partial file left by an I/O failure. If the file does
                                // not exist, the rename and delete fail quietly.
                                renameDele(downloadFile);
                                if (downloadListener!=null){
                                    // A DownloadCancelException thrown by writeFile on cancel is
                                    // reported as onCancelDownload; every other failure goes to
                                    // onError.
                                    if (throwable instanceof DownloadCancelException){
                                        downloadListener.onCancelDownload();
                                    }else{
                                        downloadListener.onError(throwable);
                                    }
                                }
                            }
                        });
        return downloadDispose;
    }

    /**
     * Creates the target directory when it is missing and removes any existing file first, so the
     * output always starts empty. The stream is copied in 1024-byte chunks, and the cancel flag is
     * checked after each read, before that chunk is written. On cancel, the partial file is
     * removed and DownloadCancelException is thrown; otherwise the written file is returned.
     */
    private File writeFile(DownloadDispose downloadDispose, InputStream inputStream, String path, String fileName) throws Exception {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (file.exists()){
            renameDele(file);
        }
        // Both streams are closed however the loop ends: at the stream's end, on a cancel, or
        // when reading or writing throws.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) != -1) {
                if (downloadDispose!=null && downloadDispose.isDisposed()){//取消下载，删除文件
                    renameDele(file);
                    // This exception reaches the error consumer in download, which reports it as
                    // onCancelDownload rather than as an error.
                    throw new DownloadCancelException("下载取消");
                }
                fos.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
            fos.close();
        }
        return file;
    }

    //修改下载文件名称,并删除
    private void renameDele(File file){
        // Renames the file by appending the current time in milliseconds, so "a.apk" becomes
        // something like "a.apk123456", then deletes the renamed file. The return values of
        // renameTo and delete are ignored, so failures are silent.
        File renameFile=new File(file.getAbsolutePath()+System.currentTimeMillis());
        file.renameTo(renameFile);
        renameFile.delete();
    }





}
