/*
 * Dialog listing sessions in conflict, with a title, a description and a Done button. The nested
 * Builder creates the fragment through its base builder and then copies its values straight into
 * the fragment's fields. onViewCreated reads those fields to fill the views, so they must be set
 * before the view is created. Sessions appear in a RecyclerView with a divider decoration through
 * SessionConflictAdapter, which receives the time zone. Pressing Done starts a 300 ms timer on the
 * main thread and dismisses the dialog when it completes.
 */
package com.zalviren.carbon.view.home.pages.events.conflict.dialog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalviren.carbon.R
import com.zalviren.carbon.model.entity.ConflictedSession
import com.zalviren.carbon.provider.widget.SessionConflictItemDecoration
import com.zalviren.carbon.view.home.pages.events.conflict.dialog.adapter.SessionConflictAdapter
import com.zalviren.carbon.view.home.pages.events.conflict.dialog.adapter.SessionConflictViewHolder
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.widget.FrameCompletableObserver
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentPresenter
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragmentView
import com.drarerex.frame.view.fragment.dialog.SimpleDialogFragment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SessionConflictDialogFragment : SimpleDialogFragment<BaseDialogFragmentView, BaseDialogFragmentPresenter<BaseDialogFragmentView>>() {

    /**
     * These four are set only by Builder.build() and read in initViews; any of them may be null.
     */
    private var sessionList: ArrayList<ConflictedSession>? = null
    private var timeZone: String? = null
    private var dialogTitle: String? = null
    private var dialogDescription: String? = null


    /**
     * The layout must contain the title, description, btnDone and recyclerSessionList ids that
     * initViews looks up.
     */
    override fun initLayoutId(): Int = R.layout.fragment_dialog_session_conflict

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // A null list leaves the RecyclerView without adapter or divider, while title and
        // description are still set, with null shown as empty text.
        sessionList?.let { initSessionList(it) }
        requireView().findViewById<TextView>(R.id.title).text = dialogTitle
        requireView().findViewById<TextView>(R.id.description).text = dialogDescription
        requireView().findViewById<Button>(R.id.btnDone).setOnClickListener {
            executeDoneClick()
        }
    }

    private fun executeDoneClick() {
        // Dismissal waits 300 ms, and the timer subscription is handed to addDisposable.
        addDisposable(Completable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeWith(object : FrameCompletableObserver() {
                    override fun onComplete() {
                        super.onComplete()
                        // The timer runs on the main-thread scheduler, so dismiss() is called on
                        // the main thread.
                        dismiss()
                    }
                }))
    }


    private fun initSessionList(sessionList: ArrayList<ConflictedSession>) {
        // The time zone passed here is null if setTimezone was never called or was given null.
        val adapter: BaseRecyclerAdapter<ConflictedSession, SessionConflictViewHolder> = SessionConflictAdapter(timeZone)
        adapter.swapItems(sessionList)
        val drawable = ResourceHelper.getDrawable(R.drawable.bg_session_conflict_recycler_divider_item)
        val itemDecoration = SessionConflictItemDecoration(drawable)
        // initViews runs once per onViewCreated, so each created view gets exactly one divider
        // decoration.
        requireView().findViewById<RecyclerView>(R.id.recyclerSessionList)
                .addItemDecoration(itemDecoration)
        requireView().findViewById<RecyclerView>(R.id.recyclerSessionList).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Gathers the dialog's content; each setter returns the builder through apply, so calls can be
     * chained.
     */
    class Builder : BaseDialogFragment.CoreBuilder<Builder, SessionConflictDialogFragment>() {

        private var title: String? = null
        private var description: String? = null
        private var sessionList: ArrayList<ConflictedSession>? = null
        private var timeZone: String? = null

        fun setSessionList(sessionList: ArrayList<ConflictedSession>) = apply { this.sessionList = sessionList }
        fun setTimezone(timeZone: String?) = apply { this.timeZone = timeZone }
        fun setTitle(title: String?) = apply { this.title = title }
        fun setDescription(description: String?) = apply { this.description = description }

        /**
         * Tells the base builder which fragment class to create in super.build().
         */
        override fun initClass(): Class<SessionConflictDialogFragment> = SessionConflictDialogFragment::class.java

        /**
         * Values are copied at build time, so setters called on the builder afterwards do not
         * reach an already built dialog.
         */
        override fun build(): SessionConflictDialogFragment {
            val dialogFragment = super.build()
            dialogFragment.sessionList = sessionList
            dialogFragment.timeZone = timeZone
            dialogFragment.dialogTitle = title
            dialogFragment.dialogDescription = description
            return dialogFragment
        }
    }
}
