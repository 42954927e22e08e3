/*
 * Runs a points-to-cash exchange screen. Intent extras supply the amount, points, package id and
 * an entry type. onResume fills the amount views and, for a positive amount, asks the server for a
 * calculated figure and a service-charge note. The confirm button submits the exchange. The entry
 * type picks the endpoint for both requests: "0" uses the wallet paths, and any other value uses
 * the share paths. A successful exchange posts a "refreshCommissionDetail" event on the default
 * EventBus and closes the screen.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.EventBusBean;
import com.tornenex.iol.bean.WithdrawInfo;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.WithdrawWechatDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：提现
 */
public class WithdrawCrashV2Activity extends BaseActivity {
	@BindView(R.id.back_img)
	ImageView			imgBack;
	@BindView(R.id.iv_tip)
	ImageView			iv_tip;
	@BindView(R.id.title_tv)
	TextView			tvTitle;
	@BindView(R.id.sum_edit)
	TextView			edtSum;
	@BindView(R.id.right_tv)
	TextView			tvRight;
	@BindView(R.id.pick_all_tv)
	TextView			tvAllSum;
	@BindView(R.id.error_tips)
	TextView			tvInputErrorTips;
	@BindView(R.id.pick_tips_tv)
	TextView			tvPickTips;
	@BindView(R.id.tv_state_tips)
	TextView			tv_state_tips;
	@BindView(R.id.ll_state_tips)
	LinearLayout		ll_state_tips;
	@BindView(R.id.tv_money)
	TextView			tv_money;
	@BindView(R.id.tv_money_left)
	TextView			tv_money_left;
	@BindView(R.id.tv_integral)
	TextView			tv_integral;
	@BindView(R.id.ll_bank_num)
	RelativeLayout		llBankNum;
	@BindView(R.id.ll_bank_name)
	RelativeLayout		llBankName;
	@BindView(R.id.rl_card_manager)
	RelativeLayout		rl_card_manager;
	@BindView(R.id.et_bank)
	TextView			etNumber;
	@BindView(R.id.tv_get_hint)
	TextView			tv_get_hint;
	@BindView(R.id.comfirm_btn)
	Button				btnConfirm;
	/**
	 * tvMoney and tvPoint are the raw extra strings, not views. id is sent as package_id and
	 * handed to the card screen. enter_type must be set before either request runs, because it
	 * chooses the endpoint.
	 */
	private String		tvMoney, tvPoint, id, enter_type;// 兑换金额
	/**
	 * Text shown when the tip icon is tapped; getCalc replaces it with the server's service-charge
	 * note, so a tap before that reply shows this default.
	 */
	private String		tip		= "请稍等~";
	private String 		integral_receive_note;
	private BaseDialog	dialog;
	private WithdrawWechatDialog followWechat;

	@Override
	protected void getBundleData()
	{
		super.getBundleData();
		// Any key the starting intent omits leaves the matching field null.
		tvMoney = getIntent().getStringExtra("integral_money");
		tvPoint = getIntent().getStringExtra("integral_point");
		id = getIntent().getStringExtra("integral_id");
		enter_type = getIntent().getStringExtra("EnterType");
		integral_receive_note=getIntent().getStringExtra("integral_receive_note");
	}

