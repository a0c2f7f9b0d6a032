// Stand-in for chatkit's DialogsList (com.github.stfalcon:chatkit, not served here): the RecyclerView
// that shows the conversation list, laid out vertically, with whatever adapter it is given.
package com.stfalcon.chatkit.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DialogsList extends RecyclerView {

    public DialogsList(@NonNull Context context) {
        this(context, null);
    }

    public DialogsList(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogsList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setItemAnimator(new DefaultItemAnimator());
    }
}
