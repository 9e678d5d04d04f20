/*
 * Runs an Alipay SDK payment off the calling thread and reports the outcome through IPayListener.
 * doPay first rejects a config missing partner, private key or seller. It then starts a worker
 * thread that calls PayTask.pay and sends the raw result string to mHandler. The handler maps
 * status "9000" to onPaySuccess and any other status to onPayFailure. The other public methods are
 * separate helpers that build, number and sign order strings.
 */
package dev.pay.ali;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import dev.pay.IPay;
import dev.pay.IPayListener;
import dev.pay.PayOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AliPay implements IPay {
    private static final int SDK_PAY_FLAG = 1;
    private Context mContext;
    private IAliConfig mAliConfig;
    private IPayListener mIPayListener;
    /**
     * Created with the no-arg constructor, so it binds to the looper of the thread that constructs
     * AliPay; construct it on a looper thread such as the main one, and listener callbacks arrive
     * there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 同步返回需要验证的信息
                     */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if(mIPayListener != null){mIPayListener.onPaySuccess();}
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {} else {}
                        // Every non-9000 status, including the pending 8000 case, ends in
                        // onPayFailure.
                        if(mIPayListener != null){mIPayListener.onPayFailure();}
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public AliPay(Context context,IAliConfig config,final IPayListener listener) {
        this.mContext = context;
        this.mAliConfig = config;
        this.mIPayListener = listener;
    }

    @Override
    public void doPay(final PayOrder po) {
        // Empty credentials fail synchronously through the listener, without starting a thread.
        if (TextUtils.isEmpty(mAliConfig.getPARTNER()) || TextUtils.isEmpty(mAliConfig.getRSA_PRIVATE())
                || TextUtils.isEmpty(mAliConfig.getSELLER())) {
            if(mIPayListener != null){mIPayListener.onPayFailure();}
            return;
        }

        // The worker casts mContext to Activity, so the context given to the constructor must be
        // an Activity, or the worker thread fails with ClassCastException.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) mContext);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(po.OrderId);
                // The result goes back through mHandler so the listener runs on the handler's
                // thread, not on this worker.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     * @param po
     * */
    public String getOrderInfo(PayOrder po) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + mAliConfig.getPARTNER() + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + mAliConfig.getSELLER() + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + po.OrderId + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + po.OrderSubject + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + po.OrderDetail + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + po.OrderAmount + "\"";

        //支付宝的回调地址
        if(po.OrderNotifyUrl != null){
            // notify_url is appended only when set; every value is wrapped in double quotes and
            // pairs are joined by &.
            orderInfo += "&notify_url=" + "\""+po.OrderNotifyUrl+"\"";
        }

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间 默认30分钟，一旦超时，该笔交易就会自动被关闭。
        // 取值范围：1m～15d。m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
        // 该参数数值不接受小数点， 如1.5h，可转换为90m。
        orderInfo += "&it_b_pay=\"30m\"";
        // 支付成功后跳转的链接 可随意填写
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }
    /**
     * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
     * */
    public String getOutTradeNo() {
        // Example: ten month-to-second digits plus nextInt text "-123456789" give 20 characters;
        // cutting to the first 15 keeps the ten time digits and "-1234", and a negative int
        // contributes its minus sign.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, Math.min(15, key.length()));
        return key;
    }
    /**
     * sign the order info. 对订单信息进行签名
     * * @param content 待签名订单信息
     * */
    public String sign(String content) {
        // Signs with the configured RSA private key; unlike doPay, this does not check that the
        // key is non-empty.
        return SignUtils.sign(content, mAliConfig.getRSA_PRIVATE());
    }
    /**
     * get the sign type we use. 获取签名方式
     * */
    public String getSignType() {
        // Returns a complete key="value" fragment in the same quoted form that getOrderInfo uses.
        return "sign_type=\"RSA\"";
    }
}
