package ru.privitro.wrs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.ContextFunctionsKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.module.Module;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.data.DbsHolder;
import ru.privitro.wrs.lib.BuildConfig;
import ru.privitro.wrs.properties.app.AppDefaults;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.util.CrashlyticsWrapper;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationStringsPrefs;

/**
 * The application. It makes the singletons that the rest of the code reads without a context
 * (settings, defaults, databases), starts Koin with the module lists of every part, and gives
 * WorkManager its configuration on demand.
 */
public class WrsApp extends Application implements Configuration.Provider {

    /**
     * The application context, set first thing in onCreate.
     */
    public static Context appContext;

    /**
     * When true, a response that fails to convert crashes the app instead of being logged.
     */
    public static boolean isDebuggagle = BuildConfig.DEBUG;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        AppSettings settings = AppSettings.getInstance(this);
        AppDefaults.getInstance(this);
        SecurePreferences.init(this);
        Logger.updateLogfile(this);
        LocalizationStringsPrefs.INSTANCE.init(this, settings.getLocale(this));
        FirebaseApp.initializeApp(this);

        DbsHolder.INSTANCE.init(this);
        TaskDb.getInstance(this);

        ContextFunctionsKt.startKoin(new GlobalContext(), app -> {
            KoinExtKt.androidContext(app, this);
            app.modules(modules());
            return Unit.INSTANCE;
        });
    }

    private static List<Module> modules() {
        List<Module> list = new ArrayList<>();
        list.add(ru.privitro.wrs.di.MainModulesKt.getMainAppModule());
        list.add(ru.privitro.wrs.di.DelegateModuleKt.getDelegateModule());
        list.add(ru.privitro.wrs.core.di.CoreNetworkModuleKt.getCoreNetworkModule());
        list.add(ru.privitro.wrs.core.di.LocationModuleKt.getLocationModule());
        list.add(ru.privitro.wrs.core.di.InAppReviewModuleKt.getInAppReviewModule());
        list.addAll(ru.privitro.wrs.geotracker.di.ModulesKt.getGeoTrackerModules());
        list.addAll(ru.privitro.wrs.locationConfirmation.di.ConfirmationLocationModuleKt.getConfirmLocationModules());
        list.addAll(ru.privitro.wrs.orgstruct.di.ModulesKt.getOrgStructModules());
        list.addAll(ru.privitro.wrs.writingoffgoods.di.ModulesKt.getWritingOffGoodsModules());
        list.addAll(ru.privitro.wrs.priceprinting.di.ModulesKt.getPricePrintingModules());
        list.addAll(ru.privitro.goodinfo.di.DIModulesKt.getGoodInfoModules());
        list.addAll(ru.privitro.wrs.acceptanceacts.di.DIModuleKt.getAcceptanceActsModules());
        list.addAll(ru.privitro.wrs.acceptancegoods.di.ModulesKt.getAcceptanceGoodsModules());
        list.addAll(ru.privitro.wrs.supplies.di.ModulesKt.getSuppliesModules());
        list.addAll(ru.privitro.wrs.onlineorders.di.ModulesKt.getOnlineOrdersModules());
        list.addAll(ru.privitro.wrs.goodsordering.di.ModulesKtKt.getGoodOrderingModules());
        list.addAll(ru.privitro.wrs.transaction.di.TransactionSettingModuleKt.getTransactionModules());
        list.addAll(ru.privitro.wrs.documentapplications.di.ModulesKt.getDocumentApplicationsModules());
        list.addAll(ru.privitro.wrs.support.di.ModulesKt.getSupportModules());
        list.addAll(ru.privitro.barcode.di.ScopedModulesKt.getBarcodeModules());
        list.addAll(ru.privitro.wrs.recountgoods.di.ModulesKt.getRecountGoodsModules());
        list.addAll(ru.privitro.wrs.unsoldgoods.di.ModulesKt.getUnsoldGoodsModules());
        list.addAll(ru.privitro.wrs.reporting.di.ModulesKt.getReportingModules());
        list.addAll(ru.privitro.wrs.di.ModulesKt.getMetersDataModules());
        return list;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * Starts the app again from its launcher, on a new task.
     */
    public static void restartApp() {
        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Names the logged-in user in the crash reports.
     */
    public static void logUser() {
        String login = AppSettings.getInstance().getLogin();
        Logger.l("user: " + login);
        if (!FirebaseApp.getApps(appContext).isEmpty() && login != null) {
            CrashlyticsWrapper.setUserIdentifier(login);
        }
    }
}
