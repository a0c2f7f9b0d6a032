package com.zalviren.carbon.dagger.controller.home.events.agenda;

import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.view.home.pages.events.agenda.AgendaToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.all.AgendaListFragment;
import com.zalviren.carbon.view.home.pages.events.agenda.my.MyAgendaListFragment;

import dagger.Subcomponent;

/**
 * The agenda with its two tabs and the detail graph of a session. It sees every binding of the
 * component that creates it; AgendaModule adds the presenters.
 */
@Subcomponent(modules = {AgendaModule.class})
public interface AgendaSubComponent {

    AgendaDetailSubComponent createAgendaDetailSubComponent(AgendaDetailModule module);

    void inject(AgendaToolbarFragment view);

    void inject(AgendaListFragment view);

    void inject(MyAgendaListFragment view);

}
