/*
 * Koin modules that wire the org-structure feature: one database instance, one repository built
 * from Retrofit plus an injected dependency, and a store-selection view model made on each request
 * with a flag from the caller. orgStructModules gathers them for startup.
 */
package ru.privitro.wrs.orgstruct.di

import org.koin.android.ext.koin.androidApplication
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.orgstruct.data.OrgStructDatabase
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository
import ru.privitro.wrs.orgstruct.ui.selectStore.SelectStoreViewModel

private val appModule = module {
    single { OrgStructDatabase.create(androidApplication()) }
}

private val viewModelModule = module {
    // The flag must come from parametersOf at the injection site, or resolving this view model
    // fails.
    viewModel { (isNeedUpdate: Boolean) ->
        SelectStoreViewModel(
            isNeedUpdate = isNeedUpdate,
            appContext = androidApplication(),
            repository = get()
        )
    }
}

private val repositoryModule = module {
    single { OrgStructRepository(getRetrofit(), get()) }
}

/**
 * The getter builds a new list on each access, but the modules inside it stay the same objects.
 */
val orgStructModules: List<Module>
    get() = listOf(appModule, networkModule, repositoryModule, viewModelModule)

/**
 * Shortcut that lets definitions resolve AppSettings from whichever loaded module registers it.
 */
val Scope.appSettings: AppSettings
    get() = get()
