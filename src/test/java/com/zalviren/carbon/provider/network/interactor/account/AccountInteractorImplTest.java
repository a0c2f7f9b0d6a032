/*
 * Checks that AccountInteractorImpl, with ADA signed in, fetches the accounts from the backend and
 * writes them into the session user's account list.
 */
package com.zalviren.carbon.provider.network.interactor.account;

import static org.junit.Assert.assertEquals;

import com.zalviren.carbon.provider.manager.realtimedatabase.RealTimeManager;
import com.zalviren.carbon.provider.network.CarbonNetworkManager;
import com.zalviren.carbon.provider.network.NetworkTestBase;

import org.junit.Test;

public class AccountInteractorImplTest extends NetworkTestBase {

    @Test
    public void accountsReplaceThoseOfTheSessionUser() {
        signIn(ADA, ADA_PASSWORD);
        // The list is cleared first, so the two accounts asserted below can only come from
        // getAccounts and not from the login.
        appComponent.sessionManager().getUser().getAccounts().clear();
        AccountInteractorImpl interactor = new AccountInteractorImpl(appComponent.sessionManager(), appComponent.realmInteractor(),
                service(CarbonNetworkManager::getAccountService), new RealTimeManager(), false);

        assertEquals(2, await(interactor.getAccounts()).size());
        // Reading index 1 checks that the backend's order is kept in the session user's list.
        assertEquals("adapalmer", appComponent.sessionManager().getUser().getAccounts().get(1).getDetail());
    }
}
