/*
 * Serves as the password presenter by posting a FirebaseEmailEvent carrying the email, password
 * and mode onto the event bus; nothing is returned.
 */
package com.zalviren.carbon.view.welcome.password

import com.zalviren.carbon.model.event.FirebaseEmailEvent
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl

class PasswordFragmentPresenterImpl : BaseFragmentPresenterImpl<PasswordFragmentView?>(), PasswordFragmentPresenter {

    override fun executeFirebase(email: String, password: String, isSignUp: Boolean) {
        eventBusManager.post(FirebaseEmailEvent(email, password, isSignUp))
    }
}
