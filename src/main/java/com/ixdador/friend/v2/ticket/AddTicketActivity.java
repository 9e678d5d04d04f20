/*
 * Lets the user pick a ticket product and a visit date, then hands the choice to payment. On
 * create it fetches the product list; a non-empty result is stored in ptList, the first product is
 * shown, and a horizontal gallery is built over that same list. Tapping a gallery item moves
 * curIndex and refreshes the name and price views. The OK button opens a date dialog for the
 * product at curIndex; a chosen price goes with that product to TicketPayActivity, and a result
 * code of 1 from it opens TicketDetailActivity with the returned order id and closes this screen.
 */
package com.ixdador.friend.v2.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.v2.ticket.bean.TicketProductInfo;
import com.ixdador.friend.v2.ticket.bean.TicketProductPriceInfo;
import com.ixdador.friend.v2.ticket.dialog.PickTicketProductDateDialog;

import java.util.List;

//用户购买门票
public class AddTicketActivity extends SuperFragmentActivity {
    @BindView(R.id.rv_ticket)
    RecyclerView rvTicket;
    @BindView(R.id.ticketNameText)
    TextView ticketNameText;
    @BindView(R.id.priceText)
    TextView priceText;
    /**
     * Null until the first successful load; the gallery adapter is built over this same list, so
     * gallery positions and curIndex index into it directly.
     */
    private List<TicketProductInfo> ptList;
    /**
     * Position of the selected product in ptList; starts at 0 and is reset to 0 on each successful
     * load so it never points past a shorter new list.
     */
    private int curIndex = 0;

    @Override
    protected int getResourceId() {
        return R.layout.activity_add_ticket;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("购票");
        loadTicketProduct();
    }

    /**
     * Fetches products asynchronously while showing a loading message; nothing on screen is filled
     * until the callback runs.
     */
    private void loadTicketProduct() {
        RetrofitKingsFactory.getKingsTicketApi()
                .getTicketProductList()
                .enqueue(new KingsCallBack<List<TicketProductInfo>>(mContext, "正在加载...", false) {
                    @Override
                    protected void onSuccess(KingsHttpResponse<List<TicketProductInfo>> response) {
                        // Only a code of 0 with a non-null body counts as success; any other code
                        // shows the server's message text.
                        if (response.responseCode == 0 && response.responseObject != null) {
                            if (response.responseObject.size() > 0) {
                                // ptList must be set before the next two calls because both read
                                // it; an empty list instead shows a toast and leaves any earlier
                                // list in place.
                                ptList = response.responseObject;
                                curIndex = 0;
                                resetCurrentProduct();
                                initProductGallery();
                            } else {
                                showLongToast("暂无卡票信息，请稍后重试");
                            }
                        } else {
                            showLongToast(response.responseResult);
                        }
                    }
                });
    }

    /**
     * Runs after every successful load, creating a fresh adapter each time, so a reload replaces
     * the gallery rather than appending to it.
     */
    private void initProductGallery() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTicket.setLayoutManager(linearLayoutManager);
        TicketProdcutAdapter adapter = new TicketProdcutAdapter(ptList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the item that is already selected does nothing; any other tap moves the
                // selection and refreshes the header text.
                if (curIndex != position) {
                    curIndex = position;
                    resetCurrentProduct();
                }
            }
        });
        rvTicket.setAdapter(adapter);
    }

    //重新加载选中的卡券
    private void resetCurrentProduct() {
        if (ptList != null && curIndex >= 0 && curIndex < ptList.size()) {
            TicketProductInfo pt = ptList.get(curIndex);
            ticketNameText.setText(pt.ticketTypeName);
            priceText.setText(pt.formatPrice());
        }
    }

    @OnClick(R.id.btn_ok)
    public void onOkClicked() {
        // Same bounds check as resetCurrentProduct, so the button has no effect until a product
        // list has loaded.
        if (ptList != null && curIndex >= 0 && curIndex < ptList.size()) {
            // Captured at click time, so tapping another gallery item while the dialog is open
            // does not change which product is sent to payment.
            final TicketProductInfo pt = ptList.get(curIndex);
            PickTicketProductDateDialog dialog = new PickTicketProductDateDialog(mContext, pt);
            dialog.setOnTimeSelectedListener(new PickTicketProductDateDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelectedClick(TicketProductPriceInfo priceInfo) {
                    // A null price info leads to no navigation.
                    if (priceInfo != null) {
                        Intent intent = new Intent(mContext, TicketPayActivity.class);
                        intent.putExtra("TicketProductInfo", pt);
                        intent.putExtra("TicketProductPriceInfo", priceInfo);
                        // Request code 1000 is what onActivityResult below matches to recognise
                        // the payment result.
                        startActivityForResult(intent, 1000);
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1000 with result code 1 is handled here, reading the "orderId" extra from
        // the returned intent; every other result goes to the superclass.
        if (requestCode == 1000 && resultCode == 1) {
            String orderId = data.getStringExtra("orderId");
            Intent intent = new Intent(mContext, TicketDetailActivity.class);
            intent.putExtra("OrderId", orderId);
            startActivity(intent);
            // Closing this screen means going back from the detail screen does not return to the
            // purchase screen.
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Binds only the product name into each gallery item; the price shows in the header for the
     * selected item instead.
     */
    public class TicketProdcutAdapter extends BaseQuickAdapter<TicketProductInfo, BaseViewHolder> {

        public TicketProdcutAdapter(List<TicketProductInfo> data) {
            super(R.layout.item_ticket_product, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TicketProductInfo item) {
            helper.setText(R.id.nameText, item.ticketTypeName);
        }
    }
}
