/*
 * Declares the Koin dependency graph: each screen's view model has its own module, and its
 * constructor pulls collaborators with get(), which Koin resolves by type from any module loaded
 * alongside it. Repositories and the coroutine context provider are defined here, while settings,
 * the remote data source, the DAO and context must come from the other modules in the list.
 * Lifetimes differ: single shares one instance, factory builds a new one per request, and
 * viewModel ties one to its owner.
 */
package ru.privitro.barcode.di

import android.content.Context
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.privitro.barcode.BarcodeMainViewModel
import ru.privitro.barcode.common.CoroutineContextProvider
import ru.privitro.barcode.repo.GroupsRepo
import ru.privitro.barcode.repo.GroupsRepoImpl
import ru.privitro.barcode.repo.LabelsRepo
import ru.privitro.barcode.repo.SyncRepo
import ru.privitro.barcode.repo.SyncRepoImpl
import ru.privitro.barcode.repo.local.GroupsDao
import ru.privitro.barcode.repo.remote.LabelsRepoImpl
import ru.privitro.barcode.repo.remote.RemoteDataSource
import ru.privitro.barcode.ui.attributes.ProductInfoViewModel
import ru.privitro.barcode.ui.bt.callibrate.BtCalibrateViewModel
import ru.privitro.barcode.ui.bt.print.BtPrintViewModel
import ru.privitro.barcode.ui.details.DetailsViewModel
import ru.privitro.barcode.ui.filters.FiltersViewModel
import ru.privitro.barcode.ui.input.BarcodeInputViewModel
import ru.privitro.barcode.ui.list.LabelsListViewModel
import ru.privitro.barcode.ui.preview.PreviewViewModel
import ru.privitro.barcode.ui.scanner.ScannerViewModel

val mainModule = module {
    // One provider instance is shared by every view model that asks for contextProvider.
    single {
        CoroutineContextProvider()
    }
    viewModel {
        BarcodeMainViewModel(labelsRepo = get())
    }
}
val scannerModule = module {
    viewModel {
        ScannerViewModel(contextProvider = get(), labelsRepo = get())
    }
}
val filtersModule = module {
    viewModel {
        FiltersViewModel(contextProvider = get(), labelsRepo = get(), groupsRepo = get())
    }
}
val inputModule = module {
    viewModel {
        BarcodeInputViewModel(contextProvider = get(), labelsRepo = get())
    }
}
val labelsListModule = module {
    // As a factory, a fresh GroupsRepoImpl is built per injection, so Filters, Details and
    // ProductInfo view models each get their own.
    factory<GroupsRepo> {
        GroupsRepoImpl(groupsDao = get())
    }
    // As a single, every view model taking labelsRepo sees the same instance and whatever state it
    // holds.
    single<LabelsRepo> {
        LabelsRepoImpl(remoteDataSource = get(), settings = get())
    }
    viewModel {
        LabelsListViewModel(labelsRepo = get(), contextProvider = get(), syncRepo = get())
    }
}
val btPrintModule = module {
    viewModel {
        BtPrintViewModel(context = get(), contextProvider = get(), labelsRepo = get(), settings = get())
    }
}
val btCallibrateModule =  module {
    viewModel {
        BtCalibrateViewModel(context = get(), contextProvider = get(), labelsRepo = get())
    }
}
val detailsModule = module {
    viewModel {
        DetailsViewModel(groupsRepo = get(), contextProvider = get())
    }
}
val productInfoModule = module {
    viewModel {
        ProductInfoViewModel(contextProvider = get(), groupsRepo = get(), labelsRepo = get())
    }
}
val previewModule = module {
    viewModel {
        PreviewViewModel(contextProvider = get(), labelsRepo = get())
    }
}
val syncModule = module {
    // Only LabelsListViewModel requests SyncRepo here, and each new one gets a new SyncRepoImpl.
    factory<SyncRepo> {
        SyncRepoImpl(
            settings = get(),
            remoteDataSource = get(),
            groupsDao = get()
        )
    }
}

/**
 * These modules must load together, because a get() left without a matching definition fails when
 * its view model is created.
 */
fun getBarcodeModules() = listOf(
    settingsModule,
    remoteDataModule,
    localDataModule,
    mainModule,
    scannerModule,
    filtersModule,
    inputModule,
    labelsListModule,
    btPrintModule,
    btCallibrateModule,
    detailsModule,
    productInfoModule,
    previewModule,
    syncModule
)
