/*
 * Lets the user transfer wallet money to a friend in three steps: enter an amount, pick the payee
 * in FriendSelectAty, then confirm with a six-digit payment password. On creation it fetches the
 * current transfer limit and shows it above the amount field. A text watcher caps the amount at
 * six characters and enables the button only when something has been entered. The button stores
 * the amount in transferBalance, and onActivityResult stores the chosen user in userDetail.
 * personalAccountPay sends both with the password and, on success, replaces the wallet screen with
 * a newly started one.
 */
package com.ixdador.friend.ui.mine.wallet.transfer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.KingsHttpResponse;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.bean.wallet.WalletDTO;
import com.ixdador.friend.httpok.KingsCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.contacts.groups.FriendSelectAty;
import com.ixdador.friend.ui.mine.wallet.WalletAty;
import com.ixdador.friend.ui.mine.wallet.password.WalletPasswordAty;
import com.ixdador.friend.widget.EditTextPasswordPopupView;
import com.ixdador.friend.widget.dialog.LinkDialog;
import com.ixdador.friend.widget.dialog.SignConfirmDialog;

import dev.app.DevActivityManager;

import java.util.HashMap;
import java.util.Map;

public class TransferActivity extends SuperFragmentActivity {
	
	@BindView(R.id.bt_transfer)Button btTransfer;
	@BindView(R.id.et_balance)EditText etBalance;
	@BindView(R.id.moneyTipText)TextView moneyTipText;
	private SignConfirmDialog msignConfirmDialog;
	private String transferBalance;
	private User userDetail;
	private LinkDialog passwordErrorDialog;
	private String balance;
	/**
	 * Drawable ids; signdialog uses only index 0, as the dialog's top image.
	 */
	int[] GRID_URL = {
			R.drawable.dinosaur,R.drawable.dinosaur,R.drawable.videoimg
	};
	
