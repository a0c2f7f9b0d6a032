/*
 * Builds and shows an AlertDialog from settings gathered through chained setters; each setter only
 * stores a field and returns the builder, and show() reads every field when it builds the dialog.
 * When hasEditText is set, show() inflates an input field, sends each keystroke to the input
 * listener, and passes the final text to it when the positive button is pressed. If the empty
 * check fails, show() runs again on the same builder with the prefilled text cleared, so the
 * fields act as state shared across repeated calls. Button colors are applied in an on-show
 * listener.
 */
package com.drarerex.frame.provider.builder;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.activity.BaseActivity;

public class AlertDialogBuilder {

	protected final String TAG = AlertDialogBuilder.class.getSimpleName();
	/**
	 * Default title resource; a non-empty titleString still wins because show() calls
	 * setTitle(String) after setTitle(int).
	 */
	@StringRes
	private int title = R.string.app_name;
	private String titleString = "";
	@StringRes
	private int message = 0;
	private String messageString = "";
	@StringRes
	private int onPositiveText = R.string.yes;
	/**
	 * -1 means keep the theme's button color; show() checks for -1 in its on-show listener before
	 * resolving the color resource.
	 */
	@ColorRes
	private int positiveTextColorRes = -1;
	@StringRes
	private int onNegativeText = R.string.no;
	@ColorRes
	private int negativeTextColorRes = -1;
	@StringRes
	private int onNeutralText = R.string.cancel;
	@ColorRes
	private int neutralTextColorRes = -1;
	private DialogInterface.OnClickListener onPositiveClickListener;
	private DialogInterface.OnClickListener onNegativeClickListener;
	private DialogInterface.OnClickListener onNeutralClickListener;
	@DrawableRes
	private int iconRes;
	private boolean cancelable = true;
	private boolean hasEditText;
	private String editTextEmptyErrorText;
	private boolean hasEmptyCheck;
	private boolean isPassword;
	private boolean isSingleLineInput = true;
	private String editTextHint;
	private String editTextPreFilledText;
	/**
	 * Assigned only by show() when hasEditText is true, and kept afterwards; the button and focus
	 * handlers read this field rather than a local, so they act on the input from the latest
	 * show() call.
	 */
	private EditText editInput;
	private ActionItem.OnEditTextInputPostListener onEditTextInputPostListener;
	/**
	 * -1 means leave the input type from the single-line or multi-line setup; ignored entirely
	 * when isPassword is true.
	 */
	private int inputTypeEditText = -1;

	public AlertDialogBuilder() {
	}

	public AlertDialogBuilder title(@StringRes int title) {
		this.title = title;
		return this;
	}

	public AlertDialogBuilder titleText(String title) {
		this.titleString = title;
		return this;
	}

	public AlertDialogBuilder message(@StringRes int message) {
		this.message = message;
		return this;
	}

	public AlertDialogBuilder messageText(String message) {
		this.messageString = message;
		return this;
	}

	public AlertDialogBuilder onPositiveText(@StringRes int onPositiveText) {
		this.onPositiveText = onPositiveText;
		return this;
	}

	public AlertDialogBuilder onNegativeText(@StringRes int onNegativeText) {
		this.onNegativeText = onNegativeText;
		return this;
	}

	public AlertDialogBuilder onNeutralText(@StringRes int onNeutralText) {
		this.onNeutralText = onNeutralText;
		return this;
	}

	public AlertDialogBuilder onPositiveClickListener(DialogInterface.OnClickListener onPositiveClickListener) {
		this.onPositiveClickListener = onPositiveClickListener;
		return this;
	}

	public AlertDialogBuilder positiveTextColorRes(@ColorRes int positiveTextColorRes) {
		this.positiveTextColorRes = positiveTextColorRes;
		return this;
	}

	public AlertDialogBuilder onNegativeClickListener(DialogInterface.OnClickListener onNegativeClickListener) {
		this.onNegativeClickListener = onNegativeClickListener;
		return this;
	}

	public AlertDialogBuilder negativeTextColorRes(@ColorRes int negativeTextColorRes) {
		this.negativeTextColorRes = negativeTextColorRes;
		return this;
	}

	public AlertDialogBuilder onNeutralClickListener(DialogInterface.OnClickListener onNeutralClickListener) {
		this.onNeutralClickListener = onNeutralClickListener;
		return this;
	}

	public AlertDialogBuilder neutralTextColorRes(@ColorRes int neutralTextColorRes) {
		this.neutralTextColorRes = neutralTextColorRes;
		return this;
	}

