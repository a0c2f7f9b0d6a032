/*
 * Hosts two child list fragments, one per frame, and forwards every change of the query text to
 * both of them. A spoken query takes a longer path. The menu action launches the speech recognizer
 * from the home activity, which receives the answer and posts it. The presenter hears the post and
 * calls setQuery, and setting the field's text fires the same text watcher that typing does.
 * Injection goes through the home controller component, down through the events and search
 * subcomponents.
 */
package com.zalviren.carbon.view.home.pages.events.search;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule;
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.events.search.past.SearchPastEventListFragment;
import com.zalviren.carbon.view.home.pages.events.search.upcoming.SearchUpcomingEventListFragment;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import io.intercom.android.sdk.utilities.SimpleTextWatcher;

import javax.inject.Inject;

/**
 * The search page of the events tab: a query field and the user's upcoming and past events that
 * match it, each entered with a tap; the microphone action asks the system's speech recognizer for
 * the query, whose answer the home screen hands to this page's presenter. Its Builder carries what
 * its callers pass; initDagger injects it from its subcomponent.
 */
public class SearchFragment extends BaseToolbarFragment<SearchFragmentView, SearchFragmentPresenter> implements SearchFragmentView {

    @Inject
    protected SearchFragmentPresenter presenter;

    @BindView(R.id.edit_search_query)
    protected EditText editSearchQuery;

    /**
     * Created anew in each onViewCreated and read by the text watcher; both are null until the
     * view exists.
     */
    private SearchUpcomingEventListFragment upcomingEventList;
    private SearchPastEventListFragment pastEventList;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.search_title);
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_search;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        upcomingEventList = new SearchUpcomingEventListFragment.Builder().isInsider(true).build();
        pastEventList = new SearchPastEventListFragment.Builder().isInsider(true).build();
        // Both lists are built before the watcher is attached, so the watcher never runs with null
        // lists.
        replaceFragment(R.id.frame_search_upcoming_events, upcomingEventList);
        replaceFragment(R.id.frame_search_past_events, pastEventList);
        editSearchQuery.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                upcomingEventList.search(s.toString());
                pastEventList.search(s.toString());
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The voice action is consumed here; other items go to the base class.
        if (menuItem.getItemId() == R.id.action_voice_search) {
            searchByVoice();
            return true;
        }
        return super.onMenuItemClick(menuItem);
    }

    /**
     * Starts the system's speech recognizer through the home screen, which gets its answer; the
     * app's error message where none is installed.
     */
    private void searchByVoice() {
        // The free-form model asks the recognizer for open-ended speech rather than a fixed set of
        // commands.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // resolveActivity returns null when no installed app handles the intent, and starting such
        // an intent would throw, so the error snackbar is shown instead.
        if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
            // Started on the activity, not the fragment, so the result arrives at HomeActivity
            // under REQUEST_CODE_VOICE_SEARCH.
            getBaseActivity().startActivityForResult(intent, HomeActivity.REQUEST_CODE_VOICE_SEARCH);
        } else {
            showSnackbarError(R.string.error_unknown);
        }
    }

    @Override
    public void setQuery(String query) {
        // Setting the text triggers the watcher added in onViewCreated, which runs the search.
        editSearchQuery.setText(query);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // The search subcomponent is created under a new events subcomponent, built from the home
        // controller component each time injection runs.
        HomeActivity.getHomeControllerComponent()
                .createEventsSubComponent(new EventsModule())
                .createSearchSubComponent(new SearchModule())
                .inject(this);
    }

    @Override
    protected SearchFragmentPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected SearchFragmentView initBaseView() {
        return this;
    }

    /**
     * Takes no values; build comes entirely from the base builder.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, SearchFragment> {

        @Override
        protected Class<SearchFragment> initClass() {
            return SearchFragment.class;
        }
    }
}