	@Override
	protected int getResourceId() {
		return R.layout.activity_transfer;
	}
	
	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		initTitleBar("转账");
		etBalance.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//输入超过6位时提示并截断
				if(etBalance.getText().toString()!=null&&!etBalance.getText().toString().equals("")) {
                    if(etBalance.getText().toString().length()>6){
                    	signdialog("您充值的钱包数过大，请联系客服进行充值（400-123-4567）", "4001234567");
                        etBalance.setText(etBalance.getText().toString().substring(0,6));  
                 
                    }  
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the transfer button disabled while the field is empty and enables it as
				// soon as any text is present.
				btTransfer.setEnabled(TextUtils.isEmpty(s.toString())?false:true);
			}
		});

		getCreditHour();

	}
	/**
	 * 获取本次最多可转账金额
	 */
	public void getCreditHour(){
		RetrofitKingsFactory.getKingsWalletApi().getCreditHour()
				.enqueue(new KingsCallBack<WalletDTO>(mContext,"正在加载",false) {

					@Override
					protected void onSuccess(KingsHttpResponse<WalletDTO> response) {
						if (response.responseCode == 0 && response.responseObject != null) {
							WalletDTO walletDTO = response.responseObject;
							// Splits the amount's string form on a literal dot and rejoins the
							// first two parts with the unit, e.g. 200.5 gives 200 and 5 and shows
							// 200.5元. The code expects the string to contain a dot so that a
							// second part exists.
							String[] temp = walletDTO.money.toString().split("\\.");
							String moneyStr = temp[0] + "." + temp[1] + "元";
							moneyTipText.setText("本次最多转账"+moneyStr);
						} else {
							// A non-zero code or a missing object shows the server's message in
							// place of a limit.
							showLongToast(response.responseResult);
						}
					}
				});
	}

	@OnClick(R.id.bt_transfer)public void toSelectUser(){
		transferBalance = etBalance.getText().toString();
      // parseAmount turns the text into a number. Zero or negative amounts stop here with a toast.
      // Any other amount opens the single-friend picker with request code 1024, which
      // onActivityResult handles.
      if(CommonTools.parseAmount(transferBalance)<=0) {
    	  showShortToast("转账金额不能为0");
      }else {
    	  Intent intent=new Intent(mContext,FriendSelectAty.class);//好友选择单选
  		intent.putExtra("action","get_friend_list");
  		startActivityForResult(intent,1024);
      }
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Continues only on a successful return from picker request 1024. The chosen friend
		// arrives as the user extra and stays in userDetail, where the password retry dialog also
		// reads it.
		if(resultCode==Activity.RESULT_OK&&requestCode==1024) {
			userDetail = data.getParcelableExtra("user");
            EditTextPasswordPopupView mPopupView = new EditTextPasswordPopupView(mContext, new EditTextPasswordPopupView.OnInputListener() {

                @Override
                public void onInput(String inputContent) {
                    // Payment goes ahead only for exactly six characters. The popup title shows
                    // the amount captured when the button was pressed, not the field's current
                    // text.
                    if (!TextUtils.isEmpty(inputContent)&&inputContent.length()==6) {
                        personalAccountPay(inputContent, userDetail.id);
                    } else {
                        showShortToast("请输入6位数字支付密码!");
                    }
                }
            });
            mPopupView.setHint("请输入6位数字支付密码");
            mPopupView.setTitle("本次转账  " + transferBalance + " 元");
            mPopupView.setToastMessage("请输入6位数字支付密码!");
            mPopupView.show();
		}
		
	}
	
	/**
	 * 微米个人账户转账
	 */
	private void personalAccountPay(String password,int userId) {
		Map<String, Object> map = new HashMap<>();
		// The amount is sent as the raw text from the field, not the parsed number.
		map.put("amount", transferBalance);//支付金额
		map.put("password", password);//支付密码
		map.put("payee", userId);//用户id
		RetrofitKingsFactory.getKingsWalletApi().transferAccounts(map).enqueue(new KingsCallBack(mContext,"正在转账..."){
			 
			 @Override
			 protected void onSuccess(KingsHttpResponse response) {
			 if(response.responseCode == 0) {
				 // On code 0 it asks DevActivityManager to finish the open wallet screen, then
				 // finishes this screen, then starts a new wallet screen, so the user lands on a
				 // newly opened wallet.
				 DevActivityManager.finishActivity(WalletAty.class);
		          showShortToast("转账成功");
		          finish();
		          startActivity(WalletAty.class);
			  } else {
			    showShortToast(response.responseResult);
			  }
			 }
			});
	}
	/**
	 * 支付密码错误提示弹框
	 */
	private void showPasswordErrorDialog() {
		// Built once and kept in passwordErrorDialog; later calls only show it again. Retry
		// reopens the password popup for the same payee and amount, so userDetail must already be
		// set. The second button opens WalletPasswordAty.
		if(passwordErrorDialog==null) {
			passwordErrorDialog=new LinkDialog(mContext);
			passwordErrorDialog.setMessage("您输入的密码有误!");
			passwordErrorDialog.setBtMainDialogOkText("重新输入");
			passwordErrorDialog.setBtMainDialogNextText("修改密码");
			passwordErrorDialog.setOnOkClickListener(new LinkDialog.OnOkClickListener() {
				
				@Override
				public void onOkItemClick() {
					EditTextPasswordPopupView mPopupView = new EditTextPasswordPopupView(mContext, new EditTextPasswordPopupView.OnInputListener() {

                        @Override
                        public void onInput(String inputContent) {
                            if (!TextUtils.isEmpty(inputContent)&&inputContent.length()==6) {
                                personalAccountPay(inputContent, userDetail.id);
                            } else {
                                showShortToast("请输入6位数字支付密码!");
                            }
                        }
                    });
                    mPopupView.setHint("请输入6位数字支付密码");
                    mPopupView.setTitle("转账给 " + userDetail.name+" " + transferBalance + " 元");
                    mPopupView.setToastMessage("请输入6位数字支付密码!");
                    mPopupView.show();
					
				}
			});
			passwordErrorDialog.setOnNextClickListener(new LinkDialog.OnNextClickListener() {
				
				@Override
				public void onNextItemClick() {
					startActivity(WalletPasswordAty.class);
				}
			});
		}
		passwordErrorDialog.show();
	}
	     //金额过大提示弹框，可拨打客服电话
			private  void  signdialog(String string,final String telephone) {
				// A new dialog is built on every call and replaces msignConfirmDialog. The button
				// given the cancel label is wired to the ok listener, which does nothing. The
				// other button is wired to the cancel listener, which dials the given number.
				msignConfirmDialog =new SignConfirmDialog(mContext);
				msignConfirmDialog.setMessage(string);
				msignConfirmDialog.setButtonokInfo("取消");
				msignConfirmDialog.setButtoncancelInfo("联系管理员");
				msignConfirmDialog.setTopHead(GRID_URL[0]);
				msignConfirmDialog.setOnOkClickListener(new SignConfirmDialog.OnOkClickListener() {
					
					@Override
					public void onOkItemClick() {
						
					}
				});
				msignConfirmDialog.setOnCancelClickListener(new SignConfirmDialog.OnCancelClickListener() {
					
					
				
					@Override
					public void onCancelItemClick() {
						diallPhone(telephone);
					}
				});
				
				msignConfirmDialog.show();
			}
			//拨打电话
			public void diallPhone(String phoneNum) {
		      
		        // ACTION_DIAL opens the dialer with the number filled in; the user still has to
		        // place the call.
		        Intent intent = new Intent(Intent.ACTION_DIAL);
		        
		        
		        Uri data = Uri.parse("tel:" +phoneNum);
		        
		        intent.setData(data);
		        
		        mContext.startActivity(intent);
		    }
	
	
	}
