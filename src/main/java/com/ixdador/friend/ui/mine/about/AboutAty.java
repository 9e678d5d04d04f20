/*
 * Builds the about screen: it shows the installed version name and sends each row's tap to a web
 * page, the help screen or a remote version check. Web rows open SuperWebAty with a title and a
 * URL made from HttpHelperBase.getHttpUrlBaseWeb() plus a relative path. The version check parses
 * the server reply into RichHttpResponse<AppVersion>. On a positive reply it asks the user through
 * a RichPopupView before starting UpdateService to download the package.
 */
package com.ixdador.friend.ui.mine.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelper;
import com.ixdador.friend.http.HttpHelperBase;
import com.ixdador.friend.pojo.AppVersion;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.service.UpdateService;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.SuperWebAty;
import com.ixdador.friend.widget.RichPopupView;

import dev.gson.GsonHelper;

/**
 * One listener serves every tappable row, and onClick tells them apart by view id.
 */
public class AboutAty extends SuperFragmentActivity
        implements View.OnClickListener {

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call; otherwise the lookups return null
        // and setOnClickListener throws.
        setContentView(R.layout.a_about);
        initTitleBar("关于");
        findViewById(R.id.a_about_llVersion).setOnClickListener(this);//版本更新
        findViewById(R.id.a_about_llWelcome).setOnClickListener(this);//欢迎页
        findViewById(R.id.a_about_llIntro).setOnClickListener(this);//使用说明
        findViewById(R.id.a_about_llSystemNotice).setOnClickListener(this);//系统消息
        findViewById(R.id.a_about_llFeedback).setOnClickListener(this);//帮助反馈
        findViewById(R.id.a_about_llVersionInfo).setOnClickListener(this);//版本信息
        findViewById(R.id.a_about_tvProtocol).setOnClickListener(this);//用户协议
        TextView tv = (TextView) findViewById(R.id.a_about_tvVersion);
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            // Flag 0 asks only for basic package data, which is enough for versionName. If the
            // lookup fails, the trace is printed and the TextView keeps its layout text.
            packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            tv.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.a_about_tvProtocol:
                it = new Intent(this, SuperWebAty.class);
                it.putExtra("title", "使用协议");
                it.putExtra("url", HttpHelperBase.getHttpUrlBaseWeb()
                        + "about/agreement.html");
                startActivity(it);
                break;
            case R.id.a_about_llVersion:
                // The check runs asynchronously, and AjaxCallBackString shows the progress text
                // while it waits. The overriding onSuccess calls super first, before it parses.
                HttpHelper.checkVersion(AboutAty.this,
                        new AjaxCallBackString(AboutAty.this, "正在检测...") {
                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                try {
                                    // The anonymous TypeToken subclass keeps the full generic
                                    // type, so Gson fills ResponseObject as an AppVersion. Any
                                    // parse or null failure in this block lands in the catch
                                    // below, which prints the trace and toasts.
                                    RichHttpResponse<AppVersion> rhs = (RichHttpResponse<AppVersion>) GsonHelper
                                            .fromJson(
                                                    data,
                                                    new TypeToken<RichHttpResponse<AppVersion>>() {
                                                    }.getType());
                                    if (rhs != null) {
                                        // A null reply or a ResponseCode of 8000 does nothing.
                                        // Code 0 shows the update popup, and any other code toasts
                                        // ResponseResult.
                                        if (rhs.ResponseCode != 8000) {
                                            if (rhs.ResponseCode == 0) {
                                                final AppVersion av = rhs.ResponseObject;
                                                String desc = "";
                                                // versionDesc uses "##" as a line separator: "Fix
                                                // A##Add B" becomes "Fix A\r\nAdd B\r\n". A null
                                                // versionDesc throws here and is caught below.
                                                String[] list = av.versionDesc.split("##");
                                                for (String s : list) {
                                                    desc += s + "\r\n";
                                                }

                                                // The popup title is the new versionName. The body
                                                // is the joined description, a blank line and the
                                                // update prompt.
                                                RichPopupView rpv = new RichPopupView(AboutAty.this, av.versionName, desc + "\r\n" + "是否立即更新？", new RichPopupView.OnPopupItemClickListener() {
                                                    @Override
                                                    public void onItemClick(boolean sure) {
                                                        // Only the confirm choice starts the download. The
                                                        // APK URL and a fixed file name go to UpdateService
                                                        // as extras "key_apkurl" and "key_apkname".
                                                        if (sure) {
                                                            // 下载
                                                            Intent it2 = new Intent(AboutAty.this.mContext,
                                                                    UpdateService.class);
                                                            it2.putExtra("key_apkurl", av.appUrl);
                                                            it2.putExtra("key_apkname", "Yixin.apk");
                                                            AboutAty.this.startService(it2);
                                                        }
                                                    }
                                                });
                                                rpv.show();
                                            } else {
                                                AboutAty.this.showShortToast(rhs.ResponseResult);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AboutAty.this.showShortToast("检测失败");

                                }
                            }
                        });
                break;
            case R.id.a_about_llWelcome:
                it = new Intent(this, SuperWebAty.class);
                it.putExtra("title", "欢迎页");
                it.putExtra("url",
                        HttpHelperBase.getHttpUrlBaseWeb() + "about/welcome.html");
                startActivity(it);

                break;
            case R.id.a_about_llVersionInfo:
                it = new Intent(this, SuperWebAty.class);
                it.putExtra("title", "版本信息");
                it.putExtra("url",
                        HttpHelperBase.getHttpUrlBaseWeb() + "about/version.html");
                startActivity(it);
                break;
            case R.id.a_about_llIntro:
                // The intro row passes type 0 to HelpAndFeedBackAty. The feedback row below starts
                // the same screen with no extra.
                it = new Intent(this, HelpAndFeedBackAty.class);
                it.putExtra("type", 0);
                startActivity(it);
                break;
            case R.id.a_about_llFeedback:
               startActivity(HelpAndFeedBackAty.class);
                break;
            case R.id.a_about_llSystemNotice:
                break;

        }

    }

}
