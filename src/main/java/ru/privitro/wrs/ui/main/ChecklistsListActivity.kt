/*
 * Fragments and activities report back through the NavigationInterface and
 * ChecklistsListActivityView overrides: fragments set the toolbar, FAB and bottom text, and the
 * presenter drives the progress dialog, restarts and the language menu item. The presenter is made
 * with an io and a main-thread scheduler, and the onEventMainThread overloads run on the main
 * thread. Each overload either replaces the nest screen and adds a back-stack entry through
 * goToFragment, or starts a module's activity. Photo capture is split across calls: a TakePhoto or
 * TakeImage event stores the question (and for the camera a file uuid), and onActivityResult hands
 * them to PhotoService.
 */
package ru.privitro.wrs.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired
import ru.privitro.wrs.core.net.State
import ru.privitro.wrs.event.AskSyncronization
import ru.privitro.wrs.event.FabClick
import ru.privitro.wrs.event.GoGoHelp
import ru.privitro.wrs.event.GoToCategory
import ru.privitro.wrs.event.GoToChecklist
import ru.privitro.wrs.event.GoToGroup
import ru.privitro.wrs.event.GoToLastChecklistQuestion
import ru.privitro.wrs.event.GoToOnePhoto
import ru.privitro.wrs.event.GoToPhotoGallery
import ru.privitro.wrs.event.GoToQuestionPhotoGallery
import ru.privitro.wrs.event.GoToHome
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.event.TakeImage
import ru.privitro.wrs.event.TakePhoto
import ru.privitro.wrs.ui.photo.picker.PickerGalleryActivity
import ru.privitro.wrs.util.PhotoService
import ru.privitro.wrs.util.PhotoUtil
import ru.privitro.wrs.util.StartServiceUtil
import ru.privitro.wrs.lib.BuildConfig
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.lib.databinding.ActivityChecklistsBinding
import ru.privitro.wrs.lib.databinding.ActivityChecklistsBindingImpl
import ru.privitro.wrs.net.NetError
import ru.privitro.wrs.net.SyncWorker
import ru.privitro.wrs.ui.category.CategoryFragment
import ru.privitro.wrs.ui.category.HelpFragment
import ru.privitro.wrs.ui.checklist.ChecklistFragment
import ru.privitro.wrs.ui.list.GroupFragment
import ru.privitro.wrs.ui.category.questionPrevCheck.QuestionPrevCheckFragment
import ru.privitro.wrs.ui.photo.OnePhotoFragment
import ru.privitro.wrs.ui.photo.mixedGallery.TabPhotoMixedGalleryFragment
import ru.privitro.wrs.tasks.gallery.TabPhotoGalleryFragment
import ru.privitro.wrs.ui.history.event.GoToQuestionPhotos
import ru.privitro.wrs.ui.photo.PhotoFragment
import ru.privitro.wrs.ui.AStoragePermisisonActivity
import ru.privitro.wrs.ui.InProgress
import ru.privitro.wrs.ui.NavigationInterface
import ru.privitro.wrs.ui.auth.AuthorizationFragment
import ru.privitro.wrs.ui.list.GroupedStartCheckListFragment
import ru.privitro.wrs.util.localization.LocalizationUtil
import ru.privitro.wrs.writingoffgoods.WritingOffGoodsMainActivity
import ru.privitro.wrs.priceprinting.PricePrintingActivity
import ru.privitro.goodinfo.ui.GoodInfoActivity
import ru.privitro.wrs.acceptanceacts.ui.AcceptanceActsActivity
import ru.privitro.wrs.acceptancegoods.ui.AcceptanceGoodsActivity
import ru.privitro.wrs.supplies.ui.SuppliesActivity
import ru.privitro.wrs.onlineorders.ui.OnlineOrdersActivity
import ru.privitro.wrs.goodsordering.GoodOrderActivity
import ru.privitro.wrs.documentapplications.DocumentApplicationsActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import ru.privitro.wrs.support.SupportMainActivity
import ru.privitro.barcode.BarcodeMainActivity
import ru.privitro.barcode.di.SettingsBarcode
import ru.privitro.wrs.transaction.di.getSettingsTransaction
import ru.privitro.wrs.transaction.ui.TransactionActivity
import android.app.KeyguardManager
import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import io.reactivex.Completable
import ru.privitro.wrs.event.ShowAlert
import ru.privitro.wrs.incidentsWeb.IncidentsFragmentWeb
import ru.privitro.wrs.portfel.PortfelFragment
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.review.InAppReviewManager
import ru.privitro.wrs.event.OpenInAppReview
import ru.privitro.wrs.manualTasks.event.SyncLanguagesCompleted
import okhttp3.RequestBody
import ru.privitro.wrs.properties.app.AppDefaults
import ru.privitro.wrs.business.fingerprint.FingerprintHelper
import ru.privitro.wrs.acceptancegoods.common.AcceptanceGoodsDelegate
import ru.privitro.wrs.event.RecoveryPasswordEvent
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.orgstruct.OrgStructDelegate
import ru.privitro.wrs.priceprinting.delegate.PricePrintingDelegate
import ru.privitro.wrs.supplies.common.SuppliesDelegate
import ru.privitro.wrs.ui.auth.recovery.RecoveryPasswordFragment
import ru.privitro.wrs.ui.changePassword.ChangePasswordFragment
import ru.privitro.wrs.ui.languages.LanguagesFragment
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.TASK_ID
import ru.privitro.wrs.writingoffgoods.WritingOffGoodsDelegate
import ru.privitro.wrs.tasks.TasksFragment
import ru.privitro.wrs.tasks.TaskFragment
import ru.privitro.wrs.tasks.event.TaskSelected
import ru.privitro.wrs.manualTasks.tasks.ManualTasksFragment
import ru.privitro.wrs.manualTasks.ChildTasksFragment
import ru.privitro.wrs.manualTasks.FilterChildTaskFragment
import ru.privitro.wrs.manualTasks.OneManualTaskFragment
import ru.privitro.wrs.manualTasks.event.GoToChildFilters
import ru.privitro.wrs.manualTasks.event.GoToChildList
import ru.privitro.wrs.manualTasks.event.GoToExemplarsList
import ru.privitro.wrs.manualTasks.event.ManualTaskSelected
import ru.privitro.wrs.core.net.model.StartManualFormTask
import ru.privitro.wrs.tasks.TaskFormFragment
import ru.privitro.wrs.tasks.event.StartQuestionForm
import ru.privitro.wrs.tasks.event.StartTemplateForm
import ru.privitro.wrs.ui.form.point.PointFormFragment
import ru.privitro.wrs.ui.form.question.QuestionFormFragment
import ru.privitro.wrs.manualTasks.CreateManualTaskFragment
import ru.privitro.wrs.manualTasks.SelectResponsibleFragment
import ru.privitro.wrs.manualTasks.attachments.OneMTPhotoFragment
import ru.privitro.wrs.manualTasks.attachments.TaskAttachmentsFragment
import ru.privitro.wrs.manualTasks.attachments.TaskPreparedAttachmentsFragment
import ru.privitro.wrs.manualTasks.event.GoToAttachmentsGallery
import ru.privitro.wrs.manualTasks.event.GoToCreateTask
import ru.privitro.wrs.manualTasks.event.GoToOneMTPhoto
import ru.privitro.wrs.manualTasks.event.SelectResponsible
import ru.privitro.wrs.event.GoToCreate
import ru.privitro.wrs.event.GoToCreateStepTwo
import ru.privitro.wrs.ui.analytics.AnalyticsFragment
import ru.privitro.wrs.ui.charts.ChartsFragment
import ru.privitro.wrs.ui.history.AssignedShopListFragment
import ru.privitro.wrs.ui.history.LastChecklistFragment
import ru.privitro.wrs.ui.history.LastChecklistListFragment
import ru.privitro.wrs.ui.history.event.GoToLastChecklist
import ru.privitro.wrs.ui.history.event.GoToShop
import ru.privitro.wrs.ui.plan.CreateFragment
import ru.privitro.wrs.ui.plan.SelectShopFragment
import ru.privitro.wrs.ui.plan.ShopListFragment
import ru.privitro.wrs.ui.plan.event.AddShopRequested
import ru.privitro.wrs.ui.scheduler.SchedulerFragment

