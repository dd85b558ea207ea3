/*
 * Drives the company QR code screen. onCreate reads the company pid from the route parameters and
 * hands it to the view model. Two actions work on the rendered QR area. Saving first asks for
 * write-storage permission, then on an io thread snapshots the qrCodeRelay view to a bitmap,
 * writes it to the cache image directory and copies it into the photo library, with a toast on the
 * main thread. Sharing checks that the WeChat platform exists and is installed, runs the same
 * snapshot-to-cache step, and passes the file path to the platform's share call. Both paths show a
 * progress indicator first and hide it in doFinally.
 */
package com.wellatra.xcrm.modules.enterprise.presenter;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.wellatra.library.groups.common.CommonAppGlobal;
import com.wellatra.library.groups.image.ImageUtil;
import com.wellatra.library.groups.permission2.APermission;
import com.wellatra.library.groups.permission2.ICheckRequestPermissionsListener;
import com.wellatra.library.groups.share.ShareSDK;
import com.wellatra.library.groups.share.platform.Platform;
import com.wellatra.library.groups.share.platform.wechat.Wechat;
import com.wellatra.library.groups.share.pojo.ShareParam;
import com.wellatra.library.groups.uis.toast.ToastUtil;
import com.wellatra.xcrm.common.route.RouteParamUtil;
import com.wellatra.xcrm.common.util.ViewUtil;
import com.wellatra.xcrm.model.CorpInfo;
import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;
import com.wellatra.xcrm.modules.enterprise.databinding.ActivityCorpQrcodeBinding;
import com.wellatra.xcrm.modules.enterprise.viewmodel.CorpQRCodeViewModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class CorpQRCodePresenter extends BasePresenter<ActivityCorpQrcodeBinding> {

    private CorpQRCodeViewModel corpQRCodeViewModel;
    /**
     * Stays null unless the route carries a pid above zero; the view model receives it as is, null
     * included.
     */
    private Long pid;

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        super.onCreate(lifecycleOwner);
        // Casts the context to AppCompatActivity and parses its launch intent into a CorpInfo,
        // which may be null, so both the object and its pid are checked before use.
        CorpInfo routeCorpInfo = RouteParamUtil.parseRouteParam(((AppCompatActivity)getContext()).getIntent(), CorpInfo.class);
        if(null != routeCorpInfo){
            if(routeCorpInfo.getPid() != null && routeCorpInfo.getPid() > 0L){
                pid = routeCorpInfo.getPid();
            }
        }

        corpQRCodeViewModel = getViewModel(CorpQRCodeViewModel.class);
        corpQRCodeViewModel.onCreate(pid);
    }

    /**
     * Saving is gated on WRITE_EXTERNAL_STORAGE, and only the granted callback goes on to the
     * snapshot and save.
     */
    public void saveAlbumnClick(View view){
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        APermission.getInstance()
                .checkAndRequestPermissions(permissions, new ICheckRequestPermissionsListener() {
                    @Override
                    public void onPermissionGranted(String[] permissionsGranted) {
                        doSaveAlbumn();
                    }

                    @Override
                    public void onPermissionDenied(String[] permissionsDenied) {
                    }

                    @Override
                    public void onPermissionShouldRationale(String[] permissionsShouldRationale) {
                    }
                })
        ;
    }

    private void doSaveAlbumn(){
        corpQRCodeViewModel.onShowProgress();
        // The empty string only seeds the stream so the map step runs once on the io scheduler;
        // its value is ignored.
        Flowable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        Bitmap bitmap = ViewUtil.convertViewToBitmap(databinding.qrCodeRelay);
                        // Quality 100 is passed to the compress-and-save step, which returns the
                        // path of the cached file.
                        String qrCodeImgPath = ImageUtil.compressBlurryImageAndSave(bitmap, 100, CommonAppGlobal.CACHE_IMG);
                        // The first slash is removed before the file prefix is prepended, so a
                        // path like /cache/a.jpg becomes the prefix followed by cache/a.jpg.
                        return ImageUtil.saveImageToPhotoLibraryPath(CommonAppGlobal.FILE_PROTOCOL_PREFIX+qrCodeImgPath.replaceFirst("/",""));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        corpQRCodeViewModel.onHideProgress();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                       corpQRCodeViewModel.toast("保存成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception from the snapshot, compress or library copy step arrives
                        // here and shows the failure toast.
                        corpQRCodeViewModel.toast("保存失败");
                    }
                });
    }

    /**
     * Returns silently if the share SDK yields no WeChat platform, and shows an install prompt if
     * the WeChat app is missing; only after both checks is the image built and shared.
     */
    public void wechatShareClick(View view){
        Platform platform = ShareSDK.getInstance().createPlatform(Wechat.class.getSimpleName());
        if(platform == null){
            return;
        }
        if(!platform.isAppInstalled()){
            ToastUtil.showCenter("请先安装微信");
            return;
        }

        doShare(Wechat.class.getSimpleName());
    }

    /**
     * Takes the platform by name and looks it up again on the main thread once the image file is
     * ready.
     */
    private void doShare(final String platform){
        corpQRCodeViewModel.onShowProgress();
        Flowable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        Bitmap bitmap = ViewUtil.convertViewToBitmap(databinding.qrCodeRelay);
                        String qrCodeImgPath = ImageUtil.compressBlurryImageAndSave(bitmap, 100, CommonAppGlobal.CACHE_IMG);
                        // Uses the same path rule as the album save, with the first slash dropped
                        // and the file prefix prepended, but without copying to the photo library.
                        return CommonAppGlobal.FILE_PROTOCOL_PREFIX+qrCodeImgPath.replaceFirst("/","");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        corpQRCodeViewModel.onHideProgress();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String imgPath) throws Exception {
                        ShareParam shareParam = new ShareParam();
                        shareParam.setImgUrl(imgPath);
                        // The ShareParam carries only the image URL, and null is passed as the
                        // second argument of doShare.
                        ShareSDK.getInstance().createPlatform(platform).doShare(shareParam,null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
