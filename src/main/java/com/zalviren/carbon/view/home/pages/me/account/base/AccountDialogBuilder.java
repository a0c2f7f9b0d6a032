package com.zalviren.carbon.view.home.pages.me.account.base;

import com.zalviren.carbon.R;
import com.zalviren.carbon.provider.helper.AccountHelper;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.base.BaseView;

/**
 * Asks for the handle of an account of the given type, with AccountHelper's title, message, hint
 * and pre-filled text (from the detail given, empty for a new account). A handle that
 * AccountHelper refuses shows an error and goes no further; a fitting one is handed to the setter
 * as AccountHelper.getRealDetail gives it.
 */
public class AccountDialogBuilder extends AlertDialogBuilder {

    public AccountDialogBuilder(final BaseView view, final int typeId, String detail,
                                final OnAsyncSetter<String> realDetailSetter) {
        title(AccountHelper.getDialogTitle());
        message(AccountHelper.getDialogMessage(typeId));
        hasEditText(true);
        editTextHint(AccountHelper.getDialogHint(typeId));
        editTextPreFilledText(AccountHelper.getPreFilledText(detail, typeId));
        onPositiveText(R.string.save);
        onEditTextInputPostListener(input -> {
            if (AccountHelper.isRealDetailValid(input, typeId)) {
                realDetailSetter.onStringResult(AccountHelper.getRealDetail(input, typeId));
            } else {
                view.showSnackbarError(R.string.account_detail_invalid);
            }
        });
        onNeutralText(R.string.cancel);
        onNeutralClickListener((dialog, which) -> Logger.d(TAG, "onClick() called with: which = [" + which + "]"));
    }
}
