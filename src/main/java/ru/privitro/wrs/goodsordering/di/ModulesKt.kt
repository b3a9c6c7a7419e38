/*
 * Defines Koin dependencies for goods ordering: one shared database and repository, a router built
 * on each request from a supplied FragmentManager, and view models that get their string arguments
 * as injection parameters. getGoodOrderingModules bundles these modules with networkModule so they
 * can be loaded together.
 */
package ru.privitro.wrs.goodsordering.di

import androidx.fragment.app.FragmentManager
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.goodsordering.data.GoodsOrderingDatabase
import ru.privitro.wrs.goodsordering.repository.GoodOrderingRepository
import ru.privitro.wrs.goodsordering.router.IRouter
import ru.privitro.wrs.goodsordering.router.Router
import ru.privitro.wrs.goodsordering.ui.goodList.GoodsListViewModel
import ru.privitro.wrs.goodsordering.ui.order.OrderViewModel
import ru.privitro.wrs.goodsordering.ui.supplier.SupplierListViewModel

private val appModule = module {
    single {
        GoodsOrderingDatabase.create(androidContext())
    }

    // A new Router is built on each lookup, and the caller must pass a FragmentManager as the
    // parameter because none is registered.
    factory<IRouter> { (fragmentManager: FragmentManager) ->
        Router(fragmentManager)
    }
}

private val viewModelModule = module {
    // Parameters are matched by position, and the last constructor argument is resolved from Koin
    // by type.
    viewModel { (sapNumber: String) ->
        SupplierListViewModel(sapNumber, get())
    }

    viewModel { (sapNumber: String, suppliers: String) ->
        GoodsListViewModel(sapNumber, suppliers, get())
    }

    viewModel { (sapNumber: String, suppliersSapNumbers: String) ->
        OrderViewModel(sapNumber, suppliersSapNumbers, get())
    }
}

private val repositoryModule = module {
    single {
        // db is resolved by type on first use, so a matching definition must be loaded along with
        // these modules.
        GoodOrderingRepository(api = getRetrofit(), db = get())
    }
}

fun getGoodOrderingModules(): List<Module> {
    return listOf(appModule, networkModule, repositoryModule, viewModelModule)
}

/**
 * This resolves AppSettings from the scope, which fails unless some loaded module registers one.
 */
val Scope.appSettings: AppSettings
    get() = get()
