/*
 * Gson-filled answer adding an accounts list to the BaseResponse fields; getAccounts returns the
 * deserialized list as is, and it is null when the JSON has no accounts key.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Account;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's social accounts.
 */
public class AccountListResponse extends BaseResponse {
    @SerializedName("accounts")
    private List<Account> accounts;

    public List<Account> getAccounts() {
        return accounts;
    }
}
