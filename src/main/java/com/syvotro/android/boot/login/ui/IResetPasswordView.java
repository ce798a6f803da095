package com.syvotro.android.boot.login.ui;

import com.syvotro.android.boot.setting.ui.IChangePhoneOrPwdView;

/**
 * The reset screen's submit button, switched on and off by its input checks.
 */
public interface IResetPasswordView extends IChangePhoneOrPwdView {
}
