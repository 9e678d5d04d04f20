/*
 * Shows the "mine" page header for the signed-in user or one of their children, and swaps the
 * panel in ll_controller between a parent fragment and a per-child fragment. On each resume it
 * fetches the children list and the sign-in (gold) status over the network. The children response
 * fills five parallel lists: index 0 is the user and index i+1 is the i-th child. A horizontal
 * name strip built by iniChild renders those names. Picking a name stores its index as a string
 * under key_position, and reRresh and onViewClicked parse the current index back from
 * LocalStorageHelper.getPosition to choose the header, panel and target screen.
 */
package com.ixdador.friend.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.course.Children;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.gold.WalletGoldInfo;
import com.ixdador.friend.tools.imageloader.DownImageFromNet;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;
import com.ixdador.friend.ui.fragment.adapter.MineNameAdapter;
import com.ixdador.friend.ui.login.AddChildActivity;
import com.ixdador.friend.ui.login.MyChildDetailsActivity;
import com.ixdador.friend.ui.login.UserInfoActivity;
import com.ixdador.friend.ui.mine.userinfo.QRCodeActivity;
import com.ixdador.friend.widget.dialog.SignPopupOkDialog;

import dev.widget.DevImageView;

import java.util.ArrayList;
import java.util.List;

public class KingsMineFragment extends SuperFragment {
    @BindView(R.id.f_mine_ivAvatar)
    DevImageView fMineIvAvatar;
    @BindView(R.id.f_mine_tvNickName)
    TextView fMineTvNickName;
    @BindView(R.id.f_mine_tvUserDesc)
    TextView fMineTvUserDesc;
    @BindView(R.id.f_mine_qrcode)
    ImageView fMineQrcode;
    @BindView(R.id.ll_addchild)
    LinearLayout llAddchild;
    @BindView(R.id.iv_sex)
    DevImageView ivSex;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.rv_mine_child)
    RecyclerView rvMineChild;
    @BindView(R.id.ll_controller)
    LinearLayout llController;
    @BindView(R.id.iv_logo)
    DevImageView ivLogo;
    @BindView(R.id.checkTv)
    TextView checkTv;
    /**
     * These five lists run in parallel and must stay the same length, because every reader indexes
     * all of them with the one selected position. For example, index 2 holds the second child's
     * name, image URL, id, birthday and sex.
     */
    List<Integer> childidlist = new ArrayList<>();
    List<String> childlogolist = new ArrayList<>();
    List<String> childnamelist = new ArrayList<>();
    List<String> childsignlist = new ArrayList<>();
    List<String> childsexlist = new ArrayList<>();
    private SignPopupOkDialog msignpopupDialog;
    /**
     * Index selected in the name strip, handed to MineNameAdapter when it is built;
     * getChildrenInfo resets it to 0 when the children list shrinks below it.
     */
    int curPostion = 0;
    /**
     * Null until the first successful getGoldInfo response, which is why resetCheckUI and
     * checkGold both test for null.
     */
    WalletGoldInfo goldInfo;

    @Override
    protected int getResourceId() {
        return R.layout.f_kings_new_mine;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState, View rootView) {
        // Each new instance starts on the user entry (index 0) with the parent panel, so the
        // stored position and the panel agree before any name is picked.
        mLocalStorageUtils.setString("key_position", "0");
        getChildFragmentManager().beginTransaction().replace(R.id.ll_controller, MineParentFragment.newInstance()).commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Order matters here: iniChild assigns mineNameAdapter over the shared lists, and the
        // children response callback later calls notifyDataSetChanged and getIndex on that
        // adapter.
        initUserInfo();
        getChildrenInfo();
        iniChild();

        checkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGold();
            }
        });

        // resetCheckUI runs once right away with whatever goldInfo already holds (null on the
        // first resume), and getGoldInfo runs it again when the response arrives.
        getGoldInfo();
        resetCheckUI();
    }

    /**
     * 获取签到信息
     */
    private void getGoldInfo() {
        RetrofitKingsFactory.getKingsUserApi().getGoldInfo()
                .enqueue(new KingsCallBack<WalletGoldInfo>(mContext) {

                    @Override
                    protected void onSuccess(KingsHttpResponse<WalletGoldInfo> response) {
                        // Only responseCode 0 replaces goldInfo; any other code keeps the previous
                        // value and label.
                        if (response.responseCode == 0) {
                            goldInfo = response.responseObject;
                            resetCheckUI();
                        }
                    }
                });
    }

    private void resetCheckUI() {
        // The first label shows only when the info has loaded and isSign is false; a null goldInfo
        // gives the second label.
        if (goldInfo != null && !goldInfo.isSign) {
            checkTv.setText("已签到");
        } else {
            checkTv.setText("签到领金币");
        }
    }

    /**
     * 签到领取
     */
    private void checkGold() {
        // The "SIGN" request goes out only when goldInfo is null or isSign is true; otherwise the
        // tap does nothing.
        if (goldInfo == null || goldInfo.isSign) {
            RetrofitKingsFactory.getKingsUserApi().goldChange("SIGN")
                    .enqueue(new KingsCallBack(mContext, "正在签到...") {

                        @Override
                        protected void onSuccess(KingsHttpResponse response) {
                            if (response.responseCode == 0) {
                                // On success it refetches the gold status so the label updates,
                                // redraws the header for the stored position, and then shows the
                                // popup. A failure shows the server's responseResult instead.
                                getGoldInfo();
                                reRresh();
                                tipCheckSuccess();
                            } else {
                                showLongToast(response.responseResult);
                            }
                        }
                    });
        }

    }

    /**
     * A new dialog is built on every successful sign-in and replaces the previous reference in
     * msignpopupDialog.
     */
    private void tipCheckSuccess() {
        msignpopupDialog = new SignPopupOkDialog(mContext);
        msignpopupDialog.setMessage("签到成功");
        msignpopupDialog.setButtonokInfo("我知道了");
        msignpopupDialog.setTopHead(R.drawable.dinosaur);
        msignpopupDialog.show();
    }

    /**
     * Runs on every resume and replaces the adapter each time, so the strip always reads the
     * current contents of childnamelist and the current curPostion.
     */
    public void iniChild() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMineChild.setLayoutManager(linearLayoutManager1);

        mineNameAdapter = new MineNameAdapter(mContext, childnamelist, curPostion);
        mineNameAdapter.setOnItemClickLitener(new MineNameAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                curPostion = position;

                // Persisted as a string so that reRresh and onViewClicked can recover the
                // selection after the fragment resumes.
                mLocalStorageUtils.setString("key_position", Integer.toString(position));
                int myposition = position;
                mineNameAdapter.getIndex(myposition);
                mineNameAdapter.notifyDataSetChanged();

                // The image load runs in the background into the avatar view; the position indexes
                // the image URL list filled by getChildrenInfo.
                new DownImageFromNet.DownImage(fMineIvAvatar).execute(childlogolist.get(position));

                // For a child entry this shows the birthday, because getChildrenInfo stores
                // birthday in childsignlist for children.
                fMineTvUserDesc.setText(childsignlist.get(position));
                // Index 0 is the user: the header takes the name from the stored user rather than
                // the "我的" label in the list, and it uses the parent background, the QR icon and
                // the parent panel.
                if (position == 0) {
                    fMineTvNickName.setText(LocalStorageHelper.getUser().name);
                    llBg.setBackgroundResource(R.drawable.bg_parent);
                    fMineQrcode.setVisibility(View.VISIBLE);
                    // Any sex value other than "Female" gives the male icon; a null value gives
                    // the female icon.
                    if (LocalStorageHelper.getUser().sex != null && !LocalStorageHelper.getUser().sex.equals("Female")) {
                        ivSex.setImageResource(R.drawable.ic_male);
                    } else {
                        ivSex.setImageResource(R.drawable.ic_female);
                    }
                    getChildFragmentManager().beginTransaction().replace(R.id.ll_controller, MineParentFragment.newInstance()).commit();
                } else {
                    fMineTvNickName.setText(childnamelist.get(position));
                    llBg.setBackgroundResource(R.drawable.bg_child);
                    fMineQrcode.setVisibility(View.GONE);
                    if (childsexlist.get(position) != null && !childsexlist.get(position).equals("Female")) {
                        ivSex.setImageResource(R.drawable.ic_male);
                    } else {
                        ivSex.setImageResource(R.drawable.ic_female);
                    }
                    // The cast unboxes the Integer id. For example, position 2 passes the id of
                    // the second child in the last response.
                    getChildFragmentManager().beginTransaction().replace(R.id.ll_controller, MineChildFragment.newInstance((int) childidlist.get(position))).commit();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        rvMineChild.setAdapter(mineNameAdapter);
    }

    /**
     * Rebuilds the header and the lower panel from the stored position, mirroring the item-click
     * branch. The lists must already hold at least position+1 entries.
     */
    public void reRresh() {
        int position = Integer.parseInt(LocalStorageHelper.getPosition());
        if (position == 0) {
            new DownImageFromNet.DownImage(fMineIvAvatar).execute(childlogolist.get(position));
            fMineTvNickName.setText(LocalStorageHelper.getUser().name);
            fMineTvUserDesc.setText(childsignlist.get(position));
            llBg.setBackgroundResource(R.drawable.bg_parent);
            fMineQrcode.setVisibility(View.VISIBLE);
            if (LocalStorageHelper.getUser().sex != null && !LocalStorageHelper.getUser().sex.equals("Female")) {
                ivSex.setImageResource(R.drawable.ic_male);
            } else {
                ivSex.setImageResource(R.drawable.ic_female);
            }
            getChildFragmentManager().beginTransaction().replace(R.id.ll_controller, MineParentFragment.newInstance()).commit();
        } else {
            fMineTvNickName.setText(childnamelist.get(position));
            new DownImageFromNet.DownImage(fMineIvAvatar).execute(childlogolist.get(position));
            fMineTvUserDesc.setText(childsignlist.get(position));
            llBg.setBackgroundResource(R.drawable.bg_child);
            fMineQrcode.setVisibility(View.GONE);
            if (childsexlist.get(position) != null && !childsexlist.get(position).equals("Female")) {
                ivSex.setImageResource(R.drawable.ic_male);
            } else {
                ivSex.setImageResource(R.drawable.ic_female);
            }
            getChildFragmentManager().beginTransaction().replace(R.id.ll_controller, MineChildFragment.newInstance((int) childidlist.get(position))).commit();
        }
    }

    private void initUserInfo() {
    }

    @OnClick({R.id.f_mine_ivAvatar, R.id.f_mine_tvNickName, R.id.ll_addchild, R.id.f_mine_qrcode, R.id.f_mine_tvUserDesc})
    public void onViewClicked(View view) {
        Intent intent = null;
        // The position is read from storage, not from curPostion, so the target follows whatever
        // selection was last persisted.
        int position = Integer.parseInt(LocalStorageHelper.getPosition());
        switch (view.getId()) {
            // Avatar, nickname and description share the same routing: the user entry opens
            // UserInfoActivity, and a child entry opens MyChildDetailsActivity with that child's
            // id under "childid".
            case R.id.f_mine_ivAvatar:
                if (position == 0) {
                    intent = new Intent(mContext, UserInfoActivity.class);
                } else {
                    intent = new Intent(mContext, MyChildDetailsActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("childid", (int) childidlist.get(position));
                    intent.putExtras(b);
                }
                break;
            case R.id.f_mine_tvNickName:
                if (position == 0) {
                    intent = new Intent(mContext, UserInfoActivity.class);
                } else {
                    intent = new Intent(mContext, MyChildDetailsActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("childid", (int) childidlist.get(position));
                    intent.putExtras(b);
                }
                break;
            case R.id.ll_addchild:
                intent = new Intent(mContext, AddChildActivity.class);
                break;
            // Only the user entry has a QR target, and the QR icon is hidden (GONE) for children.
            case R.id.f_mine_qrcode:
                if (position == 0) {
                    intent = new Intent(mContext, QRCodeActivity.class);
                }
                break;
            case R.id.f_mine_tvUserDesc:
                if (position == 0) {
                    intent = new Intent(mContext, UserInfoActivity.class);
                } else {
                    intent = new Intent(mContext, MyChildDetailsActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("childid", (int) childidlist.get(position));
                    intent.putExtras(b);
                }
                break;
        }
        startActivity(intent);
    }

    MineNameAdapter mineNameAdapter;
    private List<Children> childrenList = new ArrayList<>();

    /**
     * Loads every child of the account and rebuilds the parallel lists from scratch, then redraws
     * the strip and the header.
     */
    public void getChildrenInfo() {
        RetrofitKingsFactory.getKingsEarlyTeachApi().getAllChildren()
                .enqueue(new KingsCallBack<List<Children>>(mContext, "正在加载", false) {

                    @Override
                    protected void onSuccess(KingsHttpResponse<List<Children>> response) {
                        if (response.responseCode == 0) {
                            // All five lists are cleared together before refilling so their
                            // indexes stay aligned.
                            childnamelist.clear();
                            childlogolist.clear();
                            childidlist.clear();
                            childsignlist.clear();
                            childsexlist.clear();
                            // The user entry is always inserted first, which is what makes
                            // position 0 mean "the user" everywhere else.
                            childnamelist.add("我的");
                            childlogolist.add(LocalStorageHelper.getUser().imageUrl);
                            childidlist.add(LocalStorageHelper.getUserId());
                            childsignlist.add(LocalStorageHelper.getUser().sign);
                            childsexlist.add(LocalStorageHelper.getUser().sex);
                            // Each child is appended in response order, so a child's index is its
                            // response index plus one. With two children the lists hold three
                            // entries.
                            for (int i = 0; i < response.responseObject.size(); i++) {
                                childnamelist.add(response.responseObject.get(i).name);
                                childlogolist.add(response.responseObject.get(i).imageUrl);
                                childidlist.add(response.responseObject.get(i).id);
                                childsignlist.add(response.responseObject.get(i).birthday);
                                childsexlist.add(response.responseObject.get(i).sex);
                            }
                            // A stored position past the end (e.g. the selected child was
                            // deleted) falls back to the user entry.
                            if (Integer.parseInt(LocalStorageHelper.getPosition()) >= childnamelist.size()) {
                                curPostion = 0;
                                mLocalStorageUtils.setString("key_position", "0");
                                mineNameAdapter.getIndex(0);
                            }
                            // The refresh runs after the lists are rebuilt, so reRresh indexes the
                            // new data.
                            mineNameAdapter.notifyDataSetChanged();
                            reRresh();
                        } else {
                            showLongToast(response.responseResult);
                        }
                    }
                });
    }
}
