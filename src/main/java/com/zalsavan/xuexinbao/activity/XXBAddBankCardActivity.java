/*
 * Collects a bank card for the logged-in user and posts it to the card-update endpoint: first the
 * bank, then the province, city and branch, then the card number. Each network step goes through
 * requestWithDialog with a RequestCodes value. onDataLoaded dispatches the reply on that code: a
 * bank-name list opens the bank picker, a branch tree fills provinceList and opens the province
 * picker, and an update reply closes the screen on status 0. The pickers must be used in order,
 * because each click handler stops until the earlier choice (bankNameId, provinceData, cityData)
 * is non-null. MobclickAgent is told of every pause and resume.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.app.AppManager;
import com.zalsavan.xuexinbao.bean.BankBranch;
import com.zalsavan.xuexinbao.bean.BankCard;
import com.zalsavan.xuexinbao.bean.GroupBean;
import com.zalsavan.xuexinbao.bean.ItemsBean;
import com.zalsavan.xuexinbao.constant.RequestCodes;
import com.zalsavan.xuexinbao.net.NetworkUtils;
import com.zalsavan.xuexinbao.utils.PrefsUtils;
import com.zalsavan.xuexinbao.utils.ResponseParser;
import com.zalsavan.xuexinbao.utils.ToastUtils;
import com.zalsavan.xuexinbao.view.ListDialogBuilder;
import com.zalsavan.xuexinbao.view.SpaceEditText;
import com.zalsavan.xuexinbao.view.progressdialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
* @Title: XXBAddBankCardActivity.java
* @Package com.zalsavan.xuexinbao.activity
* @Description: 添加银行卡页面
*/
public
class XXBAddBankCardActivity extends XXBBaseActivity
{
  /**
   * Sent by submitBankCard. None of this class's methods assign bankNameId or branchId, and a null
   * bankNameId blocks the province step.
   */
  String bankNameId;// 银行名称ID
  String branchId;// 分行ID
  private LoadingDialog progressDialog;// 自定义的进度条
  private Button saveButton;// 修改的按钮
  private Button backButton;// 返回按钮
  private ImageView addButton;// 右上角添加
  private ImageView branchArrow;// 开户支行名称的箭头
  private ImageView bankArrow;// 开户银行名称的箭头
  private ImageView provinceArrow;// 省份数据数据箭头
  private ImageView cityArrow;// 城市的箭头
  private TextView holderNameText;// 显示用户的名字
  private SpaceEditText cardNumberEdit;// 显示用户的银行卡号
  TextView bankNameText;// 显示用户开设的银行名称
  TextView provinceText;// 显示省份的名称
  TextView cityText;// 显示城市的名称
  TextView branchText;// 显示开户的支行名称
  private TextView titleText;
  private String cardNumber;
  /**
   * The save button is refused while this is false. It starts true and is set true again whenever
   * an update reply arrives.
   */
  private boolean infoSaved = true;// 标识是否保存了银行信息
  /**
   * The chosen province and city: the city rows wait for provinceData, and the branch rows wait
   * for cityData, to be non-null.
   */
  GroupBean provinceData;
  ItemsBean cityData;

  // 银行名称泛型集合
  ArrayList bankList;
  // 省分泛型集合
  ArrayList provinceList;
  
  /**
   * Fills bankList from the JSON passed in the launching intent's "data" extra; without that
   * extra, bankList stays null.
   */
  private void loadBankList(String json)
  {
    this.bankList = ResponseParser.parseBankList(json);
  }
  
  /**
   * Lists the branches of the chosen city. The provinces argument is only tested for emptiness,
   * and an empty one shows the no-data toast instead. Example: a city with 3 branches gives a
   * 3-entry dialog.
   */
  private void showBranchPicker(ArrayList provinces)
  {
    if (provinces.size() != 0)
    {
    	ArrayList branches = this.cityData.getItems();
    	String[] branchNames = new String[branches.size()];
      // The loop has no condition: it fills one name per pass and leaves through the return once i
      // reaches the size, so the toast below runs only for an empty list.
      for (int i = 0;; i++)
      {
        if (i >= branches.size())
        {
          new ListDialogBuilder(this).builder().setTitle("请选择开卡支行")
                  .setItems(branchNames, new BankListItemClickListener(this, branchNames, branches)).show();
          return;
        }
        branchNames[i] = ((BankBranch) branches.get(i)).getName();
      }
    }
    ToastUtils.showToastRes(this, R.string.prompt_no_data);
  }
  
