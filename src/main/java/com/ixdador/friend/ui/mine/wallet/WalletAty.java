/*
 * Shows the wallet balance and links to the recharge, transfer, transaction history and
 * payment-password screens. The balance is fetched in onResume, so it is reloaded each time the
 * screen comes back to the front. A successful load fills both the balance label and the balance
 * field, and the transfer button reads both of them before it will open the transfer screen.
 */
package com.ixdador.friend.ui.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.wallet.WalletDTO;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.mine.wallet.password.WalletPasswordAty;
import com.ixdador.friend.ui.mine.wallet.trade.TradeHistoryAty;
import com.ixdador.friend.ui.mine.wallet.transfer.TransferActivity;

/**
* 功能说明：钱包
*/
public class WalletAty extends SuperFragmentActivity {

	/**
	 * Shows the loaded balance followed by 元; it stays empty until the first successful load, and
	 * the transfer check relies on that.
	 */
	@BindView(R.id.a_wallet_tvBalance)
	TextView aWalletTvBalance;

	/**
	 * The bare number string from the last successful load, without the 元 suffix; it is null until
	 * then.
	 */
	private String balance;

	@Override
	protected int getResourceId() {
		return R.layout.a_wallet;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initTitleBar("我的钱包");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in afterCreate means the figure updates after the user
		// returns from any screen opened below.
		getCreditHour();
	}


	public void getCreditHour() {
		RetrofitKingsFactory.getKingsWalletApi().getCreditHour()
				.enqueue(new KingsCallBack<WalletDTO>(mContext, "正在加载", false) {

			@Override
			protected void onSuccess(KingsHttpResponse<WalletDTO> response) {
				// Both a zero code and a non-null body are required; otherwise the server's
				// message is shown and the previous balance stays on screen.
				if (response.responseCode == 0 && response.responseObject != null) {
					balance = response.responseObject.money.toString();
					aWalletTvBalance.setText(response.responseObject.money.toString() + "元");
				} else {
					showLongToast(response.responseResult);
				}
			}
		});
	}

	@OnClick({R.id.ll_recharge, R.id.ll_transfer_accounts, R.id.ll_transaction_record, R.id.ll_reset_password})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_recharge:
				Intent intent = new Intent(this, WalletRechargeAty.class);
				startActivity(intent);
				break;
			case R.id.ll_transfer_accounts:
				// The empty-text test short-circuits first, so balance is parsed only after a load
				// has filled the label; a balance of "0" or "-3.5" blocks the transfer.
				if (TextUtils.isEmpty(aWalletTvBalance.getText().toString()) || 0 >= Double.valueOf(balance)) {
					showShortToast("当前没有余额无法转账!");
					break;
				}
				intent = new Intent(this, TransferActivity.class);
				// The extra carries the label text, including the 元 suffix, not the bare number
				// held in balance.
				intent.putExtra("balance",aWalletTvBalance.getText().toString());
				startActivity(intent);
				break;
			case R.id.ll_transaction_record:
				intent = new Intent(this, TradeHistoryAty.class);
				startActivity(intent);
				break;
			case R.id.ll_reset_password:
				intent = new Intent(this, WalletPasswordAty.class);
				intent.putExtra("action", "a_reset_pay_password");
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