	@Override
	public void initView()
	{
		super.initView();
		dialog = new BaseDialog(this);
		tvTitle.setText("商品兑换");
		tvRight.setVisibility(View.GONE);
		tvRight.setText("明细");
		tvRight.setTextColor(getResources().getColor(R.color.color_FF2E6A));
		// The handler is attached even though the view starts hidden, so making it visible is
		// enough to make it work.
		tvRight.setOnClickListener(view -> {
			WithdrawCrashV2Activity.this.startActivity(new Intent(WithdrawCrashV2Activity.this, CommissionDetailActivity.class));
		});
		rl_card_manager.setOnClickListener(view -> {
			Intent intent = new Intent(WithdrawCrashV2Activity.this, WithdrawCrashBindCardV2Activity.class);
			// The same package id is forwarded so the card screen acts on the package being
			// exchanged.
			intent.putExtra("integral_id", WithdrawCrashV2Activity.this.id);
			WithdrawCrashV2Activity.this.startActivity(intent);
		});
		iv_tip.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ToastUtils.showToast(WithdrawCrashV2Activity.this, tip);
			}
		});

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// This runs on every resume, so the views are refilled after returning from the card
		// screen.
		tv_money.setText(tvMoney + "元");//需要兑换的金额
		tv_money_left.setText(tvMoney + "元");//剩余金额
		tv_integral.setText(tvPoint);//剩余积分
		if(TextUtils.isEmpty(tvMoney)){
			edtSum.setText("");
		}else {
			edtSum.setText(tvMoney);
			// For example, "0" or "-5" clears the field and sends no request, while "12.5" keeps
			// the text and calls getCalc("12.5").
			if(tvMoney.equals("0")||!(Double.parseDouble(tvMoney)>0)){
				edtSum.setText("");
			}else{
				getCalc(tvMoney);
			}
			// The receive note is applied only when an amount extra is present.
			if(!TextUtils.isEmpty(integral_receive_note)){
				tv_get_hint.setText(integral_receive_note);
			}
		}

	}

	@OnClick(R.id.back_img)
	public void back()
	{
		finish();
	}

	@OnClick(R.id.comfirm_btn)
	public void confirmWithdraw()
	{
		// Only the package id is passed; the displayed amount is not part of the exchange request.
		give(id);
	}

	@Override
	public int initContentView()
	{
		return R.layout.withdraw_crash_v2_activity;
	}

	private void getCalc(String money)
	{
		// The response is cast to String and parsed as BaseBean<WithdrawInfo>. Only code "0"
		// updates etNumber and tip. Failures and other codes leave both unchanged, and the
		// endpoint depends on enter_type.
		ApiClient.getInstance().request(new ApiCallback()
		{
			@Override
			public void onSuccess(Object response)
			{
				Gson jsonParser = new Gson();
				Type type = new TypeToken<BaseBean<WithdrawInfo>>()
				{
				}.getType();
				BaseBean bean = (BaseBean) jsonParser.fromJson((String) response, type);
				if ("0".equals(bean.getCode()))
				{
					WithdrawInfo data = ((WithdrawInfo) bean.getData());
					String money = data.getMoney();
					tip = data.getNote_service_charge();
					etNumber.setText(money);
				}
			}

			@Override
			public void onFail(Object error)
			{
			}
		}, "get", initParams(money), enter_type.equals("0") ? "api/Wallet.Withdraw/calcWithdraw" : "api/Home.Share/calcWithdraw");
	}

	private HashMap<String, String> initParams(String money)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("money", money);
		return params;
	}
	private void give(String id)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("package_id", id);
		// pay_type is "1" when AppPrefs returns "0" for these arguments, and "2" otherwise.
		if (AppPrefs.getInstance().getString("0", "0").equals("0"))
		{
			params.put("pay_type", "1");
		} else
		{
			params.put("pay_type", "2");
		}
		ApiClient.getInstance().request(new ApiCallback()
		{

			@Override
			public void onFail(Object error)
			{
				// Both outcomes dismiss the loading dialog before handling the reply.
				hideLoadingDialog();
			}

			@Override
			public void onSuccess(Object response)
			{
				hideLoadingDialog();
				// A null response only dismisses the dialog and shows no message.
				if (response != null)
				{
					Gson jsonParser = new Gson();
					Type type = new TypeToken<BaseBean<Object>>()
					{
					}.getType();
					BaseBean bean = (BaseBean) jsonParser.fromJson((String) response, type);
					// Code "0" means the exchange was accepted. Any other code toasts the server's
					// message and leaves the screen open for another attempt.
					if ("0".equals(bean.getCode()))
					{
						ToastUtils.showToast(WithdrawCrashV2Activity.this, "兑换申请已提交，请耐心等待");
						EventBusBean<Object> eventBusBean = new EventBusBean<>();
						eventBusBean.setMessage("refreshCommissionDetail");
						// The event is posted before finish() so listeners can refresh the
						// commission detail list while this screen closes.
						EventBus.getDefault().post(eventBusBean);
						finish();
					}
					else
					{
						ToastUtils.showToast(WithdrawCrashV2Activity.this, bean.getMsg());
					}
				}
			}
		}, "get", params, enter_type.equals("0") ? "api/wallet.withdraw/pointsExchange" : "api/home.share/pointsExchange");
	}

}
