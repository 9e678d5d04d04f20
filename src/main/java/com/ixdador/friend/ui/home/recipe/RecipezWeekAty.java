/*
 * Screen that loads this week's recipes from the server and lists one row per day with the dish
 * names of each meal. The fetch runs on create and on each pull to refresh. A successful reply
 * refills mRecipeList in place, so the adapter, which holds the same list, shows the new rows. The
 * title bar's copy button opens RecipeCopyAty with the pushDate of the first and last loaded days
 * as the range, and works only once something has loaded.
 */
package com.ixdador.friend.ui.home.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.Dishz;
import com.ixdador.friend.pojo.RecipezPOJO;
import com.ixdador.friend.pojo.Recipez;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.ui.SuperFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝贝膳食：本周每天的食谱（早餐、午餐、加餐、其他），"复制"把本周食谱复制到以后的日期（RecipeCopyAty）
 */
public class RecipezWeekAty extends SuperFragmentActivity {

    private SwipeRefreshLayout refreshLayout;
    /**
     * Shared by reference with mAdapter, so it is cleared and refilled rather than replaced.
     */
    private List<Recipez> mRecipeList = new ArrayList<>();
    private RecipeAdapter mAdapter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_list);
        initTitleBar("宝贝膳食");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecipeAdapter(mRecipeList);
        recyclerView.setAdapter(mAdapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWeekRecipe();
            }
        });
        TextView tvCopy = (TextView) findViewById(R.id.v_common_title_text_tvOK);
        tvCopy.setVisibility(View.VISIBLE);
        tvCopy.setText("复制");
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list would make get(0) throw, so the copy screen opens only after
                // recipes have loaded.
                if (mRecipeList.isEmpty()) {
                    showShortToast("本周还没有食谱");
                    return;
                }
                Intent intent = new Intent(mContext, RecipeCopyAty.class);
                // The range follows the list order as received: the first entry is taken as the
                // start day and the last as the end day.
                intent.putExtra("dateStart", mRecipeList.get(0).pushDate);
                intent.putExtra("dateEnd", mRecipeList.get(mRecipeList.size() - 1).pushDate);
                startActivity(intent);
            }
        });
        getWeekRecipe();
    }

    private void getWeekRecipe() {
        RetrofitKingsFactory.getKingsRecipeApi().getthisweekrecipe()
                .enqueue(new RetrofitCallBack<RichHttpResponse<RecipezPOJO>>(mContext, "正在加载...") {
                    @Override
                    protected void onSuccess(RichHttpResponse<RecipezPOJO> body) {
                        // The refresh spinner is stopped for a null body, an error code, a success
                        // and in onError, so a pull to refresh does not keep spinning after any of
                        // them.
                        refreshLayout.setRefreshing(false);
                        if (body == null) {
                            return;
                        }
                        // A nonzero responseCode is treated as failure and its responseResult is
                        // shown, while the old list stays on screen.
                        if (body.responseCode != 0) {
                            showShortToast(body.responseResult);
                        } else {
                            // Clearing before adding means a successful reply without a recipeList
                            // empties the screen instead of keeping the previous rows.
                            mRecipeList.clear();
                            if (body.responseObject != null && body.responseObject.recipeList != null) {
                                mRecipeList.addAll(body.responseObject.recipeList);
                            }
                            mAdapter.notifyDataSetChanged();
                            if (mRecipeList.isEmpty()) {
                                showShortToast("本周还没有食谱");
                            }
                        }
                    }

                    @Override
                    protected void onError() {
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Joins dish names with 、, so two dishes give A、B; a null or empty list gives 无 instead of an
     * empty string, so each meal line shows some text.
     */
    private static String names(List<Dishz> dishes) {
        StringBuilder sb = new StringBuilder();
        if (dishes != null) {
            for (Dishz dish : dishes) {
                // The separator goes in only before the second and later names, so none is left
                // trailing.
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(dish.dishName);
            }
        }
        return sb.length() > 0 ? sb.toString() : "无";
    }

    class RecipeAdapter extends BaseQuickAdapter<Recipez, BaseViewHolder> {

        RecipeAdapter(List<Recipez> data) {
            super(R.layout.i_school, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Recipez item) {
            // One TextView holds the whole day: the date on the first line, then one line per
            // meal.
            helper.setText(R.id.i_school_tvSchool, item.pushDate
                    + "\n早餐：" + names(item.breakfastList)
                    + "\n午餐：" + names(item.lunchList)
                    + "\n加餐：" + names(item.snackList)
                    + "\n其他：" + names(item.otherList));
        }
    }
}
