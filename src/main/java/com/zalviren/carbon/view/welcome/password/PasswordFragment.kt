/*
 * Shows the password step of the welcome flow in one of two modes, sign-up or log-in, chosen by
 * isSignUp, which the Builder sets both on the new instance and in the argument bundle read by
 * initExtras. onViewCreated sets up the widgets for the mode first and then wires the password and
 * email inputs. Every helper looks its views up again through requireView, so none may run before
 * the view exists or after it is destroyed. While the user types, the check-mark getters report
 * validity for the field icons and also call validateNextButton to toggle the button. On submit,
 * executeContinue runs validateInputs, which sets or clears errors on the layouts, and only on
 * success passes email, password and mode to the presenter.
 */
package com.zalviren.carbon.view.welcome.password

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText

import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.dagger.controller.welcome.DaggerWelcomeControllerComponent
import com.zalviren.carbon.dagger.controller.welcome.WelcomeControllerModule
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.view.welcome.forgot.ForgotPasswordFragment
import com.google.android.material.textfield.TextInputLayout
import com.drarerex.frame.extension.gone
import com.drarerex.frame.extension.invisible
import com.drarerex.frame.extension.visible
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.utils.InputLayoutErrorChecker
import com.drarerex.frame.provider.utils.KeyboardUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.FrameTextInputEditText
import com.drarerex.frame.provider.widget.OnAsyncGetter
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment

import io.intercom.android.sdk.utilities.SimpleTextWatcher

import javax.inject.Inject

class PasswordFragment : BaseToolbarFragment<PasswordFragmentView?, PasswordFragmentPresenter?>(), PasswordFragmentView {

    /**
     * Filled by initDagger and returned by initPresenter; being lateinit, reading it before
     * injection throws.
     */
    @Inject
    lateinit var presenterPassword: PasswordFragmentPresenter

    /**
     * Set by Builder.build and restored from the arguments; null leaves the email field empty.
     */
    private var email: String? = null

    /**
     * False, the default, means login mode; set by Builder.build and restored from the arguments.
     */
    private var isSignUp = false

    /**
     * End icon for a passing check, given both to the check-mark getters and to
     * InputLayoutErrorChecker.
     */
    @DrawableRes
    private val checkMarkIcon = R.drawable.ic_check

    /**
     * Used only by validateInput, for a check that fails on submit.
     */
    @DrawableRes
    private val errorIcon = R.drawable.ic_input_error

    override fun initPresenter(): PasswordFragmentPresenter {
        return presenterPassword
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_password
    }

    override fun initNavigationIconRes(): Int {
        return R.drawable.ic_arrow_back
    }

    override fun initDagger() {
        DaggerWelcomeControllerComponent.builder()
                .appComponent(CarbonApp.getInstance().getAppComponent())
                .welcomeControllerModule(WelcomeControllerModule())
                .build()
                .inject(this)
    }

