/*
 * Wires the support feature into Koin dependency injection. Settings and the repository are
 * registered as single instances under string qualifiers, and the helper lookups reuse those
 * qualifiers, so all interactors and view models share one of each. Interactors are built fresh on
 * each request. Several view models take runtime parameters that callers must supply in the
 * declared order. getSupportModules gathers every module into one list for loading.
 */
package ru.privitro.wrs.support.di

import androidx.fragment.app.FragmentManager
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.privitro.wrs.support.domain.common.IssueType
import ru.privitro.wrs.support.domain.interactor.CreateRequestInteractor
import ru.privitro.wrs.support.domain.interactor.RequestInteractor
import ru.privitro.wrs.support.repository.SupportRepository
import ru.privitro.wrs.support.router.IRouter
import ru.privitro.wrs.support.router.Router
import ru.privitro.wrs.support.ui.createRequest.CreateRequestViewModel
import ru.privitro.wrs.support.ui.createRequest.selectSapTransaction.SelectSapTransactionViewModel
import ru.privitro.wrs.support.ui.createRequest.selectUser.SelectUserViewModel
import ru.privitro.wrs.support.ui.issues.IssueListViewModel
import ru.privitro.wrs.support.ui.request.RequestViewModel
import ru.privitro.wrs.support.ui.selectRequest.SelectRequestViewModel

private val appModule = module {
    // The FragmentManager is an injection parameter, so each resolution builds a new Router bound
    // to whichever manager the caller passes.
    factory<IRouter> { (fm: FragmentManager) -> Router(fm) }
}
private val settingsModule = module {
    // Registered only under the SUPPORT_SETTINGS qualifier, so a plain get<SupportSettings>()
    // without it will not match this definition.
    single<SupportSettings>(named(SUPPORT_SETTINGS)) {
        SupportSettings(get())
    }
}
private val viewModelModule = module {
    viewModel {
        SelectRequestViewModel(
            repository = getSupportRepository(),
            supportSettings = getSupportSettings()
        )
    }
    // Parameters are positional: callers pass page size first, then issue type, e.g.
    // parametersOf(20, type).
    viewModel {(
        pageSize: Int,
        type: IssueType) ->
        IssueListViewModel(
            pageSize = pageSize,
            issueType = type,
            repository = getSupportRepository(),
            supportSettings = getSupportSettings())
    }
    viewModel { (requestTypeId: Int) ->
        CreateRequestViewModel(
            appContext = get(),
            requestTypeId = requestTypeId,
            interactor = get()
        )
    }
    viewModel { (fieldId: String) ->
        SelectUserViewModel(
            fieldId = fieldId,
            repository = getSupportRepository()
        )
    }
    // Callers must pass the issue key before the page size, matching this destructuring order.
    viewModel { (issueKey: String, pageSize: Int) ->
        RequestViewModel(
            appContext = get(),
            issueKey = issueKey,
            interactor = get(),
            pageSize = pageSize
        )
    }
    viewModel { (pageSize: Int) ->
        SelectSapTransactionViewModel(
            repository = getSupportRepository(),
            pageSize = pageSize
        )
    }
}
private val repositoryModule = module {
    single<SupportRepository>(named(SUPPORT_REPOSITORY)) {
        SupportRepository(api = getRetrofit())
    }
}
private val interactorModule = module {
    // Each injection creates a new interactor, but it still receives the shared repository and
    // settings singletons.
    factory {
        CreateRequestInteractor(
            repository = getSupportRepository(),
            supportSettings = getSupportSettings()
        )
    }
    factory {
        RequestInteractor(
            repository = getSupportRepository(),
            supportSettings = getSupportSettings(),
            jiraMediaResolver = getJiraMediaResolver(),
        )
    }
}

/**
 * These names must stay identical to the qualifiers used at registration and in the lookup
 * helpers.
 */
private const val SUPPORT_REPOSITORY = "SupportRepository"
private const val SUPPORT_SETTINGS = "SupportSettings"

fun Scope.getSupportSettings() = get<SupportSettings>(named(SUPPORT_SETTINGS))
/**
 * Unlike the settings lookup, this helper is private, so only definitions in this file can use it.
 */
private fun Scope.getSupportRepository() = get<SupportRepository>(named(SUPPORT_REPOSITORY))

fun getSupportModules() = listOf(
    settingsModule,
    appModule,
    getNetworkModule(),
    repositoryModule,
    interactorModule,
    viewModelModule,
)