	public AlertDialogBuilder iconRes(@DrawableRes int iconRes) {
		this.iconRes = iconRes;
		return this;
	}

	public AlertDialogBuilder cancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public AlertDialogBuilder hasEditText(boolean hasEditText) {
		this.hasEditText = hasEditText;
		return this;
	}

	public AlertDialogBuilder hasEmptyCheck(boolean hasEmptyCheck) {
		this.hasEmptyCheck = hasEmptyCheck;
		return this;
	}

	public AlertDialogBuilder isPassword(boolean isPassword) {
		this.isPassword = isPassword;
		return this;
	}

	public AlertDialogBuilder isSingleLineInput(boolean isSingleLineInput) {
		this.isSingleLineInput = isSingleLineInput;
		return this;
	}

	public AlertDialogBuilder editTextHint(String hint) {
		this.editTextHint = hint;
		return this;
	}

	public AlertDialogBuilder editTextPreFilledText (String preFilledText) {
		this.editTextPreFilledText = preFilledText;
		return this;
	}

	public AlertDialogBuilder editTextEmptyErrorText(String emptyErrorText) {
		this.editTextEmptyErrorText = emptyErrorText;
		return this;
	}

	public AlertDialogBuilder onEditTextInputPostListener(ActionItem.OnEditTextInputPostListener listener) {
		this.onEditTextInputPostListener = listener;
		return this;
	}

	public AlertDialogBuilder inputTypeEditText(int inputTypeEditText) {
		this.inputTypeEditText = inputTypeEditText;
		return this;
	}

