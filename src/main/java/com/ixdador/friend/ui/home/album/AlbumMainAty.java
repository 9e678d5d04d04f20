/*
 * Hosts the school album entry screen. It shows AlbumMainFrg in fl_content, and when that fragment
 * reports a tap through onFragmentInteraction it loads either the school's class list or the
 * user's children list from the server. A single result opens that class's or child's album
 * activity directly. Several results replace the entry fragment with ClazzOrPersonListFrg, which
 * is put on the back stack so Back returns to the entry screen. Both loads read the school id from
 * the user detail held by WCApplication, and stop with a toast when that detail or its school is
 * missing.
 */
package com.ixdador.friend.ui.home.album;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.ClazzAlbum;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.UserDetail;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.SuperFragmentActivity;

import dev.gson.GsonHelper;
import dev.util.StringHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 校园相册
 *
 */
public class AlbumMainAty extends SuperFragmentActivity implements SuperFragment.OnFragmentInteractionListener {


    /**
     * Container for every fragment this activity shows; all transactions here address it by
     * R.id.fl_content.
     */
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Set in doOnCreate and reused by toClassOrPersonList, so the list fragment can only be shown
     * after creation.
     */
    private FragmentManager fragmentManager;

    /**
     * 当实例化执行
     *
     * @param savedInstanceState
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The a_base layout must contain fl_content, the container the transaction below adds to.
        setContentView(R.layout.a_base);
        initTitleBar("校园相册");
        fragmentManager = getSupportFragmentManager();
        AlbumMainFrg fragment = AlbumMainFrg.newInstance();
        // The entry fragment is added without a back stack entry, so it is the base that Back
        // returns to after the list fragment.
        fragmentManager.beginTransaction().add(R.id.fl_content, fragment).commit();
    }

    /**
     * 处理Fragment传过来的值
     *
     * @param uri
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        // Only a URI whose fragment part equals AlbumMainFrg.CLASS_NAME is acted on; a null URI,
        // an empty fragment part or any other name is ignored.
        if (uri != null) {
            String fragment = uri.getFragment();
            if (!StringHelper.isNullOrEmpty(fragment)) {
                switch (fragment) {
                    case AlbumMainFrg.CLASS_NAME: {
                        // AlbumMainFrg sends the query parameter action as clazz or person. Only
                        // clazz loads classes; any other value, including a missing parameter,
                        // loads the user list.
                        String action = uri.getQueryParameter("action");
                        if ("clazz".equals(action)) {
                            getClazzList();
                        } else {
                            getUserList();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 获取该用户的宝宝列表
     */
    private void getUserList() {
        // As in getClazzList: without a user detail and its school the user is asked to log in again.
        if (WCApplication.getUserDetailInstance() == null || WCApplication.getUserDetailInstance().school == null) {
            showShortToast("您没有所属学校,请重新登录!");
            return;
        }
        // The reply is parsed as a RichHttpResponse wrapping a list of UserDetail.
        HttpHelperWisdomCampus.getUserList(mContext, WCApplication.getUserDetailInstance().school.schoolId, new AjaxCallBackString(mContext, "正在加载...") {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    TypeToken<RichHttpResponse<ArrayList<UserDetail>>> typeToken = new TypeToken<RichHttpResponse<ArrayList<UserDetail>>>() {
                    };
                    RichHttpResponse<ArrayList<UserDetail>> response = GsonHelper.fromJson(data, typeToken.getType());
                    // A null parse result or ResponseCode 8000 ends handling with no toast; any
                    // other nonzero code shows the server's ResponseResult text.
                    if (response == null || response.ResponseCode == 8000) {
                        return;
                    }
                    if (response.ResponseCode != 0) {
                        showShortToast(response.ResponseResult);
                    } else {
                        // One child opens that child's album straight away, and two or more go to
                        // the chooser list with action person. An empty or missing list is
                        // reported as an unknown error.
                        if (response.ResponseObject != null && response.ResponseObject.size() > 0) {
                            if (response.ResponseObject.size() == 1) {
                                toAlbumUserMain(response.ResponseObject.get(0));
                            } else {
                                toClassOrPersonList("person", null, response.ResponseObject);
                            }
                        } else {
                            showShortToast("未知错误!");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("未知错误!");

                }
            }
        });
    }