  /**
   * Same pattern as showBranchPicker: the names come from provinceData's members, so provinceData
   * must already be set.
   */
  private void showCityPicker(ArrayList provinces)
  {
    if (provinces.size() != 0)
    {
    	GroupBean province = this.provinceData;
        String[] itemsNames = new String[province.getMembers().size()];
        for (int i = 0;; i++)
        {
          if (i >= province.getMembers().size())
          {
            new ListDialogBuilder(this).builder().setTitle("请选择开卡城市")
                    .setItems(itemsNames, new AddBankCardCityItemClickListener(this, itemsNames, province)).show();
            return;
          }
          itemsNames[i] = ((ItemsBean) province.getMembers().get(i)).getTitle();
        }
    }
    ToastUtils.showToastRes(this, R.string.prompt_no_data);
  }
  
  /**
   * Must run after initViews, since it uses the views found there; the matching text rows get
   * their listeners in initViews.
   */
  private void setupTitle()
  {
    titleText.setText(R.string.title_add_bank_card);
    addButton.setVisibility(View.GONE);
    setClickListeners(saveButton, bankArrow,backButton, provinceArrow,cityArrow, branchArrow);
  }
  
  /**
   * Asks for the bank names with no parameters; the reply comes back in onDataLoaded under
   * GET_BANK_LIST.
   */
  private void requestBankList()
  {
    HashMap params = new HashMap();
    requestWithDialog(RequestCodes.GET_BANK_LIST, "https://www.service.example/apiv2/user/getbanklist", postMethod, params, progressDialog);
    // The dialog is shown after the request is queued; onDataLoaded or onNetworkError dismisses
    // it.
    this.progressDialog.show();
  }
  
  private void initViews()
  {
    provinceArrow = (ImageView)findViewById(R.id.openarea);
    cityArrow = (ImageView)findViewById(R.id.opencity);
    branchArrow = (ImageView)findViewById(R.id.openzhihang);
    bankArrow = (ImageView)findViewById(R.id.imageview_jiantou);
    addButton = (ImageView)findViewById(R.id.app_add);
    backButton = (Button)findViewById(R.id.app_back);
    titleText = (TextView)findViewById(R.id.app_center);
    holderNameText = (TextView)findViewById(R.id.personal_bank_usrname);
    String userName = PrefsUtils.getUserName(getApplicationContext());
    // With no stored name, the holder field is left empty and its text turned red.
    if (TextUtils.isEmpty(userName)) {holderNameText.setText("");holderNameText.setTextColor(Color.RED);} else {holderNameText.setText(userName);}
    bankNameText = (TextView)findViewById(R.id.perinfo_bank_name);
    cardNumberEdit = ((SpaceEditText)findViewById(R.id.perinfo_bandcard_id));
    provinceText = ((TextView)findViewById(R.id.perinfo_bank_shengfen));
    cityText = ((TextView)findViewById(R.id.perinfo_bank_shi));
    branchText = ((TextView)findViewById(R.id.perinfo_bank_quancheng));
    bankNameText.setOnClickListener(this);
    provinceText.setOnClickListener(this);
    cityText.setOnClickListener(this);
    branchText.setOnClickListener(this);
    // One loading dialog is shared by every request this screen sends.
    progressDialog = new LoadingDialog(this);
    progressDialog.setMessage("数据认证中");
    saveButton = ((Button)findViewById(R.id.yinhangzhanghu_xiugai));
    Intent intent = getIntent();
    if (intent.getStringExtra("data") != null)
    {
      loadBankList(intent.getStringExtra("data"));
    }
  }
  
  /**
   * Needs bankNameId, which the onClick guards check for null before calling. The reply under
   * GET_BRANCH_LIST is the province, city and branch tree.
   */
  private void requestBranchList()
  {
    HashMap params = new HashMap();
    params.put("banknameid", this.bankNameId);
    params.put("userid",PrefsUtils.getUserId(getApplicationContext()));
    requestWithDialog(RequestCodes.GET_BRANCH_LIST, "https://www.service.example/apiv2/user/getbranchlist", postMethod, params, progressDialog);
    this.progressDialog.show();
  }
  
