package ru.privitro.wrs.documentapplications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import ru.privitro.wrs.core.util.ReAuthLifecycleObserver
import ru.privitro.wrs.documentapplications.common.DocumentApplicationsRouter
import ru.privitro.wrs.documentapplications.ui.application_overview.DocumentApplicationOverviewFragment
import ru.privitro.wrs.documentapplications.ui.splash_screen.SplashScreenFragment

class DocumentApplicationsActivity : AppCompatActivity(R.layout.activity_da_main) {

  data class Args(
      val applicationId: Int? = null
  ) : Parcelable {

    override fun describeContents(): Int = 0

    // A leading 0/1 marker tells whether applicationId is present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      if (applicationId == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(applicationId)
      }
    }

    companion object {
      @JvmField val CREATOR = object : Parcelable.Creator<Args> {
        // Reads must follow the write order: the marker first, then the id. Args(42) is written as
        // 1, 42, and Args() as just 0.
        override fun createFromParcel(parcel: Parcel) = Args(
            applicationId = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
      }
    }
  }

  companion object {

    private const val KEY_ARGS = "KEY_ARGS"
    private const val APPLICATION_ID = "APPLICATION_ID"

    @JvmStatic
    fun getIntent(context: Context, args: Args) = Intent(context, DocumentApplicationsActivity::class.java).apply {
      putExtra(KEY_ARGS, args)
    }
  }

  private val router: DocumentApplicationsRouter by inject()

  /**
   * Null when the intent has no extras, nothing under KEY_ARGS and no APPLICATION_ID (the id a
   * push or deep link hands in).
   */
  private fun getArgs(): Args? = intent.extras?.getParcelable(KEY_ARGS)
      ?: (intent.getSerializableExtra(APPLICATION_ID) as? Int)?.let { Args(it) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycle.addObserver(ReAuthLifecycleObserver())

    // A fragment goes only into an empty container. After recreation, the fragment already
    // restored there is kept instead of being replaced.
    if (supportFragmentManager.findFragmentById(R.id.container) == null) {
      // An id opens that application's overview directly, with no back stack entry. Otherwise the
      // splash screen is shown.
      if (getArgs()?.applicationId != null) {
        router.goNext(supportFragmentManager, R.id.container, DocumentApplicationOverviewFragment.newInstance(getArgs()!!.applicationId!!), false)
      } else {
        router.goNext(supportFragmentManager, R.id.container, SplashScreenFragment.newInstance(), false)
      }
    }

  }
}
