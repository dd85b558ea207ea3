/*
 * A full-screen pager of image URLs, started through static helpers that pack the URL list, start
 * index and screen orientation into Intent extras. onCreate sets the layout, hides the action bar
 * and makes the status bar transparent with light mode, then initUI reads the extras, fills a
 * PhotoPagerAdapter and keeps an "n/total" counter in step with the selected page. The back
 * button, or a tap on an image reported through the ViewTapClick callback, closes the activity.
 */
package com.wellatra.library.groups.uis.photo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wellatra.library.groups.common.util.StatusBarUtil;
import com.wellatra.library.groups.uis.R;
import com.wellatra.library.groups.uis.photo.adapter.PhotoPagerAdapter;
import com.wellatra.library.groups.uis.photoview.HackyViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * describe:支持竖屏 横屏的图片展示界面
 */
public class ShowPhotoActivity extends AppCompatActivity implements PhotoPagerAdapter.ViewTapClick {

    /**
     * Extra keys shared by the start helpers and initViewAndData; a key renamed on one side alone
     * leaves that extra unread.
     */
    private static final String EXTRA_POSITION_KEY = "position";
    private static final String EXTRA_IMG_URL_LIST_KEY = "imgUrlList";
    private static final String EXTRA_REQUESTED_ORIENTATION_KEY = "requestedOrientation";
    protected LinearLayout rootLayout;
    protected RelativeLayout headerLayout;
    protected Button backBtn;
    protected TextView titleTxtView;
    protected TextView imgIndexTxtView;
    protected HackyViewPager hackyViewPager;
    protected List<String> imgUrlList;
    protected int position;

    protected PhotoPagerAdapter photoPagerAdapter;

    /**
     * 直接进入查看单张图片
     *
     * @param mActivity
     * @param showPhotoUrl 要显示的图片地址
     */
    public static void startActivity(Context mActivity, String showPhotoUrl) {
        // Shows a single URL at index 0 in portrait.
        List<String> showItemUrls = Arrays.asList(showPhotoUrl);
        startActivity(mActivity, showItemUrls, 0, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void startActivity(Context mActivity, String showPhotoUrl, int requestedOrientation) {
        List<String> showItemUrls = Arrays.asList(showPhotoUrl);
        startActivity(mActivity, showItemUrls, 0, requestedOrientation);
    }

    /**
     * The list is cast to Serializable, so a caller's List type that does not implement it fails
     * here with a ClassCastException.
     */
    public static void startActivity(Context mActivity, List<String> showItemUrls, int currentPosition, int requestedOrientation) {
        mActivity.startActivity(new Intent(mActivity, ShowPhotoActivity.class)
                .putExtra(EXTRA_REQUESTED_ORIENTATION_KEY, requestedOrientation)
                .putExtra(EXTRA_IMG_URL_LIST_KEY, (Serializable) showItemUrls)
                .putExtra(EXTRA_POSITION_KEY, currentPosition));
    }

    /**
     * Chosen at compile time when the caller's static type is ArrayList, which is already
     * Serializable and needs no cast.
     */
    public static void startActivity(Context mActivity, ArrayList<String> showItemUrls, int currentPosition, int requestedOrientation) {
        mActivity.startActivity(new Intent(mActivity, ShowPhotoActivity.class)
                .putExtra(EXTRA_REQUESTED_ORIENTATION_KEY, requestedOrientation)
                .putExtra(EXTRA_IMG_URL_LIST_KEY, showItemUrls)
                .putExtra(EXTRA_POSITION_KEY, currentPosition));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uis_activity_show_photo);
        // The action bar exists only if the theme provides one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setLightMode(this);
        initUI();
    }

    private void initUI() {
        // Orientation is requested before the views are set up and falls back to portrait when the
        // extra is absent.
        setRequestedOrientation(getIntent().getIntExtra(EXTRA_REQUESTED_ORIENTATION_KEY, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        initViewAndData();
        photoPagerAdapter = new PhotoPagerAdapter(this);
        // A missing list extra leaves the adapter empty and the counter text unset.
        if (imgUrlList != null)
            photoPagerAdapter.getDataList().addAll(imgUrlList);
        // Sets the counter for the starting page; onPageSelected keeps it updated after that.
        setImgIndexTxt(position);
        hackyViewPager.setAdapter(photoPagerAdapter);
        // Selection happens after setAdapter, because the pager needs its pages before it can move
        // to the start index.
        hackyViewPager.setCurrentItem(position);
        hackyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setImgIndexTxt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setImgIndexTxt(int position) {
        if (imgUrlList != null)
            imgIndexTxtView.setText(position + 1 + "/" + imgUrlList.size());
    }

    private void initViewAndData() {
        rootLayout = findViewById(R.id.rootLayout);
        headerLayout = findViewById(R.id.headerLayout);
        backBtn = findViewById(R.id.backBtn);
        titleTxtView = findViewById(R.id.titleTxtView);
        imgIndexTxtView = findViewById(R.id.imgIndexTxtView);
        hackyViewPager = findViewById(R.id.hackyViewPager);
        // Unchecked cast; the start helpers put any List they receive under this key.
        imgUrlList = (List<String>) getIntent().getSerializableExtra(EXTRA_IMG_URL_LIST_KEY);
        // Defaults to the first image when no position was passed.
        position = getIntent().getIntExtra(EXTRA_POSITION_KEY, 0);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Reports the click to the analytics SDK after the activity has been asked to
                // finish.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void itemTapClick() {
        finish();
    }
}