/**
 * The launcher and the host of the app's screens: the login screen until the user is authorized,
 * then the home tiles. Screens go into R.id.nest; navigation requests come as EventBus events.
 */
class ChecklistsListActivity : AStoragePermisisonActivity(), ChecklistsListActivityView, NavigationInterface {

    /**
     * Built in onCreate before anything reads it; every toolbar, FAB, bottom-text and debug-line
     * change goes through this binding.
     */
    private lateinit var binding: ActivityChecklistsBinding
    /**
     * Created and attached in onCreate and detached in onDestroy, so its calls back into this view
     * are only made while the activity exists.
     */
    private lateinit var presenter: ChecklistsListActivityPresenter
    /**
     * One indicator serves every showProgressDialog call; it is hidden in onDestroy so it does not
     * outlive the activity.
     */
    private val progress = InProgress()
    /**
     * Null keeps the language menu item hidden; only setLanguageItem sets it, and restart clears
     * it.
     */
    private var languageTitle: String? = null
    /**
     * Gets every permission and activity result forwarded from this activity, and is told when the
     * user logs out.
     */
    private lateinit var geoTracker: InspectorGeoTrackerDelegate
    /** The question (-1: none) and the raw file's uuid of the photo being taken for the open checklist. */
    private var photoQuestionId = -1L
    /**
     * Both fields go into the saved state because the camera or picker may run while this activity
     * is destroyed; without them the result would reach onActivityResult with no question or file.
     */
    private var photoUuid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, or no saved key, the question falls back to -1.
        photoQuestionId = savedInstanceState?.getLong(STATE_PHOTO_QUESTION_ID, -1L) ?: -1L
        photoUuid = savedInstanceState?.getString(STATE_PHOTO_UUID)
        // The binding is made directly: the app's DataBinderMapperImpl names every layout's binding.
        binding = ActivityChecklistsBindingImpl(null, layoutInflater.inflate(R.layout.activity_checklists, null))
        setContentView(binding.root)
        // Gives the layout's binding expressions this activity as their view variable, which is
        // how debugLine and fabOnClick can be reached from the layout.
        binding.view = this
        setSupportActionBar(binding.toolbar)
        presenter = ChecklistsListActivityPresenter(Schedulers.io(), AndroidSchedulers.mainThread())
        // Attached before afterLogin and the deep link, which both call the presenter at once.
        presenter.onAttachView(this)
        // The second argument is resolved through Koin.
        geoTracker = InspectorGeoTrackerDelegate(this, get(), AppSettings.getInstance())
        // Sticky events posted before this point, such as ReauthRequired, are delivered during
        // registration, so the binding and presenter must already exist.
        EventBus.getDefault().registerSticky(this)
        // On recreation the fragment manager restores the nest screen and back stack itself;
        // replacing the start screen here would throw them away.
        if (savedInstanceState == null) {
            showStart()
        }
        // Runs on every creation, recreation included, but does nothing for a user who is not
        // logged in.
        afterLogin()
        // Only a fresh start reads the launch intent, so a rotation does not reopen the same task;
        // later links arrive through onNewIntent.
        if (savedInstanceState == null) openDeepLink(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(STATE_PHOTO_QUESTION_ID, photoQuestionId)
        outState.putString(STATE_PHOTO_UUID, photoUuid)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openDeepLink(intent)
    }

