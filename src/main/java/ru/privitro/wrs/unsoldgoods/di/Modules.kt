/*
 * Wires the unsold-goods feature into Koin: the database and network modules, a repository
 * singleton, an interactor over it and two view-model factories that take runtime parameters.
 * getUnsoldGoodsModules returns all five modules so they can be loaded together, because their
 * get() calls resolve collaborators across modules.
 */
package ru.privitro.wrs.unsoldgoods.di

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.unsoldgoods.data.UnsoldGoodsRepository
import ru.privitro.wrs.unsoldgoods.domain.interactor.UnsoldGoodsInteractor
import ru.privitro.wrs.unsoldgoods.ui.reasonsDialog.UnsoldReasonsViewModel
import ru.privitro.wrs.unsoldgoods.ui.unsoldGoods.UnsoldGoodsViewModel

private val viewModelModule = module {

    // Parameters are positional, so callers must pass shopId, taskId, manualTaskId, readOnly and
    // online in this order.
    viewModel { (shopId: Long,
                    taskId: Int,
                    manualTaskId: Int,
                    readOnly: Boolean,
                    online: Boolean) ->
        UnsoldGoodsViewModel(
            shopId,
            taskId,
            manualTaskId,
            readOnly,
            online,
            get()
        )
    }

    viewModel { (unsoldGoodId: Int) ->
        UnsoldReasonsViewModel(
            unsoldGoodId,
            get()
        )
    }
}

private val repositoryModule: Module = module {

    single {
        // Each get() resolves by the constructor's parameter type at that position.
        UnsoldGoodsRepository(
            getRetrofit(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

private val interactorModule: Module = module {

    single {
        UnsoldGoodsInteractor(get())
    }
}

fun getUnsoldGoodsModules(): List<Module> {
    return listOf(dbModule, getNetworkModule(), repositoryModule, interactorModule, viewModelModule)
}

/**
 * Resolves AppSettings from the current scope within module definitions.
 */
val Scope.appSettings: AppSettings
    get() = this.get()