    /**
     * Reads the same keys Builder.addExtras writes; a missing isSignUp reads as false and a
     * missing email as null.
     */
    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)
        isSignUp = extras.getBoolean("isSignUp")
        email = extras.getString("email")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mode views come first, so in sign-up the repeat-password getter is installed before
        // initPasswordInput runs.
        if (isSignUp) initSignUpView()
        else initLoginView()
        EventHelper.initAppLogoForWelcome(baseActivity, view.findViewById<ImageView>(R.id.imageAppLogo))

        initPasswordInput()
        initEmailInput()
    }

    /**
     * Hides the keyboard before going back so it does not stay open over the previous screen.
     */
    override fun onNavigationClick() {
        super.onNavigationClick()
        KeyboardUtils.hideSoftKeyboard(baseActivity)
        activityBackPress()
    }

    /**
     * Shows the repeat-password field and its layout, hides the forgot-password link and makes the
     * button submit with isSignUp true.
     */
    private fun initSignUpView() {
        val signUpText = getString(R.string.sign_up)
        val textDescription = requireView().findViewById<TextView>(R.id.textDescription)
        textDescription.text = signUpText
        val textInputRepeatPassword = requireView().findViewById<FrameTextInputEditText>(R.id.textInputRepeatPassword)
        textInputRepeatPassword.visible()
        val textInputLayoutRepeatPassword = requireView().findViewById<TextInputLayout>(R.id.textInputLayoutRepeatPassword)
        textInputLayoutRepeatPassword.visible()
        initRepeatPasswordInput()
        val textForgotPassword = requireView().findViewById<TextView>(R.id.textForgotPassword)
        // invisible keeps the link's space in the layout, whereas log-in mode uses gone for the
        // repeat-password views so they take no space.
        textForgotPassword.invisible()
        val btnNext = requireView().findViewById<Button>(R.id.btnNext)
        btnNext.text = signUpText
        btnNext.setOnClickListener { executeContinue(true) }
    }

    /**
     * Hides the repeat-password views, shows the forgot-password link and lets the Done key on the
     * password keyboard submit as log-in.
     */
    private fun initLoginView() {
        val loginText = getString(R.string.log_in)
        val textDescription = requireView().findViewById<TextView>(R.id.textDescription)
        textDescription.text = loginText

        val textInputRepeatPassword = requireView().findViewById<FrameTextInputEditText>(R.id.textInputRepeatPassword)
        textInputRepeatPassword.gone()
        val textInputLayoutRepeatPassword = requireView().findViewById<TextInputLayout>(R.id.textInputLayoutRepeatPassword)
        textInputLayoutRepeatPassword.gone()
        val textForgotPassword = requireView().findViewById<TextView>(R.id.textForgotPassword)
        textForgotPassword.visible()
        textForgotPassword.setOnClickListener { goToForgotPassword() }

        val btnNext = requireView().findViewById<Button>(R.id.btnNext)
        btnNext.text = loginText
        btnNext.setOnClickListener { executeContinue(false) }
        val textInputPassword = requireView().findViewById<EditText>(R.id.textInputPassword)
        textInputPassword.imeOptions = EditorInfo.IME_ACTION_DONE
        // IME_NULL covers Enter from a hardware keyboard; returning true consumes the action,
        // while any other action returns false for default handling.
        textInputPassword.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_NULL
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                executeContinue(false)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun initEmailInput() {
        val inputEmail = requireView().findViewById<FrameTextInputEditText>(R.id.textInputEmail)
        inputEmail.setText(email)
    }

    private fun initRepeatPasswordInput() {
        val inputRepeatPassword = requireView().findViewById<FrameTextInputEditText>(R.id.textInputRepeatPassword)
        // The getter compares the repeat text with the current password text, so true shows
        // checkMarkIcon on the repeat layout; it also refreshes the button state.
        inputRepeatPassword.setOnCheckMarkGetter(
                object : OnAsyncGetter<Boolean, String> {
                    override fun onGet(input: String): Boolean {
                        val inputPassword = requireView().findViewById<AppCompatEditText>(R.id.textInputPassword)
                        val isEqual = input == inputPassword.text.toString()
                        validateNextButton()
                        return isEqual
                    }
                },
                checkMarkIcon, requireView().findViewById(R.id.textInputLayoutRepeatPassword))
        // Each edit clears the icon and error left by an earlier check or submit so stale results
        // do not linger.
        inputRepeatPassword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val textInputLayoutRepeatPassword = requireView().findViewById<TextInputLayout>(R.id.textInputLayoutRepeatPassword)
                textInputLayoutRepeatPassword.endIconDrawable = null
                textInputLayoutRepeatPassword.error = null
            }
        })
    }

    private fun initPasswordInput() {
        val inputPassword = requireView().findViewById<FrameTextInputEditText>(R.id.textInputPassword)
        inputPassword.setOnCheckMarkGetter(object : OnAsyncGetter<Boolean, String> {
            override fun onGet(input: String): Boolean {
                // The threshold 6 matches the check and the message argument in validateInputs, so
                // change all three together; "abcde" gives false and "abcdef" gives true.
                val isValidLength = input.length >= 6
                validateNextButton()
                return isValidLength
            }
        },
                checkMarkIcon, requireView().findViewById(R.id.textInputLayoutPassword))
        // Clears the password layout's icon and error on every edit.
        inputPassword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val textInputLayoutRepeatPassword = requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPassword)
                textInputLayoutRepeatPassword.endIconDrawable = null
                textInputLayoutRepeatPassword.error = null
            }
        })
        // Opens the soft keyboard on the password field as soon as the view is set up.
        KeyboardUtils.showSoftKeyboard(baseActivity, requireView().findViewById<FrameTextInputEditText>(R.id.textInputPassword))
    }

    /**
     * Passes whatever the email field holds at that moment, possibly empty, to
     * ForgotPasswordFragment, added to the parent's frameWelcomeOuter container.
     */
    private fun goToForgotPassword() {
        val inputEmail = requireView().findViewById<AppCompatEditText>(R.id.textInputEmail)
        val email = inputEmail.text.toString()
        addFragmentToParent(R.id.frameWelcomeOuter, ForgotPasswordFragment.Builder().email(email).build())
    }

    /**
     * The keyboard is hidden even when validation fails. The email is not validated here and is
     * sent as typed.
     */
    private fun executeContinue(isSignUp: Boolean) {
        KeyboardUtils.hideSoftKeyboard(baseActivity)
        if (validateInputs()) {
            val inputEmail = requireView().findViewById<AppCompatEditText>(R.id.textInputEmail)
            val email = inputEmail.text.toString()
            val inputPassword = requireView().findViewById<AppCompatEditText>(R.id.textInputPassword)
            val password = inputPassword.text.toString()
            presenterPassword.executeFirebase(email, password, isSignUp)
        }
    }

    /**
     * In sign-up the button follows comparePasswords; in log-in it is enabled only when the
     * password is non-empty after trimming, so "   " leaves it disabled.
     */
    private fun validateNextButton() {
        val next = requireView().findViewById<Button>(R.id.btnNext)
        next.isEnabled = (
                if (isSignUp) {
                    val inputPassword = requireView().findViewById<AppCompatEditText>(R.id.textInputPassword)
                    val password = inputPassword.text.toString()
                    val inputRepeatPassword = requireView().findViewById<AppCompatEditText>(R.id.textInputRepeatPassword)
                    val repeatPassword = inputRepeatPassword.text.toString()
                    comparePasswords(password, repeatPassword)
                } else {
                    val inputPassword = requireView().findViewById<AppCompatEditText>(R.id.textInputPassword)
                    TextUtilsFrame.isNotEmptyTrimmed(inputPassword.text)
                })
    }

    /**
     * Clears both layouts first so only this pass's errors show. The repeat match is checked only
     * in sign-up and only after the length passes; "abcdef" with "abcdeg" passes length but fails
     * the match, returning false with passwords_do_not_match on the repeat layout.
     */
    private fun validateInputs(): Boolean {
        val textInputLayoutPassword = requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPassword)
        textInputLayoutPassword.error = null
        textInputLayoutPassword.endIconDrawable = null

        val textInputLayoutRepeatPassword = requireView().findViewById<TextInputLayout>(R.id.textInputLayoutRepeatPassword)
        textInputLayoutRepeatPassword.error = null
        textInputLayoutRepeatPassword.endIconDrawable = null

        // 6 is the format argument for the message and equals the threshold in the lambda below.
        val validLength = ResourceHelper.getStringById(R.string.valid_password_length_error, 6)
        var isInputPassword = validateInput(textInputLayoutPassword, validLength) {
            input: String -> input.length >= 6
        }
        if (isSignUp && isInputPassword) {
            val passwordsNotMatching = ResourceHelper.getStringById(R.string.passwords_do_not_match)
            val textInputLayoutRepeatPasswordInside = requireView().findViewById<TextInputLayout>(R.id.textInputLayoutRepeatPassword)
            isInputPassword = validateInput(textInputLayoutRepeatPasswordInside, passwordsNotMatching) {
                input: String ->
                val inputPassword = requireView().findViewById<AppCompatEditText>(R.id.textInputPassword)
                input == inputPassword.text.toString()
            }
        } else if (isSignUp && !isInputPassword)
            return false
        return isInputPassword
    }

    /**
     * Wraps the lambda in an OnAsyncGetter for InputLayoutErrorChecker.checkError, together with
     * the message and both icons; the result is whatever checkError returns.
     */
    private fun validateInput(inputLayout: TextInputLayout, errorMessage: String, validation: (String) -> Boolean): Boolean =
            InputLayoutErrorChecker.checkError(
                    inputLayout,
                    errorMessage,
                    checkMarkIcon, errorIcon,
                    object : OnAsyncGetter<Boolean, String> { override fun onGet(input: String): Boolean = validation(input) })

    // True as soon as the two passwords share any character; exact matching is checked in validateInputs
    private fun comparePasswords(password: String, repeatPassword: String): Boolean {
        var compare = false
        // For "abc" and "zzc" the loop stops at index 2 on 'c' and returns true; an empty password
        // never enters the loop and leaves false.
        for (i in 0 until password.length) if (repeatPassword.contains(password[i].toString())) {
            compare = true
            break
        }
        return compare
    }

    override fun initBaseView(): PasswordFragment {
        return this
    }

    override fun initToolbarTitle(): String {
        // An empty title leaves the toolbar with no text.
        return ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Collects the email and the mode and delivers them twice: as bundle extras and as fields set
     * directly on the built fragment.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, PasswordFragment>() {
        private var email: String? = null
        private var isSignUp = false
        fun email(email: String): Builder {
            this.email = email
            return this
        }

        fun isSignUp(isSignUp: Boolean): Builder {
            this.isSignUp = isSignUp
            return this
        }

        /**
         * The keys "isSignUp" and "email" must match initExtras; an email that was never set is
         * stored as null.
         */
        override fun addExtras(bundle: Bundle): Bundle {
            bundle.putBoolean("isSignUp", isSignUp)
            bundle.putString("email", email)
            return super.addExtras(bundle)
        }

        override fun initClass(): Class<PasswordFragment> {
            return PasswordFragment::class.java
        }

        /**
         * Setting the fields here makes the values available on the instance before initExtras
         * runs.
         */
        override fun build(): PasswordFragment {
            val passwordFragment = super.build()
            passwordFragment.isSignUp = isSignUp
            passwordFragment.email = email
            return passwordFragment
        }
    }
}