  @Override
  public void onNetworkError()
  {
    progressDialog.dismiss();
    ToastUtils.showToastRes(this, R.string.error);
  }
  
  @Override
  public void onDataLoaded(int requestCode, Bundle requestData)
  {
    progressDialog.dismiss();
    // Every reply carries its body under the "json" key.
    String json = requestData.getString("json");
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
        this.progressDialog.dismiss();
    }
    
    // The three request codes are tested in turn, each block reading the same json.
    if (RequestCodes.GET_BRANCH_LIST == requestCode)
    {
      // provinceList stays null until a branch list has arrived; the city and branch rows open
      // only once a province, then a city, has been chosen from it.
      this.provinceList = ResponseParser.parseBranchTree(json);
      if (this.provinceList.size() != 0)
      {
    	String[] names = new String[provinceList.size()];
        // Fills one group name per pass; the break leaves the loop once the province picker is
        // shown. Example: 2 provinces give a 2-entry picker.
        for (int i = 0;; i++)
        {
          if (i >= provinceList.size())
          {
            new ListDialogBuilder(this).builder().setTitle("请选择开卡省份")
                   .setItems(names, new AddBankCardProvinceItemClickListener(this, names)).show();
            break;
          }
          else
          {
            names[i] = ((GroupBean)provinceList.get(i)).getGroupName();
          }
        }
      }
      else
      {
        ToastUtils.showToastRes(this, R.string.prompt_no_data);
      }
    }
    if (RequestCodes.UPDATE_BANK_CARD == requestCode)
    {
      // Any update reply, successful or not, lets the save button pass its first check.
      infoSaved = true;
      // Status 0 means success. The toast uses the application context, which stays valid after
      // this activity is finished on the next line.
      if (ResponseParser.parseStatusCode(this, json) == 0)
      {
        ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_add_succeed);
        AppManager.getInstance().finishActivity(this);
      }
      else
      {
        ToastUtils.showToastRes(this, R.string.prompt_save_failure);
      }
    }
    if (RequestCodes.GET_BANK_LIST == requestCode)
    {
      // This block returns after showing the picker, so the no-data toast below is reached only
      // for an empty list.
      ArrayList banks = ResponseParser.parseBankNames(json);
      if (banks.size() != 0)
      {
    	String[]  names = new String[banks.size()];
        for (int i = 0;; i++)
        {
          if (i >= banks.size())
          {
              new ListDialogBuilder(this).builder().setTitle("请选择开卡银行")
                      .setItems(names, new AddBankCardBankItemClickListener(this, names, banks))
                      .show();
            return;
          }
          names[i] = ((BankCard) banks.get(i)).getBankName();

        }
      }
      ToastUtils.showToastRes(this, R.string.prompt_no_data);
    }
  }
  
  /**
   * Posts the chosen bank, branch and card number along with the stored user id, and sends bcid as
   * an empty value. onClick calls it only after every save check has passed.
   */
  protected void submitBankCard()
  {
    Map params = new HashMap();
    params.put("banknameid", this.bankNameId);
    params.put("branchid", this.branchId);
    params.put("bankcard_id", this.cardNumber);
    params.put("bcid", "");
    params.put("userid", PrefsUtils.getUserId(getApplicationContext()));
    requestWithDialog(RequestCodes.UPDATE_BANK_CARD, "https://www.service.example/apiv2/user/updatebankcard", postMethod, params, progressDialog);
    this.progressDialog.show();
  }
  
  @Override
  public void onClick(View view)
  {
    // Each step has two click targets, the text row and its arrow icon, which are handled alike.
    // Every step first checks NetworkUtils and shows the no-network toast when it fails.
    switch (view.getId())
    {
    default: 
      return;
    case R.id.app_back:
      AppManager.getInstance().finishActivity(this);
      return;
    case R.id.perinfo_bank_name: 
      if (NetworkUtils.isNetworkAvailable(this))
      {
        requestBankList();
        return;
      }
      ToastUtils.showToastRes(this, R.string.prompt_no_network);
      return;
    case R.id.imageview_jiantou: 
      if (NetworkUtils.isNetworkAvailable(this))
      {
        requestBankList();
        return;
      }
      ToastUtils.showToastRes(this, R.string.prompt_no_network);
      return;
    case R.id.perinfo_bank_shengfen: 
      if (NetworkUtils.isNetworkAvailable(this))
      {
        if (this.bankNameId == null)
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_please_change_bankcardname);
    
          return;
        }
        requestBranchList();

        return;
      }
      ToastUtils.showToastRes(this, R.string.prompt_no_network);
      return;
    case R.id.openarea: 
      if (NetworkUtils.isNetworkAvailable(this))
      {
        if (this.bankNameId == null)
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_bankcard_input);
          return;
        }
        requestBranchList();
        return;
      }
      ToastUtils.showToastRes(this, R.string.prompt_no_network);
      return;
    case R.id.perinfo_bank_shi: 
      if (NetworkUtils.isNetworkAvailable(this))
      {
        if (this.provinceData == null)
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_change_province);
          return;
        }
        // The city and branch pickers reuse the tree already loaded and send nothing, but they
        // still require a network.
        showCityPicker(this.provinceList);
        this.progressDialog.dismiss();
        return;
      }
      ToastUtils.showToastRes(this, R.string.prompt_no_network);
      return;
    case R.id.opencity: 
      if (NetworkUtils.isNetworkAvailable(this))
      {
        if (this.provinceData == null)
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_change_province);
          return;
        }
        showCityPicker(this.provinceList);
        this.progressDialog.dismiss();
        return;
      }
      ToastUtils.showToastRes(this, R.string.prompt_no_network);
      return;
    case R.id.perinfo_bank_quancheng: 
      if (NetworkUtils.isNetworkAvailable(this))
      {
        if (this.cityData == null)
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_change_city);
          return;
        }
        showBranchPicker(this.provinceList);
        this.progressDialog.dismiss();
        return;
      }
      ToastUtils.showToastRes(this, R.string.prompt_no_network);
      return;
    case R.id.openzhihang: 
      if (NetworkUtils.isNetworkAvailable(this))
      {
        if (this.cityData == null)
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_change_city);
          return;
        }
        showBranchPicker(this.provinceList);
        this.progressDialog.dismiss();
        return;
      }
      ToastUtils.showToastRes(this, R.string.prompt_no_network);
      return;
    // The checks run in order and stop at the first failure: pending save, bank, province text,
    // city text, branch text, then card number.
    case R.id.yinhangzhanghu_xiugai:
      if (NetworkUtils.isNetworkAvailable(this))
      {
        if (!this.infoSaved)
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_bankcard_info_save);
          return;
        }
        if (TextUtils.isEmpty(this.bankNameId))
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_please_change_bankcardname);
          return;
        }
        if (TextUtils.isEmpty(this.provinceText.getText().toString().trim()))
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_change_province);
          return;
        }
        if (TextUtils.isEmpty(this.cityText.getText().toString().trim()))
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_change_city);
          return;
        }
        if (TextUtils.isEmpty(this.branchText.getText().toString().trim()))
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_change_zhihang);
          return;
        }
        // The text is trimmed, so surrounding whitespace does not count toward the length check.
        this.cardNumber = this.cardNumberEdit.getEditText().toString().trim();
        if (TextUtils.isEmpty(this.cardNumber))
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_bankcard_input);
          return;
        }
        // The card number must be 16 to 19 characters: 15 or 20 is rejected, 16 and 19 pass.
        if ((this.cardNumber.length() > 19) || (this.cardNumber.length() < 16))
        {
          ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_bankcard_error);
          return;
        }
        submitBankCard();
        return;
      }
      ToastUtils.showToastRes(this, R.string.prompt_no_network);
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The content view must be set before initViews looks anything up, and setupTitle uses what
    // initViews found.
    setContentView(R.layout.activity_yihang_card);
    initViews();
    setupTitle();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Pairs with MobclickAgent.onResume so each visible period of this screen is reported.
    MobclickAgent.onPause(this);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
