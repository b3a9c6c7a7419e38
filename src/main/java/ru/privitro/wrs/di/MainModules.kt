/*
 * Registers app-wide singletons with Koin: settings, the core task database, the WrsDB taken from
 * DbsHolder, repositories built on its DAOs or on the core Retrofit, and a per-shop view model.
 */
package ru.privitro.wrs.di

import org.koin.android.ext.koin.androidApplication
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.data.CoreTaskDB
import ru.privitro.wrs.core.data.WrsDB
import ru.privitro.wrs.core.data.repository.ApproveDirRepository
import ru.privitro.wrs.core.data.repository.ShopRepo
import ru.privitro.wrs.core.data.repository.SystemPropertyRepo
import ru.privitro.wrs.core.di.getCoreRetrofit
import ru.privitro.wrs.data.DbsHolder
import ru.privitro.wrs.ui.checklist.approveDir.ApproveDirViewModel

val mainAppModule = module {

    single { AppSettings.getInstance() }

    single { CoreTaskDB.getInstance(androidApplication()) }

    single { DbsHolder.wrsDb }
    // get<WrsDB>() resolves the single above, so both repositories share one database instance.
    single { SystemPropertyRepo(get<WrsDB>().getSystemPropertyDao()) }
    single { ShopRepo(get<WrsDB>().getShopDao()) }

    single { ApproveDirRepository(getCoreRetrofit()) }

    // The caller passes shopId when requesting the view model; get() resolves the remaining
    // argument by type.
    viewModel { (shopId: Long) -> ApproveDirViewModel(shopId, get()) }

}
