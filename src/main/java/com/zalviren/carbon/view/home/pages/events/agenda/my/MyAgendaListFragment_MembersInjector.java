/*
 * Gives a MyAgendaListFragment its presenter by taking one instance from the given Provider and
 * assigning it to the fragment's presenter field.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.my;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAgendaListFragment_MembersInjector implements MembersInjector<MyAgendaListFragment> {

    private final Provider<MyAgendaListPresenter> presenterProvider;

    public MyAgendaListFragment_MembersInjector(Provider<MyAgendaListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MyAgendaListFragment> create(Provider<MyAgendaListPresenter> presenterProvider) {
        return new MyAgendaListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MyAgendaListFragment instance) {
        // A null fragment fails at once with a descriptive message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.presenter = presenterProvider.get();
    }

    /**
     * Static variant without the null check, so a null instance fails at the field assignment.
     */
    public static void injectPresenter(MyAgendaListFragment instance, Provider<MyAgendaListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

}
