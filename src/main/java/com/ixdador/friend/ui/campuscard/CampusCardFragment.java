/*
 * Shows one page of campus cards for a type taken from its arguments. Type 0 also shows an add
 * row. The list is reloaded from the server on every onResume. Each reply clears and refills the
 * list shared with the adapter. Tapping a card opens CampusCardAddActivity in edit mode with that
 * card, while the add row opens it with no card.
 */
package com.ixdador.friend.ui.campuscard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.ixdador.friend.R;
import com.ixdador.friend.adapter.campuscard.CampusCardAdapter;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.AjaxCallBackString;
import com.ixdador.friend.http.HttpHelperWisdomCampus;
import com.ixdador.friend.pojo.Campus.CampusCard;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.pojo.School;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragment;

import dev.gson.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class CampusCardFragment extends SuperFragment {

    private CampusCardAdapter mAdapter;
    private RecyclerView mRecycleView;
    /**
     * Its starting visibility comes from the layout, and only type 0 makes it visible.
     */
    LinearLayout ll_add;
    private int type;
    private School mSchool;
    private List<CampusCard> list = new ArrayList<>();

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_campuscard, null);
        ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
        // Requires the Bundle set by newInstance; without it getArguments() returns null.
        type = getArguments().getInt("type");
        mSchool = WCApplication.getUserDetailInstance().school;
        if (type == 0) {
            ll_add.setVisibility(View.VISIBLE);
        }
        ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
        mRecycleView = (RecyclerView) view.findViewById(R.id.a_campuscard);
        initRecycleView();
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CampusCardAddActivity.class);
            }
        });
        return view;
    }

    /**
     * The type is stored in the arguments Bundle, which the fragment keeps when it is recreated,
     * rather than in a constructor field.
     */
    public static CampusCardFragment newInstance(int type) {
        CampusCardFragment contentFragment = new CampusCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    public void initRecycleView() {
        // The adapter holds the same list object, so getData can refill it and just notify, with
        // no new adapter needed.
        mAdapter = new CampusCardAdapter(list);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setListener(new CampusCardAdapter.onClickListener() {
            @Override
            public void onItemclick(CampusCard item) {
                Intent intent = new Intent(mContext, CampusCardAddActivity.class);
                intent.putExtra("CampusCard", item);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSchool != null) {
            getData();
        }
    }

    private void getData() {
        HttpHelperWisdomCampus.toCampusCardListForApp(mContext, String.valueOf(mSchool.schoolId), type, new AjaxCallBackString(mContext) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    RichHttpResponse<List<CampusCard>> resultData = (RichHttpResponse<List<CampusCard>>) GsonHelper.fromJson(data, new TypeToken<RichHttpResponse<List<CampusCard>>>() {
                    }.getType());

                    if (resultData == null) {
                        return;
                    }

                    // Clearing happens before the result is checked, so a failed or empty reply
                    // leaves the page empty.
                    list.clear();
                    // Cards are shown only when the code is 0 and CommonTools.isListAble accepts
                    // the list. Otherwise the server's message is shown as a toast, even for code
                    // 0 with no cards.
                    if (resultData.ResponseCode == 0 && CommonTools.isListAble(resultData.ResponseObject)) {
                        list.addAll(resultData.ResponseObject);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // the list was cleared above, so the adapter must be told
                        mAdapter.notifyDataSetChanged();
                        showShortToast(resultData.ResponseResult);
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, and the list keeps its earlier contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }


}
