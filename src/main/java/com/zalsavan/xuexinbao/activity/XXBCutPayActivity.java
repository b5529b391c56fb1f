/*
 * Lets the user choose a payment method for an amount passed in the intent. initViews binds the
 * radio group and preselects the mode saved in preferences. It then sends the pay-method request
 * with the user id and amount and shows a dialog that outside touches cannot close. onDataLoaded
 * reads the reply's data array and relabels, recolors or disables the credit and Alipay radios
 * according to each entry's paymode and isopen fields. Selection changes go to the group's check
 * listener and back goes to its own close listener, so onClick has nothing to do.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.constant.MessageConstants;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 切换支付方式
 */
public class XXBCutPayActivity extends XXBBaseActivity
{
	XXBCutPayActivity self = this;
	/** 处理返回的事件 */
	private Button backButton;
	private ImageView addButton;
	private ImageView radioIcon;
	private TextView titleView;
	/** 支付方式选项 */

	private RadioGroup payModeGroup;

	/**
	 * Set true once any entry from a reply with errno "0" has been processed.
	 */
	boolean payModeLoaded = false;

	RadioButton creditRadio;
	RadioButton alipayRadio;

	private LoadingDialog progressDialog;

	private void initViews()
	{
		payModeGroup = (RadioGroup) this.findViewById(R.id.rg_zhifu);

		creditRadio = (RadioButton) this.findViewById(R.id.rb_xuexinbao);
		alipayRadio = (RadioButton) this.findViewById(R.id.rb_alipay);

		backButton = (Button) findViewById(R.id.app_back);
		titleView = (TextView) findViewById(R.id.app_center);
		addButton = (ImageView) findViewById(R.id.app_add);
		radioIcon=(ImageView)findViewById(R.id.iv_rbimg);

		titleView.setText("支付方式");
		addButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new CutPayCloseClickListener(self));

		payModeGroup.setOnCheckedChangeListener(new CutPayMethodCheckListener(self));

		// The check listener is attached above, so checking a radio here also passes this initial
		// selection to it.
		String payMode = PrefsUtils.getPayMode(getApplicationContext());
		if (payMode != null)
		{
			if (payMode.equals(MessageConstants.ALIPAY))
			{
				alipayRadio.setChecked(true);
			}

			if (payMode.equals(MessageConstants.XUEXINBAO))
			{
				creditRadio.setChecked(true);
			}
		}

		// Loading payment mode configuration
		HashMap<String,String>params=new HashMap<String,String>();
		String userId=PrefsUtils.getUserId(getApplicationContext());
		// The amount is forwarded exactly as the intent carries it, as consumptionmoney.
		String money=getIntent().getStringExtra("money");
		params.put("userid",userId);
		params.put("consumptionmoney",money);
		params.put("type", "1");
		request(RequestCodes.PAY_METHOD, "https://www.service.example/apiv2/pay/getpaymethod",
				postMethod, params);

		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("数据检测中");
		progressDialog.show();
		// Called after show; touches outside the dialog do not close it while the methods load.
		progressDialog.setCanceledOnTouchOutside(false);
		// A "huankuan" extra of "1" hides the credit option and its icon; any other value, or
		// none, shows them.
		String huankuan = getIntent().getExtras().getString("huankuan");
		if(huankuan!=null && huankuan.equals("1")){
			creditRadio.setVisibility(View.GONE);
			radioIcon.setVisibility(View.GONE);
		}else{
			creditRadio.setVisibility(View.VISIBLE);
			radioIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNetworkError()
	{
		// Only the dialog is closed; the radios keep their preselected state and default labels.
		progressDialog.dismiss();
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle bundle)
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		String json = bundle.getString("json");

		try
		{
			if (RequestCodes.PAY_METHOD == requestCode)
			{
				JSONObject jsonObject = new JSONObject(json);
				String errorNo = jsonObject.getString("errno");
				// Any errno other than "0" leaves the radios untouched.
				if (errorNo.equals("0"))
				{
					JSONArray payMethods = jsonObject.getJSONArray("data");

					for (int i = 0; i < payMethods.length(); i++)
					{
						JSONObject payMethod = payMethods.getJSONObject(i);
						String paymode = payMethod.getString("paymode");
						// Paymode "1" drives the credit radio and "2" the Alipay radio; entries
						// with "3" or any other value change nothing.
						if (paymode.equals("1"))
						{
							String name = payMethod.getString("name");
							String creditLevel = PrefsUtils.getCreditLevel(self);
							// The label depends on the stored credit level. A level of 0 or below
							// shows only the not-credit-user note, and a positive level shows the
							// method name plus the balance from the reply. An empty or absent
							// level keeps the old label. For example, level "3" with creditBalance
							// "200" gives the name, a line break, then "可用余额200元" in grey.
							if(creditLevel!=null&&creditLevel.length()>0){
								if(Integer.parseInt(creditLevel)<=0){
									creditRadio.setText(Html.fromHtml("<font size='12px' color='#ABA498'>"
											+ "抱歉，您还不是信用用户" + "</font>"));
								}else{
									creditRadio.setText(Html.fromHtml(name + "<br/>"
											+ "<font size='12px' color='#ABA498'>" + "可用余额"
											+ payMethod.getString("creditBalance") + "元" + "</font>"));
								}
							}
							String isOpen = payMethod.getString("isopen");
							// Only "1" keeps the option selectable; any other value greys it out
							// and disables it.
							if (isOpen.equals("1"))
							{
								creditRadio.setTextColor(Color.BLACK);
							}
							else
							{
								creditRadio.setTextColor(Color.GRAY);
								creditRadio.setEnabled(false);
							}
						}
						else if (paymode.equals("2"))
						{
							String name = payMethod.getString("name");// 支付宝
							alipayRadio.setText(name);
							String isOpen = payMethod.getString("isopen");
							if (isOpen.equals("1"))
							{
								alipayRadio.setTextColor(Color.BLACK);
							}
							else
							{
								alipayRadio.setTextColor(Color.GRAY);
								alipayRadio.setEnabled(false);
							}
						}
						else if (paymode.equals("3"))
						{
						}
						payModeLoaded = true;
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_payment);
		initViews();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