	/**
	 * Returns the shown dialog; if the activity is not valid or any step throws, it returns an
	 * empty, unshown dialog created from the application context instead.
	 */
	public AlertDialog show(final AppCompatActivity activity) {
		if (BaseActivity.isActivityValid(activity)) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				if (iconRes != 0) {
					builder.setIcon(iconRes);
				}
				// The string title and message are applied after their resource forms, so
				// titleText("Hi") together with title(R.string.x) shows "Hi".
				if (title != 0) {
					builder.setTitle(title);
				}
				if (TextUtilsFrame.isNotEmpty(titleString)) {
					builder.setTitle(titleString);
				}
				// A message of 0 means no resource message; the string message, if non-empty,
				// replaces it.
				if (message != 0) {
					builder.setMessage(message);
				}
				if (TextUtilsFrame.isNotEmpty(messageString)) {
					builder.setMessage(messageString);
				}
				if (hasEditText) {
					View editTextLayoutView = activity.getLayoutInflater().inflate(R.layout.layout_dialog_edit_text, null);
					editInput = (editTextLayoutView.findViewById(R.id.edit_input));
					editInput.setGravity(Gravity.TOP | Gravity.START);
					if (TextUtilsFrame.isNotEmpty(editTextHint)) {
						editInput.setHint(editTextHint);
					}
					if (TextUtilsFrame.isNotEmpty(editTextPreFilledText)) {
						editInput.setText(editTextPreFilledText);
					}
					// Single-line input caps the field at one line; multi-line input shows 3 to 5
					// lines, scrolls inside the field and drops the enter action.
					if (isSingleLineInput) {
						editInput.setMaxLines(1);
						editInput.setSingleLine(true);
					} else {
						editInput.setSingleLine(false);
						editInput.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
						editInput.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE |
								InputType.TYPE_CLASS_TEXT);
						editInput.setVerticalScrollBarEnabled(true);
						editInput.setMovementMethod(ScrollingMovementMethod.getInstance());
						editInput.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
						editInput.setMinLines(3);
						editInput.setMaxLines(5);
					}
					// Runs after the multi-line setup, so a password type or a custom
					// inputTypeEditText replaces the multi-line input type set above.
					if (isPassword) {
						editInput.setInputType(
								InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					} else {
						if (inputTypeEditText != -1)
							editInput.setInputType(inputTypeEditText);
					}
					// Sends the full current text on every change; exceptions from the listener
					// are logged so a failing listener does not break typing.
					editInput.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							try {
								if (onEditTextInputPostListener != null)
									onEditTextInputPostListener.OnEditTextInputChange(s.toString());
							} catch (Exception ex) {
								Logger.e(TAG, "editInput: onTextChanged: ", ex);
							}
						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});
					builder.setView(editTextLayoutView);
				}
				// The positive button is added only when a positive click listener or an input
				// listener exists; onPositiveText alone adds no button.
				if (onPositiveClickListener != null || onEditTextInputPostListener != null) {
					builder.setPositiveButton(onPositiveText,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											String editTextString = "";
											// The input path needs both the listener and a field;
											// without the field, editTextString stays empty.
											if (onEditTextInputPostListener != null && editInput != null) {
												KeyboardUtils.hideSoftKeyboard(activity, editInput);
												editTextString = editInput.getText().toString();
												// On empty input with the check on, a toast shows
												// the error text if one is set, the prefill is
												// cleared and a fresh dialog is shown, while the
												// pressed button closes the current one; otherwise
												// the text is posted and the keyboard hidden.
												if (hasEmptyCheck &&
														!TextUtilsFrame.isNotEmpty(editTextString)) {
													if (TextUtilsFrame.isNotEmpty(editTextEmptyErrorText))
														Toast.makeText(activity, editTextEmptyErrorText,
																Toast.LENGTH_LONG).show();
													// empty input: show the dialog again
													editTextPreFilledText = "";
													AlertDialogBuilder.this.show(activity);
												} else {
													onEditTextInputPostListener.OnEditTextInputPost(editTextString);
													KeyboardUtils.hideSoftKeyboard(activity);
												}
											}
											// With hasEmptyCheck on, the positive listener runs
											// only when editTextString is non-empty, and that
											// string is empty whenever the input path above did
											// not run.
											if (onPositiveClickListener != null) {
												if (!hasEmptyCheck || TextUtilsFrame.isNotEmpty(editTextString))
													onPositiveClickListener.onClick(dialog, which);
											}
										} catch (Exception ex) {
											Logger.e(TAG, "positive: onClick: ", ex);
										}
									}
								});
				}
				if (onNegativeClickListener != null) {
					builder.setNegativeButton(onNegativeText,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											// Hides the keyboard for the input field, when one
											// exists, before handing the click to the caller's
											// negative listener.
											if (editInput != null)
												KeyboardUtils.hideSoftKeyboard(activity, editInput);
											onNegativeClickListener.onClick(dialog, which);
										} catch (Exception ex) {
											Logger.e(TAG, "negative: onClick: ", ex);
										}
									}
								});
				}
				if (onNeutralClickListener != null) {
					builder.setNeutralButton(onNeutralText,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											// Same keyboard handling as the negative button, then
											// the caller's neutral listener runs.
											if (editInput != null)
												KeyboardUtils.hideSoftKeyboard(activity, editInput);
											onNeutralClickListener.onClick(dialog, which);
										} catch (Exception ex) {
											Logger.e(TAG, "neutral onClick: ", ex);
										}
									}
								});
				}
				// When false, the dialog cannot be dismissed with back or by touching outside it;
				// only its buttons close it.
				builder.setCancelable(cancelable);
				final AlertDialog alertDialog = builder.create();

				// Colors are set in onShow because getButton returns the buttons only once the
				// dialog has been shown; a null button is skipped.
				alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialog) {
						try {
							if (positiveTextColorRes != -1) {
								Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
								if (positiveButton != null) {
									positiveButton.setTextColor(ResourceHelper.getColorIntById(positiveTextColorRes));
								}
							}
							if (negativeTextColorRes != -1) {
								Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
								if (negativeButton != null) {
									negativeButton.setTextColor(ResourceHelper.getColorIntById(negativeTextColorRes));
								}
							}
							if (neutralTextColorRes != -1) {
								Button neutralButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
								if (neutralButton != null) {
									neutralButton.setTextColor(ResourceHelper.getColorIntById(neutralTextColorRes));
								}
							}
						} catch (Exception ex) {
							Logger.e(TAG, "setOnShowListener: onShow: ", ex);
						}

					}
				});
				alertDialog.show();
				// The focus listener posts showSoftKeyboard so it runs after the field is attached
				// to the shown dialog; requestFocus below triggers it.
				if (editInput != null) {
					editInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							try {
								editInput.post(new Runnable() {
									public void run() {
										KeyboardUtils.showSoftKeyboard(activity, editInput);
									}
								});
							} catch (Exception ex) {
								Logger.e(TAG, "setOnFocusChange: onFocusChange: ", ex);
							}
						}
					});
					editInput.requestFocus();
				}
				return alertDialog;
			} catch (Exception ex) {
				Logger.e(TAG, "show: ", ex);
			}
		}
		// Fallback for an invalid activity or a failure above: a dialog built from the app context
		// that is never shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(FrameApp.getInstance());
		AlertDialog alertDialog = builder.create();
		return alertDialog;
	}
}
