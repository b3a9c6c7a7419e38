/*
 * Koin module that holds one instance of each delegate and exposes it under its interfaces.
 */
package ru.privitro.wrs.di

import org.koin.core.module.Module
import org.koin.dsl.module

import ru.privitro.wrs.delegate.CheckEquipmentTaskRequirementsDelegate
import ru.privitro.wrs.delegate.CloseManualTaskDelegate
import ru.privitro.wrs.delegate.IMetersDataCloseManualTaskDelegate
import ru.privitro.wrs.priceprinting.delegate.IPricePrintingCloseManualTaskDelegate
import ru.privitro.wrs.reporting.ICheckEquipmentTaskRequirementsDelegate

val delegateModule: Module = module {

    single { CloseManualTaskDelegate() }
    single { CheckEquipmentTaskRequirementsDelegate() }

    // Factories resolve the singles, so both close-manual interfaces get the same
    // CloseManualTaskDelegate instance rather than a new one each time.
    factory<IMetersDataCloseManualTaskDelegate> { get<CloseManualTaskDelegate>() }
    factory<ICheckEquipmentTaskRequirementsDelegate> { get<CheckEquipmentTaskRequirementsDelegate>() }
    factory<IPricePrintingCloseManualTaskDelegate> { get<CloseManualTaskDelegate>() }

}
