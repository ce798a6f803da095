/*
 * Looks up a company by a six-digit code and, once the user confirms, fetches its supplier and
 * moves on to login. Typing the sixth digit hides the keyboard and starts SearchCompanyUseCase;
 * shorter or non-numeric input shows a hint instead and clears the result. A company that is found
 * is kept in mCompanyVoDto, and its select button calls GetSupplierUseCase at that company's own
 * address. On success the company is saved, HttpTools is pointed at its address and a LoginPiece
 * replaces this one. Both use cases share one loading dialog and read their error text from their
 * gateways.
 */
package com.syvotro.android.boot.login.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.loading.LoadingDialog;
import com.syvotro.android.boot.login.dto.CompanyVoDto;
import com.syvotro.android.boot.login.dto.SupplierVoDto;
import com.syvotro.android.boot.login.gateway.HttpGetSupplierGateway;
import com.syvotro.android.boot.login.gateway.HttpSearchCompanyGateway;
import com.syvotro.android.boot.login.interactor.GetSupplierOutputPort;
import com.syvotro.android.boot.login.interactor.GetSupplierUseCase;
import com.syvotro.android.boot.login.interactor.SearchCompanyOutputPort;
import com.syvotro.android.boot.login.interactor.SearchCompanyUseCase;
import com.syvotro.android.boot.utils.ToastUtil;
import com.syvotro.android.boot.widget.BackBaseView;
import com.syvotro.android.boot.widget.ClearEditText;
import com.syvotro.android.keyboard_util.KeyboardUtil;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

public class SearchCompanyPiece extends BackBaseView implements SearchCompanyOutputPort, GetSupplierOutputPort {

    private ImageView back;
    private ClearEditText mCompanyEditText;
    private TextView mCompanyNameTextView;
    private TextView mRemindTextView;
    private View mCompanyBgView;
    private TextView mSelectBtn;
    private LoadingDialog loading;
    private HttpSearchCompanyGateway mGateway;
    private SearchCompanyUseCase mUseCase;
    private GetSupplierUseCase mSupplierUseCase;
    private HttpGetSupplierGateway mSupplierGateway;
    /**
     * Set by a successful search and cleared on failure. The select button is made visible only on
     * success, so its click always reads a non-null value.
     */
    private CompanyVoDto mCompanyVoDto;

    @Override
    public int layout() {
        return R.layout.search_company_piece;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mGateway = new HttpSearchCompanyGateway(HttpTools.getInstance());
        mSupplierGateway = new HttpGetSupplierGateway(HttpTools.getInstance());
        // Both use cases share the network executor for their work and the UI executor for their
        // callbacks.
        ExecutorService taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor responseHandler = ExecutorProvider.getInstance().uiExecutor();
        mUseCase = new SearchCompanyUseCase(mGateway, taskExecutor, responseHandler, this);
        mSupplierUseCase = new GetSupplierUseCase(mSupplierGateway, taskExecutor, responseHandler, this);
        // A single dialog instance serves both the search request and the supplier request.
        loading = new LoadingDialog();
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("企业码");
        initView(view);
        initClick();
    }

    private void initView(View view) {
        back = (ImageView) view.findViewById(R.id.piece_search_company_back);
        mCompanyEditText = (ClearEditText) view.findViewById(R.id.company_num);
        mCompanyNameTextView = (TextView) view.findViewById(R.id.company_name);
        mRemindTextView = (TextView) view.findViewById(R.id.remind);
        mSelectBtn = (TextView) view.findViewById(R.id.select_btn);
        mCompanyBgView = view.findViewById(R.id.view_company);
    }

    private void initClick() {
        back.setOnClickListener(v -> remove());

        mCompanyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int strLength = s.toString().length();
                // A search starts on any change that leaves exactly six digits, e.g. typing the
                // last digit of 123456. Deleting one digit then drops to the else branch and
                // clears the shown company.
                if (strLength == 6 && isInteger(s.toString())) {
                    KeyboardUtil.getInstance().hideKeyboard();
                    mUseCase.toSearchCompany(s.toString());
                } else {
                    // Empty input clears the hint and hides the result area.
                    if (strLength == 0) {
                        mRemindTextView.setText("");
                        mCompanyBgView.setVisibility(View.INVISIBLE);
                    } else {
                        mCompanyBgView.setVisibility(View.VISIBLE);
                        // Short numeric input gets a length hint; input containing a non-digit
                        // gets a digits-only hint.
                        if (isInteger(s.toString())) {
                            mRemindTextView.setText("请输入6位企业码");
                        } else {
                            mRemindTextView.setText("请输入数字企业码");
                        }
                    }
                    mCompanyNameTextView.setText("");
                    mSelectBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The supplier endpoint is built from the company's own address. A slash is added only
        // when the address lacks one, so the fixed path never merges into its last segment.
        mSelectBtn.setOnClickListener(v -> mSupplierUseCase.toGetSupplier(mCompanyVoDto.meSupplierCode, (mCompanyVoDto.implemetnAddress.endsWith("/") ? mCompanyVoDto.implemetnAddress : mCompanyVoDto.implemetnAddress + "/") + "base/api/v1/supplier/getByCode"));
    }

    @Override
    public void startRequestSearchCompany() {
        add(loading);
    }

    @Override
    public void searchCompanySuccess(CompanyVoDto companyVoDto) {
        getBox().remove(loading);
        this.mCompanyVoDto = companyVoDto;
        mCompanyBgView.setVisibility(View.VISIBLE);
        mSelectBtn.setVisibility(View.VISIBLE);
        mCompanyNameTextView.setText(companyVoDto.meName);
        mRemindTextView.setText(companyVoDto.meSupplierCode);
    }

    @Override
    public void searchCompanyFailed() {
        getBox().remove(loading);
        // The callback carries no message, so the text is taken from the gateway after the
        // failure.
        ToastUtil.showToast(getContext(), mGateway.getmErrorMessage());
        mCompanyVoDto = null;
        mCompanyBgView.setVisibility(View.VISIBLE);
        mSelectBtn.setVisibility(View.INVISIBLE);
        mCompanyNameTextView.setText("");
        mRemindTextView.setText("未找到该企业信息");
    }

    public boolean isInteger(String str) {
        // The pattern allows an optional leading sign followed by any number of digits, including
        // none, so an empty string also matches.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    @Override
    public void startGetSupplier() {
        add(loading);
    }

    @Override
    public void getSupplierSuccess(SupplierVoDto supplierVoDto) {
        getBox().remove(loading);
        // The company is saved first, and the base URL is then read back from the stored copy, so
        // HttpTools targets that company's address.
        UserInfoStorage.getInstance(getContext()).saveCompany(mCompanyVoDto);
        HttpTools.getInstance().setBaseUrl(UserInfoStorage.getInstance(getContext()).getCompanyVoDto().implemetnAddress);
        // LoginPiece is added before this piece removes itself.
        add(new LoginPiece(true));
        remove();
    }
    @Override
    public boolean back() {
        return true;
    }
    @Override
    public void getSupplierFailed() {
        // The result stays visible, so the user can tap select again to retry.
        getBox().remove(loading);
        ToastUtil.showToast(getContext(), mSupplierGateway.getmErrorMessage());
    }
}
