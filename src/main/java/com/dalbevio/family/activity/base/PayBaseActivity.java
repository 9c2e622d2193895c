/*
 * Base activity that runs an Alipay payment in two steps: getAlipayParam asks the server for the
 * payment parameter, and handleSuccessResponse receives it and passes it to aliPay, which calls
 * the SDK on a worker thread. Worker threads post their outcome to AliHandler, which parses it
 * into an AliPayResult and reports one of the three status constants through onAlipayResult.
 * checkAliAccount takes the same thread-and-handler path and ends in onCheckAccountResult, which
 * subclasses may override.
 */
package com.dalbevio.family.activity.base;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.entity.request.payment.GetPaymentParamRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.payment.GetPaymentParamResponse;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class PayBaseActivity extends HasJSONRequestActivity {
	/**
	 * Status codes passed to onAlipayResult; they are separate from the message flags below, even
	 * though ALIPAY_PENDING and ALIPAY_SDK_PAY_FLAG share the value 1.
	 */
	public static final int ALIPAY_SUCCESS = 0;
	public static final int ALIPAY_PENDING = 1;
	public static final int ALIPAY_FAILURE = 2;
	
	/**
	 * Message.what values; aliPay and checkAliAccount post the literals 1 and 2, so these must
	 * stay equal to them.
	 */
	private final int ALIPAY_SDK_PAY_FLAG = 1;
	private final int ALIPAY_SDK_CHECK_FLAG = 2;
	
	/**
	 * Created with the activity, so the no-argument Handler binds to that thread's Looper and the
	 * callbacks run there, not on the payment threads.
	 */
	private AliHandler handler = new AliHandler(this);
	
	protected abstract void onAlipayResult(int status, AliPayResult result);
	
	protected void onCheckAccountResult(boolean hasAccount) {};
	
	/**
	 * Only business types 0, 1 and 3 are accepted; any other value throws before a request is sent
	 * or the waiting dialog is shown.
	 */
	protected void getAlipayParam(int businessType, long orderId) {
		GetPaymentParamRequest request = new GetPaymentParamRequest();
		request.setOrderId(orderId);
		request.setPayCode(4);
		request.setPaymentTypeDicId(4);
		
		if (businessType != 3 && businessType != 0 
				&& businessType != 1)
			throw new IllegalArgumentException("Invalid business type!!!");
		
		request.setBusinessType(businessType);
		makeJSONRequest(request);
		showWaitingDialog(R.string.marked_words_get_payment_param);
	}
	
	protected void aliPay(final String param) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the SDK flow finishes, which is why it runs on its own
				// thread; the raw result string goes to the handler.
				PayTask alipay = new PayTask(PayBaseActivity.this);
				String result = alipay.pay(param);
				
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
			}
		};
		
        Thread payThread = new Thread(payRunnable);
        payThread.start();
	}
	
	protected void checkAliAccount() {
		Runnable checkRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(PayBaseActivity.this);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();
				
				Message msg = new Message();
				msg.what = 2;
				msg.obj = isExist;
				handler.sendMessage(msg);
			}
		};
		
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}
	
	public final class AliHandler extends Handler {
		
		/**
		 * Weak so that a pending message does not keep a finished activity alive; if the activity
		 * has been collected, the results are dropped.
		 */
		private WeakReference<PayBaseActivity> ref;

		public AliHandler(PayBaseActivity activity) {
			ref = new WeakReference<PayBaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALIPAY_SDK_PAY_FLAG: {
				AliPayResult resultObj = new AliPayResult((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					if (ref.get() != null)
						ref.get().onAlipayResult(ALIPAY_SUCCESS, resultObj);
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						if (ref.get() != null)
							ref.get().onAlipayResult(ALIPAY_PENDING, resultObj);
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						if (ref.get() != null)
							ref.get().onAlipayResult(ALIPAY_FAILURE, resultObj);
					}
				}
				break;
			}
			case ALIPAY_SDK_CHECK_FLAG: {
				if (ref.get() != null)
					ref.get().onCheckAccountResult((Boolean) msg.obj);
			}
			default:
				break;
			}
		}
	}

	public final class AliPayResult {
		
		public String resultStatus;
		public String result;
		public String memo;
		
		/**
		 * Splits the raw result on ';' and fills each field from the part that starts with its
		 * name; if any exception occurs, the fields not yet set stay null.
		 */
		public AliPayResult(String rawResult) {
			
			try {
				String[] resultParams = rawResult.split(";");
				for (String resultParam : resultParams) {
					if (resultParam.startsWith("resultStatus")) {
						resultStatus = gatValue(resultParam, "resultStatus");
					}
					if (resultParam.startsWith("result")) {
						result = gatValue(resultParam, "result");
					}
					if (resultParam.startsWith("memo")) {
						memo = gatValue(resultParam, "memo");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public String toString() {
			return "resultStatus={" + resultStatus + "};" + "memo={" + memo
					+ "};result={" + result + "}";
		}
		
		/**
		 * Returns the text between "key={" and the last '}', e.g. "memo={ok}" gives "ok".
		 */
		private String gatValue(String content, String key) {
			String prefix = key + "={";
			return content.substring(content.indexOf(prefix) + prefix.length(),
					content.lastIndexOf("}"));
		}

		/**
		 * Same idea with double quotes: out_trade_no="42" gives 42.
		 */
		private String gatSubValue(String content, String key) {
			String prefix = key + "=\"";
			return content.substring(content.indexOf(prefix) + prefix.length(),
					content.lastIndexOf("\""));
		}
		
		/**
		 * Looks in result for the '&'-separated pair that starts with out_trade_no; returns an
		 * empty string when there is no such pair or when result is null, since the exception is
		 * caught.
		 */
		public String getOutTradeNo() {
			String ret = "";
			try {
				String[] resultParams = result.split("&");
				for (String resultParam : resultParams) {
					if (resultParam.startsWith("out_trade_no")) {
						ret = gatSubValue(resultParam, "out_trade_no");
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
	}

	/**
	 * Casts every successful response to the payment-parameter response, so a subclass that sends
	 * other requests must override this method.
	 */
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		dismissWaitingDialog();
		GetPaymentParamResponse response = GetPaymentParamResponse.class.cast(body);
		aliPay(response.getParameter());
	}

	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header,
			JSONObject response) {
		return super.handleExceptionResponse(header, response);
	}

	@Override
	protected void handleVolleyError(VolleyError error) {
		super.handleVolleyError(error);
	}
}