    /**
     * 获取班级列表
     */
    private void getClazzList() {
        if (WCApplication.getUserDetailInstance() != null && WCApplication.getUserDetailInstance().school != null) {
            // Same flow as getUserList, but with ClazzAlbum items, and an empty class list gets
            // its own message saying the user has no class.
            HttpHelperWisdomCampus.getClazzList(mContext, WCApplication.getUserDetailInstance().school.schoolId, new AjaxCallBackString(mContext, "正在加载...") {
                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    try {
                        TypeToken<RichHttpResponse<ArrayList<ClazzAlbum>>> typeToken = new TypeToken<RichHttpResponse<ArrayList<ClazzAlbum>>>() {
                        };
                        RichHttpResponse<ArrayList<ClazzAlbum>> response = GsonHelper.fromJson(data, typeToken.getType());
                        if (response == null || response.ResponseCode == 8000) {
                            return;
                        }
                        if (response.ResponseCode != 0) {
                            showShortToast(response.ResponseResult);
                        } else {
                            if (response.ResponseObject != null && response.ResponseObject.size() > 0) {
                                // Exactly one class skips the chooser and opens that class album;
                                // several go to the list with action clazz.
                                if (response.ResponseObject.size() == 1) {
                                    toAlbumClazzMain(response.ResponseObject.get(0));
                                } else {
                                    toClassOrPersonList("clazz", response.ResponseObject, null);
                                }
                            } else {
                                showShortToast("您没有所属班级,暂无班级相册!");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("未知错误!");

                    }
                }
            });
        } else {
            showShortToast("您没有所属学校,请重新登录!");
        }
    }

    /**
     * 显示班级或宝宝列表
     *
     * @param action        班级为"clazz"  , 宝宝为"person"
     * @param clazzList     班级列表
     * @param userDetailList 宝宝列表
     */
    private void toClassOrPersonList(String action, ArrayList<ClazzAlbum> clazzList, ArrayList<UserDetail> userDetailList) {
        // Null or empty lists are left out of the bundle, so the list fragment finds only the key
        // for the list it was given; for action clazz only clazz_list is present.
        Bundle bundle = new Bundle();           //传值的动作参数
        bundle.putString("action", action);     //传值的动作  传clazz代表班级列表,传person代表个人相册列表
        if (clazzList != null && clazzList.size() > 0) {
            bundle.putSerializable("clazz_list", clazzList);    //班级列表
        }
        if (userDetailList != null && userDetailList.size() > 0) {
            bundle.putSerializable("user_list", userDetailList);    //宝宝列表
        }
        ClazzOrPersonListFrg listFrg = ClazzOrPersonListFrg.newInstance();
        listFrg.setArguments(bundle);
        // Replacing and adding to the back stack lets Back restore AlbumMainFrg instead of leaving
        // the activity.
        fragmentManager.beginTransaction().replace(R.id.fl_content, listFrg).addToBackStack(null).commit();
    }

    /**
     * 转到班级相册主页
     *
     * @param clazzAlbum
     */
    public void toAlbumClazzMain(ClazzAlbum clazzAlbum) {
        // Callers reach this only after the school check in getClazzList, because the school is
        // read again here without a null check.
        Intent intent = new Intent(mContext, AlbumClazzMainAty.class);
        intent.putExtra("class_id", clazzAlbum.clazzId);
        intent.putExtra("school_id", WCApplication.getUserDetailInstance().school.schoolId);
        startActivity(intent);
    }

    /**
     * 转到宝贝相册主页
     *
     * @param userDetail
     */
    public void toAlbumUserMain(UserDetail userDetail) {
        // The whole UserDetail goes as the user extra, together with the school id, read here
        // without a null check in the same way as in toAlbumClazzMain.
        Intent intent = new Intent(mContext, AlbumPersonMainAty.class);
        intent.putExtra("user", userDetail);
        intent.putExtra("school_id", WCApplication.getUserDetailInstance().school.schoolId);
        startActivity(intent);
    }
}
