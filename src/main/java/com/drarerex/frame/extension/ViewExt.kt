/*
 * Extension functions that set a view's visibility to visible, gone or invisible.
 */
package com.drarerex.frame.extension

import android.view.View

fun View.visible(): Unit {
    this.visibility = View.VISIBLE
}

fun View.gone(): Unit {
    this.visibility = View.GONE
}

fun View.invisible(): Unit {
    this.visibility = View.INVISIBLE

}
