package com.drarerex.frame.view.activity;

/**
 * An activity without a presenter; it only needs its layout.
 */
public abstract class SimpleActivity extends BaseActivity {
}