    /**
     * A push's link to one manual task (tasks/manual with extra taskId): the task is loaded, then
     * opened.
     */
    private fun openDeepLink(intent: Intent?) {
        // An intent with no data URI is ignored.
        val link = intent?.data ?: return
        // Only the "tasks" host is handled, and never before login.
        if (link.host != "tasks" || !AppSettings.getInstance().isAuthorized) return
        // A missing task id extra reads as -1 and is rejected; for example an extra of 42 passes
        // and 42 goes to the presenter.
        val taskId = intent.getLongExtra(TASK_ID, -1L).takeIf { it >= 0 } ?: return
        // The dialog stays up until showProgressDialog(false) is called.
        showProgressDialog(true)
        presenter.updateManualTasks(taskId)
    }

    /**
     * What a logged-in user gets once per start: the language item, the fingerprint offer.
     */
    private fun afterLogin() {
        val settings = AppSettings.getInstance()
        // Returning early means the login screen gets none of this; after a successful login
        // restart calls it again.
        if (!settings.isAuthorized) return
        // The language menu item stays hidden until setLanguageItem supplies a title.
        presenter.getLanguages()
        geoTracker.checkPermissions()
        val pushToken = settings.firebaseToken
        // The push token is sent only if there is one, it is not yet marked registered, and push
        // is enabled; the flag is set only on a successful response, so a failed call is tried
        // again on the next start.
        if (!pushToken.isNullOrEmpty() && !settings.tokenWasRegistered() && AppDefaults.getInstance().isPushNotificationsEnabled) {
            // The registration request carries an empty body with no media type.
            RestApiClient.checkApi { api ->
                api.registerRID("ANDROID", pushToken, RequestBody.create(null, "")).subscribeOn(Schedulers.io())
                    .subscribe({ if (it.isSuccessful) settings.setTokenWasRegistered(true) }, { Logger.l(it) })
            }
        }
        val fingerprintManager = FingerprintManagerCompat.from(this)
        // The offer needs three things: it was never shown, fingerprint login is not already on,
        // and the device has a usable sensor.
        if (!settings.isFingerprintDialogShown && !settings.isFingerprintEnabled
            && FingerprintHelper.isSensorAvailable(fingerprintManager)) {
            // Marked as shown before the dialog appears, so the offer comes once whether the user
            // answers yes, no or dismisses it.
            settings.isFingerprintDialogShown = true
            AlertDialog.Builder(this)
                .setMessage(LocalizationUtil.getLocalizedString(R.string.fingerprint_offer))
                .setPositiveButton(LocalizationUtil.getLocalizedString(R.string.yes)) { _, _ ->
                    presenter.checkFingerprint(fingerprintManager,
                        getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
                }
                .setNegativeButton(LocalizationUtil.getLocalizedString(R.string.no), null)
                .show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // A user who is not logged in gets no menu items at all; restart and ReauthRequired call
        // invalidateOptionsMenu so the menu is rebuilt when this changes.
        if (!AppSettings.getInstance().isAuthorized) return super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_main, menu)
        // Hidden while no language title is known.
        menu.findItem(R.id.actionLanguage).isVisible = languageTitle != null
        menu.findItem(R.id.actionLanguage).title = languageTitle
        menu.findItem(R.id.actionChangePassword).title = LocalizationUtil.getLocalizedString(R.string.change_password)
        menu.findItem(R.id.actionFingerprintOff).title = LocalizationUtil.getLocalizedString(R.string.fingerprint_off)
        menu.findItem(R.id.actionLogout).title = LocalizationUtil.getLocalizedString(R.string.logout)
        // Shown to directors, or to every role when the app defaults allow it.
        menu.findItem(R.id.actionPortfel).isVisible = AppSettings.getInstance().isDirector || AppDefaults.getInstance().isShowPortfelForAllRoles
        menu.findItem(R.id.actionPortfel).title = LocalizationUtil.getLocalizedString(R.string.directors_portfel)
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        geoTracker.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The geo tracker sees every result first; the photo handling below only takes successful
        // camera or picker results.
        geoTracker.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_TAKE_IMAGE)) return
        // The service gets the currently open checklist and the question saved when the capture
        // started.
        val intent = Intent(this, PhotoService::class.java)
            .putExtra(PhotoService.EXTRA_CHECKLIST_ID, AppSettings.getInstance().checklist)
            .putExtra(PhotoService.EXTRA_QUESTION_ID, photoQuestionId)
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // The camera path passes the uuid so the service finds the same raw file the camera
            // wrote.
            intent.putExtra(PhotoService.EXTRA_METHOD, PhotoService.EXTRA_METHOD_PHOTO).putExtra(PhotoService.EXTRA_UUID, photoUuid)
        } else {
            // The picker path passes the array of chosen paths, which is null when the result
            // carries no data.
            intent.putExtra(PhotoService.EXTRA_METHOD, PhotoService.EXTRA_METHOD_PICTURE)
                .putExtra(PhotoService.EXTRA_IMAGES_ARRAY, data?.getStringArrayExtra(PickerGalleryActivity.allPathExtra))
        }
        // Conversion runs in a service started in the foreground rather than on this activity.
        StartServiceUtil.startForegroundService(this, intent)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs each time the menu is shown, so this item follows the current fingerprint setting;
        // the safe call covers a menu that was never inflated because the user was logged out.
        menu.findItem(R.id.actionFingerprintOff)?.isVisible = AppSettings.getInstance().isFingerprintEnabled
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow pops one screen, and does nothing on the start screen.
            android.R.id.home -> goUp()
            R.id.actionLanguage -> goToLanguages()
            R.id.actionChangePassword -> goToFragment(ChangePasswordFragment())
            R.id.actionFingerprintOff -> presenter.deleteUid()
            R.id.actionLogout -> logout()
            R.id.actionPortfel -> goToFragment(PortfelFragment.getInstance())
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The user leaves: the push registration is deleted on the server, tracking stops, every
     * module's local data is wiped, the token dropped and the login screen shown.
     */
    private fun logout() {
        val settings = AppSettings.getInstance()
        val pushToken = settings.firebaseToken
        // The server call is made only when an API is available and the token is non-empty, which
        // is why the later non-null assertion holds; the registered flag is cleared only on
        // success.
        RestApiClient.getApiInterface()?.takeIf { !pushToken.isNullOrEmpty() }?.let { api ->
            api.deleteRegistration("ANDROID", pushToken!!).subscribeOn(Schedulers.io())
                .subscribe({ settings.setTokenWasRegistered(false) }, { Logger.l(it) })
        }
        geoTracker.logout()
        showProgressDialog(true)
        // The modules' local data is cleared on an io thread and the outcome handled on the main
        // thread.
        Completable.fromAction {
            WritingOffGoodsDelegate.onLogout()
            PricePrintingDelegate.onLogout()
            OrgStructDelegate.onLogout()
            SuppliesDelegate.clearData()
            AcceptanceGoodsDelegate.clearData()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            showProgressDialog(false)
            // The token is emptied only after every module was cleared; restart then finds the
            // user logged out and shows the login screen.
            settings.token = ""
            restart()
        }, {
            // On failure the token is kept, so the user stays logged in and only the error is
            // logged.
            showProgressDialog(false)
            Logger.l(it)
        })
    }

    override fun onDestroy() {
        // Unregistered first so no event reaches the handlers after the presenter is detached.
        EventBus.getDefault().unregister(this)
        presenter.onDestroyView()
        progress.hide()
        super.onDestroy()
    }

    /**
     * The login screen for a user without a token, else the home tiles (the recount module takes
     * the session's settings first).
     */
    private fun showStart() {
        val start: Fragment = if (AppSettings.getInstance().isAuthorized) {
            // The recount module's settings are set from a Koin-provided value before the home
            // tiles appear.
            presenter.initRecountGoodsSettings(get())
            GroupedStartCheckListFragment.instance()
        } else {
            AuthorizationFragment.instance
        }
        // Replaced without a back-stack entry, so the start screen is the bottom that
        // clearBackStack returns to.
        supportFragmentManager.beginTransaction().replace(R.id.nest, start).makeSafeTransaction()
    }

    private fun clearBackStack() {
        // A null name with the inclusive flag pops every entry; for example checklist, then
        // category, then help are all removed, and the start screen shows again.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun goToFragment(fragment: Fragment?) {
        goToFragment(fragment, null)
    }

    /** A screen on the back stack under a level name that goToLevel returns to. */
    private fun goToFragment(fragment: Fragment?, level: String?) {
        // A null fragment is ignored.
        fragment ?: return
        // Most screens go on the stack with a null name; "CHECKLIST" and "TEMPLATE_FORM" are the
        // named levels used here.
        supportFragmentManager.beginTransaction()
            .replace(R.id.nest, fragment)
            .addToBackStack(level)
            .makeSafeTransaction()
    }

    /**
     * Login, server and app version joined by spaces, with a null login or server read as empty
     * text.
     */
    val debugLine: String
        get() {
            val settings = AppSettings.getInstance()
            return "${settings.login.orEmpty()} ${settings.server.orEmpty()} ${BuildConfig.VERSION_NAME}"
        }

    /**
     * Posts true only for the view whose id is fab; any other view bound to this handler posts
     * false.
     */
    fun fabOnClick(view: View) {
        EventBus.getDefault().post(FabClick(view.id == R.id.fab))
    }

    /**
     * The resource id is turned into text through the app's localization, not the system
     * resources.
     */
    fun showSnack(messageId: Int) {
        showSnack(LocalizationUtil.getLocalizedString(messageId))
    }

    private fun showSnack(message: String) {
        // The snackbar is anchored to the snack container view.
        Snackbar.make(binding.snackContainer, message, Snackbar.LENGTH_LONG).show()
    }

    fun hideToolbar() {
        binding.toolbar.visibility = View.GONE
    }

    // --- events

    fun onEventMainThread(event: AskSyncronization) {
        // The event's mode is passed unchanged to the sync worker.
        SyncWorker.startWorker(this, event.mode)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: SyncLanguagesCompleted) {
        presenter.getLanguages()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: OpenInAppReview) {
        // Koin builds the review manager with this activity as its parameter.
        get<InAppReviewManager> { parametersOf(this) }.requestReview()
    }

    fun onEventMainThread(event: ShowAlert) {
        AlertDialog.Builder(this)
            .setMessage(event.message ?: LocalizationUtil.getLocalizedString(event.messageId))
            .setPositiveButton(LocalizationUtil.getLocalizedString(R.string.ok), null)
            .show()
    }

    fun onEventMainThread(event: RecoveryPasswordEvent) {
        goToFragment(RecoveryPasswordFragment.getInstance(event.login, event.server))
    }

    fun onEventMainThread(event: ShowSnack) {
        // Same choice as ShowAlert: the text if present, else the resource id.
        if (event.message != null) showSnack(event.message) else showSnack(event.messageId)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: GoToHome) {
        // Going home means emptying the back stack down to the start screen.
        clearBackStack()
    }

    /**
     * A tile of the home screen: each state opens its module; a module not in the app opens nothing.
     */
    fun onEventMainThread(event: GoToGroup) {
        when (event.state) {
            // These three states share one list screen, told apart by the state's name.
            State.PLANNING, State.EDITING, State.FINISHED -> goToFragment(GroupFragment.getInstance(event.state.name))
            State.WRITING_OFF_GOODS -> startActivity(WritingOffGoodsMainActivity.getIntent(this))
            State.PRICE_PRINTING -> startActivity(PricePrintingActivity.getIntent(this))
            State.BARCODES -> {
                // Barcodes, goods info and transactions first hand their settings to the
                // presenter, then start their activity.
                presenter.initBarcodeSettings(SettingsBarcode(this))
                startActivity(Intent(this, BarcodeMainActivity::class.java))
            }
            State.GOOD_INFO -> {
                presenter.initGoodsInfoSettings(get())
                startActivity(Intent(this, GoodInfoActivity::class.java))
            }
            State.ACCEPTANCE_ACTS -> startActivity(AcceptanceActsActivity.getIntent(this))
            State.ACCEPTANCE_GOODS -> startActivity(Intent(this, AcceptanceGoodsActivity::class.java))
            State.SUPPLIES -> startActivity(Intent(this, SuppliesActivity::class.java))
            State.PICKUP -> startActivity(OnlineOrdersActivity.getIntent(this))
            State.GOOD_ORDER -> startActivity(GoodOrderActivity.getIntent(this))
            State.DOCUMENT_APPLICATIONS -> startActivity(DocumentApplicationsActivity.getIntent(this, DocumentApplicationsActivity.Args()))
            State.SUPPORT -> startActivity(SupportMainActivity.getIntent(this, SupportMainActivity.Args()))
            State.INCIDENTS -> goToFragment(IncidentsFragmentWeb.getInstance())
            State.TASKS -> goToFragment(TasksFragment.getInstance())
            // With an id the scheduler variant of the list opens; without one, the plain list.
            State.CREATABLE_TASKS -> goToFragment(event.id?.let { ManualTasksFragment.getInstanceForScheduler(it) } ?: ManualTasksFragment.getInstance())
            State.SCHEDULER -> goToFragment(SchedulerFragment.getInstance())
            State.INSPECTION_HISTORY -> goToFragment(AssignedShopListFragment.getInstance())
            State.CHARTS -> goToFragment(ChartsFragment())
            State.ANALYTICS -> goToFragment(AnalyticsFragment())
            State.KL_TRANSACTIONS -> {
                // The transaction settings come from Koin's root scope.
                presenter.initTransactionSettings(getKoin()._scopeRegistry.rootScope.getSettingsTransaction())
                startActivity(TransactionActivity.getIntent(this))
            }
            else -> {
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: GoToCreate) {
        goToFragment(CreateFragment.getInstance())
    }

    fun onEventMainThread(event: GoToCreateStepTwo) {
        goToFragment(ShopListFragment.getInstance(event.day, event.month, event.year, event.shouldGoBack))
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: AddShopRequested) {
        goToFragment(SelectShopFragment.getInstance())
    }

    fun onEventMainThread(event: GoToShop) {
        goToFragment(LastChecklistListFragment.getInstance(event.shop.id))
    }

    fun onEventMainThread(event: GoToLastChecklist) {
        goToFragment(LastChecklistFragment.getInstance(event.id))
    }

    fun onEventMainThread(event: GoToChecklist) {
        // The level name lets a deeper screen call goToLevel("CHECKLIST") and land back on this
        // checklist.
        goToFragment(ChecklistFragment.getInstance(event.id), "CHECKLIST")
    }

    fun onEventMainThread(event: GoToCategory) {
        goToFragment(CategoryFragment.getInstance(event.checklistId, event.categoryId))
    }

    fun onEventMainThread(event: GoGoHelp) {
        goToFragment(HelpFragment.getInstance(event.rightImage, event.wrongImage, event.questionName, event.questionHint))
    }

    /** The earlier checks of the question in the shop's checklists of the template (the newer list replaces the one-result dialog). */
    fun onEventMainThread(event: GoToLastChecklistQuestion) {
        goToFragment(QuestionPrevCheckFragment.newInstance(event.shopId, event.templateId, event.questionServerId))
    }

    /** The photos of the open checklist. */
    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: GoToPhotoGallery) {
        // The checklist is the one currently stored in the settings.
        goToFragment(PhotoFragment.getInstance(AppSettings.getInstance().checklist))
    }

    /** The camera writes the raw file of a question's photo; PhotoService converts it (onActivityResult). */
    fun onEventMainThread(event: TakePhoto) {
        photoQuestionId = event.questionServerId
        // A fresh uuid per capture names the raw file, so two photos of one question never share a
        // file.
        photoUuid = java.util.UUID.randomUUID().toString()
        val raw = PhotoUtil.getRawImageFile(this, AppSettings.getInstance().checklist, photoUuid)
        // The camera writes to the URI given as output, with write permission granted; the result
        // comes back under REQUEST_TAKE_PHOTO.
        startActivityForResult(Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, PhotoUtil.getSafelyUri(raw, this))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_TAKE_PHOTO)
    }

    /** Images picked from the device for a question; PhotoService converts them (onActivityResult). */
    fun onEventMainThread(event: TakeImage) {
        photoQuestionId = event.questionServerId
        // photoUuid is left as it is; the picker path does not use it.
        PickerGalleryActivity.startActivity(this, AppSettings.getInstance().checklist, REQUEST_TAKE_IMAGE)
    }

    /** A read-only checklist's question: the auditor's and the store's photos in two tabs. */
    fun onEventMainThread(event: GoToQuestionPhotoGallery) {
        // A blocked checklist gets the two-tab gallery; otherwise the plain photo list of the
        // question.
        goToFragment(if (event.checkBlocked) TabPhotoMixedGalleryFragment.getInstance(event.checklistId, event.questionId)
            else PhotoFragment.getInstance(event.checklistId, event.questionId))
    }

    /** A question of a finished checklist: its photos on the server, the checker's and the store's. */
    fun onEventMainThread(event: GoToQuestionPhotos) {
        goToFragment(TabPhotoGalleryFragment.getInstance(event.checklistId, event.questionServerId))
    }

    fun onEventMainThread(event: GoToOnePhoto) {
        goToFragment(OnePhotoFragment.getInstance(event.checklistServerId, event.questionServerId, event.uuid,
            event.time, event.isFinished, event.path))
    }

    // --- tasks

    /** An exemplar, or a task without responses, has no response id (-1: none). */
    fun onEventMainThread(event: ManualTaskSelected) {
        // A null child task id becomes -1.
        goToFragment(OneManualTaskFragment.getInstance(event.serverId.toLong(), event.childTaskId ?: -1L, event.isExemplar))
    }

    fun onEventMainThread(event: TaskSelected) {
        goToFragment(TaskFragment.getInstance(event.serverId.toLong()))
    }

    fun onEventMainThread(event: GoToChildList) {
        goToFragment(ChildTasksFragment.getInstance(event.serverId.toLong(), event.name, event.role))
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: GoToChildFilters) {
        goToFragment(FilterChildTaskFragment.getInstance())
    }

    fun onEventMainThread(event: GoToExemplarsList) {
        goToFragment(ManualTasksFragment.getInstance(event.serverId.toLong()))
    }

    /** The points of a form instance; the question form goes back to it by its level name. */
    fun onEventMainThread(event: StartTemplateForm) {
        goToFragment(PointFormFragment.getInstance(event.templateId, event.isEditable, event.position), "TEMPLATE_FORM")
    }

    fun onEventMainThread(event: StartQuestionForm) {
        goToFragment(QuestionFormFragment.getInstance(event.templateForm, event.group, event.subGroup,
            event.isEditable, event.templateInstanceId, event.positionTask))
    }

    fun onEventMainThread(event: StartManualFormTask) {
        goToFragment(TaskFormFragment.getInstance(event.serverId.toLong(), event.position))
    }

    fun onEventMainThread(event: GoToCreateTask) {
        goToFragment(CreateManualTaskFragment.getInstance(event.targetDate, event.template))
    }

    fun onEventMainThread(event: SelectResponsible) {
        goToFragment(SelectResponsibleFragment.getInstance(event.isFlatList, event.userIds, event.isForm))
    }

    /** Mode 0: a task's attachments, 1: a response's, 2: the ones prepared for a new task, 3: the executor's own. */
    fun onEventMainThread(event: GoToAttachmentsGallery) {
        goToFragment(when (event.mode) {
            // Mode 0 passes the id as the task's; the response id is -1 and not the executor's.
            0 -> TaskAttachmentsFragment.getInstance(event.id, -1, false)
            2 -> TaskPreparedAttachmentsFragment.getInstance()
            else -> TaskAttachmentsFragment.getInstance(-1, event.id, event.mode == 3)
        })
    }

    fun onEventMainThread(event: GoToOneMTPhoto) {
        goToFragment(OneMTPhotoFragment.getInstance(event.imageUrl))
    }

    /**
     * The server refused the token: it is dropped and the login screen shown (a refused login on
     * the login screen leaves it as it is).
     */
    fun onEventMainThread(event: ReauthRequired) {
        // Removed first so the sticky event is not delivered again when the activity registers
        // next time.
        EventBus.getDefault().removeStickyEvent(event)
        // The screen currently in the nest decides whether anything is done.
        if (supportFragmentManager.findFragmentById(R.id.nest) is AuthorizationFragment) return
        AppSettings.getInstance().token = ""
        clearBackStack()
        showStart()
        // Rebuilds the menu so the logged-in items disappear.
        invalidateOptionsMenu()
    }

    // --- WI

    override fun goBack() {
        // Pops one screen, or leaves the activity from the start screen.
        onBackPressed()
    }

    override fun goUp() {
        // An empty stack is left alone, so the start screen cannot be popped.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun goToLevel(level: String) {
        // Flag 0 keeps the named entry itself and pops only the screens above it.
        supportFragmentManager.popBackStack(level, 0)
    }

    /**
     * Every fragment's resume resets the shared chrome; a fragment must set its FAB or bottom text
     * after this call, or it is cleared again.
     */
    override fun onResumeFragment(classe: Class<*>?) {
        binding.toolbar.visibility = View.VISIBLE
        // The up arrow shows only when there is a screen to go back to.
        supportActionBar?.setDisplayHomeAsUpEnabled(supportFragmentManager.backStackEntryCount > 0)
        supportActionBar?.subtitle = null
        hideFab()
        binding.baf.visibility = View.GONE
    }

    override fun setTitle(title: String?) {
        supportActionBar?.title = title
    }

    override fun setTitle(title: String?, sub: String?) {
        supportActionBar?.title = title
        supportActionBar?.subtitle = sub
    }

    override fun setFab(icon: Int) {
        // Setting an icon also shows the FAB.
        binding.fab.setImageResource(icon)
        showFab()
    }

    override fun hideFab() {
        binding.fab.hide()
    }

    override fun showFab() {
        binding.fab.show()
    }

    override fun setBaf(resid: Int) {
        setBaf(LocalizationUtil.getLocalizedString(resid))
    }

    override fun setBaf(text: String?) {
        binding.baf.text = text
        // The bottom text becomes visible as soon as it is set, and stays so until the next
        // onResumeFragment.
        binding.baf.visibility = View.VISIBLE
    }

    override fun showDebugLine() {
        // Re-evaluates the binding so the debug line shows the current login and server.
        binding.invalidateAll()
        binding.debugLine.visibility = View.VISIBLE
    }

    override fun hideDebugLine() {
        binding.debugLine.visibility = View.GONE
    }

    override fun goToLanguages() {
        goToFragment(LanguagesFragment())
    }

    override fun onAuthSuccess() {
        // After login the whole host is rebuilt through restart.
        restart()
    }

    // --- ChecklistsListActivityView

    override fun restart() {
        // The order matters: the stack is cleared, the start screen chosen by the current login
        // state, and only then is the logged-in work in afterLogin started.
        clearBackStack()
        showStart()
        binding.invalidateAll()
        // Cleared before afterLogin, so a fresh language title set through setLanguageItem is not
        // lost.
        languageTitle = null
        invalidateOptionsMenu()
        afterLogin()
    }

    override fun showProgressDialog(show: Boolean) {
        if (show) progress.show(this) else progress.hide()
    }

    override fun navigateToSettings() {
        // Opens the system security settings screen.
        startActivity(Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS))
    }

    override fun showNetworkError(error: NetError, message: String) {
        // Only the message is shown; the error kind is not used.
        showSnack(message)
    }

    override fun goToTask(taskId: Long) {
        // A task opens as the scheduler variant of the manual tasks list with that id.
        goToFragment(ManualTasksFragment.getInstanceForScheduler(taskId))
    }

    override fun setLanguageItem(visible: Boolean, title: String?) {
        // An invisible item stores null, which onCreateOptionsMenu reads as hidden.
        languageTitle = if (visible) title else null
        invalidateOptionsMenu()
    }

    companion object {
        /**
         * The two request codes tell camera and picker results apart in onActivityResult.
         */
        private const val REQUEST_TAKE_PHOTO = 701
        private const val REQUEST_TAKE_IMAGE = 702
        /**
         * Keys under which the photo capture fields survive recreation.
         */
        private const val STATE_PHOTO_QUESTION_ID = "photoQuestionId"
        private const val STATE_PHOTO_UUID = "photoUuid"
    }
}
