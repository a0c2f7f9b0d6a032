/*
 * Checkable button made of an inflated icon and label, configured from XML attributes. On creation
 * it inflates its layout into itself and reads an optional icon and text from the ReminderButton
 * styleable. It uses the small text size when an icon is given and the regular size otherwise. It
 * then sets a background and one color state list on both icon and label, so their colors change
 * together with state.
 */
package com.zalviren.carbon.provider.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zalviren.carbon.R
import com.drarerex.frame.extension.visible
import com.drarerex.frame.provider.widget.CheckedConstraintLayout
import com.drarerex.frame.provider.widget.CheckedImageView

class ReminderButton @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0
) : CheckedConstraintLayout(context, attrs, defStyleAttr) {


    init {
        // Attaching to this makes the layout's views children of the button, so the findViewById
        // calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.layout_reminder_button, this, true)
        // If the theme is null the receiver is null, every this?. read is skipped, and the label
        // ends up with regular size and no text.
        context.theme?.obtainStyledAttributes(attrs, R.styleable.ReminderButton, 0, 0).apply {
            val icon: Drawable? = this?.getDrawable(R.styleable.ReminderButton_icon)
            // The icon view is only made visible when a drawable is supplied; otherwise its
            // visibility is left as the layout sets it.
            if (icon != null) {
                with(findViewById<ImageView>(R.id.icon)) {
                    setImageDrawable(icon)
                    visible()
                }
                findViewById<CheckedTextView>(R.id.label)
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_small))

            } else {
                findViewById<CheckedTextView>(R.id.label)
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_regular))
            }
            findViewById<CheckedTextView>(R.id.label).text = this?.getText(R.styleable.ReminderButton_android_text)

            // Releases the TypedArray and must stay after the last attribute read.
            this?.recycle()

        }

        // Set after the attribute block, regardless of XML, so every instance gets the same
        // background and tint.
        background = context.getDrawable(R.drawable.bg_reminder_item)
        (findViewById<CheckedImageView>(R.id.icon)).imageTintList = ContextCompat.getColorStateList(context,R.color.reminder_item_color)
        findViewById<CheckedTextView>(R.id.label).setTextColor(ContextCompat.getColorStateList(context, R.color.reminder_item_color))
    }

}
