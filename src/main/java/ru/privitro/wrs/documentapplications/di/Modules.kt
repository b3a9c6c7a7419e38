/*
 * Defines the Koin dependency graph for the document applications feature: the database and router
 * are app-wide singletons, repositories are bound to their interfaces, most interactors are
 * rebuilt on each request, and view models take runtime arguments such as an id or an update flag.
 * getDocumentApplicationsModules bundles these with the network module so one call registers the
 * whole graph. Koin resolves definitions lazily, so the order of modules in the list does not set
 * creation order.
 */
package ru.privitro.wrs.documentapplications.di

import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.documentapplications.common.DocumentApplicationsRouter
import ru.privitro.wrs.documentapplications.data.repositories.DocumentApplicationRepository
import ru.privitro.wrs.documentapplications.data.repositories.SyncRepository
import ru.privitro.wrs.documentapplications.data.room.DocumentApplicationsDatabase
import ru.privitro.wrs.documentapplications.domain.interactors.CreateDocumentApplicationInteractor
import ru.privitro.wrs.documentapplications.domain.interactors.DocumentApplicationListInteractor
import ru.privitro.wrs.documentapplications.domain.interactors.DocumentApplicationOverviewInteractor
import ru.privitro.wrs.documentapplications.domain.interactors.FilterInteractor
import ru.privitro.wrs.documentapplications.domain.interactors.SyncInteractor
import ru.privitro.wrs.documentapplications.domain.repositories.DocumentApplicationRepositoryI
import ru.privitro.wrs.documentapplications.domain.repositories.SyncRepositoryI
import ru.privitro.wrs.documentapplications.ui.application_filter.DocumentApplicationFilterViewModel
import ru.privitro.wrs.documentapplications.ui.application_list.DocumentApplicationsListViewModel
import ru.privitro.wrs.documentapplications.ui.application_overview.DocumentApplicationOverviewViewModel
import ru.privitro.wrs.documentapplications.ui.create_application.CreateDocumentApplicationViewModel
import ru.privitro.wrs.documentapplications.ui.create_application.CreateDocumentApplicationViewModelImpl
import ru.privitro.wrs.documentapplications.ui.splash_screen.SplashScreenViewModel

private val appModule = module {
    single { DocumentApplicationsDatabase.create(androidContext()) }
    single { DocumentApplicationsRouter() }
}

private val viewModelModule = module {
    viewModel { SplashScreenViewModel(get()) }
    // needUpdate must be passed with parametersOf at injection, and the other three arguments are
    // resolved by type from the graph.
    viewModel { (needUpdate: Boolean) -> DocumentApplicationsListViewModel(needUpdate, get(), get(), get()) }
    viewModel { (id: Int) -> DocumentApplicationOverviewViewModel(id, get()) }
    viewModel { DocumentApplicationFilterViewModel(get()) }
    // Registered under the interface type, so code injecting CreateDocumentApplicationViewModel
    // receives the Impl with the supplied id.
    viewModel<CreateDocumentApplicationViewModel> { (id: Int) -> CreateDocumentApplicationViewModelImpl(id, get()) }
}

val repositoryModule = module {
    // Bound to the interface, so consumers must request DocumentApplicationRepositoryI to get this
    // one shared instance.
    single<DocumentApplicationRepositoryI> {
        DocumentApplicationRepository(
            getRetrofit(),
            get(),
            get(),
            get()
        )
    }

    single<SyncRepositoryI>{
        SyncRepository(getRetrofit(), get())
    }
}

private val interactorModule = module {
    factory { SyncInteractor(get(), get()) }
    factory { DocumentApplicationListInteractor(get()) }
    factory { DocumentApplicationOverviewInteractor(get()) }
    // Unlike the other interactors, this is a single, so every consumer shares one instance and
    // any state it holds.
    single { FilterInteractor(get()) }
    factory { CreateDocumentApplicationInteractor(get()) }
}

fun getDocumentApplicationsModules(): List<Module> {
    return listOf(
        appModule,
        getNetworkModule(),
        repositoryModule,
        interactorModule,
        viewModelModule)
}

/**
 * Lets a definition write appSettings instead of get(); resolution throws if no loaded module
 * provides AppSettings.
 */
val Scope.appSettings: AppSettings
    get() = get()
